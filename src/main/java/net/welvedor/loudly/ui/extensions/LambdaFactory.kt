/*
 * A ViewModel factory whose makeViewModel lambda must be set before each create call, because
 * create clears it before invoking it.
 */
package net.welvedor.loudly.ui.extensions

import androidx.lifecycle.ViewModel

class LambdaFactory<U: ViewModel> : SingleTypeFactory<U> {

    var makeViewModel: (() -> U)? = null

    override fun <T : ViewModel> create(modelClass: Class<T>): T  {
        val make = makeViewModel ?: throw RuntimeException("Lambda is null for creation of \"${modelClass}\".")
        makeViewModel = null
        val result = make()
        // A mismatch throws rather than returning a wrongly typed model.
        if (!modelClass.isInstance(result)) {
            throw RuntimeException("Unsupported model type \"${modelClass}\".")
        }
        @Suppress("UNCHECKED_CAST")
        return result as T
    }
}
