/*
 * Declares a ViewModelProvider.Factory tagged with ViewModel type U; it adds no members.
 */
package net.welvedor.loudly.ui.extensions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

interface SingleTypeFactory<out U : ViewModel> : ViewModelProvider.Factory
