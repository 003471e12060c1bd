/*
 * Holds the state of one recording session and turns it into a UserVideoModel. That state is the
 * video and thumbnail files, the duration, the lens, the mute flag, the filter position and the
 * linked song. Filter and link-song state are exposed as read-only LiveData and change only
 * through their two setters. The file properties own their files, so replacing one deletes the old
 * file from disk.
 */
package net.welvedor.loudly.ui.components.recorder

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.daasuu.camerarecorder.LensFacing
import com.dravalor.android.js.mucoclient.models.DurationMilliseconds
import java.io.File
import java.util.Date
import java.util.UUID
import net.welvedor.interactions.MediaEntityType
import net.welvedor.loudly.mediaplayer.model.MediaModelData
import net.welvedor.loudly.mediaplayer.model.UserVideoModel
import net.welvedor.loudly.ui.components.recorder.filters.Filters
import net.welvedor.loudly.uploads.viewmodel.TrimmedSongData

class RecorderViewModel : ViewModel() {
    var recordingDuration: DurationMilliseconds = DurationMilliseconds.ZERO
    /**
     * Assigning the same file is a no-op. Any other value, null included, first deletes the
     * previous file.
     */
    var videoFile: File? = null
        set(file) {
            if (field == file)
                return
            field?.delete()
            field = file
        }
    var currentFilterPosition: Int? = null
    private var videoDescription: String? = null
    /**
     * Follows the same rule as videoFile: a new value, or null, deletes the old thumbnail.
     */
    var thumbnailFile: File? = null
        set(file) {
            if (field == file)
                return
            field?.delete()
            field = file
        }
    /**
     * Defaults to the front camera.
     */
    var lensFacing: LensFacing = LensFacing.FRONT
    var isAudioMuted: Boolean = false

    /**
     * Starts as Loading until a setter supplies a real state.
     */
    private val internalLinkedSongState = MutableLiveData<LinkSongState>(LinkSongState.Loading)
    val linkSongState = internalLinkedSongState as LiveData<LinkSongState>


    private val internalFilter = MutableLiveData<Filters>(Filters.None)
    val filter = internalFilter as LiveData<Filters>

    fun setLinkSongState(currentLinkSongState: LinkSongState) {
        internalLinkedSongState.value = currentLinkSongState
    }


    fun setFilter(filter: Filters) {
        internalFilter.value = filter
    }

    /**
     * Null unless the state is Linked, for example while it is still Loading.
     */
    private val linkedSongData: TrimmedSongData?
        get() {
            val state = internalLinkedSongState.value
            return (state as? LinkSongState.Linked)?.linkedSongData
        }

    /**
     * Each call gives a fresh random id and the current time as its release date, so two calls
     * never produce equal models. A missing description becomes an empty string, and the files are
     * stored as plain paths.
     */
    fun toUserVideoModel(): UserVideoModel {
        val userVideoModel = UserVideoModel.empty()
        val data = MediaModelData.empty()
        return userVideoModel.copy(
            linkedSong = linkedSongData?.asLinkedSongModel(),
            mediaModel = data.copy(
                id = UUID.randomUUID().toString(),
                released = Date(),
                description = videoDescription ?: "",
                duration = recordingDuration.value.toLong(),
                thumbnailUrl = Uri.fromFile(thumbnailFile).path ?: "",
                fileUrl = Uri.fromFile(videoFile).path ?: "",
                type = MediaEntityType.SHOUT_OUT.name

            )
        )
    }

}
