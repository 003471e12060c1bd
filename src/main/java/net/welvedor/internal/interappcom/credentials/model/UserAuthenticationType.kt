/*
 * Marker interface with no members that the authentication kinds extend.
 */
package net.welvedor.internal.interappcom.credentials.model

interface UserAuthenticationType
