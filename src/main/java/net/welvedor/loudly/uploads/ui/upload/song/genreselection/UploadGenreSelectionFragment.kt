/*
 * Drives the genre step of an upload. GenresViewModel supplies the genre list plus loading, error,
 * visibility, margin and button state, and observers push each value into the search grid and the
 * views around it. The view model is handed GridButtonSelectionHelper.selectedItems, and its
 * genreItems output fills the selected-genres list and the count header. Removing a genre from
 * that list calls back into the search view, and Continue saves the genres and then advances the
 * parent's UploadMediaViewModel.
 */
package net.welvedor.loudly.uploads.ui.upload.song.genreselection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager

import com.dravalor.android.js.extensions.dimenToPixel
import com.dravalor.android.js.extensions.setVisibility

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_upload_genre_selection.*

import net.welvedor.loudly.di.AbstractViewModelFactory
import net.welvedor.loudly.di.Injectable
import net.welvedor.loudly.uploads.R
import net.welvedor.loudly.uploads.ui.helpers.SpaceItemDecoration
import net.welvedor.loudly.uploads.ui.helpers.grid.GridButtonSelectionHelper
import net.welvedor.loudly.uploads.ui.helpers.grid.GridSearchPresenter
import net.welvedor.loudly.uploads.ui.upload.viewmodel.GenresViewModel
import net.welvedor.loudly.uploads.ui.upload.viewmodel.UploadMediaViewModel

class UploadGenreSelectionFragment : Fragment(), Injectable {

    companion object {
        /**
         * Used both as the column count of the selected list and as the maximum shown in the
         * sub-header.
         */
        private const val MAX_SELECTED_GENRES_COUNT = 2
    }

    @Inject
    lateinit var factory: AbstractViewModelFactory<GenresViewModel>

    private lateinit var viewModel: GenresViewModel
    private lateinit var uploadViewModel: UploadMediaViewModel

    /**
     * Built with the fragment rather than the view, so it outlives view recreation; the callback
     * looks up the search view only when it runs.
     */
    private val adapter: SelectedGenresAdapter = SelectedGenresAdapter(this::unSelectItem)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires a parent fragment: without one neither view model is assigned. The factory must
        // already be injected when onCreate runs.
        parentFragment?.also {
            viewModel = ViewModelProviders.of(this, factory)
                .get(GenresViewModel::class.java)
            // Scoped to the parent fragment, so this instance is shared with whatever else the
            // parent hosts, unlike the genre view model scoped to this fragment.
            uploadViewModel = ViewModelProviders.of(it)
                .get(UploadMediaViewModel::class.java)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_upload_genre_selection, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These steps reach views through synthetic properties, so they must run after the view is
        // inflated.
        addObservers()
        initUI()
        addOnClickListeners()
    }

    private fun initUI() {
        genreSelection_searchView.injectPresenter(GridSearchPresenter())
        initSelectedGenres()
    }

    private fun addOnClickListeners() {
        genreSelection_tryAgain.setOnClickListener {
            viewModel.loadGenres()
        }

        genreSelection_continue.setOnClickListener {
            // Genres are saved before the parent moves to the next step.
            viewModel.saveGenres()
            uploadViewModel.onNextItemButtonPressed()
        }
    }

    private fun initSelectedGenres() {
        viewModel.addOnSelectedItemsObservable(GridButtonSelectionHelper.selectedItems)
        initSelectedGenresList()
    }

    private fun initSelectedGenresList() {
        genreSelection_selectedGenres.adapter = adapter
        // A span count of two lays the selected genres out two per row.
        genreSelection_selectedGenres.layoutManager = GridLayoutManager(
            genreSelection_selectedGenres.context,
            MAX_SELECTED_GENRES_COUNT
        )
        genreSelection_selectedGenres.addItemDecoration(
            SpaceItemDecoration(
                genreSelection_selectedGenres.context.dimenToPixel(R.dimen.margin_padding_size_small),
                genreSelection_selectedGenres.context.dimenToPixel(R.dimen.margin_padding_size_medium)
            )
        )
    }

    /**
     * Called from a selected-genre row when its right drawable is released; the search view owns
     * the selection, so it is updated there rather than in the adapter.
     */
    private fun unSelectItem(name: String) {
        genreSelection_searchView.unSelectItem(name)
    }

    private fun addObservers() {
        // The observers are tied to the view lifecycle and are removed when the view is destroyed.
        viewModel.genres.observe(viewLifecycleOwner, Observer { list ->
            genreSelection_searchView.setItems(list.map { it.name })
            genreSelection_searchView.filterItems("")
        })
        viewModel.genresVisibility.observe(viewLifecycleOwner, Observer {
            genreSelection_searchView.setVisibility(it)
        })
        viewModel.genreSelectionTopMargin.observe(viewLifecycleOwner, Observer {
            (genreSelection_header.layoutParams as? ConstraintLayout.LayoutParams)
                ?.setMargins(0, context?.dimenToPixel(it) ?: 0, 0, 0)
        })
        viewModel.genreLoading.observe(viewLifecycleOwner, Observer {
            genreSelection_progresBar.setVisibility(it)
        })
        viewModel.genreItems.observe(viewLifecycleOwner, Observer {
            // The header count is set from the same list before it is handed to the adapter.
            updateSelectedGenresCount(it.size)
            adapter.setData(it)
        })
        viewModel.genreLoadingError.observe(viewLifecycleOwner, Observer {
            genreSelection_errorState.setVisibility(it)
        })
        viewModel.isContinueButtonDisabled.observe(viewLifecycleOwner, Observer {
            // The flag is inverted: true disables the button.
            genreSelection_continue.isEnabled = !it
        })
    }

    private fun updateSelectedGenresCount(currentCount: Int) {
        genreSelection_subHeader.text = resources.getString(
            R.string.select_your_music_genres,
            currentCount,
            MAX_SELECTED_GENRES_COUNT
        )
    }

}
