/*
 * Builds a ColorStateList from a selector XML resource. createFromXml moves the parser to the root
 * start tag and hands off to createFromXmlInner. That method reads each item child in order and
 * resolves its color, following a referenced nested state list when the value is not a color int.
 * It then applies optional alpha and L* changes and records the item's state attributes as its
 * state spec. Items keep document order, and ColorStateList matching depends on that order because
 * the first matching spec wins.
 */
package app.colorstate;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.util.Xml;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.example.aliveexample.R;
import math.MathUtils;
import styleable.ColorStateListAttrs;

public abstract class ColorStateListParser {
    /**
     * Holds one TypedValue per thread, created lazily in createFromXmlInner and overwritten on
     * each resolution, so its fields must be read before the next resolution on the same thread.
     */
    public static final ThreadLocal typedValueCache = new ThreadLocal();

    /**
     * Public entry point: the parser must be positioned before the root element; theme may be
     * null, and then attributes are resolved without a theme.
     */
    public static ColorStateList createFromXml(Resources resources, XmlResourceParser xmlResourceParser, Resources.Theme theme) throws IOException, XmlPullParserException {
        // The attribute view is tied to the parser, so it always reflects the tag the parser is on
        // when attributes are read later.
        AttributeSet asAttributeSet = Xml.asAttributeSet(xmlResourceParser);
        int next;
        // Skips to the first START_TAG; reaching END_DOCUMENT first means there is no root element,
        // which throws.
        do {
            next = xmlResourceParser.next();
        } while (next != XmlPullParser.START_TAG && next != XmlPullParser.END_DOCUMENT);
        if (next != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }
        return createFromXmlInner(resources, xmlResourceParser, asAttributeSet, theme);
    }

    /**
     * Parses from the current start tag, which must be selector, up to its end tag or the end of
     * the document; createFromXml leaves the parser on that tag.
     */
    public static ColorStateList createFromXmlInner(Resources resources, XmlResourceParser xmlResourceParser, AttributeSet attributeSet, Resources.Theme theme) throws IOException, XmlPullParserException {
        TypedArray typedArray;
        int[] newColors;
        float alphaMod;
        int color;
        String name = xmlResourceParser.getName();
        if (!name.equals("selector")) {
            throw new XmlPullParserException(xmlResourceParser.getPositionDescription() + ": invalid color state list tag " + name);
        }
        // Items are direct children, one level deeper than selector; e.g. a selector at depth 1
        // gives items at depth 2, and an END_TAG at depth 1, the selector's own end tag, ends the
        // loop.
        int depth = xmlResourceParser.getDepth() + 1;
        // Initial capacity is 20 entries; both arrays grow on demand and are trimmed to count at
        // the end.
        int[][] stateSpecs = new int[20][];
        int[] colors = new int[20];
        int count = 0;
        while (true) {
            int next = xmlResourceParser.next();
            if (next == XmlPullParser.END_DOCUMENT) {
                break;
            }
            int currentDepth = xmlResourceParser.getDepth();
            if (currentDepth < depth && next == XmlPullParser.END_TAG) {
                break;
            } else if (next == XmlPullParser.START_TAG && currentDepth <= depth && xmlResourceParser.getName().equals("item")) {
                int[] attrs = ColorStateListAttrs.attrs;
                if (theme == null) {
                    typedArray = resources.obtainAttributes(attributeSet, attrs);
                } else {
                    typedArray = theme.obtainStyledAttributes(attributeSet, attrs, 0, 0);
                }
                // Index 0 is read as the item's color; a resource id here means the value is a
                // reference rather than a literal.
                int resourceId = typedArray.getResourceId(0, -1);
                if (resourceId != -1) {
                    TypedValue typedValue = (TypedValue) typedValueCache.get();
                    if (typedValue == null) {
                        typedValue = new TypedValue();
                        typedValueCache.set(typedValue);
                    }
                    // Passing true follows reference chains, so type describes the final value,
                    // not the reference.
                    resources.getValue(resourceId, typedValue, true);
                    int type = typedValue.type;
                    // Any type outside the TypedValue color-int range is parsed as a nested state
                    // list and its default color is used. If that parse fails for any reason, the
                    // item falls back to the plain attribute color.
                    if (type < TypedValue.TYPE_FIRST_COLOR_INT
                            || type > TypedValue.TYPE_LAST_COLOR_INT) {
                        try {
                            color = createFromXml(resources, resources.getXml(resourceId), theme).getDefaultColor();
                        } catch (Exception e) {
                            // Magenta is the fallback used everywhere in this method when no color
                            // can be read.
                            color = typedArray.getColor(0, Color.MAGENTA);
                        }
                    } else {
                        color = typedArray.getColor(0, Color.MAGENTA);
                    }
                } else {
                    color = typedArray.getColor(0, Color.MAGENTA);
                }
                // The alpha multiplier comes from index 1 if set, else index 3, else 1.0, which
                // leaves alpha unchanged.
                if (typedArray.hasValue(1)) {
                    alphaMod = typedArray.getFloat(1, 1.0f);
                } else if (typedArray.hasValue(3)) {
                    alphaMod = typedArray.getFloat(3, 1.0f);
                } else {
                    alphaMod = 1.0f;
                }
                // L* comes from index 2 only on Android S and later when it is set, otherwise from
                // index 4; the default -1 means absent, and hasLStar rejects it below.
                float lStar = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && typedArray.hasValue(2) ? typedArray.getFloat(2, -1.0f) : typedArray.getFloat(4, -1.0f);
                // Recycled before the loop below, which reads the raw attribute set instead of the
                // typed array.
                typedArray.recycle();
                int attributeCount = attributeSet.getAttributeCount();
                int[] states = new int[attributeCount];
                int stateCount = 0;
                // Every attribute other than the color, alpha and L* ones is a state; unset states are stored negated.
                for (int index = 0; index < attributeCount; index++) {
                    int attributeNameResource = attributeSet.getAttributeNameResource(index);
                    if (!(attributeNameResource == android.R.attr.color || attributeNameResource == android.R.attr.alpha || attributeNameResource == R.attr.alpha || attributeNameResource == R.attr.lStar)) {
                        int nextStateCount = stateCount + 1;
                        // E.g. state_pressed="true" stores the attribute's id and
                        // state_pressed="false" stores its negation, which StateSet matching reads
                        // as "state must be absent".
                        if (!attributeSet.getAttributeBooleanValue(index, false)) {
                            attributeNameResource = -attributeNameResource;
                        }
                        states[stateCount] = attributeNameResource;
                        stateCount = nextStateCount;
                    }
                }
                // Cuts the array to stateCount; an item without state attributes gets an empty
                // spec, which matches every state.
                int[] trimStateSet = StateSet.trimStateSet(states, stateCount);
                // Only values from 0 to 100 count, so the default -1 leaves the color's lightness
                // alone.
                boolean hasLStar = lStar >= 0.0f && lStar <= 100.0f;
                // All adjustment is skipped when alpha is unchanged and no L* is given.
                if (!(alphaMod == 1.0f && !hasLStar)) {
                    // Rounds the scaled alpha and clamps it: alpha 255 with modifier 0.5 gives
                    // (int)(127.5 + 0.5) = 128, and 200 with modifier 2.0 gives 400, clamped to
                    // 255.
                    int alpha = MathUtils.clamp((int) ((Color.alpha(color) * alphaMod) + 0.5f), 0, 255);
                    if (hasLStar) {
                        // Looks, at the same hue, for the most chromatic color that has the requested L*.
                        derive:
                        {
                            // Hue and chroma come from the original color; the search keeps the
                            // hue fixed and gives up chroma until the target L* is reachable.
                            CamColor cam = CamColor.fromColor(color);
                            ViewingConditions conditions = ViewingConditions.DEFAULT;
                            float highChroma = cam.chroma;
                            // Nearly gray colors (chroma under 1) and targets that round to 0 or
                            // 100 skip the search and go straight to argbFromLstar.
                            if (!(highChroma < 1.0) && !(Math.round(lStar) <= 0.0) && !(Math.round(lStar) >= 100.0)) {
                                float camHue = cam.hue;
                                float hue;
                                // The hue is clamped into 0..360.
                                if (camHue < 0.0f) {
                                    hue = 0.0f;
                                } else {
                                    hue = Math.min(360.0f, camHue);
                                }
                                // The outer loop bisects chroma between lowChroma and highChroma
                                // until the gap is under 0.4; the first pass tries the full
                                // original chroma.
                                float lowChroma = 0.0f;
                                float chroma = highChroma;
                                CamColor best = null;
                                boolean firstPass = true;
                                while (Math.abs(lowChroma - highChroma) >= 0.4f) {
                                    float bestLstarDiff = 1000.0f;
                                    float low = 0.0f;
                                    float high = 100.0f;
                                    float bestDistance = 1000.0f;
                                    CamColor candidate = null;
                                    // Binary search on the CAM lightness for a color close to the requested L*.
                                    while (Math.abs(low - high) > 0.01f) {
                                        float mid = (high - low) / 2.0f + low;
                                        int argb = CamColor.fromJch(mid, chroma, hue).toArgb(ViewingConditions.DEFAULT);
                                        float red = ColorUtils.linearize(Color.red(argb));
                                        float green = ColorUtils.linearize(Color.green(argb));
                                        float blue = ColorUtils.linearize(Color.blue(argb));
                                        // Relative luminance Y is the dot product of the
                                        // linearized RGB with the Y row of the sRGB-to-XYZ matrix,
                                        // scaled down by 100.
                                        float[] yRow = ColorUtils.SRGB_TO_XYZ[1];
                                        float redPart = red * yRow[0];
                                        float redGreenPart = green * yRow[1] + redPart;
                                        float relativeY = (blue * yRow[2] + redGreenPart) / 100.0f;
                                        float candidateLstar;
                                        // CIE conversion from Y to L*, linear below the threshold
                                        // and cube root above it; e.g. Y = 0.18 gives cbrt(0.18) *
                                        // 116 - 16 ≈ 49.5.
                                        if (relativeY <= 0.008856452f) {
                                            candidateLstar = relativeY * 903.2963f;
                                        } else {
                                            candidateLstar = (float) Math.cbrt(relativeY) * 116.0f - 16.0f;
                                        }
                                        float lstarDiff = Math.abs(lStar - candidateLstar);
                                        // Within 0.2 of the target, the rendered color is compared
                                        // with the same lightness and chroma at the requested hue,
                                        // to check the hue survived the conversion to ARGB.
                                        if (lstarDiff < 0.2f) {
                                            CamColor actual = CamColor.fromColor(argb);
                                            CamColor target = CamColor.fromJch(actual.lightness, actual.chroma, hue);
                                            float deltaJ = actual.jstar - target.jstar;
                                            float deltaA = actual.astar - target.astar;
                                            float deltaB = actual.bstar - target.bstar;
                                            // Distance is the Euclidean difference over jstar,
                                            // astar and bstar, raised to 0.63 and scaled by 1.41;
                                            // any value up to 1 is accepted and replaces the
                                            // earlier candidate.
                                            float distance = (float) (Math.pow(Math.sqrt(deltaB * deltaB + (deltaA * deltaA + deltaJ * deltaJ)),
                                                    0.63) * 1.41);
                                            if (distance <= 1.0f) {
                                                bestDistance = distance;
                                                candidate = actual;
                                                bestLstarDiff = lstarDiff;
                                            }
                                        }
                                        // An exact match on both measures ends the lightness
                                        // search early.
                                        if (bestLstarDiff == 0.0f && bestDistance == 0.0f) {
                                            break;
                                        }
                                        // A candidate darker than the target raises the lower
                                        // bound; otherwise the upper bound falls.
                                        if (candidateLstar < lStar) {
                                            low = mid;
                                        } else {
                                            high = mid;
                                        }
                                    }
                                    // A hit at full chroma is used at once; otherwise chroma drops
                                    // to the midpoint, e.g. an original chroma of 40 is retried at
                                    // 20.
                                    if (firstPass) {
                                        if (candidate != null) {
                                            color = candidate.toArgb(conditions);
                                            break derive;
                                        }
                                        chroma = (highChroma - lowChroma) / 2.0f + lowChroma;
                                        firstPass = false;
                                    } else {
                                        // No hit lowers the upper bound; a hit is recorded and
                                        // raises the lower bound, so the loop settles on the
                                        // highest chroma that reached the target.
                                        if (candidate == null) {
                                            highChroma = chroma;
                                        } else {
                                            best = candidate;
                                            lowChroma = chroma;
                                        }
                                        chroma = (highChroma - lowChroma) / 2.0f + lowChroma;
                                    }
                                }
                                // When no chroma reached the target, it falls back to
                                // argbFromLstar.
                                if (best == null) {
                                    color = ColorUtils.argbFromLstar(lStar);
                                } else {
                                    color = best.toArgb(conditions);
                                }
                            } else {
                                color = ColorUtils.argbFromLstar(lStar);
                            }
                        }
                    }
                    // Keeps the RGB of the derived or original color and puts the computed alpha
                    // in the top byte.
                    color = (alpha << 24) | (color & 16777215);
                }
                int newCount = count + 1;
                // Growth rule: to 8 when count is at most 4, else double; with the initial 20
                // slots, the 21st item grows both arrays to 40.
                if (newCount > colors.length) {
                    newColors = new int[(count <= 4 ? 8 : count * 2)];
                    System.arraycopy(colors, 0, newColors, 0, count);
                } else {
                    newColors = colors;
                }
                newColors[count] = color;
                // stateSpecs grows by the same rule, so it stays in step with colors.
                if (newCount > stateSpecs.length) {
                    int[][] newStateSpecs = new int[(count <= 4 ? 8 : count * 2)][];
                    System.arraycopy(stateSpecs, 0, newStateSpecs, 0, count);
                    stateSpecs = newStateSpecs;
                }
                stateSpecs[count] = trimStateSet;
                colors = newColors;
                count = newCount;
            }
        }
        // Copies only the count filled entries; a selector with no items yields an empty list.
        int[] finalColors = new int[count];
        int[][] finalStateSpecs = new int[count][];
        System.arraycopy(colors, 0, finalColors, 0, count);
        System.arraycopy(stateSpecs, 0, finalStateSpecs, 0, count);
        return new ColorStateList(finalStateSpecs, finalColors);
    }
}
