/*
 * Stand-in for the CAM16 viewing conditions of AndroidX core's colour-state-list code, written from
 * the published CAM16 model (Li et al., 2017). Only the default conditions are used.
 */
package app.colorstate;

public final class ViewingConditions {
    /**
     * sRGB's D65 white, adapting luminance of an L* 50 grey (200 / pi * 18.42 / 100, about 11.72
     * cd/m2), background L* 50, average surround, no discounting of the illuminant.
     */
    public static final ViewingConditions DEFAULT = new ViewingConditions(
            new double[] {95.047, 100.0, 108.883},
            200.0 / Math.PI * ColorUtils.yFromLstar(50.0) / 100.0,
            50.0,
            1.0, 0.69, 1.0);

    /** Background luminance relative to the white (Yb / Yw). */
    final double n;
    /** Achromatic response of the white. */
    final double aw;
    /** Background and chromatic induction factors (equal in CAM16). */
    final double nbb;
    final double ncb;
    /** Impact of the surround, and chromatic induction factor of the surround. */
    final double c;
    final double nc;
    /** Per-channel degree-of-adaptation factors D * Yw / RGBw + 1 - D. */
    final double[] rgbD;
    /** Luminance-level adaptation factor and its fourth root. */
    final double fl;
    final double flRoot;
    /** Base exponent 1.48 + sqrt(n). */
    final double z;

    private ViewingConditions(double[] whitePoint, double adaptingLuminance, double backgroundLstar,
            double f, double c, double nc) {
        double[] rgbW = CamColor.multiply(CamColor.XYZ_TO_CAM16RGB, whitePoint);
        // Degree of adaptation; without discounting it follows from the surround and luminance.
        double d = f * (1.0 - (1.0 / 3.6) * Math.exp((-adaptingLuminance - 42.0) / 92.0));
        d = Math.max(0.0, Math.min(1.0, d));
        this.c = c;
        this.nc = nc;
        this.rgbD = new double[] {
                d * (100.0 / rgbW[0]) + 1.0 - d,
                d * (100.0 / rgbW[1]) + 1.0 - d,
                d * (100.0 / rgbW[2]) + 1.0 - d};
        double k = 1.0 / (5.0 * adaptingLuminance + 1.0);
        double k4 = k * k * k * k;
        double k4f = 1.0 - k4;
        this.fl = k4 * adaptingLuminance + 0.1 * k4f * k4f * Math.cbrt(5.0 * adaptingLuminance);
        this.flRoot = Math.pow(fl, 0.25);
        this.n = ColorUtils.yFromLstar(backgroundLstar) / whitePoint[1];
        this.z = 1.48 + Math.sqrt(n);
        this.nbb = 0.725 / Math.pow(n, 0.2);
        this.ncb = nbb;
        double[] rgbA = new double[3];
        for (int i = 0; i < 3; i++) {
            rgbA[i] = CamColor.adapt(fl * rgbD[i] * rgbW[i]);
        }
        this.aw = (2.0 * rgbA[0] + rgbA[1] + 0.05 * rgbA[2]) * nbb;
    }
}
