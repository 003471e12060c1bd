package net.welvedor.loudly.ui.extensions

import androidx.lifecycle.ViewModel

/**
 * A ViewModel factory that hands out its stored instance once: create clears the field before the
 * type check, then returns the model if it is an instance of the requested class and throws
 * otherwise, including when nothing is stored.
 */
class ConstantFactory<U : ViewModel>(
    var constant: U? = null
) : SingleTypeFactory<U> {

    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        constant?.let { model ->
            constant = null
            if (modelClass.isInstance(model)) {
                model as T
            } else {
                throw RuntimeException("Unsupported model type \"$modelClass\".")
            }
        } ?: throw RuntimeException("Model is null for creation of \"$modelClass\".")
}
