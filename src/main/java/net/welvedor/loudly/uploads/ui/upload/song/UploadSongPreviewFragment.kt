/*
 * Shows a preview of the song chosen for upload, with its name, its duration, a play toggle, a
 * link to pick another file and a continue button. The file path and name live in a view model
 * shared through the parent fragment. initTrack reads them to start the player and fill the name
 * label. When the player reports a length, onDuration stores it in the model and shows it. Resume,
 * pause and view destruction are passed on to the playback handler, and activity results go to the
 * file picker handler.
 */
package net.welvedor.loudly.uploads.ui.upload.song

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import net.welvedor.loudly.uploads.R
import net.welvedor.loudly.uploads.helpers.FilenameUtils
import net.welvedor.loudly.uploads.helpers.uploadvideo.UploadFilePickerHandler
import net.welvedor.loudly.uploads.ui.upload.PlaybackHandler
import net.welvedor.loudly.uploads.ui.upload.viewmodel.UploadMediaViewModel
import java.util.concurrent.TimeUnit

class UploadSongPreviewFragment : Fragment() {

    private val playbackHandler  by lazy { PlaybackHandler() }
    internal val uploadFileHandler by lazy { UploadFilePickerHandler(this) }
    private lateinit var viewModel: UploadMediaViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        parentFragment?.let {
            // The provider is scoped to the parent fragment, so other children of the same parent
            // get this same instance and model.
            viewModel = ViewModelProviders.of(it).get(UploadMediaViewModel::class.java)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_upload_song_preview, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Underline the "replace file" link
        requireView().findViewById<TextView>(R.id.songUploadPreview_replaceFile).apply {
            // OR-ing keeps the existing paint flags and only adds the underline.
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
        addOnClickListeners()
        initTrack(view)
    }

    private fun addOnClickListeners() {
        requireView().findViewById<TextView>(R.id.songUploadPreview_replaceFile).setOnClickListener {
            uploadFileHandler.onSongUploadClick {
                // Returns early if the fragment is detached; otherwise the name is the picked
                // file's name without its extension.
                val context = context ?: return@onSongUploadClick
                updateState(it, FilenameUtils.filenameWithoutExtension(context, it))
            }
        }

        requireView().findViewById<Button>(R.id.songUploadPreview_continue).setOnClickListener {
           viewModel.onNextItemButtonPressed()
        }

        requireView().findViewById<ImageView>(R.id.songUploadPreview_play).setOnClickListener {
            // Flips the selected state, and the new state decides whether playback plays or
            // pauses.
            requireView().findViewById<ImageView>(R.id.songUploadPreview_play).isSelected =
                    !requireView().findViewById<ImageView>(R.id.songUploadPreview_play).isSelected
            playbackHandler.updatePlayState(it.isSelected)
        }
    }

    private fun initTrack(view: View) {
        initPlaybackHandler(viewModel.model.mediaPath, view)
        requireView().findViewById<TextView>(R.id.songUploadPreview_name).text = viewModel.model.mediaName
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded so the picker handler, created with this fragment, receives the result of the
        // picker it launched.
        uploadFileHandler.onActivityResultCallback(requestCode, resultCode, data)
    }

    internal fun updateState(filePath:String, fileName:String) {
        viewModel.model.mediaPath = filePath
        viewModel.model.mediaName = fileName
        // With no view, only the model is updated; onViewCreated later calls initTrack and reads
        // the new path and name.
        view?.apply{
            initTrack(this)
        }
    }

    private fun initPlaybackHandler(filePath:String, view: View) {
        // Starts in the selected state. The handler gets whether the fragment is resumed now, and
        // gets onDuration as its callback for the track length.
        requireView().findViewById<ImageView>(R.id.songUploadPreview_play).isSelected = true
        playbackHandler.initPlayer(filePath, view.context, isResumed, ::onDuration)
    }

    private fun onDuration(duration:Long){
        viewModel.model.duration = duration
        // The duration arrives in milliseconds and is shown as whole seconds, for example 185000
        // becomes 185 seconds, formatted as "3:05".
        requireView().findViewById<TextView>(R.id.songUploadPreview_duration).text = DateUtils.formatElapsedTime(TimeUnit.MILLISECONDS.toSeconds(duration))
    }

    override fun onResume() {
        super.onResume()
        playbackHandler.updatePlaybackState(view, true)
    }

    override fun onPause() {
        super.onPause()
        // Pausing the fragment passes false, so playback follows visibility; view may be null
        // here.
        playbackHandler.updatePlaybackState(view, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The player is released once the view is gone, because its play button and labels no
        // longer exist.
        playbackHandler.cleanUp()
    }
}
