/*
 * Pairs a user with an optional crew invitation, null by default.
 */
package com.dravalor.android.js.mucoarena.entity

import com.dravalor.android.js.mucoclient.models.CrewInvitation

class InvitationUserInfo(val user: User,
                         val invitation: CrewInvitation? = null)
