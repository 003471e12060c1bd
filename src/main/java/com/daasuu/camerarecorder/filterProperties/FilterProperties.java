/*
 * Groups the exposure, hue/saturation and color-balance settings that GlColorFilter reads, and
 * offers named presets as public static instances. The presets are shared, mutable objects that
 * are neither final nor copied. Writing to a preset's fields, or reassigning a preset, affects
 * every later use of it, and GlColorFilter reads the fields on every draw, so existing filters
 * change too.
 */
package com.daasuu.camerarecorder.filterProperties;

public class FilterProperties {
    public ExposureProperties exposure;
    public HueSaturationProperties hueSaturation;
    public ColorBalanceProperties colorBalance;

    /**
     * A gamma of 0.7 is below 1, so it lifts the tones. The 0.35 magenta/green factor raises the
     * green mid-tones, and the -0.23 yellow/blue factor lowers the blue mid-tones.
     */
    public static FilterProperties STEVIE = new FilterProperties(
            new ExposureProperties(0.7f),
            new HueSaturationProperties(0, 1.22f, 1),
            new ColorBalanceProperties(0, 0.35f, -0.23f)
    );
    public static FilterProperties TILL = new FilterProperties(
            new ExposureProperties(1),
            new HueSaturationProperties(0, 1, 1),
            new ColorBalanceProperties(-0.63f, 0.16f, 0.56f)
    );
    /**
     * A gamma of 2 darkens the image, for example 0.5 becomes 0.25. Zero color-balance factors
     * leave the colors unchanged apart from the final clamp.
     */
    public static FilterProperties IAN = new FilterProperties(
            new ExposureProperties(2),
            new HueSaturationProperties(0f, 0, 1.5f),
            new ColorBalanceProperties(0, 0, 0)
    );
    public static FilterProperties FRANK = new FilterProperties(
            new ExposureProperties(0.7f),
            new HueSaturationProperties(0f, 0, 1),
            new ColorBalanceProperties(0, 0, 0)
    );
    public static FilterProperties LANA = new FilterProperties(
            new ExposureProperties(1),
            new HueSaturationProperties(0, 1, 1),
            new ColorBalanceProperties(0.39f, 0.03f, -0.18f)
    );
    public static FilterProperties EDDIE = new FilterProperties(
            new ExposureProperties(0.7f),
            new HueSaturationProperties(0, 1, 1),
            new ColorBalanceProperties(-0.02f, -0.43f, 0.23f)
    );
    public static FilterProperties KURT = new FilterProperties(
            new ExposureProperties(1.2f),
            new HueSaturationProperties(-9, 1.08f, 1),
            new ColorBalanceProperties(0f, 0.33f, 0f)
    );
    public static FilterProperties BRITNEY = new FilterProperties(
            new ExposureProperties(1.2f),
            new HueSaturationProperties(0f, 1.08f, 1.1f),
            new ColorBalanceProperties(0.3f, 0.1f, 0.03f)
    );

    /**
     * Stores the three references as passed. The constructor does not check for null, so a null
     * group causes a NullPointerException only later, when GlColorFilter reads its fields in
     * onDraw.
     */
    public FilterProperties(ExposureProperties exposure, HueSaturationProperties hueSaturation, ColorBalanceProperties colorBalanceProperties) {
        this.exposure = exposure;
        this.hueSaturation = hueSaturation;
        this.colorBalance = colorBalanceProperties;
    }
}
