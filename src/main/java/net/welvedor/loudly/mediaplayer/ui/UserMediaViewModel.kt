/*
 * Keeps paged media lists for each user key in LiveData, and keeps one BehaviorSubject per media
 * id for the player, holding both in step when follows, likes, additions or removals happen. Every
 * map is keyed by String.hashCode() of the user key or media id. startInitialLoad or loadNextPage
 * calls loadData, which subscribes to repository.mediaForUser and raises the loading flag.
 * onSuccess then appends the page and posts a new UserMediaData, while onError clears the flag and
 * emits the error. Follow and like change sets, subscribed in init, are applied as model copies to
 * both the list and the subject. onCleared disposes subscriptions and empties the maps.
 */
package net.welvedor.loudly.mediaplayer.ui

import android.util.Log
import android.util.SparseArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dravalor.android.js.extensions.replace
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject
import net.welvedor.interactions.SessionFollowUseCase
import net.welvedor.interactions.SharedVideoLikeUseCase
import net.welvedor.loudly.helpers.TimedSparseArray
import net.welvedor.loudly.mediaplayer.model.ArtistModel
import net.welvedor.loudly.mediaplayer.model.MediaModel
import net.welvedor.loudly.mediaplayer.model.MediaPlayerCellStyle
import net.welvedor.loudly.mediaplayer.model.MediaRepository
import net.welvedor.loudly.mediaplayer.model.SongMediaModel
import net.welvedor.loudly.mediaplayer.model.UserVideoModel
import net.welvedor.loudly.mediaplayer.model.toMediaEntityType
import net.welvedor.loudly.ui.helpers.SingleLiveEvent

/**
 * First page for infinite list items loading
 */
const val FIRST_PAGE = 1
/**
 * Number of media entities loaded per page
 */
const val PAGE_SIZE = 10

/***
 *  Universal View Model for holding a user media list data
 *  Includes loading for list of users media and holding data by page
 *
 */
open class UserMediaViewModel<T : MediaModel>(private val repository: MediaRepository<T>,
                                              sessionFollowUseCase: SessionFollowUseCase,
                                              videoLikeUseCase: SharedVideoLikeUseCase) : ViewModel() {
    companion object {
        /**
         * Number for preloading next page before end of the list.
         * 3 - mean that next page will be requested after last 3 element is visible.
         */
        const val NEXT_PAGE_LOAD_POINT = 3
    }

    /// Cross class disposables list for CompositeDisposable using.
    /// During ViewModel finishing all stored objects will be disposed
    protected val disposables = CompositeDisposable()
    /**
     * Holding information storing media as MediaPlayer must eat them.
     */
    private val mediaData = SparseArray<BehaviorSubject<T>>()
    /**
     * Holding information storing media. Used withing this list and for wide data distribution.
     */
    private val data = TimedSparseArray<MutableLiveData<UserMediaData<T>>>()
    /**
     * Holding information about REST loading progress
     */
    private val loadingProgressData = SparseArray<MutableLiveData<Boolean>>()
    /**
     * Storing information about REST error
     */
    private val onErrorEvent = SingleLiveEvent<Throwable>()
    /**
     * Exposes the error event as read-only LiveData, so observers cannot post errors themselves.
     */
    val onErrorData: LiveData<Throwable> = onErrorEvent

    /**
     * These subscriptions start before any load, so change sets that arrive at any time are
     * applied to whatever lists are loaded; disposables owns them until onCleared.
     */
    init {
        sessionFollowUseCase.followedUserIdsChangeSet
            .subscribe {
                // A ChangeSet.Add means follow and any other subtype means unfollow; changeCount
                // is added as is to the artist's follower count.
                updateFollowStatus(it.userId, it is SessionFollowUseCase.ChangeSet.Add, it.changeCount)
            }
            .addTo(disposables)

        videoLikeUseCase.videoLikeIdsChangeSet
            .subscribe {
                // The change set's userId is used as the media key, so only the list stored under
                // that key is searched for videoId.
                updateLikeStatus(it.userId, it.videoId, it is SharedVideoLikeUseCase.ChangeSet.Like, it.changeCount)
            }
            .addTo(disposables)
    }

    /**
     * Perform initial media data loading if needed.
     * @param userId appropriate user identification
     * @param loadingAction callback to be called when loading is started
     */
    fun startInitialLoad(userId: String, loadingAction: () -> Unit = {}) {
        // Calling userMediaData also creates the LiveData holder, so later observers share it; a
        // null value means nothing was loaded yet or clearData reset it.
        val currentData = userMediaData(userId).value
        if (currentData == null) {
            loadData(userId, FIRST_PAGE)
            // loadingAction runs right after the request is subscribed, whether or not the request
            // later succeeds.
            loadingAction()
        }
    }

    /**
     * Getting & Lazy creation of data.
     * @param userId appropriate user identification
     */
    fun userMediaData(userId: String): LiveData<UserMediaData<T>> {
        val key = userId.hashCode()
        // The same holder is returned on every call, so observers attached before the first load
        // receive every later page.
        return data[key] ?: MutableLiveData<UserMediaData<T>>().also { data.put(key, it) }
    }

    /**
     * Getting & Lazy creation to allow internet loading progress monitoring
     * @param userId appropriate user identification
     */
    fun loadingProgressData(userId: String) : LiveData<Boolean> {
        val key = userId.hashCode()
        // The value stays null until the first request starts, and loadNextPage treats null as not
        // loading.
        return loadingProgressData[key] ?: MutableLiveData<Boolean>().also { loadingProgressData.put(key, it) }
    }

    /**
     * Retrieving next page.
     * If page will be loaded successfully it will mark mutable data with hasMoreElements flag
     * @param userId appropriate user identification
     * @param currentPage page number
     */
    private fun loadData(userId: String, currentPage: Int) {
        // Each call adds a new subscription; an earlier request for the same user is not
        // cancelled, and onSuccess drops responses whose page no longer matches.
        repository.mediaForUser(userId, currentPage)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // The flag is raised at subscription time, before any result, so loadNextPage sees
                // the request as pending at once.
                updateLoadingProgress(userId, true)
            }
            .subscribe({ onSuccess(it, userId, currentPage) }, { onError(userId, it) })
            .addTo(disposables)
    }

    private fun updateFollowStatus(userId: String, shouldFollow: Boolean, changeCount: Int) {
        // Every stored list is scanned, because a followed artist can appear in any user's list,
        // not only in the list under that artist's id.
        for (index in 0 until data.size()) {
            val targetUserMediaData = data.valueAt(index)
            targetUserMediaData.value?.mediaList?.filter { it.artist.id == userId }?.forEach {
                // The key of the list being scanned is used, so the subject and list that get
                // updated belong to that list; the artist id is used only if the value has
                // vanished.
                updateFollowStatus(it,
                                   mediaKey = targetUserMediaData.value?.mediaKey ?: userId,
                                   shouldFollow = shouldFollow,
                                   changeCount = changeCount)
            }
        }
    }

    private fun updateLikeStatus(mediaKey: String, mediaId: String, shouldLike: Boolean, changeCount: Int) {
        // findUserMediaData returns a holder only if its list contains mediaId; otherwise the like
        // change is ignored.
        findUserMediaData(mediaKey, mediaId)?.value?.mediaList?.let {
            updateLikeStatusIfNeeded(userMediaList = it,
                                     mediaKey = mediaKey,
                                     mediaId = mediaId,
                                     shouldLike = shouldLike,
                                     changeCount = changeCount)
        }
    }

    private fun updateLikeStatusIfNeeded(
        userMediaList: List<T>,
        mediaKey: String,
        mediaId: String,
        shouldLike: Boolean,
        changeCount: Int
    ) {
        // Each entry with that id gets the new like state and likeCount plus changeCount, e.g. 4
        // likes and changeCount 1 give 5; the cast holds because updateMediaInfo returns the same
        // concrete class.
        userMediaList.filter { it.id == mediaId }.forEach {
            val updateElement = updateMediaInfo(mediaModel = it,
                                                isLiked = shouldLike,
                                                likeCount = it.likeCount + changeCount)
            updateUserMediaModel(mediaKey = mediaKey, oldModel = it, newModel = updateElement as T)
        }
    }

    private fun updateFollowStatus(oldModel: T, mediaKey: String, shouldFollow: Boolean, changeCount: Int) {
        // Only the artist is replaced, e.g. 120 followers with changeCount -1 become 119 with
        // isFollowed set to shouldFollow.
        val updateElement = updateMediaInfo(mediaModel = oldModel,
                                            artist = oldModel.artist.copy(
                                                followers = oldModel.artist.followers + changeCount,
                                                isFollowed = shouldFollow
                                            ))
        updateUserMediaModel(mediaKey = mediaKey, oldModel = oldModel, newModel = updateElement as T)
    }

    /**
     * The defaults keep the current values, so callers can change just the like fields or just the
     * artist; both known types copy their nested mediaModel, and any other MediaModel throws.
     */
    private fun updateMediaInfo(mediaModel: MediaModel,
                                isLiked: Boolean = mediaModel.isLiked,
                                likeCount: Int = mediaModel.likeCount,
                                artist: ArtistModel = mediaModel.artist): MediaModel = when (mediaModel) {
            is SongMediaModel -> mediaModel.copy(
                mediaModel = mediaModel.mediaModel.copy(
                    isLiked = isLiked,
                    likeCount = likeCount,
                    artist = artist
                )
            )
            is UserVideoModel -> mediaModel.copy(
                mediaModel = mediaModel.mediaModel.copy(
                    isLiked = isLiked,
                    likeCount = likeCount,
                    artist = artist
                )
            )
        else -> {
            throw ClassCastException("Can't cast: '$mediaModel' to known type to updateMediaInfo")
        }
    }

    /**
     * Loading next page for appropriate data
     * Next page will be loaded only if there is no active pending requests available
     * @param userId appropriate user identification
     */
    fun loadNextPage(userId: String) {
        // Three guards: nothing loaded yet, the last page was shorter than PAGE_SIZE, or a request
        // is still pending.
        val data = userMediaData(userId).value ?: return
        if (!data.hasMoreElements) {
            return
        }
        val isLoading = loadingProgressData(userId).value ?: false
        if (isLoading) {
            return
        }

        // With currentPage 2 this requests page 3, which onSuccess accepts because it equals
        // currentPage + 1.
        loadData(userId = userId, currentPage = data.currentPage + 1)
    }

    private fun updateLoadingProgress(userId: String, state: Boolean) {
        val key = userId.hashCode()
        // The holder is created if missing, so a progress change made before anyone asked for it
        // is not lost.
        val loadingProgress = loadingProgressData[key] ?: MutableLiveData<Boolean>().also { loadingProgressData.put(key, it) }
        loadingProgress.value = state
    }

    /**
     * Cleaning appropriate data
     * @param userId appropriate user identification
     * @param removeData remove from cache
     */
    open fun clearData(userId: String, removeData: Boolean = true) {
        // The player subjects of every cached item are dropped first, while the list still holds
        // their ids.
        cachedMediaList(userId)?.forEach {
            removeData(it.id)
        }
        // The list is emptied in place, so any earlier UserMediaData value that shares it is
        // emptied as well.
        cachedMediaList(userId)?.clear()

        val data = this.data[userId.hashCode()]
        // Posting null makes startInitialLoad load again for this user.
        data?.value = null
        if (removeData) {
            // Once the holders are removed, observers still attached to them get no further
            // values, because userMediaData will create fresh ones.
            this.data.remove(userId.hashCode())
            loadingProgressData.remove(userId.hashCode())
        }
    }

    /**
     * Reloading appropriate data.
     * @param mediaKey appropriate user identification
     */
    fun reloadData(mediaKey: String) {
        // Setting currentPage to 0 makes onSuccess clear the old list and accept page 1 (0 + 1),
        // so the reload replaces the content instead of appending to it.
        data[mediaKey.hashCode()]?.value?.currentPage = 0
        loadData(mediaKey, FIRST_PAGE)
    }

    /**
     * Hard reload data by start finding mediaKey
     */
    protected fun hardReloadData(mediaKeyPrefix: String) {
        for (i in 0 until data.size()) {
            // Holders with no value have no stored key and are skipped.
            val mediaKey = data.valueAt(i).value?.mediaKey ?: continue

            if (mediaKey.startsWith(mediaKeyPrefix)) {
                // The repository cache for the key is cleared before the reload request is made.
                repository.clearCache(mediaKey)
                reloadData(mediaKey)
            }
        }
    }

    /**
     * Retrieving Media player ready media data instance.
     * Interaction will be holded within this instance.
     */
    internal fun getMediaById(userId: String, mediaId: String): BehaviorSubject<T> {
        // An existing subject is returned as is, so every caller for a media id shares one stream;
        // the lookup runs only when no subject exists yet.
        return getOrPut(mediaId) {
            findUserMedia(userId, mediaId) ?: run {
                Log.w("UserMediaViewModel", "Can't findUserMedia:$mediaId for userId:$userId")
                // When the item is not in that user's list, the subject is seeded with an empty
                // UserVideoModel using the Create cell style, cast to T.
                UserVideoModel.empty(mediaId).copy(cellStyle = MediaPlayerCellStyle.Create) as T
            }
        }
    }

    private fun getOrPut(mediaId: String, function: () -> T) : BehaviorSubject<T> {
       val currentData = mediaData[mediaId.hashCode()]
        if (currentData == null) {
            // The subject starts with the model as its value, so each new subscriber gets the
            // current model at once.
            val newData = BehaviorSubject.createDefault(function())
            mediaData.put(mediaId.hashCode(), newData)
            return newData
        } else {
            return currentData
        }
    }

    private fun removeData(mediaId: String) {
        // Only the player subject is dropped; the lists are left as they are.
        mediaData.remove(mediaId.hashCode())
    }

    internal fun findUserMedia(userId: String, mediaId: String): T? {
        // Only the list stored under userId is searched.
        return this.data[userId.hashCode()]?.value?.mediaList?.firstOrNull { it.id == mediaId }
    }

    internal fun updateUserMediaModel(mediaKey: String, oldModel: T, newModel: T) {
        // If no subject exists yet, one is created from the old model and then moved on to the new
        // one.
        getMediaById(mediaKey, oldModel.id).onNext(newModel)
        // The list entry is replaced in place and no new LiveData value is posted, so list
        // observers are not notified of this change.
        findUserMediaData(mediaKey, oldModel.id)?.value?.mediaList?.replace(oldModel, newModel)
    }

    open fun removeMedia(userId: String, mediaId: String) {
        findUserMediaData(userId, mediaId)?.value?.apply {
            // Every entry with that id is removed from the shared list in place.
            mediaList.removeAll { it.id == mediaId }
            // A new UserMediaData value is posted so observers are told about the removal;
            // updateList is empty because nothing was added.
            this@UserMediaViewModel.data[userId.hashCode()]?.value = UserMediaData(mediaList = mediaList,
                updateList = mutableListOf(),
                mediaKey = userId,
                currentPage = currentPage,
                hasMoreElements = hasMoreElements,
                type = type)
            // The player subject for the removed item is dropped as well.
            removeData(mediaId)
        }
    }

    private fun findUserMediaData(userId: String, mediaId: String) : MutableLiveData<UserMediaData<T>>? {
        // The holder is returned only when its list contains mediaId, so callers never edit a list
        // that lacks the item.
        val userMediaDatas = this.data[userId.hashCode()]
        val userMediaData = userMediaDatas?.value?.mediaList?.firstOrNull { it.id == mediaId }
        if (userMediaData == null) {
            return null
        }
        return userMediaDatas
    }

    private fun cachedMediaList(userId: String) : MutableList<T>? {
        val data = this.data[userId.hashCode()]
        // Null when there is no holder for the user or nothing has been posted to it.
        return data?.value?.mediaList
    }

    fun addUserVideo(userId: String, videoModel: T) {
        // Duplicates are ignored.
        if (findUserMedia(userId, videoModel.id) != null) {
            return
        }

        // userMediaData always creates MutableLiveData, so this cast holds.
        val data = userMediaData(userId) as MutableLiveData<UserMediaData<T>>
        val mediaList = data.value?.mediaList ?: mutableListOf()
        // Nothing is added before a first page is loaded; this also ensures index 1 exists below.
        if (mediaList.isEmpty()) {
            return
        }
        // The new item goes right after the first entry, and updateList holds only that item, so
        // observers can tell that it is a single insertion.
        mediaList.add(1, videoModel)
        data.value = UserMediaData(mediaList = mediaList,
            updateList = mutableListOf(videoModel),
            mediaKey = userId,
            currentPage = data.value?.currentPage ?: 0,
            hasMoreElements = data.value?.hasMoreElements ?: false,
            type = data.value?.type ?: videoModel.type.toMediaEntityType())
    }

    /**
     * Only a page equal to the stored currentPage + 1 is accepted, e.g. stored 1 accepts page 2. A
     * stale or repeated page is dropped, but the loading flag is still cleared.
     */
    open fun onSuccess(newModel: List<T>, userId: String, page: Int) {
        val data = userMediaData(userId) as MutableLiveData<UserMediaData<T>>
        val nextPage = (data.value?.currentPage ?: 0) + 1
        if (data.value?.currentPage == 0) {
            // currentPage 0 is the state that reloadData sets, so the old items are removed before
            // page 1 is appended.
            data.value?.mediaList?.clear()
        }
        if (nextPage == page) {
            val mediaList = data.value?.mediaList ?: mutableListOf()
            // The stored type wins; otherwise it comes from the first new item.
            val type = data.value?.type ?: newModel.firstOrNull()?.type.toMediaEntityType()
            mediaList.addAll(newModel)
            // The list grows in place while updateList holds just this page; hasMoreElements is
            // true only for a full page, e.g. 10 items give true and 7 give false.
            val dataList = UserMediaData(
                mediaList,
                newModel,
                userId,
                nextPage,
                newModel.size >= PAGE_SIZE,
                type
            )
            data.value = dataList
        }
        updateLoadingProgress(userId, false)
    }

    private fun onError(userId: String, error: Throwable) {
        Log.w("UserMediaViewModel", "onError", error)
        // The flag is cleared before the error is published, and the stored lists stay as they
        // were, so loadNextPage can retry.
        updateLoadingProgress(userId, false)
        onErrorEvent.value = error
    }

    override fun onCleared() {
        super.onCleared()
        // Lists, subjects and subscriptions are all dropped, and nothing is loaded after this.
        data.clear()
        mediaData.clear()
        disposables.clear()
        loadingProgressData.clear()
    }
}
