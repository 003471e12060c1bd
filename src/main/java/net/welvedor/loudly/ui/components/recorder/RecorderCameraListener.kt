/*
 * Receives camera recorder callbacks, which may come off the main thread, and drives the fragment
 * from them. A finished recording switches it to playback, a start runs the chronometer and errors
 * are logged. When the camera thread finishes, the camera is switched if needed, the filter is
 * applied again and the record controls are enabled. UI work runs directly on the main looper's
 * thread and is otherwise posted to a Handler on that looper. The state this shares with the
 * fragment is the ignoreRecording flag and recorderMode.
 */
package net.welvedor.loudly.ui.components.recorder

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Chronometer
import android.widget.ImageView
import com.daasuu.camerarecorder.CameraRecordListener
import net.welvedor.loudly.R
import net.welvedor.loudly.uploads.ui.upload.viewmodel.RecorderMode

class RecorderCameraListener(private val fragment: RecorderFragment) :
    CameraRecordListener {

    override fun onGetFlashSupport(flashSupport: Boolean) {}
    override fun onRecordComplete() {
        // A set flag swallows exactly one completion and is then cleared, so the next completion
        // is handled normally.
        if (fragment.ignoreRecording) {
            fragment.ignoreRecording = false
            return
        }
        // Mode is set on the calling thread before the thread check, so it is already PLAYBACK
        // even when opening playback is posted.
        fragment.recorderMode = RecorderMode.PLAYBACK
        val mainLooper = Looper.getMainLooper()
        if (mainLooper.thread == Thread.currentThread()) {
            fragment.openPlaybackMode()
        } else {
            Handler(mainLooper).post {
                fragment.openPlaybackMode()
            }
        }

    }

    override fun onRecordStart() {
        fragment.requireView().findViewById<Chronometer>(R.id.recorder_chronometer).start()
    }

    override fun onError(exception: Exception) {
        Log.e("CameraRecorderListener", "error: ", exception)
    }

    override fun onCameraThreadFinish() {
        // With no view there is nothing to update, so the callback is dropped.
        if (fragment.view == null) {
            return
        }
        val mainLooper = Looper.getMainLooper()
        if (mainLooper.thread == Thread.currentThread()) {
            fragment.recorder.switchCameraIfNeeded()
            fragment.viewModel.filter.value?.let {
                fragment.recorder.setFilter(it.filter.value)
            }
            fragment.requireView().findViewById<ImageView>(R.id.recorder_recordButton)
                ?.postDelayed({
                    if (fragment.view != null) {
                        fragment.toggleRecordingUIIsEnabled(true)
                    } else {
                        Log.w("RECORDER", "ERROR")
                    }
                }, 500L)
        } else {
            Handler(mainLooper).post {
                // Checked again because the view may be gone by the time the posted block runs.
                if (fragment.view == null) return@post
                fragment.recorder.switchCameraIfNeeded()
                fragment.viewModel.filter.value?.let {
                    fragment.recorder.setFilter(it.filter.value)
                }
                fragment.requireView().findViewById<ImageView>(R.id.recorder_recordButton)
                    ?.postDelayed({
                        if (fragment.view != null) {
                            fragment.toggleRecordingUIIsEnabled(true)
                        } else {
                            Log.w("RECORDER", "ERROR")
                        }
                    }, 500L)
            }
        }
    }

}
