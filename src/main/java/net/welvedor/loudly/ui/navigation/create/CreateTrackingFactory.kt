/*
 * Builds analytics interactions for the create screen, attaches them to a container and sends
 * events through an analytics service. Both the container and the service are held weakly. If
 * either has been collected, attaching or sending is skipped, and the interaction is still
 * returned.
 */
package net.welvedor.loudly.ui.navigation.create

import java.lang.ref.WeakReference
import net.welvedor.loudly.analyticstracking.AnalyticsService
import net.welvedor.loudly.analyticstracking.components.Container
import net.welvedor.loudly.analyticstracking.components.Interaction
import net.welvedor.loudly.analyticstracking.components.InteractionActions
import net.welvedor.loudly.analyticstracking.components.event

class CreateTrackingFactory(
        container: Container?,
        analyticsService: AnalyticsService?
) {
    private val containerReference = WeakReference(container)
    private val analyticsReference = WeakReference(analyticsService)

    /**
     * Each constant creates its Interaction once, on first access, and then reuses it, so every
     * factory hands out the same instance for a given type.
     */
    enum class CreateInteractionType(val interaction: Lazy<Interaction>) {
        CreateTrack(lazy { Interaction("createTrack")!! }),
        CreateVideo(lazy { Interaction("createVideo")!! }),

        UploadTrack(lazy { Interaction("uploadTrack")!! }),
        UploadVideo(lazy { Interaction("uploadVideo")!! });
    }

    /**
     * Each call adds the same shared record to the container again. The record is returned even
     * when the container is gone.
     */
    fun provideInteraction(type: CreateInteractionType) : Interaction? {
        val record = type.interaction.value
        containerReference.get()?.addChild(record)
        return record
    }

    /**
     * The action defaults to CLICK. If event returns null or the service is gone, nothing is
     * tracked.
     */
    fun trackEvent(type: CreateInteractionType, action: InteractionActions = InteractionActions.CLICK) {
        provideInteraction(type)?.let { interaction ->
            interaction.event(action)?.also {
                analyticsReference.get()?.track(it)
            }
        }
    }
}
