/*
 * Lists four invitation states, each paired with its lowercase string value.
 */
package com.dravalor.android.js.mucoclient.models

enum class InvitationStatus(val value: String) {
    PENDING("pending"),
    CANCELLED("cancelled"),
    ACCEPTED("accepted"),
    DECLINED("declined")
}
