/*
 * Drives the song picker screen by sending clicks and selections out as one-shot LiveData events
 * and rewriting each album's media list so only songs with a given id can show as playing. The
 * last clicked song is kept as the preview, so that album can be stopped later. A selected song
 * plus a start time becomes TrimmedSongData.
 */
package net.welvedor.loudly.uploads.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import net.welvedor.interactions.SessionUseCasesProvider
import net.welvedor.loudly.mediaplayer.model.SongMediaModel
import net.welvedor.loudly.mediaplayer.ui.UserMediaData
import net.welvedor.loudly.mediaplayer.ui.UserMediaViewModel
import net.welvedor.loudly.ui.helpers.SingleLiveEvent
import net.welvedor.loudly.uploads.model.WebUploadsVideoLikeUseCase
import net.welvedor.loudly.uploads.network.SongListRepository
import net.welvedor.loudly.uploads.ui.songselect.SelectSongItem

class SelectSongListViewModel @Inject constructor(
  val repository: SongListRepository,
  webUploadLikeUseCase: WebUploadsVideoLikeUseCase,
  sessionUseCasesProvider: SessionUseCasesProvider
) : UserMediaViewModel<SongMediaModel>(repository, sessionUseCasesProvider.followUseCase.get(), webUploadLikeUseCase) {

  private val _seeAllClick = SingleLiveEvent<Pair<SelectSongItem, List<String>>>()
  val seeAllClick: LiveData<Pair<SelectSongItem, List<String>>> = _seeAllClick

  private val _selectSongClick = SingleLiveEvent<SongMediaModel>()
  val selectSongClick: LiveData<SongMediaModel> = _selectSongClick

  private val _previewSongClick = SingleLiveEvent<SongMediaModel>()
  val previewSongClick: LiveData<SongMediaModel> = _previewSongClick

  private val _selectedSong = SingleLiveEvent<SongMediaModel>()
  val selectedSong: LiveData<SongMediaModel> = _selectedSong

  private val _trimmedSong = MutableLiveData<TrimmedSongData>()
  val trimmedSong: LiveData<TrimmedSongData> = _trimmedSong

  var showRecommendedOverlay: Boolean = true

  init {
    // Waits one second after each follow change, then reloads the following list on the main
    // thread; the subscription is kept in the inherited disposables.
    sessionUseCasesProvider.followUseCase.get().followedUserIdsChangeSet
      .delay(1, TimeUnit.SECONDS)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe { reloadDataOnFollowUpdate() }
      .addTo(disposables)
  }

  fun setTrimmedSong(trimmedSongData: TrimmedSongData?) {
    _trimmedSong.value = trimmedSongData
  }

  private fun reloadDataOnFollowUpdate() {
    hardReloadData(SongListRepository.MediaListType.FOLLOWING.name)
  }

  fun onSongClicked(unchangedMediaModel: SongMediaModel) {
    // This is read first because the stored preview is replaced at the end of this method.
    val currentSong = _previewSongClick.value
    updateMediaData(userMediaData(unchangedMediaModel.album), unchangedMediaModel)
    // A previous preview from another album is reset with an empty model, so its song does not
    // stay marked as playing.
    if (currentSong != null && currentSong.album != unchangedMediaModel.album) {
      updateMediaData(userMediaData(currentSong.album), SongMediaModel.empty())
    }
    // The preview is stored with its state flipped, so false or null becomes true and the next
    // click on it stops it.
    _previewSongClick.value = unchangedMediaModel.copy(playbackState = !(unchangedMediaModel.playbackState ?: false))
  }

  // Only the matching song gets a toggled playback state; all others are stopped.
  private fun updateMediaData(currentMediaData: LiveData<UserMediaData<SongMediaModel>>, songModel: SongMediaModel) {
    // The cast requires userMediaData to return a MutableLiveData; if there is no value yet, the
    // value stays null.
    with((currentMediaData as MutableLiveData<UserMediaData<SongMediaModel>>)) {
      val currentObject = value
      // Elvis binds tighter than &&, so an item plays only when its id matches and songModel's
      // state is false or null; true stops every item.
      val updatedList = (currentObject?.mediaList ?: mutableListOf<SongMediaModel>()).map { it.copy(playbackState = it.id == songModel.id && songModel.playbackState?.not() ?: true) }
      value = currentObject?.copy(mediaList = updatedList.toMutableList())
    }
  }

  fun onSongSelected(mediaModel: SongMediaModel?) {
    _selectSongClick.value = mediaModel
    _selectedSong.value = mediaModel
  }

  fun openSongList(item: SelectSongItem, sharedElements: List<String>) {
    _seeAllClick.value = Pair(item, sharedElements)
  }

  fun onTrimmedSongReady(startTime: Long) {
    _selectedSong.value?.let {
      _trimmedSong.value = TrimmedSongData(
        songId = it.id,
        thumbnailUrl = it.thumbnailUrl,
        fileUrl = it.fileUrl,
        type = it.type,
        startTime = startTime
      )
    }
  }

  fun clearPreviewSong() {
    // The stored preview carries its flipped state, so a preview stored as playing stops its
    // album's items.
    _previewSongClick.value?.let {
      updateMediaData(userMediaData(it.album), it)
    }
    _previewSongClick.value = null
  }
}
