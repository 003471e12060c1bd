/*
 * Click targets from a release item: a song cover with its adapter position, or a linked crew.
 */
package net.welvedor.loudly.mediaplayer.ui.discovercard.latestreleases

sealed class InteractionTarget(val id: String) {
    class SongCover(songId: String, val position: Int) : InteractionTarget(songId)
    class LinkedCrew(crewId: String) : InteractionTarget(crewId)
}
