// Stand-in for CameraRecorder (not served): there is no camera, so the preview is a blank GL surface and a take is a plain video file (an MP4 file-type box, no frames) at the given path; the listener hears a recording start and complete, and the camera thread finish after release.
package com.daasuu.camerarecorder

import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.os.Handler
import android.os.Looper
import java.io.File
import com.daasuu.camerarecorder.egl.shaders.filterShaders.GlFilter
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

class CameraRecorder internal constructor(
    glSurfaceView: GLSurfaceView?,
    private val listener: CameraRecordListener?
) {
    private var isRecording = false
    private var filePath: String? = null

    init {
        glSurfaceView?.apply {
            setEGLContextClientVersion(2)
            setRenderer(BlankRenderer)
            renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
        }
    }

    // Nothing is drawn, so there is nothing to filter.
    fun setFilter(filter: GlFilter) {}

    fun start(filePath: String?) {
        isRecording = true
        this.filePath = filePath
        listener?.onRecordStart()
    }

    fun stop() {
        if (!isRecording) return
        isRecording = false
        filePath?.let { File(it).writeBytes(VIDEO) }
        listener?.onRecordComplete()
    }

    fun release() {
        // The finish is posted to the main looper, so it arrives after release returns, not from a
        // camera thread.
        Handler(Looper.getMainLooper()).post { listener?.onCameraThreadFinish() }
    }

    private companion object {
        // An ISO media file-type box: brand "isom", version 512, compatible "isom" and "mp41".
        val VIDEO = byteArrayOf(0, 0, 0, 24) + "ftypisom".toByteArray() + byteArrayOf(0, 0, 2, 0) + "isommp41".toByteArray()
    }

    private object BlankRenderer : GLSurfaceView.Renderer {
        override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {}

        override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
            GLES20.glViewport(0, 0, width, height)
        }

        override fun onDrawFrame(gl: GL10?) {
            GLES20.glClearColor(0f, 0f, 0f, 1f)
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        }
    }
}
