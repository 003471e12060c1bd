package net.welvedor.internal.interappcom.core

/**
 * Definition of the callback of each request.
 */
typealias RequestResultCallback = (Result<String>) -> Unit
