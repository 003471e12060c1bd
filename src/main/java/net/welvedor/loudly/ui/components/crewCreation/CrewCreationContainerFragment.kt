/*
 * Runs a crew creation flow as a series of pages in a view pager, one page per item from
 * CrewCreationItemFactory. onCreate prepares a ViewModel closure, which the lazy viewModel uses
 * once when onViewCreated binds the items to the pager adapter. Each page reports its answer
 * through next, which stores it and moves to the following page until the IMAGE step sends the
 * create request. Success pushes CrewCreatedFragment; failure shows a retryable error, disables
 * the current image page and ends the monitoring trace.
 */
package net.welvedor.loudly.ui.components.crewCreation

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import androidx.lifecycle.ViewModelProviders

import com.dravalor.android.js.mucoarena.entity.Crew
import com.dravalor.android.js.mucoclient.models.CrewDescription
import com.dravalor.android.js.navigation.modalPresenter
import com.dravalor.android.js.utility.Trace
import com.dravalor.android.js.utility.TraceName

import java.io.File

import net.welvedor.loudly.R
import net.welvedor.loudly.services.Services
import net.welvedor.loudly.services.monitoring.crewCreation
import net.welvedor.loudly.ui.BaseFragment
import net.welvedor.loudly.ui.components.account_creation.ProfileCreationAdapter
import net.welvedor.loudly.ui.components.account_creation.model.ItemType
import net.welvedor.loudly.ui.components.account_creation.model.ProfileCreationItem
import net.welvedor.loudly.ui.components.crew.CrewCreatedFragment
import net.welvedor.loudly.ui.components.crewCreation.model.CrewCreationItemFactory
import net.welvedor.loudly.ui.components.crewCreation.model.ImageProfileCreationFragment
import net.welvedor.loudly.ui.components.login.sessionProvider
import net.welvedor.loudly.ui.extensions.ConstantFactory
import net.welvedor.loudly.ui.extensions.showError
import net.welvedor.loudly.ui.extensions.withProgressDisplay
import net.welvedor.loudly.ui.helpers.NonSwipeableViewPager
import net.welvedor.loudly.ui.navigation.getStackNavigator

class CrewCreationContainerFragment : BaseFragment(), ProfileCreationItem.Delegate {

    // modelCreate only seeds the provider once; afterwards the stored ViewModel is reused
    private val viewModel: ViewModel by lazy {
        val vm = ViewModelProviders.of(this, ConstantFactory(modelCreate?.invoke())).get(ViewModel::class.java)
        // Clearing the closure drops its hold on the captured item list once the ViewModel exists.
        modelCreate = null
        return@lazy vm
    }
    private var itemsAdapter: ProfileCreationAdapter? = null
    private var modelCreate: (() -> ViewModel)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_crew_creation_container, container, false)
    }

    /**
     * This must run before viewModel is first read in onViewCreated, or modelCreate is still null;
     * if the context or the factory's list is null, modelCreate is never set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context?.let {
            CrewCreationItemFactory.getItems(it, this)?.let {
                modelCreate = { ViewModel(items = it) }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is the first read of viewModel, so the lazy block runs here.
        itemsAdapter = ProfileCreationAdapter(childFragmentManager, viewModel.items)
        val vp = requireView().findViewById<NonSwipeableViewPager>(R.id.crewCreationContainer_viewPager)
        vp.adapter = itemsAdapter
        requireView().findViewById<ImageButton>(R.id.crewCreationContainer_backButton).setOnClickListener {
            previous()
        }
    }

    private fun previous() {
        // The page change is posted to the pager's queue; when previous() returns false, the whole
        // modal is dismissed instead.
        requireView().findViewById<NonSwipeableViewPager>(R.id.crewCreationContainer_viewPager).post {
            if (!requireView()
                    .findViewById<NonSwipeableViewPager>(R.id.crewCreationContainer_viewPager)
                    .previous()
            ) {
                modalPresenter?.dismissModalFragment()
            }
        }
    }

    override fun next(type: ItemType, input: String, imageUri: Uri?) {
        // A repeated step overwrites the earlier answer for that type.
        viewModel.accountCreationInfo[type] = input
        when (type) {
            ItemType.IMAGE -> {
                val location = viewModel.items.firstOrNull { it.type == ItemType.LOCATION }
                // If no NAME answer was stored, nothing is sent. The IMAGE input and URI are
                // passed on so an error retry can replay this call.
                viewModel.accountCreationInfo[ItemType.NAME]?.let {
                    createCrew(it, imageUri?.let { uri -> File(uri.path) }, location, input, imageUri)
                }
            }
            else -> {
                requireView().findViewById<NonSwipeableViewPager>(R.id.crewCreationContainer_viewPager)?.post {
                    requireView().findViewById<NonSwipeableViewPager>(R.id.crewCreationContainer_viewPager).next()
                }
            }
        }
    }

    private fun createCrew(
        name: String,
        profileImageFile: File?,
        location: ProfileCreationItem?,
        input: String,
        imageUri: Uri?
    ) {
        // In this class the trace is ended only by handleCreateCrewError, with an error result.
        Services.shared.monitorService.startTrace(TraceName.crewCreation)
        // With no session provider or session, the chain gives null and no request is made.
        val createCrew = sessionProvider
            ?.session
            ?.createCrew(
                CrewDescription(
                    name = name,
                    profileImage = profileImageFile,
                    coordinate = location?.coordinate
                )
            )
            ?.withProgressDisplay(context)

        createCrew?.let {
            val disposable = it.subscribe(
                { crew ->
                    showCrewCreatedFragment(crew)
                }, { error ->
                    handleCreateCrewError(error, input, imageUri)
                }
            )
            // Tying the subscription to the view keeps callbacks from running after the view is
            // destroyed.
            disposable.disposeOnDestroyView()
        }
    }

    private fun showCrewCreatedFragment(createdCrew: Crew) {
        getStackNavigator()?.let { navigator ->
            val crewCreatedFragment = CrewCreatedFragment.invoke { CrewCreatedFragment.ViewModel(createdCrew) }
            // The new fragment's session comes from its own sessionProvider before it is pushed.
            crewCreatedFragment.session = crewCreatedFragment.sessionProvider?.session
            navigator.pushFragment(crewCreatedFragment)
        }
    }

    private fun handleCreateCrewError(error: Throwable, input: String, profileImage: Uri?) {
        context?.let {
            // Retry calls next with the same IMAGE input and URI, which sends the request again
            // and starts a new trace.
            it.showError(error) {
                next(ItemType.IMAGE, input, profileImage)
            }
        }

        if (requireView().findViewById<NonSwipeableViewPager>(R.id.crewCreationContainer_viewPager) != null) {
            val currentItem = requireView()
                .findViewById<NonSwipeableViewPager>(R.id.crewCreationContainer_viewPager)
                .currentItem
            // The pager's current index is used to look up the matching adapter item; a page that
            // isn't an ImageProfileCreationFragment gives null, so nothing is disabled.
            val currentActiveFragment = getCrewCreationFragmentAtPosition(currentItem)
            currentActiveFragment?.disabledUI()
        }

        // Crew Creation - Trace Error
        Services.shared.monitorService.endTrace(
            TraceName.crewCreation,
            Trace.Result.error(error)
        )
    }

    private fun getCrewCreationFragmentAtPosition(position: Int): ImageProfileCreationFragment? {
        return itemsAdapter?.getItem(position) as? ImageProfileCreationFragment
    }

    /**
     * Held by the ViewModel provider, so answers in accountCreationInfo outlast re-creation of
     * this fragment; it starts empty and is filled only by next, while items stay fixed.
     */
    class ViewModel(
        val accountCreationInfo: MutableMap<ItemType, String> = mutableMapOf(),
        val items: List<ProfileCreationItem>
    ) : androidx.lifecycle.ViewModel()
}
