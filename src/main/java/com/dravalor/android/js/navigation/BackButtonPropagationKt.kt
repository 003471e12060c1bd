@file:JvmName("BackButtonPropagationKt")

package com.dravalor.android.js.navigation

import androidx.fragment.app.Fragment

/**
 * @return nearest parent Fragment implementing BackButtonPropagation, otherwise the activity
 * if it implements it, otherwise null.
 */
fun Fragment.nearestPropagator(): BackButtonPropagation? {
  var parent: Fragment? = parentFragment

  // Stops at the first ancestor implementing the interface, so the closest one wins over outer
  // ones.
  while (parent != null) {
    if (parent is BackButtonPropagation) break
    parent = parent.parentFragment
  }

  // Falls back to the activity only when no parent fragment implements it.
  return (parent as? BackButtonPropagation) ?: (activity as? BackButtonPropagation)
}
