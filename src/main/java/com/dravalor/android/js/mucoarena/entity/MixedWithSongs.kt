/*
 * Marker interface with no members; MixedInPlaceholder implements it.
 */
package com.dravalor.android.js.mucoarena.entity

interface MixedWithSongs
