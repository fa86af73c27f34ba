/*
 * Stand-in for the CAM16 colour of AndroidX core's colour-state-list code, written from the
 * published CAM16 model and its CAM16-UCS space (Li et al., 2017): forward from sRGB and inverse
 * from lightness, chroma and hue.
 */
package app.colorstate;

public final class CamColor {
    /** CIE XYZ to the CAM16 cone-like RGB space (M16). */
    static final double[][] XYZ_TO_CAM16RGB = {
            {0.401288, 0.650173, -0.051461},
            {-0.250268, 1.204414, 0.045854},
            {-0.002079, 0.048952, 0.953127}};
    /** The inverse of M16. */
    static final double[][] CAM16RGB_TO_XYZ = {
            {1.8620678, -1.0112547, 0.14918678},
            {0.38752654, 0.62144744, -0.00897398},
            {-0.01584150, -0.03412294, 1.0499644}};

    /** Hue angle h in degrees, 0..360. */
    public final float hue;
    /** Chroma C. */
    public final float chroma;
    /** Lightness J. */
    public final float lightness;
    /** CAM16-UCS J*, a*, b*. */
    public final float jstar;
    public final float astar;
    public final float bstar;

    private CamColor(double hue, double chroma, double lightness, double colorfulness) {
        this.hue = (float) hue;
        this.chroma = (float) chroma;
        this.lightness = (float) lightness;
        this.jstar = (float) ((1.0 + 100.0 * 0.007) * lightness / (1.0 + 0.007 * lightness));
        double mstar = Math.log1p(0.0228 * colorfulness) / 0.0228;
        double hueRadians = Math.toRadians(hue);
        this.astar = (float) (mstar * Math.cos(hueRadians));
        this.bstar = (float) (mstar * Math.sin(hueRadians));
    }

    /** The CAM16 colour of an sRGB colour under the default viewing conditions. */
    public static CamColor fromColor(int argb) {
        double red = ColorUtils.linearize((argb >> 16) & 0xFF);
        double green = ColorUtils.linearize((argb >> 8) & 0xFF);
        double blue = ColorUtils.linearize(argb & 0xFF);
        float[][] m = ColorUtils.SRGB_TO_XYZ;
        double[] xyz = new double[3];
        for (int i = 0; i < 3; i++) {
            xyz[i] = m[i][0] * red + m[i][1] * green + m[i][2] * blue;
        }
        ViewingConditions vc = ViewingConditions.DEFAULT;
        double[] rgb = multiply(XYZ_TO_CAM16RGB, xyz);
        double[] rgbA = new double[3];
        for (int i = 0; i < 3; i++) {
            rgbA[i] = adapt(vc.fl * vc.rgbD[i] * rgb[i]);
        }
        // Opponent dimensions, hue and achromatic response.
        double a = (11.0 * rgbA[0] - 12.0 * rgbA[1] + rgbA[2]) / 11.0;
        double b = (rgbA[0] + rgbA[1] - 2.0 * rgbA[2]) / 9.0;
        double u = (20.0 * rgbA[0] + 20.0 * rgbA[1] + 21.0 * rgbA[2]) / 20.0;
        double p2 = (40.0 * rgbA[0] + 20.0 * rgbA[1] + rgbA[2]) / 20.0;
        double hue = Math.toDegrees(Math.atan2(b, a));
        if (hue < 0.0) {
            hue += 360.0;
        } else if (hue >= 360.0) {
            hue -= 360.0;
        }
        double achromatic = p2 * vc.nbb;
        double j = 100.0 * Math.pow(achromatic / vc.aw, vc.c * vc.z);
        // Eccentricity, then chroma and colourfulness.
        double huePrime = hue < 20.14 ? hue + 360.0 : hue;
        double eHue = 0.25 * (Math.cos(Math.toRadians(huePrime) + 2.0) + 3.8);
        double p1 = 50000.0 / 13.0 * eHue * vc.nc * vc.ncb;
        double t = p1 * Math.hypot(a, b) / (u + 0.305);
        double alpha = Math.pow(t, 0.9) * Math.pow(1.64 - Math.pow(0.29, vc.n), 0.73);
        double c = alpha * Math.sqrt(j / 100.0);
        return new CamColor(hue, c, j, c * vc.flRoot);
    }

    /** The CAM16 colour of the given lightness J, chroma C and hue h (degrees), under the default viewing conditions. */
    public static CamColor fromJch(float j, float c, float h) {
        return new CamColor(h, c, j, c * ViewingConditions.DEFAULT.flRoot);
    }

    /** The sRGB colour (opaque, clipped to the gamut) of this colour seen under the given conditions. */
    public int toArgb(ViewingConditions vc) {
        double j = lightness;
        double alpha = (chroma == 0.0 || j == 0.0) ? 0.0 : chroma / Math.sqrt(j / 100.0);
        double t = Math.pow(alpha / Math.pow(1.64 - Math.pow(0.29, vc.n), 0.73), 1.0 / 0.9);
        double hueRadians = Math.toRadians(hue);
        double eHue = 0.25 * (Math.cos(hueRadians + 2.0) + 3.8);
        double achromatic = vc.aw * Math.pow(j / 100.0, 1.0 / (vc.c * vc.z));
        double p1 = eHue * (50000.0 / 13.0) * vc.nc * vc.ncb;
        double p2 = achromatic / vc.nbb;
        double hSin = Math.sin(hueRadians);
        double hCos = Math.cos(hueRadians);
        double gamma = 23.0 * (p2 + 0.305) * t / (23.0 * p1 + 11.0 * t * hCos + 108.0 * t * hSin);
        double a = gamma * hCos;
        double b = gamma * hSin;
        double[] rgbA = {
                (460.0 * p2 + 451.0 * a + 288.0 * b) / 1403.0,
                (460.0 * p2 - 891.0 * a - 261.0 * b) / 1403.0,
                (460.0 * p2 - 220.0 * a - 6300.0 * b) / 1403.0};
        double[] rgb = new double[3];
        for (int i = 0; i < 3; i++) {
            double magnitude = Math.abs(rgbA[i]);
            double base = Math.max(0.0, 27.13 * magnitude / (400.0 - magnitude));
            rgb[i] = Math.signum(rgbA[i]) * (100.0 / vc.fl) * Math.pow(base, 1.0 / 0.42) / vc.rgbD[i];
        }
        return ColorUtils.argbFromXyz(multiply(CAM16RGB_TO_XYZ, rgb));
    }

    /** Post-adaptation compression of one channel (already scaled by FL and D), keeping its sign. */
    static double adapt(double value) {
        double f = Math.pow(Math.abs(value) / 100.0, 0.42);
        return Math.signum(value) * 400.0 * f / (f + 27.13);
    }

    static double[] multiply(double[][] m, double[] v) {
        return new double[] {
                m[0][0] * v[0] + m[0][1] * v[1] + m[0][2] * v[2],
                m[1][0] * v[0] + m[1][1] * v[1] + m[1][2] * v[2],
                m[2][0] * v[0] + m[2][1] * v[1] + m[2][2] * v[2]};
    }
}
