package net.welvedor.loudly.ui.components.recorder

import android.widget.VideoView
import io.reactivex.functions.Consumer
import net.welvedor.loudly.R

internal class AudioFocusConsumer(
    private val player: OffsetPlayer,
    private val fragment: RecorderFragment
) : Consumer<Boolean> {
    override fun accept(t: Boolean) {
        // True starts video and audio together; false pauses both where they are, keeping them in
        // step.
        if (t) {
            fragment.requireView().findViewById<VideoView>(R.id.recorder_playbackView).start()
            player.play()
        } else {
            fragment.requireView().findViewById<VideoView>(R.id.recorder_playbackView).pause()
            player.pause()
        }
    }
}
