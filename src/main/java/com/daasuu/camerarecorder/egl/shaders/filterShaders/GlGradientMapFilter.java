/*
 * Remaps each pixel's luminance onto a color ramp. Luminance is a dot product with the weights
 * 0.299, 0.587 and 0.114, which sum to 1, so it stays within [0,1] for inputs in that range.
 * Luminance 0 gives color1, 1 gives color2, and mid grey 0.5 gives the halfway point. Alpha is
 * always 1.
 */
package com.daasuu.camerarecorder.egl.shaders.filterShaders;

import android.opengl.GLES20;

public class GlGradientMapFilter extends GlFilter {
    private float[] color1;
    private float[] color2;

    private static final String FRAGMENT_SHADER = "" +
            "precision mediump float;" +
            "varying vec2 vTextureCoord;" +
            "uniform lowp sampler2D sTexture;" +
            "uniform highp vec3 color1;" +
            "uniform highp vec3 color2;" +
            "const highp vec3 weight = vec3(0.299, 0.587, 0.114);" +
            "void main() {" +
            "   float grayscaleValue = dot(texture2D(sTexture, vTextureCoord).rgb, weight);" +
            "   gl_FragColor = mix(vec4(color1, 1.0), vec4(color2, 1.0), grayscaleValue);" +
            "}";

    /**
     * Each array needs at least three floats, because onDraw uploads them with glUniform3fv from
     * offset 0.
     */
    public GlGradientMapFilter(float[] color1, float[] color2) {
        super("attribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n",
                FRAGMENT_SHADER);
        this.color1 = color1;
        this.color2 = color2;
    }

    @Override
    public void onDraw() {
        GLES20.glUniform3fv(getHandle("color1"), 1, color1, 0);
        GLES20.glUniform3fv(getHandle("color2"), 1, color2, 0);
    }
}
