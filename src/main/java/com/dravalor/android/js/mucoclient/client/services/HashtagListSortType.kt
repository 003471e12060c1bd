/*
 * Hashtag list sort orders, named in lowercase and holding no string value.
 */
package com.dravalor.android.js.mucoclient.client.services

enum class HashtagListSortType {
	trending,
    usages
}
