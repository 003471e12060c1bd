package com.dravalor.android.js.mucoarena.entity

/* A placeholder entry among items mixed with songs. */
object MixedInPlaceholder : MixedWithSongs
