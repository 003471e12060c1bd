/*
 * replace swaps only the first equal element and does nothing if none is found; indexOfFirstOrZero
 * maps no match to 0, so a result of 0 can also mean nothing matched.
 */
package com.dravalor.android.js.extensions

fun <E> MutableList<E>.replace(oldItem: E, newItem: E) {
    val index: Int = this.indexOf(oldItem)
    if (index == -1) return
    this[index] = newItem
}

fun <T> List<T>.indexOfFirstOrZero(predicate: (T) -> Boolean): Int {
    val index = this.indexOfFirst { predicate(it) }
    return if (index < 0) 0 else index
}
