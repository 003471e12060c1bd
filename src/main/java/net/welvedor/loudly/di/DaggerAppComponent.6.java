package net.welvedor.loudly.di;
import com.dravalor.android.js.helpers.ErrorHandler;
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
import net.welvedor.loudly.tv.ui.video_list.LoudlyTvViewPresenter;
import net.welvedor.loudly.ui.MainActivity;
import net.welvedor.loudly.ui.components.discover.DiscoverListFragment;
import net.welvedor.loudly.ui.components.discover.SongsPlayerFragment;
import net.welvedor.loudly.ui.components.discover.chartlist.ChartListFragment;
import net.welvedor.loudly.ui.components.discover.chartlist.ChartListFragment_MembersInjector;
import net.welvedor.loudly.ui.components.discover.di.SongsPlayerFragmentBuildersModule_ContributeChartListFragment;
import net.welvedor.loudly.ui.components.discover.di.SongsPlayerFragmentBuildersModule_ContributeDiscoverListFragment;
import net.welvedor.loudly.ui.components.discover.di.SongsPlayerFragmentBuildersModule_ContributeSongsPlayerFragment;
import net.welvedor.loudly.ui.components.discover.di.SongsPlayerModule;
import net.welvedor.loudly.ui.components.discover.di.SongsPlayerModule_ProvideAnalyticsServiceFactory;
import net.welvedor.loudly.ui.components.discover.di.SongsPlayerModule_ProvideCurrentUserIdFactory;
import net.welvedor.loudly.ui.components.discover.di.SongsPlayerModule_ProvideMediaPlayerTrackerFactory;
import net.welvedor.loudly.ui.components.discover.di.SongsPlayerModule_ProvideSharedVideoLikeUseCaseFactory;
import net.welvedor.loudly.ui.components.discover.di.SongsPlayerModule_ProvideSongRepositoryFactory;
import net.welvedor.loudly.ui.components.discover.di.SongsPlayerModule_ProvideUserSongRepositoryFactory;
import net.welvedor.loudly.ui.components.discover.di.SongsPlayerModule_ProvideUserVideoRepositoryFactory;
import net.welvedor.loudly.ui.components.discover.di.SongsPlayerModule_ProvideVideoPlayerTrackerFactory;
import net.welvedor.loudly.ui.components.discover.di.SongsPlayerModule_ProvideVideoRepositoryFactory;
import net.welvedor.loudly.ui.components.discover.network.HashTagSongsRepository;
import net.welvedor.loudly.ui.components.discover.viewmodel.SongsListViewModel;
import net.welvedor.loudly.ui.components.medialist.MediaListAdapter;
import net.welvedor.loudly.ui.components.medialist.MediaListFragment;
import net.welvedor.loudly.ui.components.medialist.MediaListFragment_MembersInjector;
import net.welvedor.loudly.ui.components.medialist.di.MediaListFragmentBuildersModule_ContributeMediaListFragment;
import net.welvedor.loudly.ui.components.medialist.di.MediaListModule;
import net.welvedor.loudly.uploads.di.SelectSongFragmentBuildersModule_ContributeSelectSongFragment;
import net.welvedor.loudly.uploads.di.SelectSongFragmentBuildersModule_ContributeSongListFragment;
import net.welvedor.loudly.uploads.di.SelectSongFragmentBuildersModule_ContributeTrimSongFragment;
import net.welvedor.loudly.uploads.model.WebUploadsRepository;
import net.welvedor.loudly.uploads.model.WebUploadsRepository_Factory;
import net.welvedor.loudly.uploads.model.WebUploadsVideoLikeUseCase;
import net.welvedor.loudly.uploads.network.WebUploadApi;
import net.welvedor.loudly.uploads.ui.songselect.SelectSongFragment;
import net.welvedor.loudly.uploads.ui.songselect.SelectSongFragment_MembersInjector;
import net.welvedor.loudly.uploads.ui.songselect.SongListFragment;
import net.welvedor.loudly.uploads.ui.songselect.SongListFragment_MembersInjector;
import net.welvedor.loudly.uploads.ui.songselect.TrimSongFragment;
import net.welvedor.loudly.uploads.ui.songselect.TrimSongFragment_MembersInjector;
import net.welvedor.loudly.uploads.viewmodel.WebUploadVideoViewModel;

/**
 * Application-wide providers. Nested subcomponents read these fields directly, so they must be set
 * before any subcomponent is created.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<DiscoverCardEventForwarder> discoverCardEventForwarderProvider;

  private Provider<EventForwarder> eventForwarderProvider;

  private Provider<HashTagSongsRepository> hashTagSongsRepositoryProvider;

  private Provider<ErrorHandler> provideErrorDisplayProvider;

  private Provider<Navigator> provideNavigatorProvider;

  private Provider<SessionInfoHolder> provideSessionInfoHolderProvider;

  private Provider<SongsListViewModel> provideSongsListViewModelProvider;

  private Provider<Class<UserVideoModel>> provideUserVideoModelTypeProvider;

  private Provider<WebUploadApi> provideWebUploadApi$uploads_releaseProvider;

  private Provider<WebUploadVideoViewModel> provideWebUploadVideoViewModelProvider;

  private Provider<SessionFollowUseCase> sessionFollowUseCaseProvider;

  private Provider<SongsRepository> songsRepositoryProvider;

  private Provider<UserFollowUseCase> userFollowUseCaseProvider;

  private Provider<WebUploadsRepository<SongMediaModel>> webUploadsRepositoryProvider;

  private Provider<WebUploadsVideoLikeUseCase> webUploadsVideoLikeUseCaseProvider;

  /**
   * Per-activity component. It keeps view model and interaction providers that the fragment
   * subcomponents below read through MainActivitySubcomponentImpl.this.
   */
  private final class MainActivitySubcomponentImpl
      implements ActivityModule_ContributeMainActivity.MainActivitySubcomponent {
    private Provider<SongsListViewModel> provideSongsListViewModelProvider;

    /**
     * Shared by the user video use case, the song use case and the presenter, so all three get
     * interaction events from one source.
     */
    private Provider<MediaPlayerInteractionEvents> provideShoutOutInteractionEventsProvider;

    private Provider<WebUploadVideoViewModel> provideWebUploadVideoViewModelProvider;

    private Provider<MainActivity> arg0Provider;

    private final class MediaListFragmentSubcomponentFactory
        implements MediaListFragmentBuildersModule_ContributeMediaListFragment
            .MediaListFragmentSubcomponent
            .Factory {
      @Override
      public MediaListFragmentBuildersModule_ContributeMediaListFragment.MediaListFragmentSubcomponent create(
          MediaListFragment fragment) {
        // Rejects a null fragment before the subcomponent is built. The failure shows up here at
        // creation, not later during injection.
        Preconditions.checkNotNull(fragment);
        // Each media list subcomponent gets its own new MediaListModule, so module state is never
        // shared between fragments.
        return new MediaListFragmentSubcomponentImpl(new MediaListModule(), fragment);
      }
    }

    private final class MediaListFragmentSubcomponentImpl
        implements MediaListFragmentBuildersModule_ContributeMediaListFragment
            .MediaListFragmentSubcomponent {
      private Provider<MediaPlayerUseCase<UserVideoModel>> provideUserVideoRepositoryProvider;

      private Provider<MediaListAdapter> mediaListAdapterProvider;

      @Override
      public void inject(MediaListFragment fragment) {
        injectMediaListFragment(fragment);
      }

      /**
       * The list adapter and the video repository come from this subcomponent's providers, while
       * the error delegate comes from the application-level provider.
       */
      private MediaListFragment injectMediaListFragment(MediaListFragment instance) {
        MediaListFragment_MembersInjector.injectMediaListViewModel(
            instance, getMediaListViewModel());
        MediaListFragment_MembersInjector.injectMediaRepository(
            instance, provideUserVideoRepositoryProvider.get());
        MediaListFragment_MembersInjector.injectListAdapter(
            instance, mediaListAdapterProvider.get());
        MediaListFragment_MembersInjector.injectErrorDelegate(
            instance, DaggerAppComponent.this.provideErrorDisplayProvider.get());
        return instance;
      }
    }

    private final class TrimSongFragmentSubcomponentFactory
        implements SelectSongFragmentBuildersModule_ContributeTrimSongFragment
            .TrimSongFragmentSubcomponent
            .Factory {
      @Override
      public SelectSongFragmentBuildersModule_ContributeTrimSongFragment.TrimSongFragmentSubcomponent create(
          TrimSongFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new TrimSongFragmentSubcomponentImpl(fragment);
      }
    }

    private final class TrimSongFragmentSubcomponentImpl
        implements SelectSongFragmentBuildersModule_ContributeTrimSongFragment
            .TrimSongFragmentSubcomponent {
      /**
       * The fragment argument is not kept; this subcomponent has no bindings that need it, and
       * injection uses the instance passed to inject.
       */
      private TrimSongFragmentSubcomponentImpl(TrimSongFragment fragment) {}

      @Override
      public void inject(TrimSongFragment fragment) {
        injectTrimSongFragment(fragment);
      }

      private TrimSongFragment injectTrimSongFragment(TrimSongFragment instance) {
        // The trim, song list and select song fragments all take their view model from
        // getSelectSongListViewModel on the activity subcomponent.
        TrimSongFragment_MembersInjector.injectSelectSongsListViewModel(
            instance, getSelectSongListViewModel());
        return instance;
      }
    }

    private final class SongListFragmentSubcomponentFactory
        implements SelectSongFragmentBuildersModule_ContributeSongListFragment
            .SongListFragmentSubcomponent
            .Factory {
      @Override
      public SelectSongFragmentBuildersModule_ContributeSongListFragment.SongListFragmentSubcomponent create(
          SongListFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new SongListFragmentSubcomponentImpl(fragment);
      }
    }

    private final class SongListFragmentSubcomponentImpl
        implements SelectSongFragmentBuildersModule_ContributeSongListFragment
            .SongListFragmentSubcomponent {
      private SongListFragmentSubcomponentImpl(SongListFragment fragment) {}

      @Override
      public void inject(SongListFragment fragment) {
        injectSongListFragment(fragment);
      }

      private SongListFragment injectSongListFragment(SongListFragment instance) {
        SongListFragment_MembersInjector.injectSelectSongListViewModel(
            instance, getSelectSongListViewModel());
        return instance;
      }
    }

    private final class SelectSongFragmentSubcomponentFactory
        implements SelectSongFragmentBuildersModule_ContributeSelectSongFragment
            .SelectSongFragmentSubcomponent
            .Factory {
      @Override
      public SelectSongFragmentBuildersModule_ContributeSelectSongFragment.SelectSongFragmentSubcomponent create(
          SelectSongFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new SelectSongFragmentSubcomponentImpl(fragment);
      }
    }

    private final class SelectSongFragmentSubcomponentImpl
        implements SelectSongFragmentBuildersModule_ContributeSelectSongFragment
            .SelectSongFragmentSubcomponent {
      private SelectSongFragmentSubcomponentImpl(SelectSongFragment fragment) {}

      @Override
      public void inject(SelectSongFragment fragment) {
        injectSelectSongFragment(fragment);
      }

      private SelectSongFragment injectSelectSongFragment(SelectSongFragment instance) {
        SelectSongFragment_MembersInjector.injectSelectSongsListViewModel(
            instance, getSelectSongListViewModel());
        // The session holder comes from the application component, so every select song fragment
        // sees the same holder the app uses elsewhere.
        SelectSongFragment_MembersInjector.injectSessionInfoHolder(
            instance, DaggerAppComponent.this.provideSessionInfoHolderProvider.get());
        return instance;
      }
    }

    private final class ChartListFragmentSubcomponentFactory
        implements SongsPlayerFragmentBuildersModule_ContributeChartListFragment
            .ChartListFragmentSubcomponent
            .Factory {
      @Override
      public SongsPlayerFragmentBuildersModule_ContributeChartListFragment.ChartListFragmentSubcomponent create(
          ChartListFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new ChartListFragmentSubcomponentImpl(fragment);
      }
    }

    private final class ChartListFragmentSubcomponentImpl
        implements SongsPlayerFragmentBuildersModule_ContributeChartListFragment
            .ChartListFragmentSubcomponent {
      private ChartListFragmentSubcomponentImpl(ChartListFragment fragment) {}

      @Override
      public void inject(ChartListFragment fragment) {
        injectChartListFragment(fragment);
      }

      private ChartListFragment injectChartListFragment(ChartListFragment instance) {
        // The chart list fragment gets its songs view model from the activity subcomponent, not
        // from a per fragment binding.
        ChartListFragment_MembersInjector.injectSongsListViewModel(
            instance, getSongsListViewModel());
        return instance;
      }
    }

    private final class SongsPlayerFragmentSubcomponentFactory
        implements SongsPlayerFragmentBuildersModule_ContributeSongsPlayerFragment
            .SongsPlayerFragmentSubcomponent
            .Factory {
      @Override
      public SongsPlayerFragmentBuildersModule_ContributeSongsPlayerFragment.SongsPlayerFragmentSubcomponent create(
          SongsPlayerFragment fragment) {
        Preconditions.checkNotNull(fragment);
        // A new SongsPlayerModule for every fragment instance. All scoped providers in the new
        // subcomponent are therefore per fragment, not per activity.
        return new SongsPlayerFragmentSubcomponentImpl(new SongsPlayerModule(), fragment);
      }
    }

    private final class SongsPlayerFragmentSubcomponentImpl
        implements SongsPlayerFragmentBuildersModule_ContributeSongsPlayerFragment
            .SongsPlayerFragmentSubcomponent {
      private final SongsPlayerModule songsPlayerModule;

      private Provider<SongsPlayerFragment> songsPlayerFragmentProvider;

      private Provider<AnalyticsService> provideAnalyticsServiceProvider;

      private Provider<String> provideCurrentUserIdProvider;

      private Provider<WebUploadsRepository<UserVideoModel>> webUploadsRepositoryProvider;

      private Provider<MediaPlayerUseCase<UserVideoModel>> provideUserVideoRepositoryProvider;

      private Provider<MediaPlayerUseCase<SongMediaModel>> provideUserSongRepositoryProvider;

      private Provider<MediaPlayerPresenter> mediaPlayerPresenterProvider;

      private Provider<DiscoverCardPresenter> discoverCardPresenterProvider;

      private Provider<SharedVideoLikeUseCase> provideSharedVideoLikeUseCaseProvider;

      private Provider<MediaRepository<UserVideoModel>> provideVideoRepositoryProvider;

      private Provider<MediaRepository<SongMediaModel>> provideSongRepositoryProvider;

      private Provider<VideoLikeUseCase> videoLikeUseCaseProvider;

      private Provider<MediaViewHolder> mediaViewHolderProvider;

      /**
       * The module is kept in a field as well, because the tracker helpers below call its provide
       * methods directly instead of through a provider.
       */
      private SongsPlayerFragmentSubcomponentImpl(
          SongsPlayerModule songsPlayerModuleParam, SongsPlayerFragment fragment) {
        this.songsPlayerModule = songsPlayerModuleParam;
        initialize(songsPlayerModuleParam, fragment);
      }

      /**
       * Fills every provider field in dependency order. A provider passed into a later factory
       * must already be assigned here, or that factory keeps a null reference.
       */
      private void initialize(
          final SongsPlayerModule songsPlayerModuleParam, final SongsPlayerFragment fragment) {
        // Wraps the fragment given to the factory, so the analytics and user id providers resolve
        // against this fragment and not against the one later passed to inject.
        this.songsPlayerFragmentProvider = InstanceFactory.create(fragment);
        this.provideAnalyticsServiceProvider =
            SongsPlayerModule_ProvideAnalyticsServiceFactory.create(
                songsPlayerModuleParam, songsPlayerFragmentProvider);
        this.provideCurrentUserIdProvider =
            SongsPlayerModule_ProvideCurrentUserIdFactory.create(
                songsPlayerModuleParam, songsPlayerFragmentProvider);
        // Unscoped factory: every consumer of webUploadsRepositoryProvider gets its own
        // repository. The user video use case and the video repository below therefore do not
        // share one instance.
        this.webUploadsRepositoryProvider =
            WebUploadsRepository_Factory.create(
                DaggerAppComponent.this.provideWebUploadApi$uploads_releaseProvider,
                DaggerAppComponent.this.sessionFollowUseCaseProvider,
                DaggerAppComponent.this.provideUserVideoModelTypeProvider);
        // Scoped through DoubleCheck, so every injection from this subcomponent shares one video
        // use case; the presenter and view holder below must see the same instance the fragment
        // uses.
        this.provideUserVideoRepositoryProvider =
            DoubleCheck.provider(
                SongsPlayerModule_ProvideUserVideoRepositoryFactory.create(
                    songsPlayerModuleParam,
                    MainActivitySubcomponentImpl.this.provideWebUploadVideoViewModelProvider,
                    webUploadsRepositoryProvider,
                    MainActivitySubcomponentImpl.this.provideShoutOutInteractionEventsProvider,
                    DaggerAppComponent.this.discoverCardEventForwarderProvider));
        // Same scoping as the video use case; the song use case reads the activity-level songs
        // list view model, so songs loaded there show up in this player.
        this.provideUserSongRepositoryProvider =
            DoubleCheck.provider(
                SongsPlayerModule_ProvideUserSongRepositoryFactory.create(
                    songsPlayerModuleParam,
                    MainActivitySubcomponentImpl.this.provideSongsListViewModelProvider,
                    DaggerAppComponent.this.hashTagSongsRepositoryProvider,
                    MainActivitySubcomponentImpl.this.provideShoutOutInteractionEventsProvider,
                    DaggerAppComponent.this.discoverCardEventForwarderProvider));
        // One presenter per subcomponent. The view holder and the fragment both get this same
        // instance, so player state set through one is seen by the other.
        this.mediaPlayerPresenterProvider =
            DoubleCheck.provider(
                MediaPlayerPresenter_Factory.create(
                    MainActivitySubcomponentImpl.this.provideShoutOutInteractionEventsProvider,
                    provideUserVideoRepositoryProvider,
                    provideUserSongRepositoryProvider));
        // Left unscoped: each get() builds a new DiscoverCardPresenter. The view holder that holds
        // it is scoped, though, so in practice it is built once per subcomponent.
        this.discoverCardPresenterProvider =
            DiscoverCardPresenter_Factory.create(
                DaggerAppComponent.this.provideSessionInfoHolderProvider,
                DaggerAppComponent.this.provideNavigatorProvider,
                DaggerAppComponent.this.discoverCardEventForwarderProvider,
                DaggerAppComponent.this.eventForwarderProvider);
        this.provideSharedVideoLikeUseCaseProvider =
            DoubleCheck.provider(
                SongsPlayerModule_ProvideSharedVideoLikeUseCaseFactory.create(
                    songsPlayerModuleParam,
                    DaggerAppComponent.this.webUploadsVideoLikeUseCaseProvider));
        // Wraps the same unscoped upload repository factory, so it holds a different
        // WebUploadsRepository instance than the user video use case does.
        this.provideVideoRepositoryProvider =
            DoubleCheck.provider(
                SongsPlayerModule_ProvideVideoRepositoryFactory.create(
                    songsPlayerModuleParam, webUploadsRepositoryProvider));
        this.provideSongRepositoryProvider =
            DoubleCheck.provider(
                SongsPlayerModule_ProvideSongRepositoryFactory.create(
                    songsPlayerModuleParam,
                    DaggerAppComponent.this.hashTagSongsRepositoryProvider));
        // Scoped so the shared like use case and both repositories are wired into a single like
        // handler for the fragment.
        this.videoLikeUseCaseProvider =
            DoubleCheck.provider(
                VideoLikeUseCase_Factory.create(
                    provideSharedVideoLikeUseCaseProvider,
                    provideVideoRepositoryProvider,
                    provideSongRepositoryProvider));
        // Built last because it depends on nearly every provider above; moving it earlier would
        // hand it fields that are still null.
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

      @Override
      public void inject(SongsPlayerFragment fragment) {
        injectSongsPlayerFragment(fragment);
      }

      /**
       * Each call builds a new pager tracker, so injecting the same fragment twice replaces its
       * tracker. The scoped view holder and presenter are reused.
       */
      private SongsPlayerFragment injectSongsPlayerFragment(SongsPlayerFragment instance) {
        MediaPlayerFragment_MembersInjector.injectPlayerPagerTracker(
            instance, getMediaPlayerPagerTracker());
        MediaPlayerFragment_MembersInjector.injectVideoViewHolder(
            instance, mediaViewHolderProvider.get());
        MediaPlayerFragment_MembersInjector.injectMediaPlayerPresenter(
            instance, mediaPlayerPresenterProvider.get());
        // The navigator is passed as a Lazy, so it is not fetched until the fragment first calls
        // get(). After that the same value is returned on every call.
        MediaPlayerFragment_MembersInjector.injectNavigator(
            instance, DoubleCheck.lazy(DaggerAppComponent.this.provideNavigatorProvider));
        MediaPlayerFragment_MembersInjector.injectDiscoverCardEventForwarder(
            instance, DaggerAppComponent.this.discoverCardEventForwarderProvider.get());
        return instance;
      }

      /**
       * Builds the tracker chain fresh each time: media tracker, then video tracker, then pager
       * tracker. No tracker is shared between injections.
       */
      private MediaPlayerPagerTracker getMediaPlayerPagerTracker() {
        return new MediaPlayerPagerTracker(getVideoPlayerTracker());
      }

      private VideoPlayerTracker getVideoPlayerTracker() {
        return SongsPlayerModule_ProvideVideoPlayerTrackerFactory.provideVideoPlayerTracker(
            songsPlayerModule, getMediaPlayerTracker());
      }

      /**
       * Analytics service and current user id are wrapped in Lazy, so their module methods run
       * only when the tracker first reads them. The session holder is fetched right away.
       */
      private MediaPlayerTracker getMediaPlayerTracker() {
        return SongsPlayerModule_ProvideMediaPlayerTrackerFactory.provideMediaPlayerTracker(
            songsPlayerModule,
            DoubleCheck.lazy(provideAnalyticsServiceProvider),
            DaggerAppComponent.this.provideSessionInfoHolderProvider.get(),
            DoubleCheck.lazy(provideCurrentUserIdProvider));
      }
    }

    /**
     * Holds no state of its own; everything it supplies comes from the enclosing activity and
     * application components.
     */
    private final class DiscoverListFragmentSubcomponentImpl
        implements SongsPlayerFragmentBuildersModule_ContributeDiscoverListFragment
            .DiscoverListFragmentSubcomponent {
      private DiscoverListFragmentSubcomponentImpl(DiscoverListFragment fragment) {}

      @Override
      public void inject(DiscoverListFragment fragment) {
        injectDiscoverListFragment(fragment);
      }

      /**
       * Builds a new presenter on every call, using the application navigator and the activity's
       * TV video view model.
       */
      private LoudlyTvViewPresenter getLoudlyTvViewPresenter() {
        return new LoudlyTvViewPresenter(
            DaggerAppComponent.this.provideNavigatorProvider.get(),
            MainActivitySubcomponentImpl.this.getTvVideoViewModel());
      }
    }
  }
}
