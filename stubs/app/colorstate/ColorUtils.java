/*
 * Stand-in for the colour helpers of AndroidX core's colour-state-list code: sRGB, CIE XYZ and
 * CIE L* conversions written from the published standards (IEC 61966-2-1, CIE 1976 L*), plus a
 * tiny text-view callback (typeface / value) that two runnables call.
 */
package app.colorstate;

import android.graphics.Typeface;
import android.widget.TextView;

public final class ColorUtils {
    /** Linear sRGB (D65) to CIE XYZ; rows are X, Y, Z. */
    public static final float[][] SRGB_TO_XYZ = {
            {0.41233895f, 0.35762064f, 0.18051042f},
            {0.2126f, 0.7152f, 0.0722f},
            {0.01932141f, 0.11916382f, 0.95034478f}};
    /** The inverse of SRGB_TO_XYZ. */
    static final double[][] XYZ_TO_SRGB = {
            {3.2413774792388685, -1.5376652402851851, -0.49885366846268053},
            {-0.9691452513005321, 1.8758853451067872, 0.04156585616912061},
            {0.05562093689691305, -0.20395524564742123, 1.0571799111220335}};

    private final TextView target;

    public ColorUtils(TextView target) {
        this.target = target;
    }

    public void setTypeface(Typeface typeface) {
        target.setTypeface(typeface);
    }

    /** Hands the value to the text view as its text colour. */
    public void applyValue(int value) {
        target.setTextColor(value);
    }

    /** An sRGB channel 0..255 as linear light on a 0..100 scale. */
    public static float linearize(int channel) {
        double normalized = channel / 255.0;
        double linear = normalized <= 0.040449936
                ? normalized / 12.92
                : Math.pow((normalized + 0.055) / 1.055, 2.4);
        return (float) (linear * 100.0);
    }

    /** The opaque grey whose CIE L* is the given value. */
    public static int argbFromLstar(float lstar) {
        int channel = delinearize(yFromLstar(lstar));
        return 0xFF000000 | (channel << 16) | (channel << 8) | channel;
    }

    /** CIE Y (0..100) of a CIE L* (0..100). */
    static double yFromLstar(double lstar) {
        double kappa = 24389.0 / 27.0;
        if (lstar > 8.0) {
            double fy = (lstar + 16.0) / 116.0;
            return fy * fy * fy * 100.0;
        }
        return lstar / kappa * 100.0;
    }

    /** The opaque sRGB colour of a CIE XYZ (Y 0..100), each channel clipped to 0..255. */
    static int argbFromXyz(double[] xyz) {
        double[] rgb = CamColor.multiply(XYZ_TO_SRGB, xyz);
        return 0xFF000000 | (delinearize(rgb[0]) << 16) | (delinearize(rgb[1]) << 8) | delinearize(rgb[2]);
    }

    /** Linear light on a 0..100 scale to an sRGB channel 0..255. */
    private static int delinearize(double linear) {
        double normalized = linear / 100.0;
        double encoded = normalized <= 0.0031308
                ? normalized * 12.92
                : 1.055 * Math.pow(normalized, 1.0 / 2.4) - 0.055;
        return Math.max(0, Math.min(255, (int) Math.round(encoded * 255.0)));
    }
}
