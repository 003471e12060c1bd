// Stand-in for CameraRecorder's GlFilter (not served): keeps its shaders; no GL program is built from them, so every uniform handle is -1, which GL ignores.
package com.daasuu.camerarecorder.egl.shaders.filterShaders

open class GlFilter(val vertexShader: String, val fragmentShader: String) {

    constructor() : this(PASS_THROUGH_VERTEX_SHADER, PASS_THROUGH_FRAGMENT_SHADER)

    open fun onDraw() {}

    fun getHandle(name: String) = -1

    private companion object {
        const val PASS_THROUGH_VERTEX_SHADER = "attribute highp vec4 aPosition;\n" +
            "attribute highp vec4 aTextureCoord;\n" +
            "varying highp vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "gl_Position = aPosition;\n" +
            "vTextureCoord = aTextureCoord.xy;\n" +
            "}\n"
        const val PASS_THROUGH_FRAGMENT_SHADER = "precision mediump float;\n" +
            "varying highp vec2 vTextureCoord;\n" +
            "uniform lowp sampler2D sTexture;\n" +
            "void main() {\n" +
            "gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
            "}\n"
    }
}
