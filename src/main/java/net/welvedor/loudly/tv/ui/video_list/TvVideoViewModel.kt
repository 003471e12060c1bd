/*
 * Holds the paged TV video list for the screen and keeps it in step with like, comment and
 * play-count changes. startInitialLoad seeds placeholders and asks TvRepository for the first
 * page. onPlayVideo near the end of the list calls loadNextPage, and setData puts each result into
 * a fresh TvVideos snapshot in data. Like and comment updates come from the LikeUseCase and
 * TvCommentInteractionEvents streams subscribed in init. They swap the matching model inside the
 * current list through replace and then emit an InteractionEvent, without setting data. Every
 * subscription goes into one CompositeDisposable that onCleared clears.
 */
package net.welvedor.loudly.tv.ui.video_list

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dravalor.android.js.extensions.replace
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import net.welvedor.loudly.tv.model.VideoModel
import net.welvedor.loudly.tv.model.updateLikesCount
import net.welvedor.loudly.tv.model.updatedCommentsCount
import net.welvedor.loudly.tv.network.TvRepository
import net.welvedor.loudly.ui.helpers.SingleLiveEvent

class TvVideoViewModel @Inject constructor(
    private val repository: TvRepository,
    private val likeUseCase: LikeUseCase,
    private val tvCommentInteractionEvents: TvCommentInteractionEvents
) : ViewModel() {
    companion object {
        /**
         * A snapshot older than one hour counts as expired, and startInitialLoad then fetches it
         * again.
         */
        private val EXPIRY_TIME_IN_MILLIS = TimeUnit.HOURS.toMillis(1)
        /**
         * Paging starts when the played position is this close to the end: with 10 videos, playing
         * position 7 gives 7 + 3 >= 10 and loads the next page.
         */
        const val NEXT_PAGE_LOAD_POINT = 3
    }


    private val disposables = CompositeDisposable()
    private val _commentEvent = SingleLiveEvent<TvCommentInteractionEvents.CommentUpdate>()

    /**
     * Only setData changes this: it is true when the last page was full, and loadNextPage does
     * nothing while it is false.
     */
    private var hasMoreElements = false

    val commentEvent: LiveData<TvCommentInteractionEvents.CommentUpdate> = _commentEvent
    /**
     * A BehaviorSubject, so a new subscriber gets the most recent interaction event straight away.
     */
    private val _interactionEvents: BehaviorSubject<InteractionEvent> = BehaviorSubject.create()
    val interactionEvents: Observable<InteractionEvent> = _interactionEvents

    private fun subscribeToCommentEvents() {
        tvCommentInteractionEvents.tvUpdates.subscribe {
            when (it) {
                is TvCommentInteractionEvents.CommentUpdate.Post ->
                    updateCommentsCount(it.videoId, false)
                is TvCommentInteractionEvents.CommentUpdate.Delete ->
                    updateCommentsCount(it.videoId, true)
                is TvCommentInteractionEvents.CommentUpdate.CommentsHidden -> {
                    // Only CommentsHidden reaches the UI through commentEvent; Post and Delete
                    // just change the stored comment count.
                    _commentEvent.value = it
                }
                else -> {}
            }
            // Emitted for every comment update, including types that match no branch above.
            _interactionEvents.onNext(InteractionEvent.CommentUpdate)
        }.addTo(disposables)
    }

    val data = MutableLiveData<TvVideos>()
    val loadingProgress = MutableLiveData<Boolean>()
    private val placeholders = createPlaceholdersList()

    private var currentPage = FIRST_PAGE

    /**
     * Property initializers and init run in declaration order, so disposables and the subjects
     * exist before these subscriptions start.
     */
    init {
        subscribeToCommentEvents()
        likeUseCase.updates.subscribe {
            when (it) {
                is LikeUseCase.LikeUpdate.Video -> {
                    updateVideoLikeData(it.id, it.isLiked)
                    _interactionEvents.onNext(InteractionEvent.LikeVideo)
                }
                is LikeUseCase.LikeUpdate.Trivia -> {
                    updateTriviaLikeData(it.id, it.isLiked)
                    _interactionEvents.onNext(InteractionEvent.LikeTrivia)
                }
            }
        }.addTo(disposables)
    }


    fun startInitialLoad(loadingAction: () -> Unit = {}) {
        // A load starts only when nothing is loaded yet or the snapshot has expired. Placeholders
        // appear only on the very first load, and loadingAction runs only when a load starts.
        if (data.value == null || dataIsExpired()) {
            if (data.value == null) {
                data.value = TvVideos(placeholders, listOf(), System.currentTimeMillis())
            }
            currentPage = FIRST_PAGE
            loadVideoData()
            loadingAction.invoke()
        }
    }

    /**
     * A missing snapshot is treated as lastUpdated 0, which always counts as expired.
     */
    private fun dataIsExpired(): Boolean = (data.value?.lastUpdated
        ?: 0L) < System.currentTimeMillis() - EXPIRY_TIME_IN_MILLIS

    private fun loadVideoData() {
        // doOnSubscribe turns loadingProgress on, and loadNextPage checks it so a second page
        // request cannot start while one is running.
        repository.videos(currentPage)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingProgress.value = true }
            .subscribe(::setData, ::onDataError).addTo(disposables)
    }

    private fun setData(newModel: ArrayList<VideoModel>) {
        // The first page replaces the whole list, placeholders included. Later pages are added to
        // the current list, and updateList holds only the new page.
        if (currentPage == FIRST_PAGE) {
            data.value = TvVideos(newModel, listOf(), System.currentTimeMillis())
        } else {
            val newList = getLatestEpisodes()
            newList.addAll(newModel)
            data.value = TvVideos(newList, newModel, System.currentTimeMillis())
        }
        loadingProgress.value = false
        // A page of 10 keeps paging on; a page of 7 stops it.
        hasMoreElements = newModel.size >= PAGE_SIZE
    }

    private fun onDataError(throwable: Throwable) {
        Log.w("TvVideoViewModel", "onError:" + throwable.message)
        // Undoes the increment made in loadNextPage, so the same page is asked for again next
        // time.
        if (currentPage > FIRST_PAGE) {
            currentPage--
        }
        loadingProgress.value = false
    }


    /**
     * The cast returns the very list held in data, so changes made through it change the current
     * snapshot; with no data it returns a new empty list.
     */
    fun getLatestEpisodes(): MutableList<VideoModel> =
        (data.value?.videos as MutableList<VideoModel>?) ?: mutableListOf()

    fun getEpisodeIndex(episodeId: String): Int {
        var index = 0
        getLatestEpisodes().forEach {
            if (it.id == episodeId) {
                return index
            }
            index++
        }
        // -1 means no loaded video has this id.
        return -1
    }

    /**
     * These only forward to likeUseCase; the resulting change comes back through its updates
     * stream, which init subscribes to.
     */
    fun unlikeVideo(id: String) = likeUseCase.unlikeVideo(id)
    fun likeVideo(id: String) = likeUseCase.likeVideo(id)

    fun unlikeTrivia(videoId: String) = likeUseCase.unlikeTrivia(videoId)
    fun likeTrivia(videoId: String) = likeUseCase.likeTrivia(videoId)


    private fun updateVideoLikeData(videoId: String, isLiked: Boolean) {
        getVideoById(videoId)?.let {
            val newModel = it.updateLikesCount(isLiked)
            getLatestEpisodes().replace(it, newModel)
        }
    }

    private fun updateTriviaLikeData(videoId: String, isLiked: Boolean) {
        getVideoById(videoId)?.let {
            val newModel = it.copy(trivia = it.trivia.updateLikesCount(isLiked))
            getLatestEpisodes().replace(it, newModel)
        }
    }

    private fun updateCommentsCount(videoId: String, isDeleted: Boolean) {
        getVideoById(videoId)?.let {
            val newModel = it.updatedCommentsCount(isDeleted)
            getLatestEpisodes().replace(it, newModel)
        }
    }

    fun pushShowCommentsEvent(model: VideoModel) {
        _commentEvent.value = TvCommentInteractionEvents.CommentUpdate.ShowComments(model.id, model.episodeTitle)
    }

    fun clearCommentEventLiveData() {
        _commentEvent.value = null
    }

    fun getVideoById(id: String): VideoModel? = getLatestEpisodes().find { it.id == id }

    override fun onCleared() {
        disposables.clear()
        likeUseCase.dispose()
    }

    fun onPlayVideo(position: Int) {
        try {
            val videos = getLatestEpisodes()
            // An out-of-range position throws here, before both paging and the watchVideo call,
            // and the catch below ignores it.
            val video = videos[position]

            if (position + NEXT_PAGE_LOAD_POINT >= videos.size) {
                loadNextPage()
            }

            // Reports the play and stores the play count the server returns in this video's model.
            repository.watchVideo(video.id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        updatePlayCount(video, it.playCount)
                    },
                    {
                        // play count errors are ignored
                    }
                ).addTo(disposables)
        } catch (ex: IndexOutOfBoundsException) {
            // position is not in the loaded list
        }


    }

    private fun updatePlayCount(video: VideoModel, newPlayCount: Int) {
        val newModel = video.copy(playsCount = newPlayCount)
        getLatestEpisodes().replace(video, newModel)
        _interactionEvents.onNext(InteractionEvent.PlayCount)
    }

    internal fun loadNextPage() {
        // Skipped when the last page was short or a request is still running.
        if (!hasMoreElements) return
        if (loadingProgress.value == true) return
        // The page number goes up before the request and is rolled back in onDataError if the request fails.
        currentPage++
        loadVideoData()
    }
}
