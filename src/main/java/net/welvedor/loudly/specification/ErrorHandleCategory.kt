package net.welvedor.loudly.specification

/**
 * [ErrorHandleCategory] refers to different 'handling policies' that can be applied to an error.
 */
enum class ErrorHandleCategory {
    // Indicates that the exception should be treated as fatal
    CRASH,

    // Indicates that the exception should be logged
    LOG,

    // Indicates that the exception should be displayed in a dialog
    DIALOG,

    /**
     * Indicates that the user should be logged out.
     */
    LOGOUT
}
