package net.welvedor.loudly.di;

import com.dravalor.android.js.helpers.Navigator;
import com.dravalor.android.js.helpers.SessionInfoHolder;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import net.welvedor.interactions.SessionFollowUseCase;
import net.welvedor.interactions.SharedVideoLikeUseCase;
import net.welvedor.loudly.analyticstracking.AnalyticsService;
import net.welvedor.loudly.analyticstracking.uiComponents.MediaPlayerTracker;
import net.welvedor.loudly.analyticstracking.uiComponents.VideoPlayerTracker;
import net.welvedor.loudly.helpers.EventForwarder;
import net.welvedor.loudly.mediaplayer.model.MediaRepository;
import net.welvedor.loudly.mediaplayer.model.SongMediaModel;
import net.welvedor.loudly.mediaplayer.model.SongsRepository;
import net.welvedor.loudly.mediaplayer.model.UserVideoModel;
import net.welvedor.loudly.mediaplayer.tracker.MediaPlayerPagerTracker;
import net.welvedor.loudly.mediaplayer.ui.DiscoverCardEventForwarder;
import net.welvedor.loudly.mediaplayer.ui.MediaPlayerInteractionEvents;
import net.welvedor.loudly.mediaplayer.ui.MediaPlayerUseCase;
import net.welvedor.loudly.mediaplayer.ui.discovercard.DiscoverCardPresenter;
import net.welvedor.loudly.mediaplayer.ui.discovercard.DiscoverCardPresenter_Factory;
import net.welvedor.loudly.mediaplayer.ui.discovercard.UserFollowUseCase;
import net.welvedor.loudly.mediaplayer.ui.discovercard.VideoLikeUseCase;
import net.welvedor.loudly.mediaplayer.ui.discovercard.VideoLikeUseCase_Factory;
import net.welvedor.loudly.mediaplayer.ui.player.MediaPlayerFragment_MembersInjector;
import net.welvedor.loudly.mediaplayer.ui.player.MediaPlayerPresenter;
import net.welvedor.loudly.mediaplayer.ui.player.MediaPlayerPresenter_Factory;
import net.welvedor.loudly.mediaplayer.ui.player.MediaViewHolder;
import net.welvedor.loudly.mediaplayer.ui.player.MediaViewHolder_Factory;
import net.welvedor.loudly.mediaplayer.viewmodel.WebUploadSongViewModel;
import net.welvedor.loudly.ui.MainActivity;
import net.welvedor.loudly.ui.components.linkedsong.LinkedSongFragmentCreatorImpl;
import net.welvedor.loudly.uploads.di.UploadFlowFragmentBuildersModule_ContributeUploadGenreSelectionFragment;
import net.welvedor.loudly.uploads.di.UploadFlowFragmentBuildersModule_ContributeUploadMediaThumbnailFragment;
import net.welvedor.loudly.uploads.di.UploadFlowFragmentBuildersModule_ContributeUploadVideoPreviewFragment;
import net.welvedor.loudly.uploads.di.UploadFlowFragmentBuildersModule_ContributeUploadVideoTypeFragment;
import net.welvedor.loudly.uploads.di.UploadMediaFlowContainerModule;
import net.welvedor.loudly.uploads.di.WebUploadsFragmentBuildersModule_ContributeUploadMediaContainerFragment;
import net.welvedor.loudly.uploads.di.WebUploadsFragmentBuildersModule_ContributeWebUploadsPlayerFragment;
import net.welvedor.loudly.uploads.di.WebUploadsPlayerModule;
import net.welvedor.loudly.uploads.di.WebUploadsPlayerModule_ProvideAnalyticsServiceFactory;
import net.welvedor.loudly.uploads.di.WebUploadsPlayerModule_ProvideCurrentUserIdFactory;
import net.welvedor.loudly.uploads.di.WebUploadsPlayerModule_ProvideMediaPlayerTrackerFactory;
import net.welvedor.loudly.uploads.di.WebUploadsPlayerModule_ProvideSharedVideoLikeUseCaseFactory;
import net.welvedor.loudly.uploads.di.WebUploadsPlayerModule_ProvideSongRepositoryFactory;
import net.welvedor.loudly.uploads.di.WebUploadsPlayerModule_ProvideUserSongRepositoryFactory;
import net.welvedor.loudly.uploads.di.WebUploadsPlayerModule_ProvideUserVideoRepositoryFactory;
import net.welvedor.loudly.uploads.di.WebUploadsPlayerModule_ProvideVideoPlayerTrackerFactory;
import net.welvedor.loudly.uploads.di.WebUploadsPlayerModule_ProvideVideoRepositoryFactory;
import net.welvedor.loudly.uploads.helpers.uploadvideo.BitmapResolver;
import net.welvedor.loudly.uploads.model.VideoUploadingUseCase;
import net.welvedor.loudly.uploads.model.WebUploadsRepository;
import net.welvedor.loudly.uploads.model.WebUploadsRepository_Factory;
import net.welvedor.loudly.uploads.model.WebUploadsVideoLikeUseCase;
import net.welvedor.loudly.uploads.network.WebUploadApi;
import net.welvedor.loudly.uploads.ui.WebUploadsPlayerFragment;
import net.welvedor.loudly.uploads.ui.upload.UploadMediaFlowContainerFragment;
import net.welvedor.loudly.uploads.ui.upload.UploadMediaFlowContainerFragment_MembersInjector;
import net.welvedor.loudly.uploads.ui.upload.song.genreselection.UploadGenreSelectionFragment;
import net.welvedor.loudly.uploads.ui.upload.song.genreselection.UploadGenreSelectionFragment_MembersInjector;
import net.welvedor.loudly.uploads.ui.upload.video.UploadMediaThumbnailFragment;
import net.welvedor.loudly.uploads.ui.upload.video.UploadMediaThumbnailFragment_MembersInjector;
import net.welvedor.loudly.uploads.ui.upload.video.UploadVideoPreviewFragment;
import net.welvedor.loudly.uploads.ui.upload.video.UploadVideoPreviewFragment_MembersInjector;
import net.welvedor.loudly.uploads.ui.upload.video.UploadVideoTypeFragment;
import net.welvedor.loudly.uploads.ui.upload.viewmodel.GenresViewModel;
import net.welvedor.loudly.uploads.ui.upload.viewmodel.UploadMediaViewModel;
import net.welvedor.loudly.uploads.viewmodel.WebUploadVideoViewModel;

public final class DaggerAppComponent implements AppComponent {
  private Provider<WebUploadSongViewModel> provideWebUploadSongViewModelProvider;

  private Provider<DiscoverCardEventForwarder> discoverCardEventForwarderProvider;

  private Provider<Class<UserVideoModel>> provideUserVideoModelTypeProvider;

  private Provider<WebUploadApi> provideWebUploadApi$uploads_releaseProvider;

  private Provider<SessionFollowUseCase> sessionFollowUseCaseProvider;

  private Provider<WebUploadsRepository<SongMediaModel>> webUploadsRepositoryProvider;

  private Provider<WebUploadVideoViewModel> provideWebUploadVideoViewModelProvider;

  private Provider<SessionInfoHolder> provideSessionInfoHolderProvider;

  private Provider<Navigator> provideNavigatorProvider;

  private Provider<VideoUploadingUseCase> videoUploadingUseCaseProvider;

  private Provider<WebUploadsVideoLikeUseCase> webUploadsVideoLikeUseCaseProvider;

  private Provider<EventForwarder> eventForwarderProvider;

  private Provider<UserFollowUseCase> userFollowUseCaseProvider;

  private Provider<SongsRepository> songsRepositoryProvider;

  private final class MainActivitySubcomponentImpl
      implements ActivityModule_ContributeMainActivity.MainActivitySubcomponent {
    private Provider<MainActivity> arg0Provider;

    private Provider<WebUploadSongViewModel> provideWebUploadSongViewModelProvider;

    private Provider<MediaPlayerInteractionEvents> provideShoutOutInteractionEventsProvider;

    private Provider<WebUploadVideoViewModel> provideWebUploadVideoViewModelProvider;

    private final class UploadMediaFlowContainerFragmentSubcomponentFactory
        implements WebUploadsFragmentBuildersModule_ContributeUploadMediaContainerFragment
            .UploadMediaFlowContainerFragmentSubcomponent.Factory {
      @Override
      public WebUploadsFragmentBuildersModule_ContributeUploadMediaContainerFragment
              .UploadMediaFlowContainerFragmentSubcomponent
          create(UploadMediaFlowContainerFragment fragment) {
        // Rejects a null fragment at creation time, so a missing instance fails here instead of
        // later inside injection.
        Preconditions.checkNotNull(fragment);
        return new UploadMediaFlowContainerFragmentSubcomponentImpl(
            new UploadMediaFlowContainerModule(), fragment);
      }
    }

    private final class UploadMediaFlowContainerFragmentSubcomponentImpl
        implements WebUploadsFragmentBuildersModule_ContributeUploadMediaContainerFragment
            .UploadMediaFlowContainerFragmentSubcomponent {
      private Provider<UploadMediaViewModel> uploadMediaViewModelProvider;

      private Provider<AbstractViewModelFactory<UploadMediaViewModel>>
          abstractViewModelFactoryProvider;

      private Provider<AbstractViewModelFactory<GenresViewModel>>
          abstractViewModelFactoryProvider2;

      /**
       * The view model factory is read once here; since the field is a provider, whether repeated
       * injections share one factory depends on how it was bound.
       */
      private UploadMediaFlowContainerFragment injectUploadMediaFlowContainerFragment(
          UploadMediaFlowContainerFragment instance) {
        UploadMediaFlowContainerFragment_MembersInjector.injectFactory(
            instance, abstractViewModelFactoryProvider.get());
        UploadMediaFlowContainerFragment_MembersInjector.injectDispatchingAndroidInjector(
            instance, getDispatchingAndroidInjectorOfFragment());
        return instance;
      }

      /**
       * Child subcomponents of the container fragment, reaching the container's view model
       * providers through the enclosing instance.
       */
      private final class UploadGenreSelectionFragmentSubcomponentFactory
          implements UploadFlowFragmentBuildersModule_ContributeUploadGenreSelectionFragment
              .UploadGenreSelectionFragmentSubcomponent.Factory {
        @Override
        public UploadFlowFragmentBuildersModule_ContributeUploadGenreSelectionFragment
                .UploadGenreSelectionFragmentSubcomponent
            create(UploadGenreSelectionFragment fragment) {
          Preconditions.checkNotNull(fragment);
          return new UploadGenreSelectionFragmentSubcomponentImpl(fragment);
        }
      }

      private final class UploadGenreSelectionFragmentSubcomponentImpl
          implements UploadFlowFragmentBuildersModule_ContributeUploadGenreSelectionFragment
              .UploadGenreSelectionFragmentSubcomponent {
        private UploadGenreSelectionFragmentSubcomponentImpl(UploadGenreSelectionFragment fragment) {
        }

        @Override
        public void inject(UploadGenreSelectionFragment fragment) {
          injectUploadGenreSelectionFragment(fragment);
        }

        private UploadGenreSelectionFragment injectUploadGenreSelectionFragment(
            UploadGenreSelectionFragment instance) {
          // Reuses the container's genres factory provider, so the genre screen is injected with
          // factories from the enclosing subcomponent and not from the activity.
          UploadGenreSelectionFragment_MembersInjector.injectFactory(
              instance, abstractViewModelFactoryProvider2.get());
          return instance;
        }
      }

      private final class UploadVideoTypeFragmentSubcomponentFactory
          implements UploadFlowFragmentBuildersModule_ContributeUploadVideoTypeFragment
              .UploadVideoTypeFragmentSubcomponent.Factory {
        @Override
        public UploadFlowFragmentBuildersModule_ContributeUploadVideoTypeFragment
                .UploadVideoTypeFragmentSubcomponent
            create(UploadVideoTypeFragment fragment) {
          Preconditions.checkNotNull(fragment);
          return new UploadVideoTypeFragmentSubcomponentImpl(fragment);
        }
      }

      /**
       * The video type fragment has no members to inject, so both the constructor and inject are
       * empty by design.
       */
      private final class UploadVideoTypeFragmentSubcomponentImpl
          implements UploadFlowFragmentBuildersModule_ContributeUploadVideoTypeFragment
              .UploadVideoTypeFragmentSubcomponent {
        private UploadVideoTypeFragmentSubcomponentImpl(UploadVideoTypeFragment fragment) {}

        @Override
        public void inject(UploadVideoTypeFragment fragment) {}
      }

      private final class UploadMediaThumbnailFragmentSubcomponentFactory
          implements UploadFlowFragmentBuildersModule_ContributeUploadMediaThumbnailFragment
              .UploadMediaThumbnailFragmentSubcomponent.Factory {
        @Override
        public UploadFlowFragmentBuildersModule_ContributeUploadMediaThumbnailFragment
                .UploadMediaThumbnailFragmentSubcomponent
            create(UploadMediaThumbnailFragment fragment) {
          Preconditions.checkNotNull(fragment);
          return new UploadMediaThumbnailFragmentSubcomponentImpl(fragment);
        }
      }

      private final class UploadMediaThumbnailFragmentSubcomponentImpl
          implements UploadFlowFragmentBuildersModule_ContributeUploadMediaThumbnailFragment
              .UploadMediaThumbnailFragmentSubcomponent {
        private UploadMediaThumbnailFragmentSubcomponentImpl(UploadMediaThumbnailFragment fragment) {}

        /**
         * A new resolver is built for each injection; it wraps the upload media view model
         * obtained from the container subcomponent's provider.
         */
        private BitmapResolver getBitmapResolver() {
          return new BitmapResolver(uploadMediaViewModelProvider.get());
        }

        @Override
        public void inject(UploadMediaThumbnailFragment fragment) {
          injectUploadMediaThumbnailFragment(fragment);
        }

        private UploadMediaThumbnailFragment injectUploadMediaThumbnailFragment(
            UploadMediaThumbnailFragment instance) {
          // The uploading use case comes from the application-level provider, so all thumbnail
          // screens share its binding scope.
          UploadMediaThumbnailFragment_MembersInjector.injectVideoUploadingUseCase(
              instance, videoUploadingUseCaseProvider.get());
          UploadMediaThumbnailFragment_MembersInjector.injectResolver(
              instance, getBitmapResolver());
          return instance;
        }
      }

      private final class UploadVideoPreviewFragmentSubcomponentFactory
          implements UploadFlowFragmentBuildersModule_ContributeUploadVideoPreviewFragment
              .UploadVideoPreviewFragmentSubcomponent.Factory {
        @Override
        public UploadFlowFragmentBuildersModule_ContributeUploadVideoPreviewFragment
                .UploadVideoPreviewFragmentSubcomponent
            create(UploadVideoPreviewFragment fragment) {
          Preconditions.checkNotNull(fragment);
          return new UploadVideoPreviewFragmentSubcomponentImpl(fragment);
        }
      }

      private final class UploadVideoPreviewFragmentSubcomponentImpl
          implements UploadFlowFragmentBuildersModule_ContributeUploadVideoPreviewFragment
              .UploadVideoPreviewFragmentSubcomponent {
        private UploadVideoPreviewFragmentSubcomponentImpl(UploadVideoPreviewFragment fragment) {}

        @Override
        public void inject(UploadVideoPreviewFragment fragment) {
          injectUploadVideoPreviewFragment(fragment);
        }

        private UploadVideoPreviewFragment injectUploadVideoPreviewFragment(
            UploadVideoPreviewFragment instance) {
          // A new creator is made per injection; it takes no dependencies.
          UploadVideoPreviewFragment_MembersInjector.injectLinkedSongFragmentCreator(
              instance, new LinkedSongFragmentCreatorImpl());
          return instance;
        }
      }
    }

    private final class WebUploadsPlayerFragmentSubcomponentImpl
        implements WebUploadsFragmentBuildersModule_ContributeWebUploadsPlayerFragment
            .WebUploadsPlayerFragmentSubcomponent {
      private final WebUploadsPlayerModule webUploadsPlayerModule;

      private Provider<WebUploadsPlayerFragment> arg0Provider;

      private Provider<String> provideCurrentUserIdProvider;

      private Provider<AnalyticsService> provideAnalyticsServiceProvider;

      private Provider<WebUploadsRepository<UserVideoModel>> webUploadsRepositoryProvider;

      private Provider<MediaPlayerUseCase<UserVideoModel>> provideUserVideoRepositoryProvider;

      private Provider<MediaPlayerUseCase<SongMediaModel>> provideUserSongRepositoryProvider;

      private Provider<MediaPlayerPresenter> mediaPlayerPresenterProvider;

      private Provider<DiscoverCardPresenter> discoverCardPresenterProvider;

      private Provider<SharedVideoLikeUseCase> provideSharedVideoLikeUseCaseProvider;

      private Provider<MediaRepository<SongMediaModel>> provideSongRepositoryProvider;

      private Provider<MediaRepository<UserVideoModel>> provideVideoRepositoryProvider;

      private Provider<VideoLikeUseCase> videoLikeUseCaseProvider;

      private Provider<MediaViewHolder> mediaViewHolderProvider;

      private WebUploadsPlayerFragmentSubcomponentImpl(
          WebUploadsPlayerModule webUploadsPlayerModuleParam,
          WebUploadsPlayerFragment fragment) {
        // Kept as a field because the tracker getters call module methods directly after
        // construction, outside initialize.
        this.webUploadsPlayerModule = webUploadsPlayerModuleParam;
        // Must run in the constructor before any inject call, since every provider field read by
        // the inject methods is assigned only there.
        initialize(webUploadsPlayerModuleParam, fragment);
      }

      /**
       * Each call builds a fresh tracker chain: media tracker, then video tracker, then pager
       * tracker; nothing here is cached.
       */
      private MediaPlayerTracker getMediaPlayerTracker() {
        // Analytics service and current user id are passed as Lazy, so they are resolved from the
        // fragment only when the tracker first uses them, not at injection time; the fragment may
        // not yet be attached then.
        return WebUploadsPlayerModule_ProvideMediaPlayerTrackerFactory.provideMediaPlayerTracker(
            webUploadsPlayerModule,
            DoubleCheck.lazy(provideAnalyticsServiceProvider),
            provideSessionInfoHolderProvider.get(),
            DoubleCheck.lazy(provideCurrentUserIdProvider));
      }

      private VideoPlayerTracker getVideoPlayerTracker() {
        return WebUploadsPlayerModule_ProvideVideoPlayerTrackerFactory.provideVideoPlayerTracker(
            webUploadsPlayerModule, getMediaPlayerTracker());
      }

      private MediaPlayerPagerTracker getMediaPlayerPagerTracker() {
        return new MediaPlayerPagerTracker(getVideoPlayerTracker());
      }

      @SuppressWarnings("unchecked")
      private void initialize(
          final WebUploadsPlayerModule webUploadsPlayerModuleParam,
          final WebUploadsPlayerFragment fragment) {
        // Exposes the fragment passed to the factory as a provider, so module methods that read
        // the user id and analytics from it see this same instance.
        this.arg0Provider = InstanceFactory.create(fragment);
        this.provideAnalyticsServiceProvider =
            WebUploadsPlayerModule_ProvideAnalyticsServiceFactory.create(
                webUploadsPlayerModuleParam, arg0Provider);
        this.provideCurrentUserIdProvider =
            WebUploadsPlayerModule_ProvideCurrentUserIdFactory.create(
                webUploadsPlayerModuleParam, arg0Provider);
        // Created without DoubleCheck, so each get() builds a new video repository; only consumers
        // wrapped in DoubleCheck.provider keep a single instance for this subcomponent.
        this.webUploadsRepositoryProvider =
            WebUploadsRepository_Factory.create(
                provideWebUploadApi$uploads_releaseProvider,
                sessionFollowUseCaseProvider,
                provideUserVideoModelTypeProvider);
        // Wrapped in DoubleCheck so the presenter, the view holder and any later get() share one
        // video use case per fragment subcomponent; removing the wrapper would give each consumer
        // its own list state.
        this.provideUserVideoRepositoryProvider =
            DoubleCheck.provider(
                WebUploadsPlayerModule_ProvideUserVideoRepositoryFactory.create(
                    webUploadsPlayerModuleParam,
                    MainActivitySubcomponentImpl.this.provideWebUploadVideoViewModelProvider,
                    webUploadsRepositoryProvider,
                    provideShoutOutInteractionEventsProvider,
                    discoverCardEventForwarderProvider));
        this.provideUserSongRepositoryProvider =
            DoubleCheck.provider(
                WebUploadsPlayerModule_ProvideUserSongRepositoryFactory.create(
                    webUploadsPlayerModuleParam,
                    MainActivitySubcomponentImpl.this.provideWebUploadSongViewModelProvider,
                    DaggerAppComponent.this.webUploadsRepositoryProvider,
                    provideShoutOutInteractionEventsProvider,
                    discoverCardEventForwarderProvider));
        // Scoped per subcomponent: injectWebUploadsPlayerFragment and the view holder both call
        // get() and must receive the same presenter, or view events and playback state would split
        // across two objects.
        this.mediaPlayerPresenterProvider =
            DoubleCheck.provider(
                MediaPlayerPresenter_Factory.create(
                    provideShoutOutInteractionEventsProvider,
                    provideUserVideoRepositoryProvider,
                    provideUserSongRepositoryProvider));
        // Unscoped, so every get() returns a new presenter; only the scoped view holder keeps the
        // one it was built with.
        this.discoverCardPresenterProvider =
            DiscoverCardPresenter_Factory.create(
                provideSessionInfoHolderProvider,
                provideNavigatorProvider,
                discoverCardEventForwarderProvider,
                eventForwarderProvider);
        // Scoped so the like use case shared with other screens is wrapped once per fragment
        // subcomponent.
        this.provideSharedVideoLikeUseCaseProvider =
            DoubleCheck.provider(
                WebUploadsPlayerModule_ProvideSharedVideoLikeUseCaseFactory.create(
                    webUploadsPlayerModuleParam, webUploadsVideoLikeUseCaseProvider));
        // Both media repository adapters stay unscoped, so the like use case below keeps the
        // instances it was built with rather than sharing them with other consumers.
        this.provideVideoRepositoryProvider =
            WebUploadsPlayerModule_ProvideVideoRepositoryFactory.create(
                webUploadsPlayerModuleParam, webUploadsRepositoryProvider);
        this.provideSongRepositoryProvider =
            WebUploadsPlayerModule_ProvideSongRepositoryFactory.create(
                webUploadsPlayerModuleParam, DaggerAppComponent.this.webUploadsRepositoryProvider);
        // Scoped so the view holder and any later consumer see the same like state for this
        // fragment.
        this.videoLikeUseCaseProvider =
            DoubleCheck.provider(
                VideoLikeUseCase_Factory.create(
                    provideSharedVideoLikeUseCaseProvider,
                    provideVideoRepositoryProvider,
                    provideSongRepositoryProvider));
        // The view holder's inputs must all be assigned above this point, because the factory
        // captures the provider fields as they are now; a field still null here would be passed as
        // null and fail on first get().
        this.mediaViewHolderProvider =
            DoubleCheck.provider(
                MediaViewHolder_Factory.create(
                    mediaPlayerPresenterProvider,
                    provideUserVideoRepositoryProvider,
                    provideUserSongRepositoryProvider,
                    discoverCardPresenterProvider,
                    userFollowUseCaseProvider,
                    songsRepositoryProvider,
                    provideNavigatorProvider,
                    videoLikeUseCaseProvider));
      }

      @Override
      public void inject(WebUploadsPlayerFragment fragment) {
        injectWebUploadsPlayerFragment(fragment);
      }

      /**
       * Members are set in the order the generated injector expects; the view holder is fetched
       * before the presenter, which is safe because both are scoped and resolve to the same
       * presenter.
       */
      private WebUploadsPlayerFragment injectWebUploadsPlayerFragment(
          WebUploadsPlayerFragment instance) {
        MediaPlayerFragment_MembersInjector.injectPlayerPagerTracker(
            instance, getMediaPlayerPagerTracker());
        MediaPlayerFragment_MembersInjector.injectVideoViewHolder(
            instance, mediaViewHolderProvider.get());
        MediaPlayerFragment_MembersInjector.injectMediaPlayerPresenter(
            instance, mediaPlayerPresenterProvider.get());
        // Navigator is passed as Lazy so it is resolved only when the fragment first uses it.
        MediaPlayerFragment_MembersInjector.injectNavigator(
            instance, DoubleCheck.lazy(provideNavigatorProvider));
        MediaPlayerFragment_MembersInjector.injectDiscoverCardEventForwarder(
            instance, discoverCardEventForwarderProvider.get());
        return instance;
      }
    }
  }
}
