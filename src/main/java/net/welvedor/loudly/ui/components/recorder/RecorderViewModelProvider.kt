package net.welvedor.loudly.ui.components.recorder

/**
 * Creates the view model of the recording screen.
 */

internal object RecorderViewModelProvider :
    () -> RecorderViewModel {
    /**
     * Each call builds a fresh view model with no recorded file or linked song.
     */
    override fun invoke(): RecorderViewModel {
        return RecorderViewModel()
    }

}
