/*
 * Two crew display criteria, each holding a lowercase string value.
 */
package com.dravalor.android.js.mucoclient.client.services

enum class CrewDisplayCriteria(val value: String) {
    Songs("songs"),
    Fans("fans")
}
