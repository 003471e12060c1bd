package net.welvedor.internal.interappcom.credentials.modelJson

/**
 * @suppress
 */
internal const val KEY_META_CLASS_INFO = "\$type"
