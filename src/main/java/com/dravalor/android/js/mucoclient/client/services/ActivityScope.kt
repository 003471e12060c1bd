/*
 * A closed set of scopes that activity can be requested for.
 */
package com.dravalor.android.js.mucoclient.client.services

sealed class ActivityScope {
    class User : ActivityScope()
    class Community : ActivityScope()
}
