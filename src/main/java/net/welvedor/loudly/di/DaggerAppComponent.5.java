package net.welvedor.loudly.di;
import com.dravalor.android.js.helpers.Navigator;
import com.dravalor.android.js.helpers.SessionInfoHolder;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import net.valnoto.loudly.media.MusicServiceConnection;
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
import net.welvedor.loudly.mediaplayer.ui.player.MediaPlayerFragment;
import net.welvedor.loudly.mediaplayer.ui.player.MediaPlayerFragment_MembersInjector;
import net.welvedor.loudly.mediaplayer.ui.player.MediaPlayerPresenter;
import net.welvedor.loudly.mediaplayer.ui.player.MediaPlayerPresenter_Factory;
import net.welvedor.loudly.mediaplayer.ui.player.MediaViewHolder;
import net.welvedor.loudly.mediaplayer.ui.player.MediaViewHolder_Factory;
import net.welvedor.loudly.mediaplayer.viewmodel.WebUploadSongViewModel;
import net.welvedor.loudly.ui.MainActivity;
import net.welvedor.loudly.ui.components.medialist.MediaListAdapter;
import net.welvedor.loudly.ui.components.medialist.MediaListAdapter_Factory;
import net.welvedor.loudly.ui.components.medialist.MediaListFragment;
import net.welvedor.loudly.ui.components.medialist.di.MediaListFragmentBuildersModule_ContributeMediaListFragment;
import net.welvedor.loudly.ui.components.medialist.di.MediaListFragmentBuildersModule_ContributeVideoPlayerFragment;
import net.welvedor.loudly.ui.components.medialist.di.MediaListModule;
import net.welvedor.loudly.ui.components.medialist.di.MediaListModule_ProvideListTypeFactory;
import net.welvedor.loudly.ui.components.medialist.di.MediaListModule_ProvideSharedVideoLikeUseCaseFactory;
import net.welvedor.loudly.ui.components.medialist.di.MediaListModule_ProvideSongRepositoryFactory;
import net.welvedor.loudly.ui.components.medialist.di.MediaListModule_ProvideUserSongRepositoryFactory;
import net.welvedor.loudly.ui.components.medialist.di.MediaListModule_ProvideUserVideoRepositoryFactory;
import net.welvedor.loudly.ui.components.medialist.di.MediaListModule_ProvideVideoRepositoryFactory;
import net.welvedor.loudly.ui.components.medialist.di.MediaPlayerTrackingModule;
import net.welvedor.loudly.ui.components.medialist.di.MediaPlayerTrackingModule_ProvideAnalyticsServiceFactory;
import net.welvedor.loudly.ui.components.medialist.di.MediaPlayerTrackingModule_ProvideCurrentUserIdFactory;
import net.welvedor.loudly.ui.components.medialist.di.MediaPlayerTrackingModule_ProvideMediaPlayerTrackerFactory;
import net.welvedor.loudly.ui.components.medialist.di.MediaPlayerTrackingModule_ProvideVideoPlayerTrackerFactory;
import net.welvedor.loudly.ui.components.medialist.presenter.MediaCellPresenter;
import net.welvedor.loudly.ui.components.medialist.presenter.MediaCellPresenter_Factory;
import net.welvedor.loudly.ui.components.user.UserProfileAdapter;
import net.welvedor.loudly.ui.components.user.UserProfileFragment;
import net.welvedor.loudly.ui.components.user.UserProfileFragment_MembersInjector;
import net.welvedor.loudly.ui.components.user.di.UserProfileFragmentBuildersModule_ContributeUserProfileFragment;
import net.welvedor.loudly.ui.components.user.di.UserProfileModule;
import net.welvedor.loudly.ui.components.user.di.UserProfileModule_ProvideMediaIdFactory;
import net.welvedor.loudly.ui.components.user.di.UserProfileModule_ProvideSharedVideoLikeUseCaseFactory;
import net.welvedor.loudly.ui.components.user.di.UserProfileModule_ProvideSongRepositoryFactory;
import net.welvedor.loudly.ui.components.user.di.UserProfileModule_ProvideUserSongRepositoryFactory;
import net.welvedor.loudly.ui.components.user.di.UserProfileModule_ProvideVideoRepositoryFactory;
import net.welvedor.loudly.uploads.model.WebUploadsRepository;
import net.welvedor.loudly.uploads.model.WebUploadsVideoLikeUseCase;
import net.welvedor.loudly.uploads.network.VideoListRepository;
import net.welvedor.loudly.uploads.viewmodel.MediaItemViewModel;
import net.welvedor.loudly.uploads.viewmodel.MediaItemViewModel_Factory;
import net.welvedor.loudly.uploads.viewmodel.MediaListViewModel;

/**
 * Root Dagger component; the provider fields below are app-wide and are read by the nested
 * subcomponents through DaggerAppComponent.this, so every subcomponent shares the same provider
 * objects for these bindings.
 */
public final class DaggerAppComponent implements AppComponent {

  private Provider<WebUploadsVideoLikeUseCase> webUploadsVideoLikeUseCaseProvider;

  private Provider<WebUploadsRepository<SongMediaModel>> webUploadsRepositoryProvider;

  private Provider<VideoListRepository> videoListRepositoryProvider;

  private Provider<SongsRepository> songsRepositoryProvider;

  private Provider<SessionInfoHolder> provideSessionInfoHolderProvider;

  private Provider<UserFollowUseCase> userFollowUseCaseProvider;

  private Provider<DiscoverCardEventForwarder>
      discoverCardEventForwarderProvider;

  private Provider<Navigator> provideNavigatorProvider;

  private Provider<MusicServiceConnection> provideMusicServiceConnectionProvider;

  private Provider<MediaListViewModel> provideMediaListViewModelProvider;

  private Provider<WebUploadSongViewModel> provideWebUploadSongViewModelProvider;

  private Provider<EventForwarder> eventForwarderProvider;

  /**
   * Subcomponent scoped to one MainActivity; its own provider fields shadow the same-named fields
   * of the outer component, so unqualified references in the inner classes resolve to these
   * activity-level providers, not the app-level ones.
   */
  private final class MainActivitySubcomponentImpl
      implements ActivityModule_ContributeMainActivity.MainActivitySubcomponent {

    private Provider<MediaListViewModel> provideMediaListViewModelProvider;

    private Provider<MainActivity> arg0Provider;

    private Provider<WebUploadSongViewModel> provideWebUploadSongViewModelProvider;

    private Provider<MediaPlayerInteractionEvents> provideShoutOutInteractionEventsProvider;

    private final class UserProfileFragmentSubcomponentFactory
        implements UserProfileFragmentBuildersModule_ContributeUserProfileFragment.UserProfileFragmentSubcomponent.Factory {
      /**
       * Builds a fresh UserProfileModule for every fragment, so scoped bindings from that module
       * are cached per fragment instance, not per activity.
       */
      @Override
      public UserProfileFragmentBuildersModule_ContributeUserProfileFragment.UserProfileFragmentSubcomponent create(
          UserProfileFragment fragment) {
        // Rejects a null fragment here, before any provider is built around it.
        Preconditions.checkNotNull(fragment);
        return new UserProfileFragmentSubcomponentImpl(new UserProfileModule(), fragment);
      }
    }

    private final class MediaPlayerFragmentSubcomponentFactory
        implements MediaListFragmentBuildersModule_ContributeVideoPlayerFragment.MediaPlayerFragmentSubcomponent.Factory {
      /**
       * Each MediaPlayerFragment gets new tracking and list modules, so its scoped repositories
       * and presenters are never shared with another fragment.
       */
      @Override
      public MediaListFragmentBuildersModule_ContributeVideoPlayerFragment.MediaPlayerFragmentSubcomponent create(
          MediaPlayerFragment fragment) {
        // A null fragment fails here instead of later when the instance provider is read.
        Preconditions.checkNotNull(fragment);
        return new MediaPlayerFragmentSubcomponentImpl(new MediaPlayerTrackingModule(), new MediaListModule(), fragment);
      }
    }

    /**
     * Per-fragment graph for the user profile; DoubleCheck-wrapped providers below hand out one
     * instance for the life of this subcomponent.
     */
    private final class UserProfileFragmentSubcomponentImpl
        implements UserProfileFragmentBuildersModule_ContributeUserProfileFragment.UserProfileFragmentSubcomponent {

      private Provider<MediaRepository<UserVideoModel>> provideVideoRepositoryProvider;

      private Provider<MediaRepository<SongMediaModel>> provideSongRepositoryProvider;

      private Provider<SharedVideoLikeUseCase> provideSharedVideoLikeUseCaseProvider;

      private Provider<String> provideMediaIdProvider;

      private Provider<MediaPlayerUseCase<SongMediaModel>> provideUserSongRepositoryProvider;

      private Provider<MediaItemViewModel> mediaItemViewModelProvider;

      private Provider<UserProfileFragment> arg0Provider;

      private Provider<AbstractViewModelFactory<MediaItemViewModel>> abstractViewModelFactoryProvider;

      private Provider<VideoLikeUseCase> videoLikeUseCaseProvider;

      /**
       * Unscoped: each call builds a new adapter and resolves the navigator at call time.
       */
      private UserProfileAdapter getUserProfileAdapter() {
        return new UserProfileAdapter(getUserProfileViewModel(), getWebUploadVideoViewModel(), getMediaItemActions(), DaggerAppComponent.this.provideNavigatorProvider
                .get());
      }

      /**
       * Order matters: each provider is created only after every provider it takes as an argument
       * has been assigned, because the factories capture the field values at creation time and a
       * later assignment would leave a null inside them.
       */
      private void initialize(UserProfileModule userProfileModuleParam,
          UserProfileFragment userProfileFragmentParam) {
        // Wraps the fragment instance so module factories can ask for it like any other
        // dependency.
        this.arg0Provider =
            InstanceFactory.create(userProfileFragmentParam);
        // Cached so the media id is read from the fragment once and reused by every view model
        // built from it.
        this.provideMediaIdProvider =
            DoubleCheck.provider(
                UserProfileModule_ProvideMediaIdFactory.create(
                    userProfileModuleParam, arg0Provider));
        // Not wrapped in DoubleCheck, so each get() yields a new MediaItemViewModel; the factory
        // below is cached instead.
        this.mediaItemViewModelProvider =
            MediaItemViewModel_Factory.create(
                provideMediaIdProvider,
                DaggerAppComponent.this.provideMusicServiceConnectionProvider,
                DaggerAppComponent.this.webUploadsVideoLikeUseCaseProvider);
        // One view model factory per fragment; it keeps the unscoped item provider and can create
        // as many item view models as requested.
        this.abstractViewModelFactoryProvider =
            DoubleCheck.provider(
                AbstractViewModelFactory_Factory.create(mediaItemViewModelProvider));
        // Uses the activity-level song view model and interaction events, so this use case shares
        // state with other fragments of the same activity.
        this.provideUserSongRepositoryProvider =
            DoubleCheck.provider(
                UserProfileModule_ProvideUserSongRepositoryFactory.create(
                    userProfileModuleParam,
                    provideWebUploadSongViewModelProvider,
                    DaggerAppComponent.this.webUploadsRepositoryProvider,
                    provideShoutOutInteractionEventsProvider,
                    DaggerAppComponent.this.discoverCardEventForwarderProvider));
        this.provideSharedVideoLikeUseCaseProvider =
            DoubleCheck.provider(
                UserProfileModule_ProvideSharedVideoLikeUseCaseFactory.create(
                    userProfileModuleParam,
                    DaggerAppComponent.this.webUploadsVideoLikeUseCaseProvider));
        this.provideVideoRepositoryProvider =
            DoubleCheck.provider(
                UserProfileModule_ProvideVideoRepositoryFactory.create(
                    userProfileModuleParam,
                    DaggerAppComponent.this.videoListRepositoryProvider));
        this.provideSongRepositoryProvider =
            DoubleCheck.provider(
                UserProfileModule_ProvideSongRepositoryFactory.create(
                    userProfileModuleParam,
                    DaggerAppComponent.this.webUploadsRepositoryProvider));
        // Must come after the three like-related providers above, which it captures as arguments.
        this.videoLikeUseCaseProvider =
            DoubleCheck.provider(
                VideoLikeUseCase_Factory.create(
                    provideSharedVideoLikeUseCaseProvider,
                    provideVideoRepositoryProvider,
                    provideSongRepositoryProvider));
      }

      /**
       * Only entry point into this subcomponent; injection happens on the passed instance in
       * place.
       */
      @Override
      public void inject(UserProfileFragment fragment) {
        injectUserProfileFragment(fragment);
      }

      /**
       * Injection order follows the calls: view model, then factory, then adapter. The view model
       * and adapter come from unscoped getters, so the fragment and the adapter may each receive
       * their own instance.
       */
      private UserProfileFragment injectUserProfileFragment(UserProfileFragment instance) {
        UserProfileFragment_MembersInjector.injectUserProfileViewModel(instance, getUserProfileViewModel());
        UserProfileFragment_MembersInjector.injectFactory(instance, abstractViewModelFactoryProvider.get());
        UserProfileFragment_MembersInjector.injectUserProfileAdapter(instance, getUserProfileAdapter());
        return instance;
      }

    }

    /**
     * Per-fragment graph for the media player; holds the tracking module directly because the
     * tracker getters call it on every request.
     */
    private final class MediaPlayerFragmentSubcomponentImpl
        implements MediaListFragmentBuildersModule_ContributeVideoPlayerFragment.MediaPlayerFragmentSubcomponent {

      private Provider<MediaPlayerFragment> arg0Provider;

      private Provider<AnalyticsService> provideAnalyticsServiceProvider;

      private Provider<String> provideCurrentUserIdProvider;

      private Provider<MediaRepository<UserVideoModel>> provideVideoRepositoryProvider;

      private Provider<MediaRepository<SongMediaModel>> provideSongRepositoryProvider;

      private Provider<SharedVideoLikeUseCase> provideSharedVideoLikeUseCaseProvider;

      private Provider<MediaPlayerUseCase<SongMediaModel>> provideUserSongRepositoryProvider;

      private Provider<MediaPlayerUseCase<UserVideoModel>> provideUserVideoRepositoryProvider;

      private final MediaPlayerTrackingModule mediaPlayerTrackingModule;

      private Provider<VideoLikeUseCase> videoLikeUseCaseProvider;

      private Provider<MediaPlayerPresenter> mediaPlayerPresenterProvider;

      private Provider<DiscoverCardPresenter> discoverCardPresenterProvider;

      private Provider<MediaViewHolder> mediaViewHolderProvider;

      /**
       * The module is stored before initialize runs; the getters below depend on that field
       * instead of the initialize parameters.
       */
      private MediaPlayerFragmentSubcomponentImpl(MediaPlayerTrackingModule mediaPlayerTrackingModuleParam,
          MediaListModule mediaListModuleParam, MediaPlayerFragment mediaPlayerFragmentParam) {
        this.mediaPlayerTrackingModule = mediaPlayerTrackingModuleParam;
        initialize(mediaPlayerTrackingModuleParam, mediaListModuleParam ,mediaPlayerFragmentParam);
      }

      /**
       * Analytics service and current user id are passed lazily, so neither is resolved until the
       * tracker first asks; the session holder is fetched right away.
       */
      private MediaPlayerTracker getMediaPlayerTracker() {
        return MediaPlayerTrackingModule_ProvideMediaPlayerTrackerFactory
                .provideMediaPlayerTracker(
                        mediaPlayerTrackingModule,
                        DoubleCheck.lazy(provideAnalyticsServiceProvider),
                        DaggerAppComponent.this.provideSessionInfoHolderProvider.get(),
                        DoubleCheck.lazy(provideCurrentUserIdProvider));
      }

      /**
       * Builds a fresh media tracker every call, so trackers are never shared between callers.
       */
      private VideoPlayerTracker getVideoPlayerTracker() {
        return MediaPlayerTrackingModule_ProvideVideoPlayerTrackerFactory
                .provideVideoPlayerTracker(
                        mediaPlayerTrackingModule,
                        getMediaPlayerTracker());
      }

      /**
       * New pager tracker per call; it is only requested once per injection.
       */
      private MediaPlayerPagerTracker getMediaPlayerPagerTracker() {
        return new MediaPlayerPagerTracker(getVideoPlayerTracker());
      }

      /**
       * Providers are assigned in dependency order; a factory built before its inputs are set
       * would capture null providers.
       */
      private void initialize(MediaPlayerTrackingModule mediaPlayerTrackingModuleParam,
          MediaListModule mediaListModuleParam, MediaPlayerFragment mediaPlayerFragmentParam) {
        // Must be first: the analytics and user id factories below read the fragment through this
        // provider.
        this.arg0Provider = InstanceFactory.create(mediaPlayerFragmentParam);
        // Unscoped: every get() asks the module again, but callers only see it through a Lazy,
        // which caches the first value.
        this.provideAnalyticsServiceProvider =
            MediaPlayerTrackingModule_ProvideAnalyticsServiceFactory.create(
                    mediaPlayerTrackingModuleParam,
                arg0Provider);
        this.provideCurrentUserIdProvider =
            MediaPlayerTrackingModule_ProvideCurrentUserIdFactory.create(
                    mediaPlayerTrackingModuleParam,
                arg0Provider);
        // Reads the activity-level list view model, interaction events and the app-level event
        // forwarder, so playback state is shared with list fragments of the same activity.
        this.provideUserVideoRepositoryProvider =
            DoubleCheck.provider(
                MediaListModule_ProvideUserVideoRepositoryFactory.create(
                    mediaListModuleParam,
                    provideMediaListViewModelProvider,
                    DaggerAppComponent.this.videoListRepositoryProvider,
                    provideShoutOutInteractionEventsProvider,
                    DaggerAppComponent.this.discoverCardEventForwarderProvider));
        this.provideUserSongRepositoryProvider =
            DoubleCheck.provider(
                MediaListModule_ProvideUserSongRepositoryFactory.create(
                    mediaListModuleParam,
                    provideWebUploadSongViewModelProvider,
                    DaggerAppComponent.this.webUploadsRepositoryProvider,
                    provideShoutOutInteractionEventsProvider,
                    DaggerAppComponent.this.discoverCardEventForwarderProvider));
        // Requires the two repository providers above to be assigned already.
        this.mediaPlayerPresenterProvider =
            DoubleCheck.provider(
                MediaPlayerPresenter_Factory.create(
                    provideShoutOutInteractionEventsProvider,
                    provideUserVideoRepositoryProvider,
                    provideUserSongRepositoryProvider));
        // Unscoped, so each view holder request could get a new presenter; the view holder itself
        // is cached, which makes this effectively one per fragment.
        this.discoverCardPresenterProvider =
            DiscoverCardPresenter_Factory.create(
                DaggerAppComponent.this.provideSessionInfoHolderProvider,
                DaggerAppComponent.this.provideNavigatorProvider,
                DaggerAppComponent.this.discoverCardEventForwarderProvider,
                DaggerAppComponent.this.eventForwarderProvider);
        // Like use case chain: shared use case and both repositories must exist before
        // videoLikeUseCaseProvider is built.
        this.provideSharedVideoLikeUseCaseProvider =
            DoubleCheck.provider(
                MediaListModule_ProvideSharedVideoLikeUseCaseFactory.create(
                    mediaListModuleParam,
                    DaggerAppComponent.this.webUploadsVideoLikeUseCaseProvider));
        this.provideVideoRepositoryProvider =
            DoubleCheck.provider(
                MediaListModule_ProvideVideoRepositoryFactory.create(
                    mediaListModuleParam,
                    DaggerAppComponent.this.videoListRepositoryProvider));
        this.provideSongRepositoryProvider =
            DoubleCheck.provider(
                MediaListModule_ProvideSongRepositoryFactory.create(
                    mediaListModuleParam,
                    DaggerAppComponent.this.webUploadsRepositoryProvider));
        this.videoLikeUseCaseProvider =
            DoubleCheck.provider(
                VideoLikeUseCase_Factory.create(
                    provideSharedVideoLikeUseCaseProvider,
                    provideVideoRepositoryProvider,
                    provideSongRepositoryProvider));
        // Last assignment because it consumes almost every provider above; moving it earlier would
        // capture unassigned fields.
        this.mediaViewHolderProvider =
            DoubleCheck.provider(
                MediaViewHolder_Factory.create(
                    mediaPlayerPresenterProvider,
                    provideUserVideoRepositoryProvider,
                    provideUserSongRepositoryProvider,
                    discoverCardPresenterProvider,
                    DaggerAppComponent.this.userFollowUseCaseProvider,
                    DaggerAppComponent.this.songsRepositoryProvider,
                    DaggerAppComponent.this.provideNavigatorProvider,
                    videoLikeUseCaseProvider));
      }

      /**
       * Public entry point; delegates to the member injector sequence below.
       */
      @Override
      public void inject(MediaPlayerFragment fragment) {
        injectMediaPlayerFragment(fragment);
      }

      /**
       * The presenter injected here and the one inside the view holder come from the same cached
       * provider, so both refer to one instance. The navigator is lazy, so it is resolved on first
       * use by the fragment.
       */
      private MediaPlayerFragment injectMediaPlayerFragment(MediaPlayerFragment instance) {
        MediaPlayerFragment_MembersInjector
                .injectPlayerPagerTracker(instance, getMediaPlayerPagerTracker());
        MediaPlayerFragment_MembersInjector
                .injectVideoViewHolder(instance, mediaViewHolderProvider.get());
        MediaPlayerFragment_MembersInjector
                .injectMediaPlayerPresenter(instance, mediaPlayerPresenterProvider.get());
        MediaPlayerFragment_MembersInjector
                .injectNavigator(instance, DoubleCheck.lazy(DaggerAppComponent.this.provideNavigatorProvider));
        MediaPlayerFragment_MembersInjector
                .injectDiscoverCardEventForwarder(instance, DaggerAppComponent.this.discoverCardEventForwarderProvider.get());
        return instance;
      }

    }

    /**
     * Per-fragment graph for media lists, built with its own MediaListModule so its scoped
     * repositories are separate from the player fragment's.
     */
    private final class MediaListFragmentSubcomponentImpl
        implements MediaListFragmentBuildersModule_ContributeMediaListFragment.MediaListFragmentSubcomponent {

      private Provider<MediaRepository<UserVideoModel>> provideVideoRepositoryProvider;

      private Provider<MediaRepository<SongMediaModel>> provideSongRepositoryProvider;

      private Provider<MediaPlayerUseCase<UserVideoModel>> provideUserVideoRepositoryProvider;

      private Provider<SharedVideoLikeUseCase> provideSharedVideoLikeUseCaseProvider;

      private Provider<String> provideListTypeProvider;

      private Provider<MediaCellPresenter<UserVideoModel>> mediaCellPresenterProvider;

      private Provider<MediaListFragment> arg0Provider;

      private Provider<VideoLikeUseCase> videoLikeUseCaseProvider;

      private Provider<MediaListAdapter> mediaListAdapterProvider;

      /**
       * No module field is kept because no getter needs it after initialize.
       */
      private MediaListFragmentSubcomponentImpl(MediaListModule mediaListModuleParam,
          MediaListFragment mediaListFragmentParam) {
        initialize(mediaListModuleParam,mediaListFragmentParam);
      }

      /**
       * Unlike the other subcomponents, the fragment instance provider is created late here; this
       * works only because nothing before it depends on the fragment.
       */
      private void initialize(MediaListModule mediaListModuleParam,
          MediaListFragment mediaListFragmentParam) {
        this.provideUserVideoRepositoryProvider =
            DoubleCheck.provider(
                MediaListModule_ProvideUserVideoRepositoryFactory.create(
                    mediaListModuleParam,
                    provideMediaListViewModelProvider,
                    DaggerAppComponent.this.videoListRepositoryProvider,
                    provideShoutOutInteractionEventsProvider,
                    DaggerAppComponent.this.discoverCardEventForwarderProvider));
        this.provideSharedVideoLikeUseCaseProvider =
            DoubleCheck.provider(
                MediaListModule_ProvideSharedVideoLikeUseCaseFactory.create(
                    mediaListModuleParam,
                    DaggerAppComponent.this.webUploadsVideoLikeUseCaseProvider));
        this.provideVideoRepositoryProvider =
            DoubleCheck.provider(
                MediaListModule_ProvideVideoRepositoryFactory.create(
                    mediaListModuleParam,
                    DaggerAppComponent.this.videoListRepositoryProvider));
        this.provideSongRepositoryProvider =
            DoubleCheck.provider(
                MediaListModule_ProvideSongRepositoryFactory.create(
                    mediaListModuleParam,
                    DaggerAppComponent.this.webUploadsRepositoryProvider));
        this.videoLikeUseCaseProvider =
            DoubleCheck.provider(
                VideoLikeUseCase_Factory.create(
                    provideSharedVideoLikeUseCaseProvider,
                    provideVideoRepositoryProvider,
                    provideSongRepositoryProvider));
        // Unscoped: the adapter receives the provider and can create a new cell presenter per
        // request, while repositories and the like use case stay shared per fragment.
        this.mediaCellPresenterProvider =
            MediaCellPresenter_Factory.create(
                DaggerAppComponent.this.provideNavigatorProvider,
                provideUserVideoRepositoryProvider,
                videoLikeUseCaseProvider,
                DaggerAppComponent.this.provideSessionInfoHolderProvider,
                DaggerAppComponent.this.userFollowUseCaseProvider);
        // Needed only by the list type provider just below.
        this.arg0Provider = InstanceFactory.create(mediaListFragmentParam);
        // List type is read from the fragment once and cached for the adapter.
        this.provideListTypeProvider =
            DoubleCheck.provider(
                MediaListModule_ProvideListTypeFactory.create(
                    mediaListModuleParam,
                    arg0Provider));
        // Cached, so the whole fragment sees a single adapter instance.
        this.mediaListAdapterProvider =
            DoubleCheck.provider(
                MediaListAdapter_Factory.create(
                    mediaCellPresenterProvider,
                    provideListTypeProvider));
      }

    }

  }
}
