package com.dravalor.android.js.mucoarena.entity

/**
 * Each returns a new info: the block edits a builder seeded from this one.
 */
fun UserInfo.toBuilder(block: UserInfoBuilder.() -> Unit): UserInfo = modified(block)

fun CrewInfo.toBuilder(block: CrewInfoBuilder.() -> Unit): CrewInfo = modified(block)

/**
 * Video and media infos seed a builder with this info and build it with the block applied.
 */
fun VideoInfo.toBuilder(block: VideoInfoBuilder.() -> Unit): VideoInfo = VideoInfoBuilder(this).build(block)

fun MediaInfo.toBuilder(block: MediaInfoBuilder.() -> Unit): MediaInfo = MediaInfoBuilder(this).build(block)
