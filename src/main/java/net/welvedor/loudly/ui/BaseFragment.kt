/*
 * Provides a base fragment that ties Rx subscriptions to the view's lifetime, keeps analytics and
 * keyboard flags in a ViewModel and adjusts transition animations. Flags set on the fragment
 * before onCreate are copied into the ViewModel, and onResume and onStop read only that copy. A
 * CompositeDisposable is created in onViewCreated and disposed in onDestroyView through the bag's
 * setter. onDestroyView also arms a one-shot skip of the next animation, and a nested fragment
 * leaving while an ancestor is removed gets an invisible-change animation timed to the parent's.
 */
package net.welvedor.loudly.ui

import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.dravalor.android.js.extensions.hideKeyboardFrom
import com.dravalor.android.js.helpers.ancestorsOrSelf

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import net.welvedor.loudly.R
import net.welvedor.loudly.analyticstracking.ui.tryTrackAppear
import net.welvedor.loudly.services.Services
import net.welvedor.loudly.ui.components.user.showCrewDetail
import net.welvedor.loudly.ui.extensions.showError
import net.welvedor.loudly.ui.extensions.withProgressDisplay

open class BaseFragment: Fragment() {

    protected var isStatusBarHidden = false
        set(value) {
            field = value
            // The setter reads the property after assigning the field, so it applies the new
            // value; nothing happens without an attached activity.
            activity?.window?.decorView?.systemUiVisibility = if(isStatusBarHidden) View.SYSTEM_UI_FLAG_FULLSCREEN
            else View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }

    private var onDestroyViewBag : CompositeDisposable? = null
        set(value) {
            // Any assignment disposes the previous bag first, so setting null in onDestroyView
            // cancels every tracked subscription.
            onDestroyViewBag?.dispose()
            field = value
        }

    /**
     * While the bag is null, before onViewCreated or after onDestroyView, these calls add nothing.
     */
    fun Disposable.disposeOnDestroyView() { onDestroyViewBag?.add(this) }
    fun addToOnDestroyViewBag(disposable: Disposable?) { disposable?.let { onDestroyViewBag?.add(it) } }

    protected val baseFragmentViewModel by lazy { ViewModelProviders.of(this).get(ViewModel::class.java) }
    var shouldTryTrackAppearOnResume = true
    protected var shouldHideKeyboardOnStop = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Changing the fragment fields after this point has no effect, because later callbacks
        // consult only the ViewModel.
        baseFragmentViewModel.shouldTryTrackAppearOnResume = shouldTryTrackAppearOnResume
        baseFragmentViewModel.shouldHideKeyboardOnStop = shouldHideKeyboardOnStop
    }

    override fun onResume() {
        if (baseFragmentViewModel.shouldTryTrackAppearOnResume)
            // Tracking runs before super.onResume, with the ViewModel's customAnalyticsParameters,
            // empty by default.
            tryTrackAppear(baseFragmentViewModel.customAnalyticsParameters)
        super.onResume()
    }

    /**
     * Whether fragment displayed to user as usual fragment screen or as something which logically is not a fragment.
     * E.g. bottom sheet, dialog.
     */
    open val isStackable: Boolean
        get() = true

    /**
     * Set by onDestroyView so the first animation request after the view is recreated returns the
     * empty animation.
     */
    private var shouldAvoidEnterAnimation = false

    private val emptyAnimation = object : Animation() {}

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {

        val parentFragment = parentFragment

        if (parentFragment != null && WorkaroundDisapperingNestedFragments.shouldBeApplied(enter, parentFragment))
            return WorkaroundDisapperingNestedFragments.apply(parentFragment)

        // Read-then-clear makes the suppression apply to exactly one onCreateAnimation call.
        val shouldAvoidEnterAnimation = shouldAvoidEnterAnimation
        this.shouldAvoidEnterAnimation = false
        return if (shouldAvoidEnterAnimation) emptyAnimation else super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onDestroyViewBag = CompositeDisposable()
    }

    override fun onStop() {
        super.onStop()
        if(baseFragmentViewModel.shouldHideKeyboardOnStop) {
            val view = view ?: return
            context?.hideKeyboardFrom(view)
        }
    }

    fun showCrewDetail(crewId: Int) {
        // Failures show an error whose retry callback re-runs this method with the same id; the
        // subscription ends with the view.
        Services.shared.arena.getCrewById(crewId)
            .withProgressDisplay(context)
            .subscribe({ crew -> showCrewDetail(crew) }, { error -> context?.showError(error) { showCrewDetail(crewId) } })
            .disposeOnDestroyView()
    }

    override fun onDestroyView() {
        onDestroyViewBag = null
        shouldAvoidEnterAnimation = true
        super.onDestroyView()
    }

    class ViewModel : androidx.lifecycle.ViewModel() {
        var customAnalyticsParameters = emptyMap<String, String>()
        var shouldTryTrackAppearOnResume = true
        var shouldHideKeyboardOnStop = true
    }

    private companion object WorkaroundDisapperingNestedFragments {

        /**
         * True only for an exit animation while the parent or one of its ancestors is being
         * removed.
         */
        fun shouldBeApplied(enter: Boolean, parent: Fragment): Boolean =
            !enter && parent.ancestorsOrSelf().any { it.isRemoving }

        fun apply(parent: Fragment): Animation = createNullAnimationAlongAnimationOfFragment(parent)

        private fun createNullAnimationAlongAnimationOfFragment(fragment: Fragment): Animation {
            // Alpha from 1 to 1 changes nothing visible; only its duration matters, keeping the
            // child shown while the parent animates.
            val animation = AlphaAnimation(1f, 1f)
            // This resource duration is the fallback when the parent's pending animation can't be
            // read.
            val integer = fragment.resources.getInteger(R.integer.navigationAnimationDuration)
            animation.duration = getNextAnimationDuration(fragment, integer.toLong())
            return animation
        }

        private fun getNextAnimationDuration(fragment: Fragment, defaultValue: Long): Long {
            try {
                // Reads the fragment's pending animation resource via reflection
                val nextAnimField = Fragment::class.java.getDeclaredField("mNextAnim")
                nextAnimField.isAccessible = true
                val nextAnimationResource = nextAnimField.getInt(fragment)
                // For example, if the parent's pending animation lasts 300 ms, the child's
                // animation gets 300 ms; any exception, such as an invalid resource id, falls
                // through to the default.
                return AnimationUtils.loadAnimation(fragment.activity, nextAnimationResource)?.duration ?: defaultValue
            }
            catch (ignore : Exception) { }

            return defaultValue
        }
    }
}
