/*
 * Supplies app-wide bindings to the root component. Interface types are mapped onto injected
 * concrete classes, model Class tokens are exposed for injection, and a MusicServiceConnection is
 * built from the bound Application. Most providers are @Singleton, so each of those yields one
 * shared instance per component.
 */
package net.welvedor.loudly.di

import android.app.Application
import android.content.ComponentName

import com.dravalor.android.js.helpers.ErrorHandler
import com.dravalor.android.js.helpers.Navigator
import com.dravalor.android.js.helpers.SessionInfoHolder
import com.dravalor.android.js.navigation.ModalPresenter

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import net.valnoto.loudly.media.MusicService
import net.valnoto.loudly.media.MusicServiceConnection
import net.welvedor.loudly.comment.ui.CommentsInteractionEvents
import net.welvedor.loudly.mediaplayer.model.SongMediaModel
import net.welvedor.loudly.mediaplayer.model.UserVideoModel
import net.welvedor.loudly.services.Services
import net.welvedor.loudly.ui.components.InteractionEvents
import net.welvedor.loudly.ui.helpers.ErrorDisplayHandler
import net.welvedor.loudly.ui.helpers.MiniPlayerSongCacheManager
import net.welvedor.loudly.ui.helpers.NavigatorHolder

@Module
class ApplicationModule {

    /**
     * The miniPlayer held by Services.shared at the first request is the one passed in, and that
     * single instance is reused afterwards.
     */
    @Provides
    @Singleton
    fun appearanceEventListener(): ModalPresenter.AppearanceEventListener = MiniPlayerSongCacheManager(Services.shared.miniPlayer)

    @Provides
    @Singleton
    fun provideSessionInfoHolder() = SessionInfoHolder()

    @Provides
    @Singleton
    fun provideErrorDisplay(errorHandler: ErrorDisplayHandler): ErrorHandler = errorHandler

    @Provides
    @Singleton
    fun provideNavigator(holder: NavigatorHolder): Navigator = holder

    /**
     * Unscoped: this runs on every injection and returns whatever the InteractionEvents binding
     * yields, so whether instances are shared depends on that binding's own scope.
     */
    @Provides
    fun provideCommentsInteractionEvents(events: InteractionEvents): CommentsInteractionEvents =
            events

    @Provides
    @Singleton
    fun provideUserVideoModelType(): Class<UserVideoModel> = UserVideoModel::class.java

    @Provides
    @Singleton
    fun provideSongMediaModelType(): Class<SongMediaModel> = SongMediaModel::class.java

    /**
     * The ComponentName points at MusicService within this application's own package.
     */
    @Provides
    @Singleton
    fun provideMusicServiceConnection(context: Application) =
            MusicServiceConnection(context, ComponentName(context, MusicService::class.java))

}
