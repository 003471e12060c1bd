/*
 * Gives any fragment a single call that builds the invitable-user list for a crew and opens it
 * through showNeverModalPushToStack.
 */
@file:JvmName("InvitableUserListFragmentKt")

package net.welvedor.loudly.ui.components.crew

import androidx.fragment.app.Fragment

import com.dravalor.android.js.mucoarena.entity.Crew

import net.welvedor.loudly.ui.components.user.showNeverModalPushToStack

fun Fragment.showInvitableUserList(crew: Crew) {
    showNeverModalPushToStack(InvitableUserListFragment { InvitableUserListFragment.ViewModel(crew) })
}
