/*
 * Supplies the pages of the profile creation pager, one per ProfileCreationItem, and picks the
 * fragment class from the item's type. Each page fragment is built once per position and cached,
 * and later getItem calls for that position return it. When trackItems is true, each new
 * fragment's analytics component is attached to the parent container and its own appear-on-resume
 * tracking is turned off. Whichever page the pager marks as primary is pushed into currentFragment
 * for observers.
 */
package net.welvedor.loudly.ui.components.account_creation

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import io.reactivex.subjects.BehaviorSubject

import net.welvedor.loudly.analyticstracking.components.Component
import net.welvedor.loudly.analyticstracking.components.Container
import net.welvedor.loudly.analyticstracking.ui.analyticsComponent
import net.welvedor.loudly.ui.components.account_creation.model.ItemType
import net.welvedor.loudly.ui.components.account_creation.model.ProfileCreationItem
import net.welvedor.loudly.ui.components.crewCreation.model.ImageProfileCreationFragment

class ProfileCreationAdapter(fm: FragmentManager,
                             val items: List<ProfileCreationItem>,
                             private val analyticsParentComponent: Container? = null,
                             private val trackItems: Boolean = false) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Keyed by position. Entries are never removed, so a position keeps the same fragment instance
     * for the adapter's lifetime.
     */
    private val fragmentCache = LinkedHashMap<Int, Fragment>()

    /**
     * A BehaviorSubject, so a new subscriber at once receives the latest primary fragment, if one
     * has been set.
     */
    var currentFragment: BehaviorSubject<Fragment> = BehaviorSubject.create()

    override fun getCount(): Int {
        return items.size
    }

    private fun createFragmentForPosition(position: Int): Fragment {
        return profileCreationFragment(position).also {
            makeTrackingAdjustments(it)
        }
    }

    private fun profileCreationFragment(position: Int): ProfileCreationFragment {
        val item = items[position]
        // LOCATION and IMAGE get their own fragments, and every other type falls back to the base
        // ProfileCreationFragment. Each lambda captures the item so the view model wraps it.
        return when (item.type) {
            ItemType.LOCATION -> LocationProfileCreationFragment { LocationProfileCreationFragment.LocationViewModel(item) }
            ItemType.IMAGE -> ImageProfileCreationFragment { ImageProfileCreationFragment.ViewModel(item) }
            else -> ProfileCreationFragment { ProfileCreationFragment.BaseViewModel(item) }
        }
    }

    private fun makeTrackingAdjustments(it: ProfileCreationFragment) {
        if (!trackItems) {
            return
        }
        // Set before the null check, so appear-on-resume tracking is turned off even when the
        // fragment has no analytics component.
        it.shouldTryTrackAppearOnResume = false
        val analyticsComponent: Component = it.analyticsComponent ?: return
        // With no parent container, the component is not attached anywhere.
        analyticsParentComponent?.addChild(analyticsComponent)
    }

    override fun getItem(position: Int): Fragment {
        // Returns the cached fragment if this position was built before; otherwise it creates the
        // fragment, applies the tracking adjustments and stores it.
        return fragmentCache.getOrPut(position) { createFragmentForPosition(position) }
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        super.setPrimaryItem(container, position, obj)
        // obj is the page object the pager holds for this position; only Fragment instances are
        // emitted.
        if (obj is Fragment) {
            currentFragment.onNext(obj)
        }
    }
}
