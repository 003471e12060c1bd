/*
 * Adds a typed mucoEnvironment setting to ServiceConfiguration, stored under one shared key.
 */
@file:JvmName("MucoEnvironmentKt")

package net.welvedor.loudly.services.configuration

import net.welvedor.loudly.services.ServiceConfiguration

val ServiceConfiguration.Key.Companion.mucoEnvironment
        get() = ServiceConfiguration.Key("muco.client.environment")

/**
 * Reads back LIVE when the stored value is missing or not a MucoEnvironment.
 */
var ServiceConfiguration.mucoEnvironment: MucoEnvironment
    get() = get(ServiceConfiguration.Key.mucoEnvironment) as? MucoEnvironment ?: MucoEnvironment.LIVE
    set(value) = set(ServiceConfiguration.Key.mucoEnvironment, value)
