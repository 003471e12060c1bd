package net.welvedor.loudly.ui.components.crewCreation.model

import com.dravalor.android.js.navigation.getModalPresenter

import net.welvedor.loudly.ui.BaseFragment
import net.welvedor.loudly.ui.components.crewCreation.CrewCreationContainerFragment
import net.welvedor.loudly.ui.navigation.StackNavigatorFragment

fun BaseFragment.showCrewCreationFragment() {
    // Without a modal presenter there is nothing to show the flow on, so the call quietly does
    // nothing.
    val parent = modalPresenter ?: return
    val nav = StackNavigatorFragment()
    // The crew creation container is the stack's first screen, with its own toolbar hidden.
    nav.rootFragment = CrewCreationContainerFragment()
    nav.isToolbarVisible = false
    parent.showModal(nav)
}
