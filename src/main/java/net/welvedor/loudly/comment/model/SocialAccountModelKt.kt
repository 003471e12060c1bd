/*
 * Private regex fragments for an optional http(s) scheme before www, and a trailing word.
 */
@file:JvmName("SocialAccountModelKt")

package net.welvedor.loudly.comment.model

private const val HTTP_PREFIX = "((https?|https)://)?(www.)"

private const val END_PREFIX = "(\\w{2,})?"
