/*
 * Starts loading genres from the songs repository on construction and exposes the loading flag,
 * error flag, loaded genres and the user's selection as LiveData. A selection stream given to
 * addOnSelectedItemsObservable updates the chosen items, the top margin and the continue button.
 * saveGenres then splits the selection into known genres and custom names in the shared
 * UploadModel. Every subscription goes into one CompositeDisposable, cleared in onCleared.
 */
package net.welvedor.loudly.uploads.ui.upload.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import net.welvedor.loudly.di.ModuleScope
import net.welvedor.loudly.mediaplayer.model.GenreModel
import net.welvedor.loudly.mediaplayer.model.SongsRepository
import net.welvedor.loudly.uploads.R

@ModuleScope
class GenresViewModel @Inject constructor(
    private val songsRepository: SongsRepository,
    private val model: UploadModel
) : ViewModel() {

    private val disposables = CompositeDisposable()
    private val _genres = MutableLiveData<List<GenreModel>>()
    private val _genreSelectionTopMargin = MutableLiveData<Int>()
    private val _genreItems = MutableLiveData<List<String>>(emptyList())
    private val _genreLoading = MutableLiveData<Boolean>()
    private val _genreLoadingError = MutableLiveData<Boolean>()
    private val _genresVisibility = MutableLiveData<Boolean>()
    /**
     * Continue starts disabled and is enabled only once a non-empty selection arrives.
     */
    private val _isContinueButtonDisabled = MutableLiveData<Boolean>(true)

    init {
        loadGenres()
    }

    val genres: LiveData<List<GenreModel>>
        get() = _genres

    val genreSelectionTopMargin: LiveData<Int>
        get() = _genreSelectionTopMargin

    val genreItems: LiveData<List<String>>
        get() = _genreItems

    val genreLoading: LiveData<Boolean>
        get() = _genreLoading

    val genreLoadingError: LiveData<Boolean>
        get() = _genreLoadingError

    val genresVisibility: LiveData<Boolean>
        get() = _genresVisibility

    val isContinueButtonDisabled: LiveData<Boolean>
        get() = _isContinueButtonDisabled

    /**
     * Can be called again to retry; the state is reset first so an old error or list is hidden
     * while loading.
     */
    fun loadGenres() {
        resetGenreLoadingState()
        songsRepository.genres()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnEvent { _, _ -> _genreLoading.value = false }
            .subscribe(
                { onGenreLoadingSuccess(it) },
                { _genreLoadingError.value = true })
            .addTo(disposables)
    }

    fun addOnSelectedItemsObservable(selectedItems: Observable<List<String>>) {
        // The first emission is skipped, so margin, items and button state stay at their defaults
        // until the selection changes.
        selectedItems.skip(1).subscribe { onItemListChanged(it) }.addTo(disposables)
    }

    private fun onGenreLoadingSuccess(genres: List<GenreModel>) {
        _genresVisibility.value = true
        _genres.value = genres
        _genreLoadingError.value = false
    }

    private fun resetGenreLoadingState() {
        _genreLoading.value = true
        _genreLoadingError.value = false
        _genresVisibility.value = false
    }

    private fun onItemListChanged(items: List<String>) {
        // Stores a dimension resource id, not a pixel value: an empty selection gets the base
        // margin, any other gets the expanded one.
        _genreSelectionTopMargin.value = if (items.isEmpty()) R.dimen.genre_selection_top_margin else R.dimen.genre_selection_top_margin_expanded
        _genreItems.value = items
        _isContinueButtonDisabled.value = items.isEmpty()
    }

    internal fun saveGenres() {
        // Does nothing until genres have loaded.
        val genres = _genres.value ?: return
        val items = _genreItems.value ?: return
        val genreNames = genres.map { it.name }

        // Example: loaded genres Rock and Jazz with items Rock and Polka give customGenres [Polka]
        // and genres [the Rock model].
        model.customGenres = items.filterNot { genreNames.contains(it) }
        model.genres = genres.filter { items.contains(it.name) }
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }
}
