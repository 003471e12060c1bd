@file:JvmName("NestedProceedingKt")

package net.welvedor.loudly.jamui.proceeding

import org.apache.commons.collections4.map.ReferenceMap

/**
 * When caching is requested, an already-caching provider is reused rather than wrapped twice.
 */
fun <E: Any, R: Any> Proceeding<E>.nested(cached: Boolean = false, provider: (E, Boolean) -> Proceeding<R>): Proceeding<R> =
        NestedProceeding(root = this, provider = provider.takeIf { !cached || it is CachingProceedingProvider<*, *> } ?: CachingProceedingProvider(provider))

/**
 * Returns the cached value for [key], or stores the one from [defaultValue]; if the map already held a value, that one wins.
 */
internal inline fun <K, V> ReferenceMap<K, V>.getOrPut(key: K, defaultValue: () -> V): V =
        get(key) ?: defaultValue().let { value -> put(key, value) ?: value }
