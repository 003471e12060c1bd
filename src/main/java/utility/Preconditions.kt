package utility

// Debug-only check; does nothing in this build.
inline fun DEBUG_verify(block: () -> String) {
}

// Debug-only error report; does nothing in this build.
inline fun DEBUG_error(message: String) {
}
