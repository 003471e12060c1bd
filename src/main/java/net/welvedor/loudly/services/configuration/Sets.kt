/*
 * Supplies the default ServiceConfiguration, setting its client environment from
 * activeMucoEnvironment().
 */
package net.welvedor.loudly.services.configuration

import net.welvedor.loudly.services.ServiceConfiguration
import unnamed.activeMucoEnvironment

/**
 * The getter calls make on every read.
 */
val ServiceConfiguration.Companion.default: ServiceConfiguration
    get() = make {
        it.mucoEnvironment = activeMucoEnvironment()
    }
