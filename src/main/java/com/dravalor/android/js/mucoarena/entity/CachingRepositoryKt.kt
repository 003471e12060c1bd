/*
 * Supplies the weak-valued map and the two lookup-or-create helpers that CachingRepository uses
 * for every entity cache.
 */
@file:JvmName("CachingRepositoryKt")

package com.dravalor.android.js.mucoarena.entity

import org.apache.commons.collections4.map.AbstractReferenceMap
import org.apache.commons.collections4.map.ReferenceMap

// Keys are held strongly, entities weakly, so unused entities can be collected
internal fun <E> referenceMap()
        = ReferenceMap<String, E>(AbstractReferenceMap.ReferenceStrength.HARD, AbstractReferenceMap.ReferenceStrength.WEAK)

/**
 * On a hit, only info is replaced and the same object is returned. On a miss, create runs and its
 * result is stored.
 */
internal fun <I, E : Entity<I>> ReferenceMap<String, E>.createOrUpdate(
    key: String,
    create: () -> E,
    info: () -> I
): E = this[key] ?. apply { this.info = info() }
        ?: create().apply { set(key, this) }

/**
 * Like createOrUpdate, except that new info is merged into the current info.
 */
internal fun <I, E : Entity<I>> ReferenceMap<String, E>.createOrMerge(key: String, create: () -> E, info: () -> I) =
    this[key] ?.apply { this.info = mergeWith(info()) } ?: create().apply { set(key, this) }
