// Stand-in for CameraRecorder's builder (not served): there is no camera, so there is no lens to choose.
package com.daasuu.camerarecorder

import android.app.Activity
import android.opengl.GLSurfaceView

class CameraRecorderBuilder(activity: Activity, private val glSurfaceView: GLSurfaceView?) {

    private var listener: CameraRecordListener? = null

    fun cameraRecordListener(listener: CameraRecordListener) = apply { this.listener = listener }

    fun lensFacing(lensFacing: LensFacing) = this

    fun build() = CameraRecorder(glSurfaceView, listener)
}
