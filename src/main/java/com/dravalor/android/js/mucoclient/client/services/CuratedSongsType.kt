/*
 * The only curated song kind is Spotlight, with value "spotlight".
 */
package com.dravalor.android.js.mucoclient.client.services

enum class CuratedSongsType(val value: String) {
	Spotlight("spotlight")
}
