/*
 * Defines two private raw-string regex fragments, usable only within this file.
 */
package com.dravalor.android.js.mucoclient.models

private const val END_PREFIX = """(\w{2,})?"""
private const val HTTP_PREFIX = """((https?|https)://)?(www.)"""
