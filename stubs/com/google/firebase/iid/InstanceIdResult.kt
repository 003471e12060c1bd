// Stand-in for Firebase Instance ID's InstanceIdResult (not served): the token handed out.
package com.google.firebase.iid

class InstanceIdResult internal constructor(val token: String)
