/*
 * Pairs a crew with its invitation, which may be null.
 */
package com.dravalor.android.js.mucoarena.entity

import com.dravalor.android.js.mucoclient.models.CrewInvitation

class CrewInvitationEnvelope(
  val crew: Crew,
  val invitation: CrewInvitation?
)
