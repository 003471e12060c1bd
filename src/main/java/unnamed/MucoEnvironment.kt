/*
 * Always selects the LIVE MucoEnvironment as the active environment.
 */
package unnamed

import net.welvedor.loudly.services.configuration.MucoEnvironment

fun activeMucoEnvironment() = MucoEnvironment.LIVE
