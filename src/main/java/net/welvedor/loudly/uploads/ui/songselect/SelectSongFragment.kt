/*
 * Screen for picking a song: it lists trending tracks, likes and the user's latest uploads,
 * previews a tapped song, and on Done passes it on to the trim screen. LiveData from the view
 * model drives it. seeAllClick opens a full SongListFragment, and previewSongClick starts or stops
 * the preview through PlaybackHandler and shows or hides Done. A custom toolbar is inflated in
 * onCreateView and published through the StackNavigationItem. Playback follows onResume and
 * onPause and is released in onDestroyView.
 */
package net.welvedor.loudly.uploads.ui.songselect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dravalor.android.js.extensions.setVisibility
import com.dravalor.android.js.helpers.SessionInfoHolder
import com.dravalor.android.js.navigation.StackNavigationItem
import com.dravalor.android.js.navigation.StackNavigationItemProvider
import com.dravalor.android.js.utility.Optional
import com.dravalor.android.js.utility.asOptional

import javax.inject.Inject

import net.welvedor.loudly.di.Injectable
import net.welvedor.loudly.mediaplayer.model.SongMediaModel
import net.welvedor.loudly.ui.extensions.moveBackIfPossible
import net.welvedor.loudly.ui.navigation.getStackNavigator
import net.welvedor.loudly.uploads.R
import net.welvedor.loudly.uploads.network.SongListRepository
import net.welvedor.loudly.uploads.ui.upload.PlaybackHandler
import net.welvedor.loudly.uploads.viewmodel.SelectSongListViewModel

class SelectSongFragment : Fragment(), Injectable, StackNavigationItemProvider {

    /**
     * Created in onCreate but attached to the RecyclerView only in onViewCreated, so one adapter
     * instance serves each view the fragment creates.
     */
    private var selectSongAdapter: SelectSongAdapter? = null

    /**
     * Must be injected before onCreate, which reads it immediately.
     */
    @Inject
    lateinit var selectSongsListViewModel: SelectSongListViewModel

    @Inject
    lateinit var sessionInfoHolder: SessionInfoHolder

    /**
     * Title, toolbar layout and navigation-icon visibility are pushed into this item's streams,
     * and getStackNavigationItem exposes it.
     */
    private val stackNavigationItem = StackNavigationItem()

    /**
     * Created on first use, which may be the onResume call.
     */
    private val playbackHandler by lazy { PlaybackHandler() }

    override fun getStackNavigationItem(): StackNavigationItem = stackNavigationItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        selectSongAdapter =
            SelectSongAdapter(selectSongsListViewModel)
        // first is the tapped row; second is an optional list of strings forwarded to the
        // navigator.
        selectSongsListViewModel.seeAllClick.observe(this, Observer {
            onSeeAllClick(it.first, it.second)
        })
        selectSongsListViewModel.previewSongClick.observe(this, Observer {
            if (it != null) {
                // playbackState is compared with true, so both null and false stop the preview and
                // hide Done.
                if (it.playbackState == true) {
                    startSongPreview(it)
                    toggleToolbarButtonVisibility(true)
                } else {
                    stopSongPreview()
                    toggleToolbarButtonVisibility(false)
                }
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =  inflater.inflate(R.layout.fragment_select_song_new, container, false)
        // The toolbar is inflated separately because it is handed to the navigation item rather
        // than placed in this layout.
        initLayout(inflater)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val popUpString = getString(R.string.select_track)
        stackNavigationItem.title.onNext(popUpString.asOptional())
        requireView().findViewById<RecyclerView>(R.id.selectSong_container).apply {
            this.adapter = selectSongAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
        // All three rows are SONG_LIST, so each gets a list holder; the key tells that holder
        // which repository list to load.
        selectSongAdapter?.setData(listOf(
            SelectSongItem(
                titleResourceId = R.string.trending_tracks,
                type = SelectSongItemType.SONG_LIST,
                key = provideTrendingMediaKey()
            ),
            SelectSongItem(
                titleResourceId = R.string.your_likes,
                type = SelectSongItemType.SONG_LIST,
                key = provideLikedMediaKey()
            ),
            SelectSongItem(
                titleResourceId = R.string.latest_tracks,
                type = SelectSongItemType.SONG_LIST,
                key = provideLatestUploadsMediaKey()
            )
        ))
    }
    override fun onResume() {
        super.onResume()
        // view may be null here; PlaybackHandler gets it as is, and true resumes while the false
        // in onPause halts.
        playbackHandler.updatePlaybackState(view, true)
    }
    override fun onPause() {
        super.onPause()
        playbackHandler.updatePlaybackState(view, false)
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // The player is released and the preview selection dropped together, so Done has nothing
        // to act on until a new preview starts.
        playbackHandler.cleanUp()
        selectSongsListViewModel.clearPreviewSong()
    }
    private fun initLayout(inflater: LayoutInflater) {
        val toolbarView = inflater.inflate(R.layout.select_song_toolbar, null)
        // The default navigation icon is hidden because this toolbar has its own close button.
        stackNavigationItem.navigationIconVisibility.onNext(false.asOptional())
        stackNavigationItem.toolbarLayout.onNext(toolbarView.asOptional())
        initToolbar(toolbarView)
    }
    private fun initToolbar(toolbarLayout: View) {
        toolbarLayout.findViewById<AppCompatImageView>(R.id.selectSong_closeModal).setOnClickListener {
            moveBackIfPossible()
        }
        toolbarLayout.findViewById<Button>(R.id.selectSong_done)?.run {
            setOnClickListener {
                // Done acts on the song currently previewed; with no preview value the click does
                // nothing.
                selectSongsListViewModel.previewSongClick.value?.let {
                    onSongSelected(it)
                }
            }
        }
    }
    private fun onSongSelected(item: SongMediaModel) {
        // The preview is cleared before the selection is recorded and the trim screen is pushed.
        selectSongsListViewModel.clearPreviewSong()
        selectSongsListViewModel.onSongSelected(item)
        getStackNavigator()?.pushFragment(TrimSongFragment())
    }

    private fun provideTrendingMediaKey() = SongListRepository.MediaListType.TRENDING_SONGS.type

    private fun provideLikedMediaKey() = SongListRepository.MediaListType.LIKED.type
    /**
     * The upload list key is a template, and the current user's id is substituted for {userId}, so
     * it needs sessionInfoHolder to be injected.
     */
    private fun provideLatestUploadsMediaKey() = SongListRepository.MediaListType.USER_UPLOADS.type
        .replace("{userId}",sessionInfoHolder.userId)

    private fun onSeeAllClick(song: SelectSongItem, cell :List<String>?) {
        val songsListFragment = SongListFragment.newInstance(song.key, song.titleResourceId)
        // A null or empty list gives a plain push; otherwise the list goes along with the
        // fragment.
        if(cell === null || cell.isEmpty()) {
            getStackNavigator()?.pushFragment(songsListFragment)
        }else {
            getStackNavigator()?.pushFragment(songsListFragment,cell)
        }
    }

    private fun startSongPreview(mediaModel: SongMediaModel){
        view?.let {
            initPlaybackHandler(mediaModel.fileUrl,it)
        }
    }

    private fun initPlaybackHandler(filePath: String,currentView:View){
        // The duration callback goes to onDuration.
        playbackHandler.initPlayer(filePath, currentView.context, true,::onDuration)
    }

    private fun onDuration(duration: Long){

    }

    private fun stopSongPreview(){
        // This only sets the play state to false; the player itself is released in onDestroyView.
        playbackHandler.updatePlayState(false)
    }

    /**
     * The toolbar is read back from the navigation item; if it was never set or has no Done
     * button, nothing changes.
     */
    private fun toggleToolbarButtonVisibility(visibility: Boolean) {
        (stackNavigationItem.toolbarLayout.value as? Optional<View>)?.unwrapped?.findViewById<Button>(R.id.selectSong_done)?.setVisibility(
            visibility
        )
    }

}
