/*
 * Binds the scope and the authentication once, then returns a function that maps each Int to a
 * Single list of activity responses.
 */
package com.dravalor.android.js.mucoclient.client.services

import com.dravalor.android.js.mucoclient.authentication.MutableUserAuthentication
import com.dravalor.android.js.mucoclient.models.ActivityResponse

import io.reactivex.Single

interface ClientActivity {

    fun activityForTarget(
        target: ActivityScope,
        userAuthentication: MutableUserAuthentication
    ): (Int) -> Single<List<ActivityResponse>>
}
