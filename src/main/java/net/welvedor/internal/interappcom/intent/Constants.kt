package net.welvedor.internal.interappcom.intent

internal const val PREFIX_COMPANY = "net.welvedor.interapp."

/**
 * Built from PREFIX_COMPANY, so all actions share the "net.welvedor.interapp." namespace.
 */
internal const val PREFIX_ACTION = "${PREFIX_COMPANY}action."

internal const val PREFIX_EXTRA = "${PREFIX_COMPANY}extra."
