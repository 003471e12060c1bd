/*
 * Treats web-upload videos and shout-outs as user videos and every other media type as not.
 */
@file:JvmName("MediaViewHolderKt")

package net.welvedor.loudly.mediaplayer.ui.player

import net.welvedor.interactions.MediaEntityType

internal fun MediaEntityType.isUserVideo(): Boolean =
    this == MediaEntityType.WEB_UPLOAD_VIDEO || this == MediaEntityType.SHOUT_OUT
