/*
 * Two named positions to which a container's top edge can be constrained.
 */
package com.dravalor.android.js.navigation

enum class ContainerTopConstraintPosition {
  SCREEN_TOP,
  NAVIGATION_BAR_BOTTOM,
}
