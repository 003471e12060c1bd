/*
 * Runs a multi-step media upload wizard and keeps the shared UploadModel filled in as the user
 * moves through it. init builds the ordered list of steps for the media type and seeds the model;
 * next and back calls then move a step index, recompute a progress value and decide whether the
 * continue button starts disabled. Streams from the UI (description text, ownership checkbox,
 * dropdown selection) are subscribed into one CompositeDisposable, which is cleared in onCleared.
 * Changes to the title, aspect ratio, linked song and mute state are written to the model, and
 * most of them are also published as LiveData for the view. init must run before next or back,
 * because itemUploads is lateinit.
 */
package net.welvedor.loudly.uploads.ui.upload.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jakewharton.rxbinding3.widget.TextViewAfterTextChangeEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import net.welvedor.interactions.MediaEntityType
import net.welvedor.loudly.di.ModuleScope
import net.welvedor.loudly.mediaplayer.model.LinkedSongModel
import net.welvedor.loudly.ui.helpers.HashtagHelper
import net.welvedor.loudly.ui.helpers.HashtagLink
import net.welvedor.loudly.ui.helpers.SingleLiveEvent
import net.welvedor.loudly.uploads.helpers.uploadvideo.ImageFilePicker
import net.welvedor.loudly.uploads.ui.upload.MediaUploadFlowItem
import net.welvedor.loudly.uploads.ui.upload.SongUploadFlowItem
import net.welvedor.loudly.uploads.ui.upload.UploadFlowItemFactory
import net.welvedor.loudly.uploads.ui.upload.VideoUploadFlowItem

@ModuleScope
class UploadMediaViewModel @Inject constructor(
    val model: UploadModel
) : ViewModel() {

    /**
     * Starts false, so the first description change of a new length is only recorded and not
     * highlighted. After that first pass, updateHashtagHighlighting sets it back to true, so every
     * later length change is highlighted.
     */
    private var isBeingEditedByUser = false

    private val disposables = CompositeDisposable()

    /**
     * Assigned only in init. Reading it earlier, for example through onNextItemButtonPressed,
     * throws UninitializedPropertyAccessException.
     */
    lateinit var itemUploads: List<MediaUploadFlowItem>
        private set

    private val _currentItem = MutableLiveData(0)
    val currentItem: LiveData<Int> get() = _currentItem

    private val _progress = MutableLiveData(INITIAL_PROGRESS)
    val progress: LiveData<Int> get() = _progress

    private val _shouldClose = SingleLiveEvent<Boolean>()
    val shouldClose: LiveData<Boolean> get() = _shouldClose

    private val _highLightHashtags = SingleLiveEvent<HashtagHelper.HiglightHashtag>()
    val highLightHashtags: LiveData<HashtagHelper.HiglightHashtag> get() = _highLightHashtags

    private val _otherVideoTypeTextfieldVisibility = SingleLiveEvent<Boolean>()
    val otherVideoTypeTextfieldVisibility: LiveData<Boolean> get() = _otherVideoTypeTextfieldVisibility

    private val _isContinueButtonDisabled = MutableLiveData<Boolean>()
    val isContinueButtonDisabled: LiveData<Boolean> get() = _isContinueButtonDisabled

    /**
     * Holds the last description that was processed. Only its length is compared with new input,
     * so an edit that keeps the same length is not reprocessed.
     */
    private var currentHighlightedDescription: String = ""

    private val currentCombinedPlayerState: MutableLiveData<CombinedPlayerState> =
        MutableLiveData(CombinedPlayerState.PLAY)
    val combinedPlayerState: LiveData<CombinedPlayerState> = currentCombinedPlayerState

    private val internalLinkedSongState: MutableLiveData<LinkedSongState> =
        MutableLiveData(LinkedSongState.Empty)
    val linkedSongState: LiveData<LinkedSongState> = internalLinkedSongState

    private val internalAudioIsMuted: MutableLiveData<Boolean> = MutableLiveData(false)
    val audioIsMuted: LiveData<Boolean> = internalAudioIsMuted

    fun init(type: MediaEntityType, mediaPath: String, fileName: String) {
        itemUploads = UploadFlowItemFactory.create(type, mediaPath)
        model.mediaPath = mediaPath
        model.mediaName = fileName
        model.type = type

        initImageTypeIfNeeded()
    }

    fun onNextItemButtonPressed() {
        incrementCurrentItem()
        updateProgress()
        disableContinueButtonIfNeeded()
    }

    /**
     * Returns true when the press was handled by stepping back one step. On step 0 it returns
     * false and emits shouldClose, unless the press came from the physical back button, which the
     * caller is left to handle.
     */
    fun onBackButtonPressed(isPhysical: Boolean = false): Boolean {
        if (_currentItem.value != 0) {
            _currentItem.value = _currentItem.value?.minus(1)
            enableContinueButton()
            updateProgress()
            return true
        }
        closeIfNeeded(isPhysical)

        return false
    }

    fun onTextEventChanges(textChangeEvents: Observable<TextViewAfterTextChangeEvent>) {
        // debounce means only the text present after a 300 ms pause is processed. observeOn moves
        // the result to the main thread, where LiveData values must be set.
        textChangeEvents
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                updateHashtagHighlighting(it.editable?.toString().orEmpty())
            }.addTo(disposables)
    }

    fun onCheckOwnershipChanges(checkChangeEvents: Observable<Boolean>) {
        checkChangeEvents
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                model.isOwnershipChecked = it
                // After each checkbox change, the button is re-evaluated from both the title and
                // the ownership flag.
                updateContinueButtonState()
            }.addTo(disposables)
    }

    fun setVideoSize(width: Int, height: Int) {
        // A square video, where width equals height, is classed as Portrait.
        model.imageType = if (width > height)
            ImageFilePicker.ImageType.Landscape
        else
            ImageFilePicker.ImageType.Portrait

        // The ratio is stored unreduced. For example, 1920x1080 becomes (1920f, 1080f).
        model.aspectRatio = Pair(width.toFloat(), height.toFloat())
    }

    fun onTitleChanged(input: String) {
        model.mediaName = input
        updateContinueButtonState()
    }

    fun onDescriptionChanged(input: String) {
        model.mediaDescription = input
    }

    fun addOnItemsSelected(onItemSelected: Observable<String>, target: String) {
        // Each selection sets the visibility again: it is true only when the selected text equals
        // target, and false otherwise.
        onItemSelected.subscribe {
            _otherVideoTypeTextfieldVisibility.value = target == it
        }.addTo(disposables)

        // Only the first selection enables the continue button, which undoes the disabled state
        // that Type steps start in.
        onItemSelected
            .take(1)
            .subscribe {
                enableContinueButton()
            }
            .addTo(disposables)
    }

    fun enableContinueButton() {
        _isContinueButtonDisabled.value = false
    }

    private fun updateContinueButtonState() {
        _isContinueButtonDisabled.value = isMediaDetailsEmpty(model)

    }

    /**
     * Treats the details as incomplete when the title is empty or ownership is not checked.
     */
    private fun isMediaDetailsEmpty(uploadModel: UploadModel): Boolean =
        uploadModel.mediaName.isEmpty() || model.isOwnershipChecked.not()

    private fun disableContinueButtonIfNeeded() {
        // Leaves the button state unchanged if no index is set.
        val currentIndex = currentItem.value?: return

        val currentItem = itemUploads[currentIndex]

        // Sets the starting state for the step just entered. Type and genre steps stay disabled
        // until a selection enables them, the thumbnail step until a thumbnail path exists, and
        // detail steps until both the title and ownership are filled in.
        _isContinueButtonDisabled.value = when {
            currentItem is VideoUploadFlowItem.Type -> true
            currentItem == SongUploadFlowItem.GenreSelection -> true
            currentItem is SongUploadFlowItem.Thumbnail -> model.thumbnailPath == null
            currentItem is SongUploadFlowItem.Details || currentItem == VideoUploadFlowItem.Details -> isMediaDetailsEmpty(model)
            else -> false
        }
    }

    private fun updateProgress() {
        val currentIndex = _currentItem.value ?: 0
        _progress.value = when (currentIndex) {
            0 -> INITIAL_PROGRESS
            else -> {
                ((currentIndex.toFloat() / itemUploads.size.toFloat()) * MAX_PROGRESS).toInt()
            }
        }
    }

    private fun incrementCurrentItem() {
        // There is no upper bound check here. A null index restarts at 0.
        val nextValue = _currentItem.value?.plus(1) ?: 0
        _currentItem.value = nextValue
    }

    private fun initImageTypeIfNeeded() {
        when (model.type) {
            // Only web song uploads get a fixed square 1:1 image here. Other types get their shape
            // from setVideoSize.
            MediaEntityType.WEB_UPLOAD_SONG -> {
                model.imageType = ImageFilePicker.ImageType.Square
                model.aspectRatio = Pair(1f, 1f)
            }
            else -> {
            }
        }
    }

    private fun updateHashtagHighlighting(input: String) {

        if (currentHighlightedDescription.length != input.length) {
            currentHighlightedDescription = input

            if (isBeingEditedByUser) {
                val hashtagLinks = HashtagHelper.hashtagLinks(input)

                // When no hashtags are found, the function returns early and nothing is emitted.
                if (hashtagLinks.isEmpty()) {
                    return
                }
                isBeingEditedByUser = false
                assignIfChanged(input, hashtagLinks)
            }
            isBeingEditedByUser = true
        }
    }

    private fun closeIfNeeded(isPhysical: Boolean) {
        if (isPhysical.not()) {
            _shouldClose.value = true
        }
    }

    private fun assignIfChanged(input: String, hashtagLinks: ArrayList<HashtagLink>) {
        val currentHashTags = HashtagHelper.HiglightHashtag(input, hashtagLinks)

        // Compares hash codes, so an identical text with identical links does not re-emit the
        // highlight event.
        if (_highLightHashtags.value?.hashCode() != currentHashTags.hashCode()) {
            _highLightHashtags.value = currentHashTags
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes every stream subscription that was added through addTo, so no callbacks reach
        // this ViewModel after it is cleared.
        disposables.clear()
    }

    fun refreshCombinedPlayerState(currentCombinedPlayerState: CombinedPlayerState) {
        this.currentCombinedPlayerState.value = currentCombinedPlayerState
    }

    fun removeLinkedSong() {
        internalLinkedSongState.value = LinkedSongState.Empty
        model.linkedSong = null
    }

    fun addLinkedSong(currentLinkedSongData: LinkedSongModel?, thumbnailUrl: String?) {
        // The song data and the thumbnail URL may both be null, and the state still counts as
        // Linked.
        internalLinkedSongState.value = LinkedSongState.Linked(currentLinkedSongData, thumbnailUrl)
        model.linkedSong = currentLinkedSongData
    }

    /**
     * True only while the state is the Empty object, whether initially or after removeLinkedSong.
     */
    fun isLinkedSongEmpty() = internalLinkedSongState.value == LinkedSongState.Empty

    fun setAudioMuted(isAudioMuted: Boolean){
        internalAudioIsMuted.value = isAudioMuted
        model.isAudioMuted = isAudioMuted
    }

    companion object {
        /**
         * Full width of the progress bar, in the same units that updateProgress produces.
         */
        const val MAX_PROGRESS = 350
        const val INITIAL_PROGRESS = 10
    }
}
