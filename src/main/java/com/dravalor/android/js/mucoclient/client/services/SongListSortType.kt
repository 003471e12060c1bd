/*
 * Four song list sort orders, named in lowercase and holding no string value.
 */
package com.dravalor.android.js.mucoclient.client.services

enum class SongListSortType {
	trending,
	latest,
	last7,
	today
}
