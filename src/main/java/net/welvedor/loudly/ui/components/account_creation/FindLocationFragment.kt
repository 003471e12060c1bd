/*
 * Lets the user type a city name, shows Google Places autocomplete predictions in a list, and
 * returns the latitude and longitude of the chosen place to a caller. showFindMyLocationFragment
 * pushes the fragment with a view model that holds a weak delegate and the starting search text.
 * onAttach creates the Places client. The toolbar search presenter calls performSearch, whose
 * success listener refills locationResults, a list shared with the adapter. A tapped row goes to
 * retrievePlaceDetails, which reports the coordinates and navigates back. One session token is
 * shared by the searches and the final place fetch.
 */
package net.welvedor.loudly.ui.components.account_creation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dravalor.android.js.extensions.showKeyboard
import com.dravalor.android.js.mucoclient.models.Coordinate
import com.dravalor.android.js.navigation.StackNavigationItem
import com.dravalor.android.js.navigation.StackNavigationItemProvider
import com.dravalor.android.js.utility.asOptional
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import java.lang.ref.WeakReference
import net.welvedor.loudly.R
import net.welvedor.loudly.ui.BaseFragment
import net.welvedor.loudly.ui.components.SearchPresenter
import net.welvedor.loudly.ui.extensions.LambdaFactory
import net.welvedor.loudly.ui.extensions.ViewModelPropertyDelegate
import net.welvedor.loudly.ui.extensions.setVisibility
import net.welvedor.loudly.ui.navigation.getStackNavigator

/**
 * Because the delegate is wrapped in a WeakReference, the view model does not keep the caller
 * alive. If the caller has already been collected, the picked location is silently dropped.
 */
fun Fragment.showFindMyLocationFragment(locationDelegate: FindLocationFragment.Delegate, searchString: String?) {
    val fragment = FindLocationFragment.invoke {
        FindLocationFragment.ViewModel().apply {
            delegate = WeakReference(locationDelegate)
            searchText = searchString
        }
    }
    getStackNavigator()?.pushFragment(fragment)
}

class FindLocationFragment : BaseFragment(), StackNavigationItemProvider {
    /**
     * invoke sets makeViewModel on this factory. A fragment made with the plain constructor never
     * has it set.
     */
    private val viewModelFactory = LambdaFactory<ViewModel>()
    private val viewModel: ViewModel by ViewModelPropertyDelegate(viewModelFactory, ViewModel::class.java) {}

    companion object {
        operator fun invoke(init: () -> ViewModel) = FindLocationFragment().apply {
            viewModelFactory.makeViewModel = init
        }
    }

    /**
     * Created on first use in onViewCreated and given performSearch as the callback that runs
     * queries.
     */
    private val searchPresenter: SearchPresenter by lazy {
        SearchPresenter(
            context,
            this::performSearch
        )
    }
    /**
     * A single token for the whole fragment, passed to every autocomplete request and to the
     * fetchPlace call, so they share one Places session.
     */
    private val autocompleteSessionToken: AutocompleteSessionToken by lazy {
        AutocompleteSessionToken.newInstance()
    }
    /**
     * The adapter keeps this same list instance. Clearing and refilling it, then calling
     * notifyDataSetChanged, is how new predictions reach the rows.
     */
    private var locationResults = mutableListOf<LocationResult>()

    private val stackNavigationItem = StackNavigationItem()
    override fun getStackNavigationItem() = stackNavigationItem

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // placesClient is a lateinit that is assigned only here. performSearch and
        // retrievePlaceDetails would throw if they ran before onAttach.
        Places.initialize(context, getApiKey())
        placesClient = Places.createClient(context)
    }

    private fun getApiKey(): String {
        return getString(R.string.google_api_key_release)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_find_my_location, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.findLocation_results).apply {
            layoutManager = LinearLayoutManager(context)
        }
        requireView().findViewById<RecyclerView>(R.id.findLocation_results).apply {
            // Rows are bound from the shared locationResults list, and a tap on a row calls
            // retrievePlaceDetails.
            adapter = LocationPredictionsAdapter(
                locationResults,
                this@FindLocationFragment.context,
                this@FindLocationFragment::retrievePlaceDetails
            )
        }
        // Hides the navigation icon, shows the toolbar and puts the search layout into it.
        // onDestroyView turns the icon back on and hides the toolbar.
        stackNavigationItem.navigationIconVisibility.onNext(false.asOptional())
        stackNavigationItem.toolbarVisibility.onNext(true.asOptional())
        val searchPresenterLayout = searchPresenter.layout()
        stackNavigationItem.toolbarLayout.onNext(searchPresenterLayout.asOptional())
        // The presenter reads the search text through a lambda, so it always gets the view model's
        // current value. Back navigation from the toolbar triggers activity back press.
        searchPresenter.initToolbarLayout(
            searchPresenterLayout,
            { viewModel.searchText }
        ) { activity?.onBackPressed() }
        context?.showKeyboard()
    }

    private lateinit var placesClient: PlacesClient

    private val onSuccessListener: (FindAutocompletePredictionsResponse) -> Unit =
        onSuccessListener@{ response: FindAutocompletePredictionsResponse ->
            if (view == null) {
                return@onSuccessListener
            }
            locationResults.clear()
            // Passing null to getPrimaryText and getSecondaryText requests the text without style
            // spans, so toString gives plain strings.
            locationResults.addAll(response.autocompletePredictions.map {
                LocationResult(
                    it.getPrimaryText(null).toString(),
                    it.getSecondaryText(null).toString(),
                    it.placeId
                )
            })
            requireView().findViewById<RecyclerView>(R.id.findLocation_results).apply {
                adapter?.notifyDataSetChanged()
            }
            // For example, a query that returns zero predictions passes true, which hides the list
            // and shows the not-found group if the query was non-empty.
            toggleEmptyViewVisibility(locationResults.isEmpty())
        }

    /**
     * A failed request is shown the same way as an empty result.
     */
    private val onFailureListener: (Exception) -> Unit = {
        toggleEmptyViewVisibility(true)
    }

    private fun retrievePlaceDetails(result: LocationResult) {
        // Only the coordinates are requested, since they are all that is passed on to the
        // delegate.
        val placeFields = listOf(Place.Field.LAT_LNG)
        val fetchPlaceRequest =
            FetchPlaceRequest.builder(result.placeId, placeFields)
                .setSessionToken(autocompleteSessionToken).build()
        placesClient.fetchPlace(fetchPlaceRequest)
            .addOnSuccessListener { response: FetchPlaceResponse ->
                val place: Place = response.place
                // When the place has no latLng, nothing is reported and the screen stays open.
                // Otherwise, for example, latitude 48.85 is passed as the string "48.85".
                place.latLng?.let { latLng ->
                    viewModel.delegate?.get()
                        ?.locationPicked(result, Coordinate(latLng.latitude.toString(), latLng.longitude.toString()))
                    // Leaves this screen after the delegate has been told about the pick.
                    activity?.onBackPressed()
                }
            }
    }

    private class LocationPredictionsAdapter(
        val items: List<LocationResult>,
        val context: Context?,
        val clickListener: (LocationResult) -> Unit
    ) : RecyclerView.Adapter<LocationResultViewHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): LocationResultViewHolder {
            val view = LayoutInflater.from(context).inflate(
                R.layout.find_location_result,
                parent,
                false
            )

            return LocationResultViewHolder(view)
        }

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: LocationResultViewHolder, position: Int) {
            holder.itemView.findViewById<TextView>(R.id.locationResult_city).text =
                items[position].city
            holder.itemView.findViewById<TextView>(R.id.locationResult_region).text =
                items[position].region
            // The click listener is set again on each bind, and it reads the row's item when the
            // tap happens.
            holder.itemView.findViewById<LinearLayout>(R.id.locationResult_root).setOnClickListener {
                clickListener(items[position])
            }
        }
    }

    private class LocationResultViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Passing true hides the results list. The attribution text is made visible in both cases.
     */
    private fun toggleEmptyViewVisibility(shouldShow: Boolean) {
        view?.apply {
            findViewById<RecyclerView>(R.id.findLocation_results).setVisibility(!shouldShow)
            findViewById<TextView>(R.id.findLocation_attribution).setVisibility(true)
            // The "not found" hint only appears when a non-empty search produced no results
            findViewById<Group>(R.id.group_not_find_location).setVisibility(
                shouldShow && viewModel.searchText?.isNotEmpty() == true
            )
        }
    }

    data class LocationResult(val city: String, val region: String, val placeId: String)

    fun performSearch(searchText: String) {
        /**
         * The query is stored before the request is sent, so toggleEmptyViewVisibility and the
         * toolbar both see the latest text. Each call sends a separate request.
         */
        viewModel.searchText = searchText
        val request = FindAutocompletePredictionsRequest.builder()
            .setTypeFilter(TypeFilter.CITIES)
            .setSessionToken(autocompleteSessionToken)
            .setQuery(searchText)
            .build()
        placesClient.findAutocompletePredictions(request)
            .addOnSuccessListener(this@FindLocationFragment.onSuccessListener)
            .addOnFailureListener(this@FindLocationFragment.onFailureListener)
    }

    override fun onDestroyView() {
        // These calls undo the toolbar setup from onViewCreated before the view is torn down.
        stackNavigationItem.navigationIconVisibility.onNext(true.asOptional())
        stackNavigationItem.toolbarVisibility.onNext(false.asOptional())
        super.onDestroyView()
    }

    class ViewModel : androidx.lifecycle.ViewModel() {
        var delegate: WeakReference<Delegate>? = null

        override fun onCleared() {
            super.onCleared()
            // Clearing the reference when the view model is discarded means a late place fetch
            // finds no delegate to notify.
            delegate?.clear()
            delegate = null
        }

        var searchText: String? = null
    }

    interface Delegate {
        /**
         * Called at most once per tap, with the chosen prediction and its coordinates as strings.
         */
        fun locationPicked(result: LocationResult, coordinate: Coordinate)
    }
}
