package net.welvedor.loudly.ui.components.song

import com.dravalor.android.js.mucoarena.entity.SongInfo
import com.dravalor.android.js.utility.Optional

/**
 * Null if the optional holds no value or the value has no media info.
 */
val Optional<SongInfo>.thumbnailUrl get() = this.unwrapped?.mediaInfo?.thumbnailUrl
