/*
 * Hosts a stack of child fragments in one container under a toolbar, and keeps navigationStack as
 * an in-memory mirror of the child FragmentManager back stack. The root fragment is committed
 * without a back stack entry in onViewCreated. Every push replaces the container and adds an entry
 * named regularFragmentBackStackEntry, so backStackEntryCount counts only the fragments above the
 * root. Each back stack change runs stackChanged, which emits the top fragment's
 * StackNavigationItem on _currentStackNavigationItem. The subscriptions made in onViewCreated turn
 * each stream of that item into a toolbar, app bar or container update, so the chrome follows
 * whichever fragment is on top.
 */
package net.welvedor.loudly.ui.navigation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.dravalor.android.js.extensions.statusBarHeight
import com.dravalor.android.js.navigation.ContainerTopConstraintPosition
import com.dravalor.android.js.navigation.StackNavigationItem
import com.dravalor.android.js.navigation.StackNavigationItemProvider
import com.dravalor.android.js.utility.Optional
import com.dravalor.android.js.utility.asOptional
import io.reactivex.subjects.BehaviorSubject
import java.util.Stack
import kotlin.properties.Delegates
import net.welvedor.loudly.R
import net.welvedor.loudly.ui.components.entity.AvoidingCyclicalNavigation
import net.welvedor.loudly.ui.extensions.shake
import net.welvedor.loudly.ui.helpers.lifecycle.LifecycleForwarder
import net.welvedor.loudly.ui.navigation.base.NavigationFragment
import net.welvedor.loudly.ui.navigation.main.BottomNavigationHandler
import net.welvedor.loudly.ui.navigation.main.MainTabNavigationDelegate

/**
 * rootFragment must be assigned before the view is created, because onViewCreated commits it as
 * the bottom of the stack and throws if it is missing.
 */
open class StackNavigatorFragment(): NavigationFragment(), StackNavigator, BottomNavigator {

    /**
     * When null, switchToTab and the bottom-navigation reveal in stackChanged do nothing.
     */
    var delegate: MainTabNavigationDelegate? = null
    /**
     * Holds the LifecycleForwarder from the latest pushFragment call; each call replaces the
     * previous one.
     */
    private var forwarder: LifecycleForwarder?  = null
    /**
     * Only the initial value can be null, since assigning null throws at once; the check in
     * onViewCreated therefore catches only a fragment that was never given a root.
     */
    var rootFragment: Fragment? by Delegates.observable(null as Fragment?) { property, oldValue, newValue ->
        if (newValue == null) {
            throw RuntimeException("StackNavigatorFragment has to have root fragment set")
        }
    }

    companion object {

        /**
         * Shared by every instance and used for any top fragment that supplies no item: no title,
         * no right buttons, no custom toolbar layout, app bar scrolling disabled, container placed
         * below the navigation bar and no background colour.
         */
        val defaultItem = StackNavigationItem(
                title = BehaviorSubject.createDefault(Optional.None),
                rightButton = BehaviorSubject.createDefault(Optional.None),
                disableAppBarLayoutBehavior = BehaviorSubject.createDefault(true.asOptional()),
                toolbarLayout = BehaviorSubject.createDefault(Optional.None),
                containerTopConstraint = BehaviorSubject.createDefault(
                        ContainerTopConstraintPosition.NAVIGATION_BAR_BOTTOM.asOptional()
                ),
                backgroundColor = BehaviorSubject.createDefault(Optional.None)
        )

    }

    /**
     * Every push uses this one name, which lets clearNavigationStack pop all pushed entries by
     * name while the root, which has no entry, stays.
     */
    private val regularFragmentBackStackEntry = "regular_fragment"
    /**
     * Read in onViewCreated to hide the toolbar, and rewritten by updateUIForToolbarVisibility, so
     * a hidden toolbar stays hidden when the view is recreated.
     */
    var isToolbarVisible = true

    /**
     * Index 0 is the root and the top is the displayed fragment. It outlives the view, so
     * onViewCreated rebuilds it only when the back stack is empty.
     */
    private val navigationStack: Stack<Fragment> = Stack()
    /**
     * rootFragment is still null while this initializer runs, so the subject always starts with
     * defaultItem.
     */
    private val _currentStackNavigationItem: BehaviorSubject<StackNavigationItem> = BehaviorSubject.createDefault(item(rootFragment))

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //-> Navigation Interface
    ////////////////////////////////////////////////////////////////////////////////////////////////

    override fun pushFragment(fragment: Fragment) {
        // Pushing a fragment equal to the one on top is refused, and the top fragment's view is
        // shaken instead.
        if(isAvoidingCyclicalNavigation(fragment)){
            navigationStack.peek().view?.shake()
            return
        }
        // The push runs in the forwarder's callback, so navigationStack gains the fragment only
        // when push actually executes.
        forwarder = LifecycleForwarder(
                lifecycle,
                callback = { push(fragment) }
        )
    }

    private fun push(fragment: Fragment){
        childFragmentManager
                .beginTransaction()
                .setCustomAnimations(
                        R.anim.slide_in_right,
                        R.anim.slide_out_left,
                        R.anim.slide_in_left,
                        R.anim.slide_out_right
                )
                .replace(R.id.stackNavigator_container, fragment)
                .addToBackStack(regularFragmentBackStackEntry)
                .commit()

        // commit is asynchronous, so the mirror already holds the new fragment when the back stack
        // listener later runs stackChanged and reads the top.
        navigationStack.push(fragment)
    }

    override fun pushFragment(fragment: Fragment, sharedElements: List<String>){
        if(isAvoidingCyclicalNavigation(fragment)){
            navigationStack.peek().view?.shake()
            return
        }
        pushWithSharedTransition(fragment, sharedElements)
    }

    /**
     * Unlike pushFragment, this commits immediately without going through a LifecycleForwarder.
     */
    private fun pushWithSharedTransition(fragment: Fragment, sharedElements: List<String>){

        val transaction = childFragmentManager.beginTransaction()

        transaction
                .setCustomAnimations(
                        R.anim.fade_in,
                        R.anim.fade_out,
                        R.anim.fade_in,
                        R.anim.fade_out
                )
                .replace(R.id.stackNavigator_container, fragment)

        for (transitionElementId in sharedElements) {

            // A blank placeholder view carries each name, so the names only pair up with views in
            // the incoming fragment that declare the same transition name.
            val transitionElement = View(context)
            transitionElement.transitionName = transitionElementId

            // addSharedElement throws IllegalArgumentException for a name it cannot take, such as
            // a repeated one; with ["cover", "cover"] only the first is added.
            try {
                transaction.addSharedElement(transitionElement, transitionElementId)
            } catch (e : IllegalArgumentException){
                // Shared elements that can't be added are skipped
            }
        }

        transaction
                .addToBackStack(regularFragmentBackStackEntry)
                .commit()

        navigationStack.push(fragment)
    }

    override fun currentlyDisplayedFragment(): Fragment? {
        return if(navigationStack.size > 0){
            // Same as the top of the stack; an empty stack gives null instead of throwing.
            navigationStack.elementAt(navigationStack.size - 1)
        } else {
            null
        }
    }

    override fun rootFragment(): Fragment? {
        return rootFragment
    }

    override fun popLastFragmentFromNavigationStack() {
        // An empty stack, or one holding only the root, is left alone, so the root is never
        // removed from navigationStack.
        if(navigationStack.size <= 1){
            return
        }
        popLastFragment()
    }

    override fun switchToTab(tab: BottomNavigationHandler.Tab) {
        // Tab switching is handed to the delegate.
        delegate?.performBottomNavigationClick(tab)
    }

    override fun clearNavigationStack() {

        // Fragment might not be added yet so simply return
        if(!isAdded){
            return
        }

        // Remove all from fragment manager back stack
        childFragmentManager.popBackStack(regularFragmentBackStackEntry, FragmentManager.POP_BACK_STACK_INCLUSIVE)

        // Pop all from navigation stack except root fragment
        while (navigationStack.size > 1) {
            // The mirror is trimmed here directly; stackChanged later reads the root as the top
            // when the listener runs.
            navigationStack.pop()
        }
    }

    private fun popLastFragment(){
        // popBackStack is only queued, while the mirror pops at once, so stackChanged sees the
        // fragment that will be shown once the pop runs.
        childFragmentManager.popBackStack()
        navigationStack.pop()
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //-> StackNavigationFragment implementation
    ////////////////////////////////////////////////////////////////////////////////////////////////

    private fun item(fragment: Fragment?): StackNavigationItem {
        // A provider may still return null, which also falls back to defaultItem.
        return if(fragment is StackNavigationItemProvider) {
            fragment.getStackNavigationItem() ?: defaultItem
        } else {
            defaultItem
        }
    }

    /**
     * Runs from the back stack listener and once directly in onViewCreated, because committing the
     * root adds no entry and so fires no back stack change.
     */
    private fun stackChanged(){

        // Reset app bar layout
        requireView().findViewById<AppBarLayout>(R.id.stackNavigator_toolbarLayout).setExpanded(true)

        // Show bottom navigation
        delegate?.showBottomNavigation()

        // Deal with UI
        if(childFragmentManager.backStackEntryCount == 0){
            showsBackButton(false)
        } else {
            showsBackButton(true)
        }

        // Update StackNavigationItem
        _currentStackNavigationItem.onNext(item(navigationStack.lastOrNull()))
    }

    private fun isAvoidingCyclicalNavigation(fragment: Fragment): Boolean {

        // Stack.peek throws EmptyStackException on an empty stack, so this expects at least the
        // root to be in navigationStack.
        val topViewControllerOfChild = navigationStack.peek()

        // A match needs both fragments to implement AvoidingCyclicalNavigation and to agree on
        // both identifier and type; otherwise the push goes ahead.
        return if (topViewControllerOfChild is AvoidingCyclicalNavigation && fragment is AvoidingCyclicalNavigation) {
            val identifier = topViewControllerOfChild.identifier == fragment.identifier
            val type = topViewControllerOfChild.type == fragment.type

            identifier && type
        } else {
            false
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //-> Fragment Lifecycle
    ////////////////////////////////////////////////////////////////////////////////////////////////

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is added to the child manager, so only pushes and pops inside this
        // navigator trigger stackChanged.
        childFragmentManager.addOnBackStackChangedListener(this::stackChanged)
    }

    private fun showsBackButton(hasBackButton: Boolean) {
        if(hasBackButton){
            // The navigation icon is the back control; removing it hides the back button, and the
            // click listener stays set.
            requireView().findViewById<MaterialToolbar>(R.id.stackNavigator_toolbar).setNavigationIcon(R.drawable.ic_arrow_back)
        } else {
            requireView().findViewById<MaterialToolbar>(R.id.stackNavigator_toolbar).navigationIcon = null
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_stack_navigation, container, false).apply {
            initLayout(this)
        }
    }

    private fun initLayout(view: View){
        view.findViewById<MaterialToolbar>(R.id.stackNavigator_toolbar)?.let {
            // Top padding of the status bar height lets the toolbar draw below the status bar; it
            // is 0 without a context.
            it.setPadding(0, context?.statusBarHeight() ?: 0, 0, 0)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Hide toolbar if required
        if(!isToolbarVisible) {
            requireView()
                    .findViewById<MaterialToolbar>(R.id.stackNavigator_toolbar)
                    .visibility = View.GONE
        }

        // Check for the base fragment
        if (rootFragment == null) {
            throw RuntimeException("StackNavigatorFragment has to have base fragment set")
        }

        // Create the rootFragment
        childFragmentManager.apply {
            // An empty back stack means a fresh stack, so the root is committed again and the
            // mirror is reset to hold only the root.
            if(backStackEntryCount == 0){

                navigationStack.clear()
                rootFragment?.let {
                    beginTransaction().replace(R.id.stackNavigator_container, it).commit()
                    navigationStack.push(it)
                    stackChanged()
                }
            } else {
                // Existing entries mean pushed fragments survived with this fragment, so only the
                // back icon needs restoring.
                showsBackButton(true)
            }
        }

        // These subscriptions are added after stackChanged has emitted the root's item, so the
        // subject replays that item to each new subscriber.
        addStackNavigationItemSubscriptions()
        addDefaultNavigationClickListener()
        removeShadowFromAppBar()

    }

    private fun addDefaultNavigationClickListener(){
        requireView().findViewById<MaterialToolbar>(R.id.stackNavigator_toolbar).apply {
            // Pressing back pops one fragment, and does nothing when only the root is showing.
            setNavigationOnClickListener {
                popLastFragmentFromNavigationStack()
            }
        }
    }

    private fun removeShadowFromAppBar(){
        requireView().findViewById<AppBarLayout>(R.id.stackNavigator_toolbarLayout).apply {
            // With no outline provider the app bar casts no elevation shadow.
            outlineProvider = null
        }
    }

    private fun addStackNavigationItemSubscriptions(){
        // flatMap subscribes to the subject inside each item, so later changes pushed by the top
        // fragment on that subject update the toolbar without a new stack change.
        _currentStackNavigationItem
                .flatMap { it.title }
                .subscribe(this::updateUIForTitle)
                .disposeOnDestroyView()

        _currentStackNavigationItem
                .flatMap { it.rightButton }
                .subscribe(this::updateUIForRightButtons)
                .disposeOnDestroyView()

        _currentStackNavigationItem
                .flatMap { it.toolbarLayout }
                .subscribe(this::updateUIForToolbarLayout)
                .disposeOnDestroyView()

        _currentStackNavigationItem
                .flatMap { it.backButtonVisibility }
                .subscribe(this::updateUIForBackButtonVisibility)
                .disposeOnDestroyView()

        _currentStackNavigationItem
                .flatMap { it.toolbarVisibility }
                .subscribe(this::updateUIForToolbarVisibility)
                .disposeOnDestroyView()

        // Subscribed after backButtonVisibility, so when an item sets both, this value is applied
        // last and decides the back icon.
        _currentStackNavigationItem
                .flatMap { it.navigationIconVisibility }
                .subscribe(this::updateNavigationIconVisibility)
                .disposeOnDestroyView()

        _currentStackNavigationItem
                .flatMap { it.toolbarBackgroundOpacity }
                .subscribe(this::updateUIForToolbarBackgroundOpacity)
                .disposeOnDestroyView()

        _currentStackNavigationItem
                .flatMap { it.containerTopConstraint }
                .subscribe(this::updateUIForContainerConstraints)
                .disposeOnDestroyView()

        _currentStackNavigationItem
                .flatMap { it.backgroundColor }
                .subscribe(this::updateUIForBackgroundColor)
                .disposeOnDestroyView()

        // Subscribed after containerTopConstraint, so for the same item the scroll flags set here
        // replace the ones set for the container position.
        _currentStackNavigationItem
                .flatMap { it.disableAppBarLayoutBehavior }
                .subscribe(this::updateUIForAppBarLayoutBehavior)
                .disposeOnDestroyView()

        _currentStackNavigationItem
                .flatMap { it.backButtonClickHandler }
                .subscribe(this::addBackButtonClickHandler)
                .disposeOnDestroyView()
    }

    private fun addBackButtonClickHandler(clickHandler: Optional<() -> Unit>){
        // A supplied handler replaces the default pop on navigation clicks; None restores the
        // default listener.
        clickHandler.unwrapped?.let { handler ->
            requireView().findViewById<MaterialToolbar>(R.id.stackNavigator_toolbar).apply {
                setNavigationOnClickListener {
                    handler()
                }
            }
        } ?: run {
            addDefaultNavigationClickListener()
        }
    }

    private fun updateNavigationIconVisibility(isVisible: Optional<Boolean>){
        isVisible.unwrapped?.let {
            showsBackButton(it)
        }
    }

    private fun updateUIForToolbarBackgroundOpacity(toolbarOpacity: Optional<Float>) {
        // Opacity is scaled to an alpha of 0 to 255, so 0.5 gives 127; values outside 0 to 1 give
        // an alpha that setAlphaComponent rejects.
        toolbarOpacity.unwrapped?.also { opacity ->

            requireView().findViewById<AppBarLayout>(R.id.stackNavigator_toolbarLayout)?.also {
                it.setBackgroundColor(addAlphaToColor(R.color.js_primary, opacity))
            }

            requireView().findViewById<TextView>(R.id.stackNavigator_toolbarTitle)?.also {
                // The title fades together with the app bar background.
                it.alpha = opacity
            }
        }
    }

    private fun updateUIForToolbarVisibility(isToolbarVisible: Optional<Boolean>) {
        isToolbarVisible.unwrapped?.also { isVisible ->

            requireView().findViewById<MaterialToolbar>(R.id.stackNavigator_toolbar).apply {
                visibility = if (isVisible) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            // The value is stored so that onViewCreated can apply it again to a new view.
            this.isToolbarVisible = isVisible
        }
    }

    private fun updateUIForBackButtonVisibility(showBackButton: Optional<Boolean>) {
        showBackButton.unwrapped?.let {
            showsBackButton(it)
        }
    }

    private fun updateUIForToolbarLayout(layout: Optional<View>) {
        // The custom layout slot is emptied and hidden first, so None leaves no custom view from
        // the previous fragment.
        requireView().findViewById<MaterialToolbar>(R.id.stackNavigator_toolbar).let {
            it.findViewById<LinearLayout>(R.id.toolbarLayout).removeAllViewsInLayout()
        }
        requireView().findViewById<MaterialToolbar>(R.id.stackNavigator_toolbar).also {
            it.findViewById<LinearLayout>(R.id.toolbarLayout).visibility = View.GONE
        }

        layout.unwrapped?.let { view ->
            requireView().findViewById<MaterialToolbar>(R.id.stackNavigator_toolbar).also { toolbar ->
                toolbar.findViewById<LinearLayout>(R.id.toolbarLayout).visibility = View.VISIBLE

                (view.parent as? ViewGroup)?.removeView(view)
                requireView().findViewById<MaterialToolbar>(R.id.stackNavigator_toolbar).findViewById<LinearLayout>(R.id.toolbarLayout).addView(view)
            }
        }
    }

    private fun updateUIForAppBarLayoutBehavior(shouldDisable: Optional<Boolean>) {
        requireView().findViewById<MaterialToolbar>(R.id.stackNavigator_toolbar).also {
            (it.layoutParams as AppBarLayout.LayoutParams).scrollFlags = if (shouldDisable.unwrapped == true) {
                0
            } else {
                AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
            }
        }
    }

    private fun updateUIForTitle(title: Optional<String>){
        requireView().findViewById<TextView>(R.id.stackNavigator_toolbarTitle)?.also {
            // None sets null text, which clears the previous title.
            it.text = title.unwrapped
        }
    }

    private fun updateUIForBackgroundColor(color: Optional<Int>){
        color.unwrapped?.let { colorId ->
            requireView().findViewById<FrameLayout>(R.id.stackNavigator_container)?.also {
                // The value is a colour resource id resolved against the theme-less resources;
                // None keeps the previous background.
                it.setBackgroundColor(ResourcesCompat.getColor(resources, colorId, null))
            }
        }
    }

    private fun updateUIForRightButtons(rightButtons: Optional<Array<ImageView>>){

        requireView().findViewById<MaterialToolbar>(R.id.stackNavigator_toolbar).apply {
            findViewById<LinearLayout>(R.id.buttonContainer).apply {
                removeAllViewsInLayout()
            }
        }
        (rightButtons.unwrapped ?: emptyArray()).takeWhile {
            it.parent == null
        }.forEach {
            requireView().findViewById<MaterialToolbar>(R.id.stackNavigator_toolbar).apply {
                findViewById<LinearLayout>(R.id.buttonContainer).apply {
                    addView(it)
                }
            }
        }
    }

    private fun addAlphaToColor(colorId: Int, opacity: Float): Int {
        // Without a context the base colour falls back to 0, so only the alpha component is set.
        return ColorUtils.setAlphaComponent(context?.let { ContextCompat.getColor(it, colorId) } ?: 0, (opacity * 255).toInt())
    }

    private fun updateUIForContainerConstraints(componentPosition: Optional<ContainerTopConstraintPosition>) {

        val toolbar = requireView().findViewById<MaterialToolbar>(R.id.stackNavigator_toolbar)
        val toolbarLayoutParams = toolbar.layoutParams as AppBarLayout.LayoutParams
        val container = requireView().findViewById<FrameLayout>(R.id.stackNavigator_container)
        val containerLayoutParams = container.layoutParams as? CoordinatorLayout.LayoutParams

        containerLayoutParams?.apply {

            // None is treated as NAVIGATION_BAR_BOTTOM, where ScrollingViewBehavior lays the
            // container out below the app bar. SCREEN_TOP drops the behavior, so the container
            // starts at the top of the screen under the pinned toolbar.
            when (componentPosition.unwrapped ?: ContainerTopConstraintPosition.NAVIGATION_BAR_BOTTOM) {
                ContainerTopConstraintPosition.NAVIGATION_BAR_BOTTOM -> {
                    toolbarLayoutParams.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    behavior = AppBarLayout.ScrollingViewBehavior()
                }
                ContainerTopConstraintPosition.SCREEN_TOP -> {
                    toolbarLayoutParams.scrollFlags = 0
                    behavior = null
                }
            }
        }
    }
}
