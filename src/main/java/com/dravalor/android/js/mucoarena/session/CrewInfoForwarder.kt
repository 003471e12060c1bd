/*
 * Pushes each emitted crew's info into the wrapped crew's info subject, so its subscribers receive
 * it.
 */
package com.dravalor.android.js.mucoarena.session

import com.dravalor.android.js.mucoarena.entity.Crew
import io.reactivex.functions.Consumer

internal class CrewInfoForwarder(private val crew: Crew) : Consumer<Crew> {
    override fun accept(updated: Crew) {
        crew.infoSubject.onNext(updated.info)
    }
}
