package net.welvedor.loudly.analyticstracking.ui

import androidx.fragment.app.Fragment

import net.welvedor.loudly.analyticstracking.components.Component
import net.welvedor.loudly.analyticstracking.components.Container

/**
 * A non component class that defines the default name of the component.
 */
interface AnalyticsComponentAssociated {

    /**
     * An empty name is the default; implementers override this to give their screen a component
     * name.
     */
    fun getDefaultAnalyticsComponentName(): String {
        return ""
    }

    fun makeDefaultAnalyticsComponent(name: String): Component? {
        // Only fragments get a default Container; any other implementer gets null and so no
        // component.
        return if (this is Fragment) Container(name) else null
    }
}
