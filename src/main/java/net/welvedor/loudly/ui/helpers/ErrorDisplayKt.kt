/*
 * Turns a failure into text for the user. Network failures get fixed connectivity or timeout
 * messages, and validation errors are mapped by their reason. Anything else uses the fallback
 * string resource.
 */
@file:JvmName("ErrorDisplayKt")

package net.welvedor.loudly.ui.helpers

import android.content.Context

import com.dravalor.android.js.mucoclient.http.HttpValidationException

import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import javax.net.ssl.SSLException

import net.welvedor.loudly.R

fun Context.displayMessage(error : Throwable) : String {
    return when (error) {
        is ConnectException, is UnknownHostException, is SSLException, is SocketException -> "We were not able to reach the internet. Try checking your internet connectivity."
        is SocketTimeoutException -> "Reaching out to our servers is taking too long. Try again later."
        is HttpValidationException -> displayReason(error)
        else -> getString(R.string.error_message_fallback)
    }
}

/**
 * Only "invalid_grant" is rewritten; every other reason is returned unchanged.
 */
fun Context.displayReason(httpError : HttpValidationException) : String = when(httpError.reason){
    "invalid_grant" -> "The provided credentials are invalid or expired"
    else -> httpError.reason
}
