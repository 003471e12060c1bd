/*
 * Shows one child fragment chosen from the loading state of a media Single. The companion invoke
 * passes a ViewModel through a ConstantFactory, and the ViewModel exposes the current media load
 * as single-result LiveData; for Details it also exposes the load of the next item's media. A Load
 * result embeds a loading placeholder for Details only, and an Error embeds nothing. A Success
 * embeds the mini-player track at once, while Details waits until the next item's load settles.
 * Appearance events go to the embedded fragment, and an appear that arrives before any embed is
 * held in willAppear.
 */
package net.welvedor.loudly.ui.components.miniplayer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.dravalor.android.js.mucoarena.entity.MediaEntity
import com.dravalor.android.js.mucoarena.entity.MediaType
import com.dravalor.android.js.mucoarena.session.Session
import com.dravalor.android.js.utility.Optional
import com.dravalor.android.js.utility.asOptional
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import net.welvedor.loudly.R
import net.welvedor.loudly.jamui.FragmentSubsequentPageAdapter
import net.welvedor.loudly.jamui.proceeding.Proceeding
import net.welvedor.loudly.jamui.proceeding.ProceedingDirection
import net.welvedor.loudly.ui.BaseFragment
import net.welvedor.loudly.ui.components.media.MediaDetailsFragment
import net.welvedor.loudly.ui.components.miniplayer.ProceedingStateFragment.MediaFragmentType
import net.welvedor.loudly.ui.components.song.SongDetailsFragment
import net.welvedor.loudly.ui.components.video.VideoDetailsFragment
import net.welvedor.loudly.ui.extensions.ConstantFactory
import net.welvedor.loudly.ui.extensions.ViewModelPropertyDelegate
import net.welvedor.loudly.ui.helpers.MutableSingleLiveData
import net.welvedor.loudly.ui.helpers.SingleResult
import net.welvedor.loudly.ui.helpers.SingleResult.Error
import net.welvedor.loudly.ui.helpers.SingleResult.Load
import net.welvedor.loudly.ui.helpers.SingleResult.Success

class ProceedingStateFragment : BaseFragment(), FragmentSubsequentPageAdapter.FragmentAppearanceLifecycle {

    /**
     * Decides both what gets embedded and whether the next item is loaded. MiniPlayerTrack skips
     * that lookup, and Details carries the arguments for the details view model.
     */
    sealed class MediaFragmentType {
        object MiniPlayerTrack : MediaFragmentType()

        class Details(
            val miniPlayer: MiniPlayer,
            val session: Session?,
            val delegate: MediaDetailsFragment.Delegate?
        ) : MediaFragmentType()
    }

    companion object {
        /**
         * Use this instead of the no-arg constructor, because the view model reaches the fragment
         * only through viewModelFactory.constant. That value must be set before viewModel is first
         * read in onCreate.
         */
        operator fun invoke(
            state: Proceeding<Single<MediaEntity>>,
            mediaFragmentType: MediaFragmentType
        ): ProceedingStateFragment {
            val fragment = ProceedingStateFragment()
            val model = ViewModel(state, mediaFragmentType)
            fragment.viewModelFactory.constant = model
            return fragment
        }
    }

    private class ViewModel(
        state: Proceeding<Single<MediaEntity>>,
        val mediaFragmentType: MediaFragmentType
    ) : androidx.lifecycle.ViewModel() {

        private val _mediaState = MutableSingleLiveData(state.element)

        /**
         * Lazy, so the next item's load starts only when this is first read. That happens only in
         * onMediaIsReady for Details, after mediaState has succeeded.
         */
        private val _deepSubsequent by lazy {
            MutableSingleLiveData(
                deepSubsequent()
            )
        }

        val mediaState get() = _mediaState as LiveData<SingleResult<MediaEntity>>

        val deepSubsequent get() = _deepSubsequent as LiveData<SingleResult<Optional<MediaEntity>>>

        val state: Proceeding<Single<MediaEntity>> = state

        /**
         * Takes the deepest subsequent state, steps once in the NEXT direction and maps its
         * element to Optional. If any link in that chain is null, or the type is MiniPlayerTrack,
         * the result is a Single of Optional.None.
         */
        private fun deepSubsequent(): Single<Optional<MediaEntity>> = when (mediaFragmentType) {
            is MediaFragmentType.MiniPlayerTrack -> Single.just(Optional.None)
            else -> state.deepSubsequent
                ?.subsequent(ProceedingDirection.NEXT)
                ?.proceeding
                ?.element
                ?.map { it.asOptional() }
                ?: Single.just(Optional.None)
        }
    }

    /**
     * Holds the fragment last passed to embed. It stays null until the first embed, and appear
     * events before then are kept in willAppear.
     */
    private var embeddedFragment: BaseFragment? = null

    /**
     * If there's an `embeddedFragment` currently, `onFragmentAppear`
     * is dispatched to it, otherwise we save this call and dispatch
     * it to the new `embeddedFragment` once it becomes available.
    */
    private var willAppear: Boolean = false

    private val viewModelFactory = ConstantFactory<ViewModel>()

    private val viewModel by ViewModelPropertyDelegate(viewModelFactory, ViewModel::class.java)

    /**
     * Indicates what type of fragment this container holds.
     */
    private val mediaFragmentType: MediaFragmentType
        get() = viewModel.mediaFragmentType

    val state: Proceeding<Single<MediaEntity>>
        get() = viewModel.state


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.mediaState.observe(this, onMediaStateChange)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = context?.let {
        FrameLayout(it).apply {
            // The child transaction in embed replaces into this id, so the container must carry
            // it.
            id = R.id.ProceedingStateFragment_container
        }
    }

    override fun onFragmentAppear() {
        val fragment = embeddedFragment
        // see `willAppear` docs
        if (fragment == null) {
            willAppear = true
            return
        }

        (fragment as? FragmentSubsequentPageAdapter.FragmentAppearanceLifecycle)?.onFragmentAppear()
    }

    override fun onFragmentDisappear() {
        (embeddedFragment as? FragmentSubsequentPageAdapter.FragmentAppearanceLifecycle)?.onFragmentDisappear()
    }

    private val onMediaStateChange = Observer<SingleResult<MediaEntity>> { result ->
        @Suppress("MoveVariableDeclarationIntoWhen")
        val fragment = when (result) {
            // Only Load can embed from here. Error returns null for both types, Success embeds
            // later through onMediaIsReady, and a null result is ignored.
            null -> return@Observer
            is Load -> createFragment(mediaFragmentType, result.disposable)
            is Success -> {
                onMediaIsReady(result.value)
                null
            }
            is Error -> createFragment(mediaFragmentType, result.value)
        }

        fragment?.let(::embed)
    }

    /**
     * For Details, the details fragment is shown only after the next item's lookup has finished.
     */
    private fun onMediaIsReady(media: MediaEntity) = when (viewModel.mediaFragmentType) {
        is MediaFragmentType.MiniPlayerTrack -> embed(media)
        is MediaFragmentType.Details -> viewModel.deepSubsequent.observe(
            this,
            onDeepSubsequentChange
        )
    }

    // Only observed after `mediaState` has succeeded, so its value
    // is normally available here.
    private val onDeepSubsequentChange = Observer<SingleResult<Optional<MediaEntity>>> { subsequentResult ->
        if (subsequentResult == null)
            return@Observer

        // Without a successful current media there is nothing to show, so the event is dropped.
        val media = (viewModel.mediaState.value as? Success)?.value ?: return@Observer

        // Success and Error both embed the same fragment. The next item's result only delays
        // embedding, and its value is not read here.
        when (subsequentResult) {
            is Load -> return@Observer
            is Success -> embed(media)
            is Error -> embed(media)
        }
    }

    private fun embed(media: MediaEntity) {
        embed(createFragment(mediaFragmentType, media))
    }

    private fun embed(fragment: BaseFragment) {
        // Assigned before the commit, so forwardAppearEventIfNeeded and later appear or disappear
        // calls reach the new fragment.
        embeddedFragment = fragment

        // commitNow runs the replace synchronously, so the fragment is attached before a pending
        // appear event is forwarded to it.
        childFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
            .replace(R.id.ProceedingStateFragment_container, fragment)
            .commitNow()

        forwardAppearEventIfNeeded()
    }

    // Forwards a pending `onFragmentAppear` to a newly embedded details fragment.
    private fun forwardAppearEventIfNeeded() {
        // Only details fragments receive the held appear. When a loading placeholder or a
        // mini-player track is embedded, willAppear stays set until a details fragment arrives.
        val fragment = embeddedFragment as? MediaDetailsFragment ?: return
        if (willAppear) {
            (fragment as? FragmentSubsequentPageAdapter.FragmentAppearanceLifecycle)?.onFragmentAppear()
            willAppear = false
        }
    }
}

/**
 * MiniPlayerTrack shows no placeholder while loading, while Details gets a loading fragment that
 * receives the load's disposable.
 */
private fun createFragment(type: MediaFragmentType, disposable: Disposable): BaseFragment? = when (type) {
    MediaFragmentType.MiniPlayerTrack -> null
    is MediaFragmentType.Details -> MediaDetailsLoadingFragment(disposable)
}

/**
 * Both types return null, so an error leaves the previously embedded fragment in place.
 */
private fun createFragment(type: MediaFragmentType, error: Throwable): BaseFragment? = when (type) {
    MediaFragmentType.MiniPlayerTrack -> null
    is MediaFragmentType.Details -> null
}

private fun createFragment(type: MediaFragmentType, mediaEntity: MediaEntity): BaseFragment = when (type) {
    MediaFragmentType.MiniPlayerTrack -> MiniPlayerTrackFragment {
        MiniPlayerTrackFragment.ViewModel(
            mediaEntity
        )
    }
    is MediaFragmentType.Details -> mediaDetails(
        mediaEntity,
        MediaDetailsFragment.ViewModel(
            mediaEntity,
            type.miniPlayer,
            type.session,
            type.delegate
        )
    )
}

/**
 * Picks the details fragment from the media's variant. Song and video fragments receive the same
 * view model through their factory lambdas.
 */
private fun mediaDetails(media: MediaEntity, model: MediaDetailsFragment.ViewModel): MediaDetailsFragment {
    return when (media.variant()) {
        MediaType.Song, MediaType.WEB_UPLOAD_SONG -> SongDetailsFragment { model }
        MediaType.Video, MediaType.WEB_UPLOAD_VIDEO -> VideoDetailsFragment { model }
    }
}
