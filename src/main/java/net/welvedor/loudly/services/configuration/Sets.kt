package net.welvedor.loudly.services.configuration

import activeMucoEnvironment
import net.welvedor.loudly.services.ServiceConfiguration

/**
 * Builds a fresh configuration on each access; the environment comes from activeMucoEnvironment().
 */
val ServiceConfiguration.Companion.default: ServiceConfiguration
    get() = make {
        mucoEnvironment = activeMucoEnvironment()
    }
