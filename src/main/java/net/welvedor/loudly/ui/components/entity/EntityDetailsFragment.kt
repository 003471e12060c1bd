/*
 * Base screen for showing an entity's details: it places an EntitySummaryStreamFragment in its
 * layout and drives the toolbar through its StackNavigationItem. A retained view model keeps the
 * display variant and the session user's info. It also passes scroll events from the stream
 * fragment on to whichever fragment instance is its current sink. The display variant picks the
 * stream's primary action and, through drawable and handler pairs from subclasses, the right bar
 * buttons. Scrolling fades the toolbar background in, and destroying the view resets it to opaque
 * and removes the back handler.
 */
package net.welvedor.loudly.ui.components.entity

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel

import com.dravalor.android.js.extensions.DialogAction
import com.dravalor.android.js.extensions.MetricsConverter
import com.dravalor.android.js.extensions.listDialog
import com.dravalor.android.js.extensions.topComponentsHeight
import com.dravalor.android.js.mucoarena.entity.UserInfo
import com.dravalor.android.js.navigation.StackNavigationItem
import com.dravalor.android.js.navigation.StackNavigationItemProvider
import com.dravalor.android.js.utility.Optional
import com.dravalor.android.js.utility.asOptional

import net.welvedor.loudly.R
import net.welvedor.loudly.analyticstracking.ui.AnalyticsComponentAssociated
import net.welvedor.loudly.ui.BaseFragment
import net.welvedor.loudly.ui.components.login.sessionProvider
import net.welvedor.loudly.ui.extensions.LambdaFactory
import net.welvedor.loudly.ui.extensions.LifeCycleProperty
import net.welvedor.loudly.ui.extensions.ViewModelPropertyDelegate
import net.welvedor.loudly.ui.extensions.replaceIfNeeded

abstract class EntityDetailsFragment : BaseFragment(), StackNavigationItemProvider, EntitySummaryStreamFragment.Delegate, AnalyticsComponentAssociated {

    // region ViewModel

    class EntityDetailsViewModel : androidx.lifecycle.ViewModel(), EntitySummaryStreamFragment.Delegate {

        /**
         * The stream fragment reports scrolling to this view model, which forwards it to the
         * fragment set as sink, so events reach the current instance after recreation.
         */
        override fun scrollYDidChange(scrollY: Int) {
            sink?.scrollYDidChange(scrollY)
        }

        var displayVariant: DisplayVariant? = null
        var sessionUserInfo: UserInfo? = null

        /**
         * Assigned by the viewModel delegate's initializer to the fragment that reads the view
         * model.
         */
        var sink: EntityDetailsFragment? by LifeCycleProperty<EntityDetailsFragment>()
    }

    // endregion

    // region ViewModel Property

    private val viewModelFactory = LambdaFactory<EntityDetailsViewModel>()

    /**
     * The block runs with the obtained view model and makes this fragment its sink.
     */
    protected val viewModel by ViewModelPropertyDelegate(viewModelFactory, EntityDetailsViewModel::class.java) {
        it.sink = this@EntityDetailsFragment
    }

    // endregion

    // region Back Button

    private val backButtonHandler = { activity?.onBackPressed() ?: Unit }

    // endregion

    // region Nested Types

    enum class DisplayVariant {
        REGULAR,
        LOGGED_IN_USER
    }

    // endregion

    // region StackNavigationItemProvider

    @JvmField
    protected val stackNavigationItem = StackNavigationItem()

    override fun getStackNavigationItem() = stackNavigationItem

    // endregion

    // region Primary Action Mapping

    private fun primaryAction(variant: DisplayVariant) = when (variant) {
        // Other users' entities get a follow toggle, while the logged-in user's own entity gets an
        // edit action.
        DisplayVariant.REGULAR -> EntitySummaryView.PrimaryAction.TOGGLE_FOLLOW
        DisplayVariant.LOGGED_IN_USER -> EntitySummaryView.PrimaryAction.EDIT
    }

    // endregion

    // region Display Variant

    protected fun setDisplayVariant(variant: DisplayVariant) {
        // The stream fragment shows the action at once, and the view model keeps the variant
        // across configuration changes.
        entitySummaryStreamFragment.primaryAction = primaryAction(variant)
        viewModel.displayVariant = variant
    }

    // endregion

    // region Entity Summary Stream

    protected val entitySummaryStreamFragment = EntitySummaryStreamFragment {
        // The stream's view model wraps the details view model, which acts as its scroll delegate.
        // This lambda reads viewModel only when it runs.
        EntitySummaryStreamFragment.ViewModel(viewModel)
    }.apply { isReloadOnPullDownEnabled = true }

    // endregion

    // region Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The factory gets its creator here, before the view model is first created through the
        // delegate.
        viewModelFactory.makeViewModel = { EntityDetailsViewModel() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_user_details, container, false)
        // The stream fragment goes into the entityDetails_main container as a child fragment.
        childFragmentManager.replaceIfNeeded(R.id.entityDetails_main, entitySummaryStreamFragment)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each new view subscribes to the session user's info and disposes of the subscription
        // with the view. If any link in the chain is null, nothing is subscribed.
        sessionProvider?.session?.user?.onInfo?.subscribe { viewModel.sessionUserInfo = it }?.disposeOnDestroyView()

        // The handler calls the activity's onBackPressed, or does nothing when the fragment is
        // detached.
        stackNavigationItem.backButtonClickHandler.onNext(backButtonHandler.asOptional())
    }

    override fun onDestroyView() {
        // Leaves the toolbar fully opaque and without a back handler once this view is gone.
        stackNavigationItem.toolbarBackgroundOpacity.onNext(1.0f.asOptional())
        stackNavigationItem.backButtonClickHandler.onNext(Optional.None)

        super.onDestroyView()
    }

    // endregion

    // region Images

    val moreDrawable by lazy {
        // Lazy caches the first result, so if it is first read while detached it stays null.
        context?.let { c ->
            ContextCompat.getDrawable(c, R.drawable.ic_more_vert_white)
        }
    }

    // endregion

    // region Button Actions

    protected abstract fun getRegularButtonActions(): Pair<Array<Drawable?>, Array<() -> Unit>>

    protected abstract fun getAdminButtonActions(): Pair<Array<Drawable?>, Array<() -> Unit>>

    fun openMoreDialog(items: List<DialogAction>) {
        val dialog = context?.let { c ->
            c.listDialog(items)
        }
        dialog?.show()
    }

    protected fun rightBarButtonsFor(displayVariant: DisplayVariant): Array<ImageView> {
        val views = arrayListOf<ImageView>()

        when (displayVariant) {
            DisplayVariant.REGULAR -> {
                val actions = getRegularButtonActions()
                // Each drawable pairs with the handler at the same index, so the handler array
                // must be at least as long as the drawable array. Empty arrays give no buttons.
                for (i in (0..(actions.first.size - 1))) {
                    views.add(createImageView(actions.first[i], actions.second[i]))
                }
            }
            DisplayVariant.LOGGED_IN_USER -> {
                val actions = getAdminButtonActions()
                for (i in (0..(actions.first.size - 1))) {
                    views.add(createImageView(actions.first[i], actions.second[i]))
                }
            }
        }

        return views.toTypedArray()
    }

    /**
     * Each button wraps content, is centred, has a 12 dp end margin and 6 dp side padding, and
     * runs its handler on click.
     */
    private fun createImageView(drawable: Drawable?, handler: () -> Unit): ImageView {
        val imageView = ImageView(context)
        imageView.adjustLayout()
        imageView.setImageDrawable(drawable)
        imageView.contentDescription = descriptionFor(drawable)
        imageView.setOnClickListener { handler() }

        return imageView
    }

    /** What a screen reader says for a bar button's drawable. */
    protected open fun descriptionFor(drawable: Drawable?): String? = if (drawable === moreDrawable) getString(R.string.more) else null

    private fun ImageView.adjustLayout() {
        setLayoutParams(12.0f)
        val padding = MetricsConverter.convertDpToPx(context, 6.0f)
        this.setPadding(padding, 0, padding, 0)
    }

    private fun ImageView.setLayoutParams(margin: Float ) {
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.gravity = Gravity.CENTER
        // Converts dp to pixels and truncates, for example 12 dp at density 2.0 gives 24 px.
        layoutParams.marginEnd = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin, resources.displayMetrics).toInt()
        this.layoutParams = layoutParams
        isClickable = true
    }

    // endregion

    // region EntitySummaryStreamFragment.Delegate

    override fun scrollYDidChange(scrollY: Int) {
        context?.topComponentsHeight()?.let { topComponentsHeight ->
            entitySummaryStreamFragment.backgroundImageHeight.let {
                // Opacity grows from 0 to 1 over the scroll distance between the top components
                // and the background image's bottom edge. For example, with an image height of 600
                // and top components of 200, scrollY 100 gives 100/400 = 0.25. A scrollY of 500
                // clamps to 1, and a negative scrollY clamps to 0.
                val factor = Math.min(1.0f, scrollY.toFloat() / (it - topComponentsHeight))
                val opacity = Math.max(0.0f, factor)
                stackNavigationItem.toolbarBackgroundOpacity.onNext(opacity.asOptional())
            }
        }
    }

    // endregion
}
