/*
 * Builds a fragment shader that adjusts each sampled pixel through five steps in a fixed order:
 * gamma, hue, saturation, brightness, then color balance, and it keeps the source alpha. The
 * constructor keeps references to the three property groups of a FilterProperties. onDraw reads
 * their public fields again on every call and writes them into the uniforms, which it looks up by
 * name through getHandle. A change to a shared preset's fields therefore reaches every filter
 * built from that preset at its next draw.
 */
package com.daasuu.camerarecorder.egl.shaders.filterShaders;

import android.opengl.GLES20;

import com.daasuu.camerarecorder.egl.shaders.helpers.ColorTransformations;
import com.daasuu.camerarecorder.filterProperties.ColorBalanceProperties;
import com.daasuu.camerarecorder.filterProperties.ExposureProperties;
import com.daasuu.camerarecorder.filterProperties.FilterProperties;
import com.daasuu.camerarecorder.filterProperties.HueSaturationProperties;

public class GlColorFilter extends GlFilter {

    private ExposureProperties exposureProperties;

    private HueSaturationProperties hueSaturationProperties;

    private ColorBalanceProperties colorBalanceProperties;

    /**
     * The order of the calls in main matters. Gamma acts on the raw texel, and adjustColorBalance
     * runs last, so its clamp to [0,1] also bounds any overshoot from the earlier steps. For
     * example, a brightness of 1.5 can push a channel above 1, and the final clamp brings it back
     * into range.
     */
    private static final String FRAGMENT_SHADER = "" +
            "precision mediump float;" +

            "varying vec2 vTextureCoord;" +
            "uniform lowp sampler2D sTexture;" +

            "uniform float gamma;" +

            "uniform float hue;" +
            "uniform float saturation;" +
            "uniform float brightness;" +

            "uniform float cyanRed;" +
            "uniform float magentaGreen;" +
            "uniform float yellowBlue;" +

            ColorTransformations.ADJUST_HUE +
            ColorTransformations.ADJUST_GAMMA +
            ColorTransformations.ADJUST_BRIGHTNESS +
            ColorTransformations.ADJUST_SATURATION +
            ColorTransformations.ADJUST_COLOR_BALANCE +

            "void main() {" +

            "vec4 textureColor = texture2D(sTexture, vTextureCoord);" +

            "vec3 outputColor = adjustGamma(textureColor.rgb, gamma);" +
            "outputColor = adjustHue(outputColor, hue);" +
            "outputColor = adjustSaturation(outputColor, saturation);" +
            "outputColor = adjustBrightness(outputColor, brightness);" +
            "outputColor = adjustColorBalance(outputColor, cyanRed, magentaGreen, yellowBlue);" +

            "gl_FragColor = vec4(outputColor, textureColor.a);" +

            "}";

    public GlColorFilter(FilterProperties filterProperties) {
        // The vertex shader uses aPosition as given, with no transform matrix, and passes
        // aTextureCoord.xy unchanged to the fragment shader.
        super("attribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n",
                FRAGMENT_SHADER);

        this.exposureProperties = filterProperties.exposure;
        this.hueSaturationProperties = filterProperties.hueSaturation;
        this.colorBalanceProperties = filterProperties.colorBalance;
    }

    @Override
    public void onDraw() {
        GLES20.glUniform1f(getHandle("gamma"), exposureProperties.gamma);
        GLES20.glUniform1f(getHandle("hue"), hueSaturationProperties.hue);
        GLES20.glUniform1f(getHandle("saturation"), hueSaturationProperties.saturation);
        GLES20.glUniform1f(getHandle("brightness"), hueSaturationProperties.brightness);
        GLES20.glUniform1f(getHandle("cyanRed"), colorBalanceProperties.cyanRed);
        GLES20.glUniform1f(getHandle("magentaGreen"), colorBalanceProperties.magentaGreen);
        GLES20.glUniform1f(getHandle("yellowBlue"), colorBalanceProperties.yellowBlue);
    }

}
