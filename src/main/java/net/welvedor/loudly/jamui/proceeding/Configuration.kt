/*
 * Pairs a stepping mode with whether playback starts by itself; both presets use shallow stepping
 * and differ only in auto-play.
 */
package net.welvedor.loudly.jamui.proceeding

class Configuration(val proceedingMode: AutoProceedingMode, val shouldAutoPlay: Boolean) {
    companion object {
        val song = Configuration(proceedingMode = AutoProceedingMode.Shallow, shouldAutoPlay = true)
        val video = Configuration(proceedingMode = AutoProceedingMode.Shallow, shouldAutoPlay = false)
    }
}
