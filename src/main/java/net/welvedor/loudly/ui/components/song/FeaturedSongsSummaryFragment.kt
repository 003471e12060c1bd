/*
 * Shows the hashtag description under the featured songs tabs. It is created through the companion
 * factory with a lambda for its ViewModel. The description goes into the view once the view
 * exists, in onViewCreated.
 */
package net.welvedor.loudly.ui.components.song

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders

import net.welvedor.loudly.R
import net.welvedor.loudly.ui.BaseFragment
import net.welvedor.loudly.ui.extensions.ConstantFactory

class FeaturedSongsSummaryFragment : BaseFragment() {

    class ViewModel(
        val hashtagDescription: String?
    ) : androidx.lifecycle.ViewModel()

    private var modelCreate: (() -> ViewModel)? = null
    /**
     * The creation lambda is dropped after first use, and a recreated fragment relies on the
     * ViewModel kept in its store.
     */
    private val viewModel by lazy {
        modelCreate?.invoke().let { model ->
            ViewModelProviders.of(this, ConstantFactory(model)).get(ViewModel::class.java).also {
                modelCreate = null
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_featured_songs_summary, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        updateUI(viewModel.hashtagDescription)
    }

    private fun updateUI(hashtagDescription: String?) {
        view?.let {
            it.findViewById<TextView>(R.id.featuredSongsSummary_hashtagDescription)?.let {
                // A null description hides the label entirely, while an empty string still shows
                // it.
                if (hashtagDescription == null) {
                    it.visibility = View.GONE
                } else {
                    it.visibility = View.VISIBLE
                    it.text = hashtagDescription
                }
            }
        }
    }

    companion object {
        operator fun invoke(modelCreate: () -> ViewModel) = FeaturedSongsSummaryFragment().also {
            it.modelCreate = modelCreate
        }
    }
}
