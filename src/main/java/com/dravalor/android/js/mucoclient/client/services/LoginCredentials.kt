/*
 * Two login routes: an email with a password, or a Facebook token.
 */
package com.dravalor.android.js.mucoclient.client.services

sealed class LoginCredentials {
    class Email(val email: String, val password: String) : LoginCredentials()
    class Facebook(val token: String) : LoginCredentials()
}
