package com.dravalor.android.js.mucoarena.session

import com.dravalor.android.js.mucoarena.entity.Crew
import com.dravalor.android.js.mucoarena.entity.CrewInfoBuilder
import com.dravalor.android.js.mucoarena.entity.Song
import com.dravalor.android.js.mucoclient.models.CrewSongInfo
import io.reactivex.functions.Action

/**
 * Adds a song `baseSong` to the given `crew`.
 */
internal class AddSongToCrewAction(
    private val baseSong: Song,
    private val baseCrew: Crew,
    private val crew: Crew
) : Action {
    override fun run() {
        baseSong.info = baseSong.info.modified {
            // A null linkedCrews list stays null, so nothing is added; otherwise a copied list
            // gets the new entry.
            linkedCrews = linkedCrews?.toMutableList()?.apply {
                add(CrewSongInfo(
                    baseCrew.identifier,
                    baseCrew.info.name,
                    baseCrew.info.profileImagePath
                ))
            }
        }

        // the crew's subject receives the base crew's info with the updated count
        crew.infoSubject.onNext(CrewInfoBuilder(baseCrew.info).apply {
            // Built from baseCrew's info, not crew's: songs count 3 becomes 4, null stays null.
            songsCount = songsCount?.let { it + 1 }
        }.toInfo())
    }
}
