package com.dravalor.android.js.mucoarena.session

import com.dravalor.android.js.mucoarena.entity.Crew
import com.dravalor.android.js.mucoarena.entity.CrewInfoBuilder
import com.dravalor.android.js.mucoarena.entity.Song
import io.reactivex.functions.Action

/**
 * Removes a song `baseSong` from the given `crew`.
 */
internal class RemoveSongFromCrewAction(
    private val baseSong: Song,
    private val crew: Crew,
    private val baseCrew: Crew
) : Action {
    override fun run() {
        baseSong.info = baseSong.info.modified {
            // Iterates the original list while each match replaces linkedCrews with a copy minus
            // that index.
            linkedCrews?.forEachIndexed { index, info ->
                if (info.identifier == crew.identifier) {
                    linkedCrews = linkedCrews?.toMutableList()?.apply { removeAt(index) }
                }
            }
        }

        // the crew's subject receives the base crew's info with the updated count
        crew.infoSubject.onNext(CrewInfoBuilder(baseCrew.info).apply {
            // Built from baseCrew's info: songs count 4 becomes 3, null stays null.
            songsCount = songsCount?.let { it - 1 }
        }.toInfo())
    }
}
