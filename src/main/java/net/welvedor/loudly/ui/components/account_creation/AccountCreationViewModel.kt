/*
 * Holds the profile creation item for account creation in a view model that is built from a Data
 * holder through its own factory.
 */
package net.welvedor.loudly.ui.components.account_creation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import net.welvedor.loudly.ui.components.account_creation.model.ProfileCreationItem

class AccountCreationViewModel(val data: Data) : ViewModel() {

    data class Data(var item: ProfileCreationItem?)

    class ViewModelSourceFactory(val data: Data?) : ViewModelProvider.Factory {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            // A factory built with null data fails only when create is called. create ignores
            // modelClass and always returns an AccountCreationViewModel cast to T.
            val modelData = data ?: throw IllegalArgumentException("Model data cannot be null")
            @Suppress("UNCHECKED_CAST")
            return AccountCreationViewModel(modelData) as T
        }
    }

    /**
     * Copied from data.item once, so later assignments to either property do not update the other.
     */
    var item : ProfileCreationItem? = data.item

}
