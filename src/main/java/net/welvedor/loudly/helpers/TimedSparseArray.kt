/*
 * Provides a SparseArray that records when each key was put and treats entries older than the
 * expiry, one hour by default, as absent, removing them on get. Null values are never stored.
 */
package net.welvedor.loudly.helpers

import android.util.SparseArray
import java.util.concurrent.TimeUnit

class TimedSparseArray<E> (private val expiryTimeInMillis: Long = TimeUnit.HOURS.toMillis(1)) : SparseArray<E>() {
    //region Fields
    /**
     * track the item timestamp
     */
    private val timeMap = SparseArray<Long>()
    //endregion

    //region Methods

    override fun get(key: Int): E? = getIfNotExpired(key, System.currentTimeMillis() - expiryTimeInMillis)

    private fun getIfNotExpired(key: Int, expiryTimeInMillis: Long): E? {
        // The parameter is a cutoff time, not a duration. Keys with no timestamp default to 0, so
        // they count as expired.
        return if (timeMap.get(key, 0L) >= expiryTimeInMillis) {
            super.get(key)
        } else {
            remove(key)
            null
        }
    }

    override fun put(key: Int, value: E) {
        if (null != value) {
            super.put(key, value)
            timeMap.put(key, System.currentTimeMillis())
        }
    }

    override fun remove(key: Int) {
        super.remove(key)
        timeMap.remove(key)
    }

    override fun clear() {
        super.clear()
        timeMap.clear()
    }
    //endregion
}
