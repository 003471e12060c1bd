package net.welvedor.loudly.mediaplayer.ui

import net.welvedor.interactions.MediaEntityType
import net.welvedor.loudly.mediaplayer.model.MediaModel

/**
 * This class contains media instances list and additional data
 * for lists update/replace processing
 */
data class UserMediaData<T : MediaModel>(
                                             val mediaList: MutableList<T>,
                                             val updateList: List<T>,
                                             val mediaKey: String,
                                             var currentPage: Int,
                                             val hasMoreElements: Boolean,
                                             val type: MediaEntityType
                                             )
