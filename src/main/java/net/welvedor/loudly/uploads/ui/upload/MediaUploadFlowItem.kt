/*
 * Marker type shared by video and song steps, which the adapter dispatches on.
 */
package net.welvedor.loudly.uploads.ui.upload

interface MediaUploadFlowItem
