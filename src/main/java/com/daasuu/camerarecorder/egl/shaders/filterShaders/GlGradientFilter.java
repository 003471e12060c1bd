/*
 * Tints each pixel with a two-color gradient. The output is 60% gradient color and 40% texture
 * color, and alpha is always forced to 1. The enum value picks the axis that drives the gradient:
 * 0 mixes along the y texture coordinate, 1 along x, and any other value along (x+y)/1.5. onDraw
 * uploads the type and both colors each frame.
 */
package com.daasuu.camerarecorder.egl.shaders.filterShaders;

import android.opengl.GLES20;

public class GlGradientFilter extends GlFilter {

    private float[] color1;
    private float[] color2;
    private Type gradientType;

    /**
     * getValue is the integer sent to the gradientType uniform. DIAGONAL's 2 reaches the shader's
     * final else branch, which would also catch any other integer.
     */
    public enum Type {
        HORIZONTAL(0),
        VERTICAL(1),
        DIAGONAL(2);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private static final String FRAGMENT_SHADER = "" +
            "precision mediump float;" +
            "varying vec2 vTextureCoord;" +
            "uniform lowp sampler2D sTexture;" +

            "uniform lowp int gradientType;" +
            "uniform highp vec3 color1;" +
            "uniform highp vec3 color2;" +

            "void main() {" +
            "   vec3 color = vec3(0.0);" +

            "   lowp vec3 outputColor = texture2D(sTexture, vTextureCoord).rgb;" +

            "   if (gradientType == 0) {" +
            "       color = mix(color1, color2, vTextureCoord.y);" +
            "   } else if (gradientType == 1) {" +
            "       color = mix(color1, color2, vTextureCoord.x);" +
            "   } else {" +
            "       color = mix(color1, color2, (vTextureCoord.x + vTextureCoord.y) / 1.5);" +
            "   }" +
            "   gl_FragColor = vec4(mix(outputColor.x, color.x, 0.6)," +
            "                        mix(outputColor.y, color.y, 0.6)," +
            "                        mix(outputColor.z, color.z, 0.6)," +
            "                       1.0);" +
            "}";

    /**
     * Each color array needs at least three floats, because glUniform3fv reads three values from
     * offset 0. The arrays are kept by reference, so later changes to them show up at the next
     * draw.
     */
    public GlGradientFilter(float[] color1, float[] color2, Type gradientType) {
        super("attribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n",
                FRAGMENT_SHADER);
        this.gradientType = gradientType;
        this.color1 = color1;
        this.color2 = color2;
    }

    @Override
    public void onDraw() {
        GLES20.glUniform1i(getHandle("gradientType"), gradientType.getValue());
        GLES20.glUniform3fv(getHandle("color1"), 1, color1, 0);
        GLES20.glUniform3fv(getHandle("color2"), 1, color2, 0);
    }

}
