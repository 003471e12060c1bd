// Stand-in for CameraRecorder's listener (not served).
package com.daasuu.camerarecorder

interface CameraRecordListener {
    fun onGetFlashSupport(flashSupport: Boolean)

    fun onRecordComplete()

    fun onRecordStart()

    fun onError(exception: Exception)

    fun onCameraThreadFinish()
}
