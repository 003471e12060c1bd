/*
 * Drives the UI that links a song to a crew. It shows or hides the link button, empty indicator
 * and layout, loads the linked crew's logo, builds dialog rows for the artist's crews, and adds or
 * removes the song from crews through the session. updateSongLinkStatus reads a Model snapshot and
 * routes through adjustLinkSongUI to one of two branch helpers. linkSong compares a checkbox
 * selection with the song's current links and sends remove requests before add requests. Every Rx
 * subscription is passed to disposeFunction, so the caller decides when it is disposed. Only the
 * first entry of linkedCrews counts as the linked crew for display, lookup and options.
 */
package net.welvedor.loudly.ui.components.song

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.dravalor.android.js.extensions.DialogAction
import com.dravalor.android.js.extensions.DialogItem
import com.dravalor.android.js.mucoarena.entity.Crew
import com.dravalor.android.js.mucoarena.entity.Song
import com.dravalor.android.js.mucoarena.entity.SongInfo
import com.dravalor.android.js.mucoarena.entity.UserInfo
import com.dravalor.android.js.mucoarena.session.Session
import com.dravalor.android.js.mucoclient.models.CrewSongInfo

import io.reactivex.disposables.Disposable

import net.welvedor.loudly.R
import net.welvedor.loudly.ui.extensions.CustomDialogItem
import net.welvedor.loudly.ui.extensions.loadImageCroppedCircleWithPlaceholder
import net.welvedor.loudly.ui.extensions.showError
import net.welvedor.loudly.ui.extensions.withProgressDisplay
import net.welvedor.loudly.ui.helpers.HexagonImageView

/**
 * context is nullable; any method that needs it does nothing when it is null, and disposeFunction
 * receives every subscription made here, including null ones when the session is absent.
 */
class SongCrewUpdater(val context: Context?,
                      val disposeFunction: (Disposable?) -> Unit) {

    /**
     * Titles are read on first access, so a null context at that moment leaves an empty title for
     * the life of this instance.
     */
    private val visitCrew: DialogItem by lazy {
        DialogItem(title = context?.getString(R.string.crewMembersView_visitCrewPage) ?: "")
    }
    private val manageCrewLink: DialogItem by lazy {
        DialogItem(title = context?.getString(R.string.crewMembersView_manageCrewLink) ?: "")
    }
    private val removeCrewLink: DialogItem by lazy {
        DialogItem(title = context?.getString(R.string.remove_crew_link) ?: "")
    }

    /**
     * A snapshot of session data plus the target views; a null field makes the step that needs it
     * skip rather than fail.
     */
    data class Model(
        val session: Session?,
        val sessionUserInfo: UserInfo?,
        val song: Song?,
        val songInfo: SongInfo?,
        val songLinkButton: HexagonImageView?,
        val emptyIndicator: ImageView?,
        val songLinkLayout: View? = null
    )

    /**
     * Acts only when context, song, session user and sessionUserInfo are all non-null, otherwise
     * the views keep their current state; all three views are made visible first and the branch
     * below may hide them again.
     */
    fun updateSongLinkStatus(model: Model) {
        context?.let { context ->
            model.song?.let { song ->
                model.session?.user?.let { user ->
                    model.sessionUserInfo?.let { artistInfo ->
                        toggleViewVisibility(listOf(model.songLinkButton, model.emptyIndicator, model.songLinkLayout), true)
                        // linkedCrew is the first linked crew, or null when linkedCrews is null or
                        // empty.
                        adjustLinkSongUI(
                            isArtist = user.identifier == song.artist.identifier,
                            linkedCrew = model.songInfo?.linkedCrews?.takeIf { it.isNotEmpty() }?.get(0),
                            model = model,
                            context = context,
                            sessionUserInfo = artistInfo)
                    }
                }
            }
        }
    }

    private fun adjustLinkSongUI(isArtist: Boolean,
                                 linkedCrew: CrewSongInfo?,
                                 model: Model,
                                 context: Context,
                                 sessionUserInfo: UserInfo) {
        // Order matters: a non-artist is handled first, an artist with no crews gets everything
        // hidden, and only an artist with crews reaches the logo or empty indicator.
        when {
            isArtist.not() -> adjustUIForOtherUserSong(linkedCrew, model, context)
            sessionUserInfo.crews.isEmpty() ->
                toggleViewVisibility(listOf(model.songLinkButton, model.emptyIndicator, model.songLinkLayout), false)
            else -> adjustUIForLinkedCrew(linkedCrew, model, context)
        }
    }

    /**
     * The artist keeps a visible, blank button with the empty indicator when nothing is linked, so
     * there is still something to tap to create a link.
     */
    private fun adjustUIForLinkedCrew(linkedCrew: CrewSongInfo?, model: Model, context: Context) {
        if (linkedCrew == null) {
            model.emptyIndicator?.visibility = View.VISIBLE
            model.songLinkButton?.setImageDrawable(null)
        } else {
            loadCrewLogo(linkedCrew, model.songLinkButton, model.emptyIndicator, context)
        }
    }

    /**
     * Other users see the link views only when a crew is linked.
     */
    private fun adjustUIForOtherUserSong(linkedCrew: CrewSongInfo?, model: Model, context: Context) {
        if (linkedCrew == null) {
            toggleViewVisibility(listOf(model.songLinkButton, model.emptyIndicator, model.songLinkLayout), false)
        } else {
            loadCrewLogo(linkedCrew, model.songLinkButton, model.emptyIndicator, context)
        }
    }

    private fun toggleViewVisibility(views: List<View?>, toggle: Boolean) {
        views.forEach {
            it?.visibility = if (toggle) View.VISIBLE else View.GONE
        }
    }

    /**
     * The empty indicator is hidden even when the button is null; zero padding lets the logo fill
     * the button, and a missing image path falls back to the default crew placeholder.
     */
    private fun loadCrewLogo(linkedCrew: CrewSongInfo?,
                             songLinkButton: ImageView?,
                             emptyIndicator: ImageView?,
                             context: Context) {
        emptyIndicator?.visibility = View.GONE
        if (songLinkButton != null) {
            songLinkButton.setPadding(0,0,0,0)
            context.loadImageCroppedCircleWithPlaceholder(
                imageUrl = linkedCrew?.profileImagePath,
                placeholderResId = R.drawable.crew_logo_default,
                targetView = songLinkButton)
        }
    }

    /**
     * Items are appended inside each onInfo callback, so the returned list holds only what has
     * been emitted so far and fills later if emissions arrive after return; order follows emission
     * order.
     */
    fun crewItems(context: Context, artistInfo: UserInfo?): List<CustomDialogItem> {
        val crews = artistInfo?.crews ?: emptyList()
        return mutableListOf<CustomDialogItem>().also { customDialogItems ->
            crews.forEach { crew ->
                val disposable = crew.onInfo
                    .subscribe { crewInfo ->
                        val membersCount = String.format(context.getString(R.string.members_count) ?: "", crewInfo.usersCount)
                        val item = CustomDialogItem(
                            iconUrl = crewInfo.profileImagePath ?: "",
                            title = crewInfo.name ?: "",
                            subTitle = membersCount,
                            placeholderResId = R.drawable.crew_logo_default)
                        customDialogItems.add(item)
                    }
                disposeFunction.invoke(disposable)
            }
        }
    }

    /**
     * selection is indexed in parallel with sessionUserInfo.crews and must not be longer than it.
     * Example: crews [A,B,C], B linked, selection [true,false,false] gives link A, unlink B, and C
     * is untouched because it is neither selected nor linked.
     */
    fun linkSong(selection: List<Boolean>, model: Model) {
        val crews = model.sessionUserInfo?.crews ?: emptyList()
        val crewsToLink = mutableListOf<Crew>()
        val crewsToUnLink = mutableListOf<Crew>()
        selection.forEachIndexed { index, select ->
            if (select) {
                crewToLink(crews[index], model)?.let { crewsToLink.add(it) }
            } else {
                crewToUnLink(crews[index], model)?.let { crewsToUnLink.add(it) }
            }
        }
        // All unlink requests are subscribed before any link request, each as a separate call.
        crewsToUnLink.forEach { removeSongFromCrew(it, model) }
        crewsToLink.forEach { addSongToCrew(it, model) }
    }

    /**
     * Returns null for a crew that is already linked, so a link is only requested for new crews.
     */
    private fun crewToLink(crew: Crew, model: Model): Crew? {
        model.songInfo?.linkedCrews?.forEach { songCrew ->
            if (songCrew.identifier == crew.identifier) {
                return null
            }
        }
        return crew
    }

    /**
     * Returns the crew only when it is currently linked, so deselecting an unlinked crew sends
     * nothing.
     */
    private fun crewToUnLink(crew: Crew, model: Model): Crew? {
        model.songInfo?.linkedCrews?.firstOrNull { it.identifier == crew.identifier }?.let { return crew }
        return null
    }

    /**
     * Success does nothing; on error showError gets a retry that calls this method again and
     * starts a fresh request with its own subscription.
     */
    private fun removeSongFromCrew(crew: Crew, model: Model) {
        model.song?.let { song ->
            context?.let { context ->
                val disposable =
                    model.session
                        ?.removeSongFromCrew(crew, song)
                        ?.withProgressDisplay(context)
                        ?.subscribe(
                            { },
                            { throwable ->
                                context.showError(throwable) { removeSongFromCrew(crew, model) }
                            })
                disposeFunction.invoke(disposable)
            }
        }
    }

    /**
     * Mirrors removeSongFromCrew, with retry re-running the add request.
     */
    private fun addSongToCrew(crew: Crew, model: Model) {
        model.song?.let { song ->
            context?.let { context ->
                val disposable =
                    model.session
                        ?.addSongToCrew(crew, song)
                        ?.withProgressDisplay(context)
                        ?.subscribe(
                            { },
                            { throwable ->
                                context.showError(throwable) { addSongToCrew(crew, model) }
                            })
                disposeFunction.invoke(disposable)
            }
        }
    }

    /**
     * Returns the index in artistInfo.crews of the song's first linked crew, or null. Example:
     * crews [A,B], linked [B] gives 1; linked [C] gives null.
     */
    fun findLinkedCrew(songInfo: SongInfo?, artistInfo: UserInfo?): Int? {
        songInfo?.linkedCrews?.takeIf { it.isNotEmpty() }?.let {
            val linkedCrewID = songInfo.linkedCrews?.get(0)
            val crews = artistInfo?.crews ?: emptyList()
            crews.forEachIndexed { index, crew ->
                if (crew.identifier == linkedCrewID?.identifier) {
                    return index
                }
            }
        }
        return null
    }

    /**
     * Returns null when there is no link or the linked crew is not among the session user's crews.
     * For the artist it returns three actions; for anyone else it opens the crew page at once as a
     * side effect and returns null.
     */
    fun linkSongOptions(model: Model?,
                        openCrewDetailsPageAction: () -> Unit,
                        showCrewLinkDialogAction: () -> Unit): List<DialogAction>? {
        // This guards the get(0) below against an empty list; a null model or null linkedCrews
        // falls through to the elvis on the next line.
        if (model?.songInfo?.linkedCrews?.isEmpty() == true) return null
        val linkedCrewID = model?.songInfo?.linkedCrews?.get(0)?.identifier ?: return null
        // The crew is looked up in the session user's crews, so a non-artist outside that crew
        // gets null before any navigation happens.
        val linkedCrew = model.sessionUserInfo?.crews?.find { it.identifier == linkedCrewID } ?: return null

        return if (model.session?.user?.identifier == model.song?.artist?.identifier) {
            listOf(
                DialogAction(visitCrew) { openCrewDetailsPageAction.invoke() },
                DialogAction(manageCrewLink) { showCrewLinkDialogAction.invoke() },
                DialogAction(removeCrewLink) { removeSongFromCrew(linkedCrew, model) }
            )
        } else {
            openCrewDetailsPageAction.invoke()
            null
        }
    }
}
