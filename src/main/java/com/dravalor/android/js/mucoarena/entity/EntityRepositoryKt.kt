/*
 * Extension helpers that turn client crews, crew invitation envelopes and invitation user info
 * into entities through the repository's crew and user converters, passing the invitation through
 * unchanged.
 */
@file:JvmName("EntityRepositoryKt")

package com.dravalor.android.js.mucoarena.entity

import com.dravalor.android.js.mucoclient.models.Crew as SourceCrew
import com.dravalor.android.js.mucoclient.models.CrewInvitationEnvelope as SourceCrewInvitationEnvelope
import com.dravalor.android.js.mucoclient.models.InvitationUserInfo as SourceInvitationUserInfo

/**
 * Output order follows the input, and an empty list gives an empty list.
 */
fun EntityRepository.crews(sources: List<SourceCrew>): List<Crew> = sources.map { crew(it) }
fun EntityRepository.crewInvitationEnvelope(source: SourceCrewInvitationEnvelope): CrewInvitationEnvelope =
		CrewInvitationEnvelope(
				crew(source.crew),
				source.invitation
		)

fun EntityRepository.inviteUserInfo(source: SourceInvitationUserInfo): InvitationUserInfo =
		InvitationUserInfo(
				user(source.user),
				source.invitation
		)
