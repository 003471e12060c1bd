/*
 * Shows one page of the mini player pager: the title and artist of a media entity. The companion
 * invoke stores a factory lambda, and a property delegate builds the ViewModel from it, so media
 * is read from the ViewModel rather than from fragment arguments. Once the view exists, a click on
 * the root opens the media details. The media info and artist info streams are combined into
 * bold-title HTML text. That subscription is released when the view is destroyed.
 */
package net.welvedor.loudly.ui.components.miniplayer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dravalor.android.js.mucoarena.entity.MediaEntity
import com.dravalor.android.js.mucoarena.entity.MediaInfo
import com.dravalor.android.js.mucoarena.entity.UserInfo
import com.dravalor.android.js.utility.asOptional

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables

import net.welvedor.loudly.R
import net.welvedor.loudly.ui.BaseFragment
import net.welvedor.loudly.ui.components.media.MediaDetailsContainerFragment
import net.welvedor.loudly.ui.extensions.LambdaFactory
import net.welvedor.loudly.ui.extensions.ViewModelPropertyDelegate
import net.welvedor.loudly.ui.extensions.fromHtml
import net.welvedor.loudly.ui.helpers.getOnInfo
import net.welvedor.loudly.ui.helpers.getOnMediaArtist
import net.welvedor.loudly.ui.helpers.getOnMediaInfo
import net.welvedor.loudly.ui.navigation.showAlwaysModalPushToStack

internal class MiniPlayerTrackFragment : BaseFragment() {

    companion object {

        /**
         * The factory lambda must be set before media is first read, because that read creates the
         * ViewModel through viewModelFactory.
         */
        operator fun invoke(makeViewModel: () -> ViewModel): MiniPlayerTrackFragment {
            val fragment = MiniPlayerTrackFragment()
            fragment.viewModelFactory.makeViewModel = makeViewModel
            return fragment
        }
    }

    class ViewModel(val media: MediaEntity) : androidx.lifecycle.ViewModel()

    private val viewModelFactory = LambdaFactory<ViewModel>()
    private val viewModel by ViewModelPropertyDelegate(viewModelFactory, ViewModel::class.java)

    val media: MediaEntity 
        get() = viewModel.media

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment machinery adds the view to the container
        // itself.
        val fragmentView = inflater.inflate(R.layout.fragment_mini_player_item, container, false)!!
        return fragmentView
    }

    private fun initLayout(fragmentView: View) {
        fragmentView.findViewById<ConstraintLayout>(R.id.miniPlayerItem_root)?.setOnClickListener {
            showAlwaysModalPushToStack(MediaDetailsContainerFragment())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        initLayout(view)
        
        // A single emission of the entity feeds both lookups below.
        val mediaInfo = Observable.just(media.asOptional())
        
        // combineLatest produces nothing until both the song info and the artist info have emitted
        // at least once.
        Observables.combineLatest(
                mediaInfo.getOnMediaInfo(),
                mediaInfo.getOnMediaArtist().getOnInfo()
        )
        .subscribe { updateTrackInfo(songInfo = it.first.unwrapped, userInfo = it.second.unwrapped) }
        .disposeOnDestroyView()
    }

    private fun updateTrackInfo(songInfo: MediaInfo?, userInfo: UserInfo?) {
        // view is null after the view is destroyed, so late results are dropped. A null name or
        // artist is rendered as the text "null" by the string template.
        view?.findViewById<TextView>(R.id.miniPlayerItem_trackInfo)?.text =
                "<b>${songInfo?.name}</b> - ${userInfo?.artistName}".fromHtml()
    }
}
