/*
 * Stateless Rx mapping that turns each crew message into a comment by calling the message's own
 * comment().
 */
package com.dravalor.android.js.mucoarena.session

import com.dravalor.android.js.mucoclient.models.Comment
import com.dravalor.android.js.mucoclient.models.CrewMessage
import io.reactivex.functions.Function

internal object CrewMessageToComment : Function<CrewMessage, Comment> {
    override fun apply(message: CrewMessage): Comment {
        return message.comment()
    }
}
