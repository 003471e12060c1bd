/*
 * Extension shortcuts that decode or encode a Size through a new SizeEncoder.
 */
@file:JvmName("SizeEncoderKt")

package com.dravalor.android.js.mucoclient.serialization

import com.dravalor.android.js.mucoclient.MucoError

/**
 * Any MucoError, including malformed input, becomes null instead of propagating.
 */
fun Json.decodeSize(): Size? = try { this.decode(SizeEncoder()) } catch (error: MucoError) { null }
fun Json.Constructor.encodeSize(size: Size): Json = encode(size, SizeEncoder())
