/*
 * Hosts the Loudly TV section of the Discover list, tying a LoudlyTvView to a presenter and a
 * TvVideoViewModel. initialisePresenter and subscribeToDataUpdate must both run before the view is
 * attached, because onViewAttachedToWindow reads both lateinit fields and throws otherwise. Each
 * attach then forwards the view model's data to the presenter, with the holder as lifecycle owner,
 * while bind ignores the item.
 */
package net.welvedor.loudly.ui.components.discover

import android.view.LayoutInflater
import android.view.ViewGroup

import net.welvedor.loudly.R
import net.welvedor.loudly.tv.ui.video_list.LoudlyTvView
import net.welvedor.loudly.tv.ui.video_list.LoudlyTvViewPresenter
import net.welvedor.loudly.tv.ui.video_list.TvVideoViewModel

class DiscoverLoudlyTvViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : DiscoverViewHolder(inflater.inflate(R.layout.discover_loudly_tv_section, parent, false)) {

    lateinit var presenter: LoudlyTvViewPresenter
    lateinit var viewModel: TvVideoViewModel

    fun initialisePresenter(presenter: LoudlyTvViewPresenter){
        this.presenter = presenter
        itemView.findViewById<LoudlyTvView>(R.id.loudlyTvSection).onAttach(presenter)
    }

    fun subscribeToDataUpdate(viewModel: TvVideoViewModel) {
        this.viewModel = viewModel
        viewModel.startInitialLoad()
    }

    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        viewModel.data.observe(this, {
            presenter.handleData(it)
        })
    }

    override fun bind(model: DiscoverItem) {

    }
}
