// Stand-in for Firebase Cloud Messaging's RemoteMessage (not served): carries a push's data and notification parts.
package com.google.firebase.messaging

import android.net.Uri

class RemoteMessage(val data: Map<String, String>, val notification: Notification?) {

    class Notification(val title: String?, val body: String?, val imageUrl: Uri?)
}
