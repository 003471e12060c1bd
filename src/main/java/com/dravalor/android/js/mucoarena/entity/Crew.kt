/*
 * Represents a crew whose members, followers and songs are streamed from the client and turned
 * into entities through the repository, and whose info can be reloaded when asked. forceUpdate
 * keeps at most one reload running and writes the fetched info into info. mergeWith combines new
 * info with the current one.
 */
package com.dravalor.android.js.mucoarena.entity

import com.dravalor.android.js.mucoarena.stream.with
import com.dravalor.android.js.mucoarena.utility.map
import com.dravalor.android.js.stream.base.BaseStream
import com.dravalor.android.js.stream.base.BaseSubscription

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

class Crew (private val repository: EntityRepository,
            identifier: String,
            currentInfo: CrewInfo): Entity<CrewInfo> (identifier, currentInfo) {

    fun users(): BaseStream<User, BaseSubscription> =
            BaseStream.with (repository.client.usersOfCrew (identifier).map {
                repository.user (it)
            })

    fun followers(): BaseStream<User, BaseSubscription> =
            BaseStream.with (repository.client.followersOfCrew(identifier).map {
                repository.user (it)
            })

    fun songs(): BaseStream<Song, BaseSubscription> =
            BaseStream.with (repository.client.songsOfCrew (identifier).map {
                repository.song (it)
            })

    // Replacing the running update disposes the previous one
    private var update: Disposable? = null
        set(value) {
            field?.dispose ()
            field = value
        }

    val membersDidChange: PublishSubject<Unit> = PublishSubject.create ()
    var onMembersDidChange: Observable<Unit> = membersDidChange

    fun forceUpdate() {
        // A reload that is still running makes this call return early, so repeated calls don't
        // start parallel requests.
        update?.let { if (!it.isDisposed) return }
        // identifier must parse as an integer; otherwise toInt throws NumberFormatException here,
        // before any request is made.
        update = repository.client.getCrewById (identifier.toInt ()).subscribe({
            info = CrewInfo.from (it)
        }, {
            // errors are ignored
        })
    }

    /**
     * Keeps the current hasActivity when the new info has null; for example, null with current
     * true gives true. Every other field comes from source.
     */
    override internal fun mergeWith(source: CrewInfo): CrewInfo = source.copy (
            hasActivity = source.hasActivity ?: info.hasActivity
    )
}
