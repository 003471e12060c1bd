/*
 * Models a Single call as loading with its Disposable, a success value or an error; being sealed,
 * it lets when be exhaustive.
 */
package net.welvedor.loudly.ui.helpers

import io.reactivex.disposables.Disposable

sealed class SingleResult<T> {
    class Success<T>(val value: T) : SingleResult<T>()
    class Load<T>(val disposable: Disposable) : SingleResult<T>()
    class Error<T>(val value: Throwable) : SingleResult<T>()
}
