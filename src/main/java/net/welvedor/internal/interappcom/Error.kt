/*
 * Defines the library's exception hierarchy. JSON encoding and decoding failures, rejected or
 * missing partner apps, and failed requests each get their own branch. Every message is built from
 * the arguments, so callers only pass the offending value. Because each branch extends Exception,
 * any of them can be thrown directly or wrapped in a Result failure through asResult.
 */
package net.welvedor.internal.interappcom

import net.welvedor.internal.interappcom.core.Result

sealed class Error(cause: String) : Exception(cause) {

    /**
     * An error that happened during encoding or decoding of JSON data.
     */
    class JsonSerialization(cause: String) : Error(cause) {
        companion object {
            /**
             * The escaped dollar sign puts the literal text $type into the message rather than
             * interpolating a variable.
             */
            fun missingTypeInfo(): JsonSerialization = JsonSerialization("Missing type info. Key \"\$type\" is missing")
            fun wrongTypeIdentifier (actual: String, expected: String): JsonSerialization =
                JsonSerialization("Wrong type identifier \"$actual\". Expected \"$expected\".")
            fun unsupportedVersion(major: Int): JsonSerialization = JsonSerialization("Unsupported type version \"$major\".")
            fun missingKey(key: String): JsonSerialization = JsonSerialization("Missing key \"$key\" in json object.")
        }
    }

    /**
     * An error that happened during the authentication of another application.
     */
    sealed class AppAuthentication(val packageID: String, cause: String): Error(cause) {

        class NotInstalled(packageID: String):
            AppAuthentication(packageID, cause = "No installed app with package id \"$packageID\"")

        class DisallowedSignature(packageID: String):
            AppAuthentication(packageID, cause = "Signature of app \"$packageID\" is not whitelisted")

        class DisallowedApp(packageID: String):
            AppAuthentication(packageID, cause = "App \"$packageID\" is not whitelisted.")
    }

    /**
     * An error that happened during the communication between apps
     */
    sealed class Communication (cause: String): Error(cause) {

        class UnsupportedRequestAction(action: String): Communication("Unsupported request action \"$action\"")
        class RequestTimeOut(requestID: String): Communication("The request \"$requestID\" timed out.")
        class RequestIdentifierReuse(requestID: String): Communication(
            "The requestID \"$requestID\" was reused before this handler was removed.")
        /**
         * When the response carries no data, the failure falls back to a generic message instead
         * of an empty one.
         */
        class ErrorResponse(data: String?): Communication(data ?: "Unspecific error in response.")
    }

    /**
     * Lets receivers return a failed Result instead of throwing.
     */
    fun asResult(): Result.Failure = Result.Failure(this)
}
