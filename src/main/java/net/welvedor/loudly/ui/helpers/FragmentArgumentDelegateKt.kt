/*
 * Gives a Fragment property storage in its arguments, as in val id: String by argument().
 */
@file:JvmName("FragmentArgumentDelegateKt")

package net.welvedor.loudly.ui.helpers

import androidx.fragment.app.Fragment

import kotlin.properties.ReadWriteProperty

fun <T : Any> argument(): ReadWriteProperty<Fragment, T> = FragmentArgumentDelegate()
