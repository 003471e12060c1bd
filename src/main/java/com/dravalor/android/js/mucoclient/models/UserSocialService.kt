/*
 * Pairs a social service with the user's username on that service.
 */
package com.dravalor.android.js.mucoclient.models

data class UserSocialService(val service: SocialService, val username: String)
