@file:JvmName("CombinedUploadResponseKt")

package net.welvedor.loudly.mediaplayer.network

// Prefers the merged file unless it is missing or a png, then falls back to the plain file path.
fun CombinedUploadResponse.extractFileUrl(): String {
    return when {
        // An empty merged path falls back to filePath; the final elvis turns a null result into
        // "".
        mergedFilePath.isNullOrEmpty() -> filePath
        mergedFilePath.orEmpty().endsWith("png") -> filePath
        else -> mergedFilePath
    } ?: ""
}
