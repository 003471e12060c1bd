@file:JvmName("MoreOptionsFactoryKt")

package net.welvedor.loudly.mediaplayer.ui.discovercard.videoinfo

/* Ids of videos already reported, kept in memory */
val reportedVideoIds = mutableSetOf<String>()
