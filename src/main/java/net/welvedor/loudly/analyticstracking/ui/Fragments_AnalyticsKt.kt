@file:JvmName("Fragments_AnalyticsKt")

package net.welvedor.loudly.analyticstracking.ui

import androidx.fragment.app.Fragment

import net.welvedor.loudly.analyticstracking.AnalyticsService
import net.welvedor.loudly.analyticstracking.AnalyticsServiceProvider
import net.welvedor.loudly.analyticstracking.components.Component
import net.welvedor.loudly.analyticstracking.components.Container
import net.welvedor.loudly.analyticstracking.components.ContainerAction
import net.welvedor.loudly.analyticstracking.components.event
import net.welvedor.loudly.analyticstracking.components.track

/**
 * Fallback provider used when no [AnalyticsServiceProvider] is found in a fragment's [traversal].
 */
var analyticsDefaultProvider: AnalyticsServiceProvider? = null

/**
 * Property that will get analytics service for Fragment.
 *
 * It will loop through the fragment's [traversal].
 *
 * If an AnalyticsServiceProvider cannot be found will try to use [analyticsDefaultProvider].
 */
val Fragment.analytics: AnalyticsService?
    get() {
        // The nearest AnalyticsServiceProvider in the traversal wins, including this fragment or
        // its activity; the global fallback is used only when none is found.
        val serviceProvider = (traversal().asSequence().firstOrNull { it is AnalyticsServiceProvider } as? AnalyticsServiceProvider) ?: analyticsDefaultProvider
        return if (serviceProvider != null) {
            serviceProvider.analyticsService(this)
        } else {
            null
        }
    }

/**
 * Default component name taken from [AnalyticsComponentAssociated] if the fragment implements it, otherwise empty.
 */
val Fragment.defaultAnalyticsComponentName: String
    get() = (this as? AnalyticsComponentAssociated)?.getDefaultAnalyticsComponentName() ?: ""

/**
 * Creates a default Component for the fragment. Uses [AnalyticsComponentAssociated] if the fragment implements it,
 * otherwise a [Container].
 */
fun Fragment.makeDefaultAnalyticsComponent(name: String): Component? {
    // Dispatches to the interface method, which returns a Container for fragments, so both
    // branches yield a Container here.
    return if (this is AnalyticsComponentAssociated) {
        makeDefaultAnalyticsComponent(name)
    } else {
        Container(name)
    }
}

/**
 * Get Analytics.Component for this fragment.
 *
 * If no Component is associated with fragment a default one is created, associated and returned.
 */
var Fragment.analyticsComponent: Component?
    get() {
        // When no service is found nothing can be stored, so every read returns a fresh default
        // component.
        val service = analytics
        return service?.get(this) ?: makeDefaultAnalyticsComponent(defaultAnalyticsComponentName)
                ?.also { if (service != null) analyticsComponent = it }
    }
    /**
     * Set component for this fragment.
     *
     * If there is no analyticsService found in traversal the component is not stored.
     *
     * Afterwards [analyticsComponentUpdateParent] is called without updating an existing parent.
     */
    set(value) {
        // Parent linking still runs when no service stores the value, so an unstored component can
        // be added to a parent container.
        analytics.also { it?.set(this, value) }
        // Passing false keeps any parent already assigned to the component.
        analyticsComponentUpdateParent(false)
    }

/**
 * Short hand for getting or setting Component name
 */
var Fragment.analyticsComponentName: String
    get() {
        return analyticsComponent?.name ?: ""
    }
    set(value) {
        // Renaming replaces the component with a new default one rather than changing the name in
        // place.
        analyticsComponent = makeDefaultAnalyticsComponent(value)
    }

/**
 * Will try to accosiate a parent container to fragment's component based on inferred parent.
 *
 * If [updateExisting] an already set parent is replaced as well.
 */
fun Fragment.analyticsComponentUpdateParent(
    updateExisting: Boolean
) {

    analyticsComponent?.also {
        // With no inferred parent the component is detached, so it never keeps a stale parent when
        // updating.
        if (updateExisting || it.parent == null) {
            analyticsComponentInferredParent()?.also { container ->
                container.addChild(it)
            } ?: kotlin.run { it.removeFromParent() }
        }
    }

}

/**
 * Finds the closest ancestor fragment whose component is a [Container].
 */
fun Fragment.analyticsComponentInferredParent(): Container? {
    // Reading ancestor components may create and store default components for them as a side
    // effect.
    traversal().asSequence()
            .drop(1)                                                        // We drop the fragment it self and is covered by [this]
            .filter { it is Fragment }                                      // Keep only fragments as these will be our parent containers
            .mapNotNull { (it as Fragment).analyticsComponent as? Container } // Get Containers that absorb events if ..
            .firstOrNull()?.also { return it }                              // .. they are available
    return null
}

/**
 * Finds the first fragment, starting with this one, whose analyticsComponent is a [Container].
 */
fun Fragment.analyticsFindFirstContainer(): Container? {
    // Unlike analyticsComponentInferredParent, this fragment itself is considered first.
    traversal().asSequence()
            .filter { it is Fragment }
            .mapNotNull { (it as Fragment).analyticsComponent as? Container }
            .firstOrNull()?.also { return it }
    return null
}

/**
 * Will track visibility of fragment's Component if it is [Container].
 */
fun Fragment.tryTrackAppear(customParameters: Map<String, String> = emptyMap()) {
    analyticsComponent?.also {
        if (it is Container) {
            // The parent is linked before tracking so the appear event belongs to the current
            // hierarchy.
            analyticsComponentUpdateParent(false)
            it.track(ContainerAction.APPEAR, customParameters)
        }
    }
}

/**
 * Tracks an appear event for the component's existing parent; otherwise adopts the given parent
 * and tracks that. Does nothing for a null parent.
 */
fun Fragment.analyticsEnsureParentTracking(
    analytics: AnalyticsService,
    parent: Container?
) {

    parent ?: return

    analyticsComponent?.also {
        if (it.parent != null) {
            analytics.track(it.parent!!.event(ContainerAction.APPEAR))
        } else {
            parent.addChild(it)
            analytics.track(parent.event(ContainerAction.APPEAR))
        }
    }

}

/**
 * Only a Container component can adopt the given container; otherwise nothing is added or tracked.
 */
fun Fragment.analyticsEnsureContainerTracking(container: Container) {
    // If true we are trying to track child fragments to a [Container] component
    (analyticsComponent as? Container)?.also {

        /* add the given container as child of this fragment's container */
        it.addChild(container)
        analytics?.track(container.event(ContainerAction.APPEAR))

    }
}
