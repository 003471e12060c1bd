/*
 * Carries the refresh failure in error, not as the exception's cause.
 */
package com.dravalor.android.js.mucoclient.http

internal class RefreshTokenNotReceivedException(val error: Throwable) : Exception()
