/*
 * Projects streams of optional entities onto related data, emitting None when no entity is
 * present. The two flatMap variants subscribe to each entity's info stream, while the two map
 * variants read the artist once per emission.
 */
package net.welvedor.loudly.ui.helpers

import com.dravalor.android.js.mucoarena.entity.Entity
import com.dravalor.android.js.mucoarena.entity.MediaEntity
import com.dravalor.android.js.mucoarena.entity.MediaInfo
import com.dravalor.android.js.mucoarena.entity.Song
import com.dravalor.android.js.mucoarena.entity.User
import com.dravalor.android.js.utility.Optional
import com.dravalor.android.js.utility.asOptional

import io.reactivex.Observable

/**
 * flatMap merges every inner stream, so info from an earlier entity keeps flowing after a newer
 * entity arrives.
 */
fun <T, E: Entity<T>> Observable<Optional<E>>.getOnInfo(): Observable<Optional<T>> =
    this.flatMap { it.unwrapped?.onInfo?.map { Optional.Some(it) } ?: Observable.just(Optional.None) }

fun Observable<Optional<MediaEntity>>.getOnMediaInfo(): Observable<Optional<MediaInfo>> =
    this.flatMap { it.unwrapped?.onMediaInfo?.map { Optional.Some(it) } ?: Observable.just(Optional.None) }

/**
 * The artist is read synchronously, so later changes to it are not observed.
 */
fun Observable<Optional<Song>>.getOnArtist(): Observable<Optional<User>> =
    this.map { it.unwrapped?.artist.asOptional() }

fun Observable<Optional<MediaEntity>>.getOnMediaArtist(): Observable<Optional<User>> =
    this.map { it.unwrapped?.artist.asOptional() }
