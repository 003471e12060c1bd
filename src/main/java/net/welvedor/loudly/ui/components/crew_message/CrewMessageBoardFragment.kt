/*
 * An empty fragment that adds nothing to what BaseFragment provides.
 */
package net.welvedor.loudly.ui.components.crew_message

import net.welvedor.loudly.ui.BaseFragment

public class CrewMessageBoardFragment : BaseFragment() {
}
