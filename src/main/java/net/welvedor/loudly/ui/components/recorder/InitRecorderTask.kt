/*
 * Runnable that creates the camera recorder for the fragment, mounts its GL view, restores the
 * saved filter position and then keeps the recorder's filter in step with the view model.
 */
package net.welvedor.loudly.ui.components.recorder

import android.app.Activity
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import net.welvedor.loudly.R

internal class InitRecorderTask(
    private val fragment: RecorderFragment
) : Runnable {

    override fun run() {
        (fragment.context as? Activity)?.let {
            // Creation and GL view setup happen only when the fragment's context is an Activity.
            fragment.recorder = VideoRecorderWrapper(
                fragment.cameraRecorderListener,
                it,
                fragment.viewModel
            )
            fragment.recorder.initGLView(it.findViewById<FrameLayout>(R.id.recorder_cameraView))
        }
        fragment.restoreFilterItemPosition()

        // Bound to the view lifecycle owner, so every filter the view model emits reaches the
        // recorder while the view lives.
        fragment.viewModel.filter.observe(fragment.viewLifecycleOwner, Observer {
            fragment.recorder.setFilter(it.filter.value)
        })

    }
}
