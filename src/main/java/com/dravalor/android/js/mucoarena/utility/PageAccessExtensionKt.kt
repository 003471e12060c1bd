/*
 * Reshape page-reading functions: one maps each page's items, the other resolves a page of Singles
 * into their values.
 */
package com.dravalor.android.js.mucoarena.utility

import io.reactivex.Single

fun <T, R> ((Int) -> Single<List<T>>).map(transform: (value: T) -> R): (Int) -> Single<List<R>> = {
    this(it).map { it.map(transform) }
}
@Suppress("UNCHECKED_CAST")
fun <T> ((Int) -> Single<List<Single<T>>>).unfold(): (Int) -> Single<List<T>> = {
    this(it).flatMap { bulk ->
        when {
            // The cast is sound because the list holds no elements.
            bulk.isEmpty() -> Single.just(bulk as List<T>)
            else -> Single.zipArray({ it.toList() as List<T> }, *bulk.toTypedArray())
        }
    }
}
