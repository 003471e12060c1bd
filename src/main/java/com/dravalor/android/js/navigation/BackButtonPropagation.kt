package com.dravalor.android.js.navigation

interface BackButtonPropagation {
  fun addBackButtonPressedHandler(handler: Handler)
  fun removeBackButtonPressedHandler(handler: Handler)

  /**
   * Handlers report whether they consumed the propagated back press.
   */
  interface Handler {
    /**
     * @return true if handled propagated back button press, otherwise false.
     */
    fun onDidHandleBackButtonPressed(): Boolean
  }
}
