package net.welvedor.loudly.mediaplayer.ui

/**
 * First page for infinite list items loading
 */
const val FIRST_PAGE = 1
/**
 * Number of media entities loaded per page
 */
const val PAGE_SIZE = 10
