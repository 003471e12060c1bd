/*
 * Two display variants, Landscape and Square; the empty companion allows companion extensions.
 */
package com.dravalor.android.js.mucoarena.entity

enum class DisplayVariant {
	Landscape,
	Square;

	companion object {}
}
