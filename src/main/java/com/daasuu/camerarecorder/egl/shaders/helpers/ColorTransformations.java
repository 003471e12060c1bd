/*
 * Holds GLSL source text for the per-channel color adjustments that GlColorFilter concatenates
 * into its fragment shader. Most of them use mix to interpolate between a reference color and the
 * input, so 1 leaves the color unchanged and factors above 1 push it past the input.
 */
package com.daasuu.camerarecorder.egl.shaders.helpers;

public class ColorTransformations {
    /**
     * The result is color multiplied by brightness: 1 keeps the color, 0 gives black, and 1.5
     * scales each channel by half again without clamping here.
     */
    public static String ADJUST_BRIGHTNESS = "" +
            "vec3 adjustBrightness(vec3 color, float brightness) " +
            "{" +
            "vec3 black = vec3(0.0, 0.0, 0.0);" +
            "return mix(black, color, brightness);" +
            "}";

    /**
     * Mixes toward mid grey 0.5. A contrast of 0 gives flat grey, 1 leaves the color unchanged,
     * and values above 1 stretch channels away from 0.5.
     */
    public static String ADJUST_CONTRAST = "" +
            "vec3 adjustContrast(vec3 color, float contrast) " +
            "{" +
            "vec3 target = vec3(0.5, 0.5, 0.5);" +
            "return mix(target, color, contrast);" +
            "}";

    /**
     * abs is taken before pow because GLSL leaves pow undefined for a negative base. A gamma below
     * 1 lifts the tones, for example 0.25 raised to 0.7 is about 0.38, and a gamma of 1 is the
     * identity.
     */
    public static String ADJUST_GAMMA = "" +
            "vec3 adjustGamma(vec3 color, float gamma) " +
            "{" +
            "return vec3(pow(abs(color.r), gamma), pow(abs(color.g), gamma), pow(abs(color.b), gamma));" +
            "}";

    /**
     * Mixes between the luminance-weighted grey and the color. Saturation 0 gives grey, 1 gives
     * the color unchanged, and 1.22 pushes the channels further from grey.
     */
    public static String ADJUST_SATURATION = "" +
            "vec3 adjustSaturation(vec3 color, float saturation) " +
            "{" +
            "const vec3 weight = vec3(0.2125, 0.7154, 0.0721);" +
            "vec3 intensity = vec3(dot(color, weight));" +
            "return mix(intensity, color, saturation);" +
            "}";

    /**
     * This string already includes both conversion functions, so a shader must not add
     * ColorSpaceConversions again, because GLSL rejects a function defined twice. The hue shift
     * wraps by 360 only once, so the result stays in range only for shifts within plus or minus
     * 360 degrees.
     */
    public static String ADJUST_HUE =
            ColorSpaceConversions.CONVERT_HSV_2_RGB + ColorSpaceConversions.CONVERT_RGB_2_HSV +
            "vec3 adjustHue(vec3 color, float hue) " +
            "{" +
            "vec3 HSVcolor = convertRGB2HSV(color);" +
            "HSVcolor.x += hue;" +
            "if (HSVcolor.x > 360.0) {" +
            "HSVcolor.x -= 360.0;" +
            "}" +
            "if (HSVcolor.x < 0.0) {" +
            "HSVcolor.x += 360.0;" +
            "}" +
            "return convertHSV2RGB(HSVcolor);" +
            "}";

    /**
     * Each channel gets a weight of 0.3*(1-(2c-1)^2). The weight is 0.3 at c=0.5 and 0 at c=0 or
     * c=1, so the balance moves mid-tones most and leaves pure black and white alone. For example,
     * red 0.5 with cyanRed 0.39 becomes 0.5+0.117=0.617. All zero factors leave the color
     * unchanged apart from the clamp to [0,1].
     */
    public static String ADJUST_COLOR_BALANCE = "" +
            "vec3 adjustColorBalance(vec3 color, float cyanRed, float magentaGreen, float yellowBlue) " +
            "{" +
            "vec3 newColor = (color.rgb - 0.5) * 2.0;" +
            "newColor.r = 1.5/5.0 * (1.0 - (newColor.r * newColor.r));" +
            "newColor.g = 1.5/5.0 * (1.0 - (newColor.g * newColor.g));" +
            "newColor.b = 1.5/5.0 * (1.0 - (newColor.b * newColor.b));" +
            "newColor.r = clamp(color.r + cyanRed * newColor.r, 0.0, 1.0);" +
            "newColor.g = clamp(color.g + magentaGreen * newColor.g, 0.0, 1.0);" +
            "newColor.b = clamp(color.b + yellowBlue * newColor.b, 0.0, 1.0);" +
            "return newColor;" +
            "}";

}
