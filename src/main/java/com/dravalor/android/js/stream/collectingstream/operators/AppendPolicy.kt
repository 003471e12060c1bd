/*
 * Orders a chunk's append relative to forwarding its Next state.
 */
package com.dravalor.android.js.stream.collectingstream.operators

enum class AppendPolicy {
	BeforeRetrieve,
	AfterRetrieve
}
