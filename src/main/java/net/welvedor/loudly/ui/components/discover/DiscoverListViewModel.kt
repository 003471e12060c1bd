/*
 * Builds the Discover screen's item list from hashtags fetched page by page. loadData subscribes
 * to the repository on the main thread, and onSuccess appends each result to hashtagListData. The
 * mediator itemsData then turns that list into items through updateItemsList. A full first page
 * triggers one follow-up page, and loadingProgress both reports activity and keeps a second page
 * load from starting while one runs.
 */
package net.welvedor.loudly.ui.components.discover

import android.util.Log

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dravalor.android.js.mucoclient.client.services.HottestTimespan
import com.dravalor.android.js.mucoclient.models.Hashtag

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import javax.inject.Inject

import kotlin.random.Random

import net.welvedor.loudly.R
import net.welvedor.loudly.ui.components.discover.network.HashTagSongsRepository
import net.welvedor.loudly.ui.components.discover.network.HashtagListRepository

class DiscoverListViewModel @Inject constructor(
    private val hashtagRepository: HashtagListRepository,
) : ViewModel() {
    private val disposables = CompositeDisposable()

    private val hashtagListData = MutableLiveData<MutableList<Hashtag>>()

    /**
     * This is the 1-based page to request next. Only loadNextPage raises it and requestReload
     * resets it, and updateItemsList reads it to tell whether a second page was asked for.
     */
    private var currentPage = 1

    /**
     * It is true from subscription until onSuccess or onError, and loadNextPage also reads it as a
     * guard.
     */
    val loadingProgress = MutableLiveData<Boolean>()
    val itemsData = MediatorLiveData<List<DiscoverItem>>()

    init {
        itemsData.addSource(hashtagListData, ::updateItemsList)
    }

    /**
     * Fetches only while no list has been set, so repeated calls do not refetch.
     */
    fun startInitialLoad() {
        if (hashtagListData.value == null) {
            loadData(loadNextPage = true)
        }
    }

    fun requestReload() {
        currentPage = 1
        // The empty list drops earlier pages before the new first page is appended;
        // updateItemsList ignores it because it is empty.
        hashtagListData.value = ArrayList()
        loadData(loadNextPage = true)
    }

    private fun loadData(loadNextPage: Boolean) {
        hashtagRepository.hashtags(currentPage)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingProgress.value = true }
            .subscribe(
                { newList -> onSuccess(newList, loadNextPage) },
                { error -> onError(error) }
            ).addTo(disposables)
    }

    private fun onSuccess(newList: List<Hashtag>, loadNextPage: Boolean) {
        // Appends to the existing list in place and reassigns the same instance, which still
        // notifies the mediator.
        val combinedList = (hashtagListData.value ?: mutableListOf()).apply { addAll(newList) }
        // Cleared before loadNextPage runs, because its guard would otherwise stop the second
        // page.
        loadingProgress.value = false
        hashtagListData.value = combinedList

        // Only the first load passes true, so at most two pages are fetched; for example, pages of
        // 10 then 10 stop with 20 hashtags.
        val shouldLoadMore = (newList.size == 10) and loadNextPage
        if (shouldLoadMore) loadNextPage()
    }

    private fun loadNextPage() {
        if (loadingProgress.value == true) return  //Already loading

        loadingProgress.value = true
        // Raised before the request so that updateItemsList sees page 2 and builds items when it
        // arrives.
        currentPage++
        loadData(loadNextPage = false)
    }

    /**
     * There is no retry: if page 2 fails after a full page 1, no items are ever built.
     */
    private fun onError(error: Throwable) {
        Log.w("DiscoverListViewModel", "onError", error)
        loadingProgress.value = false
    }

    private fun updateItemsList(hashtagList: MutableList<Hashtag>) {
        // Skips a full page 1, so items are built once the second page arrives or page 1 was the
        // last one. A second page that adds nothing rebuilds from the already reduced list.
        val shouldUpdateItems =
            hashtagList.isNotEmpty() and ((currentPage != 1) or (hashtagList.size < 10)) // Only recalculate items list if we have some hashtags

        if (shouldUpdateItems) {
            val staticItems = getStaticItems()
            val seed = Random(System.currentTimeMillis())
            val hashTagSongsItems = mutableListOf<DiscoverItem>()

            // Picks up to five hashtags; with fewer, every available hashtag is used.
            for (count in 1..minOf(HASH_TAGS_LISTS_COUNT, hashtagList.size)) {
                // Removing each pick also shortens the list held by hashtagListData, so the
                // popular tags keep only the unpicked names; for example, 14 hashtags give 5
                // sections and 9 popular tags.
                val tag = hashtagList[seed.nextInt(hashtagList.size)]
                hashtagList.remove(tag)
                hashTagSongsItems.add(
                    DiscoverItem(
                        name = tag.name,
                        type = DiscoverItemType.TAG_SONGS,
                        key = "${HashTagSongsRepository.SongListType.HASH_TAG.name}${tag.name}",
                    )
                )
            }

            val popularTags = hashtagList.map { it.name }.joinToString(separator = " ")

            // The final order is the TV section, chart title, weekly and monthly charts,
            // popular-tags title, the popular-tags line, then the tag-song sections.
            staticItems.add(DiscoverItem(type = DiscoverItemType.POPULAR_TAGS, name = popularTags))
            staticItems.addAll(hashTagSongsItems)

            itemsData.value = staticItems
        }
    }

    private fun getStaticItems(): MutableList<DiscoverItem> {
        return mutableListOf(
            DiscoverItem(type = DiscoverItemType.LOUDLY_TV),
            DiscoverItem(
                titleResourceId = R.string.discover_chartSectionTitle,
                name = "charts",
                type = DiscoverItemType.BIG_TITLE
            ),
            DiscoverItem(
                titleResourceId = R.string.weekly_charts_header,
                name = HottestTimespan.LAST_WEEK.name,
                type = DiscoverItemType.CHARTS,
                key = "${HashTagSongsRepository.SongListType.CHART}#${HottestTimespan.LAST_WEEK}"
            ),
            DiscoverItem(
                titleResourceId = R.string.monthly_charts_header,
                name = HottestTimespan.LAST_MONTH.name,
                type = DiscoverItemType.CHARTS,
                key = "${HashTagSongsRepository.SongListType.CHART}#${HottestTimespan.LAST_MONTH}"
            ),
            DiscoverItem(
                titleResourceId = R.string.discover_popularTags,
                name = "popularTags",
                type = DiscoverItemType.BIG_TITLE
            ),
        )
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    companion object {
        private const val HASH_TAGS_LISTS_COUNT = 5
    }
}
