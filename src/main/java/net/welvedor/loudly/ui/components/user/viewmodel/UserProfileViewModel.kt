/*
 * Holds the state behind a user profile screen: a loading flag, the loaded User and the list of
 * rows the profile shows. loadData must run first, since it stores the song list view model that
 * later steps use. It acts only when the user id differs from the last one, then fetches the
 * profile, publishes the fixed rows and starts listening to the song list. A successful fetch
 * publishes the User, clears the loading flag and starts the song load, whose results are appended
 * to the fixed rows under a songs title.
 */
package net.welvedor.loudly.ui.components.user.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import net.welvedor.loudly.R
import net.welvedor.loudly.comment.model.User
import net.welvedor.loudly.comment.network.UserRepository
import net.welvedor.loudly.mediaplayer.model.SongMediaModel
import net.welvedor.loudly.ui.components.user.model.UserProfileItem
import net.welvedor.loudly.ui.components.user.model.UserProfileItemType.GROUP_TITLE
import net.welvedor.loudly.ui.components.user.model.UserProfileItemType.USER_ACTIONS
import net.welvedor.loudly.ui.components.user.model.UserProfileItemType.USER_SOCIALS
import net.welvedor.loudly.ui.components.user.model.UserProfileItemType.USER_SONG
import net.welvedor.loudly.ui.components.user.model.UserProfileItemType.USER_STATISTIC
import net.welvedor.loudly.ui.components.user.model.UserProfileItemType.USER_VIDEOS
import net.welvedor.loudly.uploads.viewmodel.MediaItemViewModel

class UserProfileViewModel @Inject constructor(
        private val userRepository: UserRepository) : ViewModel() {

    /**
     * Assigned on every loadData call, even for a repeated id, and read only after a profile fetch
     * has succeeded.
     */
    private lateinit var userSongsListViewModel: MediaItemViewModel

    private val disposables = CompositeDisposable()
    /**
     * Last requested id; loadData compares against it to skip repeated loads of the same user.
     */
    private var currentUserId = ""

    private val loadingProgressData = MutableLiveData<Boolean>(false)
    val loadingProgress: LiveData<Boolean> = loadingProgressData

    /**
     * A MediatorLiveData, so the row list can follow the song view model's mediaItems source.
     */
    private val itemsData = MediatorLiveData<List<UserProfileItem<SongMediaModel>>>()
    val profileItemsList: LiveData<List<UserProfileItem<SongMediaModel>>> = itemsData

    private val userModelData = MutableLiveData<User>()
    val userData: LiveData<User> = userModelData

    /**
     * Fixed at true; nothing in this class changes it.
     */
    val isSessionUser = true

    fun loadData(userId: String, userSongsListViewModel: MediaItemViewModel) {
        this.userSongsListViewModel = userSongsListViewModel
        if (userId != currentUserId) {
            currentUserId = userId
            loadUserProfile()
            // The fixed rows are published before any data arrives, so the screen can lay out its
            // sections at once.
            itemsData.value = createStaticItems()
            // MediatorLiveData throws if the same source is added again with a different observer,
            // so the source is removed before the new lambda is attached.
            itemsData.removeSource(userSongsListViewModel.mediaItems)
            itemsData.addSource(userSongsListViewModel.mediaItems) { updateItemsList(it) }
        }
    }

    private fun loadUserSongsData() {
        // Runs only after the profile fetch succeeds, so songs are requested for the current id.
        userSongsListViewModel.startInitialLoad(currentUserId)
    }

    private fun updateItemsList(mediaList: List<SongMediaModel>) {
        // An empty song list leaves the current rows as they are, without a songs title.
        if (mediaList.isEmpty()) {
            return
        }

        // The list is rebuilt from scratch each time: with 3 songs it holds 4 fixed rows, 1 title
        // and 3 song rows, 8 items in total.
        val items = createStaticItems()
        val songItems = mediaList.map { UserProfileItem(type = USER_SONG, key = currentUserId, data = it) }

        items.add(UserProfileItem(R.string.userCell_songs, type = GROUP_TITLE, key = currentUserId))
        items.addAll(songItems)

        itemsData.value = items
    }

    private fun loadUserProfile() {
        // Results are moved to the main thread because setting a LiveData value must happen there.
        userRepository.userForId(currentUserId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingProgressData.value = true }
                .subscribe({
                    onSuccess(it)
                }, {
                    onError(it)
                }).addTo(disposables)
    }

    private fun onSuccess(userModel: User) {
        loadingProgressData.value = false
        userModelData.value = userModel

        loadUserSongsData()
    }

    private fun onError(error: Throwable) {
        Log.w("UserProfileViewModel", "onError", error)
        // On failure no User is published and no songs load; since currentUserId was already
        // updated, another loadData with the same id does not refetch.
        loadingProgressData.value = false
    }

    /**
     * Returns a new mutable list on each call, so updateItemsList can append to it without
     * touching the published list.
     */
    private fun createStaticItems(): MutableList<UserProfileItem<SongMediaModel>> {
        return mutableListOf(
                UserProfileItem(type = USER_ACTIONS, key = currentUserId),
                UserProfileItem(type = USER_STATISTIC, key = currentUserId),
                UserProfileItem(type = USER_SOCIALS, key = "USER_DETAILS"),
                UserProfileItem(1, type = USER_VIDEOS, key = currentUserId)
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing the pending fetch stops its callbacks from writing LiveData after the view
        // model is cleared.
        disposables.clear()
    }

}
