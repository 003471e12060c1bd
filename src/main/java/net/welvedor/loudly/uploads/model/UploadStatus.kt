/*
 * Lists the states an upload can report to status observers.
 */
package net.welvedor.loudly.uploads.model

enum class UploadStatus {
    UPLOADING,
    PAUSED,
    WAITING,
    ERROR,
    UPLOADED
}
