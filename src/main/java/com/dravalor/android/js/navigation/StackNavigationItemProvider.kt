/*
 * Lets a component hand out the StackNavigationItem whose subjects configure its navigation.
 */
package com.dravalor.android.js.navigation

interface StackNavigationItemProvider {
    fun getStackNavigationItem(): StackNavigationItem
}
