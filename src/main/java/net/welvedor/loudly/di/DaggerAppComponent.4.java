package net.welvedor.loudly.di;
import com.dravalor.android.js.helpers.Navigator;
import com.dravalor.android.js.helpers.SessionInfoHolder;
import com.dravalor.android.js.mucoarena.session.AuthenticationManager;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;
import net.valnoto.loudly.media.MusicServiceConnection;
import net.welvedor.interactions.SharedVideoLikeUseCase;
import net.welvedor.loudly.comment.di.CommentsFragmentBuildersModule_ContributeCommentsFragment;
import net.welvedor.loudly.mediaplayer.model.MediaRepository;
import net.welvedor.loudly.mediaplayer.model.SongMediaModel;
import net.welvedor.loudly.mediaplayer.model.UserVideoModel;
import net.welvedor.loudly.mediaplayer.ui.MediaPlayerInteractionEvents;
import net.welvedor.loudly.mediaplayer.ui.MediaPlayerUseCase;
import net.welvedor.loudly.mediaplayer.ui.discovercard.UserFollowUseCase;
import net.welvedor.loudly.mediaplayer.ui.discovercard.VideoLikeUseCase;
import net.welvedor.loudly.mediaplayer.viewmodel.WebUploadSongViewModel;
import net.welvedor.loudly.tv.di.TvFragmentBuildersModule_ContributGalleryImageViewerFragment;
import net.welvedor.loudly.tv.di.TvFragmentBuildersModule_ContributeMosaicVideoFragment;
import net.welvedor.loudly.tv.di.TvFragmentBuildersModule_ContributeVideoDetailsFragment;
import net.welvedor.loudly.tv.ui.video_list.TvVideoViewModel;
import net.welvedor.loudly.ui.MainActivity;
import net.welvedor.loudly.ui.MainActivity_MembersInjector;
import net.welvedor.loudly.ui.components.InteractionEvents;
import net.welvedor.loudly.ui.components.discover.di.SongsPlayerFragmentBuildersModule_ContributeChartListFragment;
import net.welvedor.loudly.ui.components.discover.di.SongsPlayerFragmentBuildersModule_ContributeDiscoverListFragment;
import net.welvedor.loudly.ui.components.discover.di.SongsPlayerFragmentBuildersModule_ContributeSongsPlayerFragment;
import net.welvedor.loudly.ui.components.discover.viewmodel.SongsListViewModel;
import net.welvedor.loudly.ui.components.medialist.di.MediaListFragmentBuildersModule_ContributeMediaListFragment;
import net.welvedor.loudly.ui.components.medialist.di.MediaListFragmentBuildersModule_ContributeVideoPlayerFragment;
import net.welvedor.loudly.ui.components.user.UserProfileFragment;
import net.welvedor.loudly.ui.components.user.di.UserProfileFragmentBuildersModule_ContributeUserProfileFragment;
import net.welvedor.loudly.ui.components.user.di.UserProfileModule;
import net.welvedor.loudly.ui.components.user.viewholder.MediaItemActions;
import net.welvedor.loudly.uploads.di.SelectSongFragmentBuildersModule_ContributeSelectSongFragment;
import net.welvedor.loudly.uploads.di.SelectSongFragmentBuildersModule_ContributeSongListFragment;
import net.welvedor.loudly.uploads.di.SelectSongFragmentBuildersModule_ContributeTrimSongFragment;
import net.welvedor.loudly.uploads.di.WebUploadsFragmentBuildersModule_ContributeUploadMediaContainerFragment;
import net.welvedor.loudly.uploads.di.WebUploadsFragmentBuildersModule_ContributeWebUploadsPlayerFragment;
import net.welvedor.loudly.uploads.viewmodel.MediaItemViewModel;
import net.welvedor.loudly.uploads.viewmodel.MediaListViewModel;
import net.welvedor.loudly.uploads.viewmodel.WebUploadVideoViewModel;

/**
 * App-wide component that implements AppComponent. Its fields hold the providers for app-level
 * bindings. The nested subcomponents reach these through DaggerAppComponent.this, so every outer
 * provider they read must be assigned before any subcomponent is initialized.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<Navigator> provideNavigatorProvider;

  private Provider<InteractionEvents> interactionEventsProvider;

  private Provider<DaggerAwareViewModelFactory> daggerAwareViewModelFactoryProvider;

  private Provider<SongsListViewModel> provideSongsListViewModelProvider;

  /**
   * Subcomponent created per MainActivity. Every fragment subcomponent factory and activity-bound
   * view model provider it holds lives as long as this object. Nested classes use the bare field
   * names of this class, not the outer ones, wherever the names collide.
   */
  private final class MainActivitySubcomponentImpl
      implements ActivityModule_ContributeMainActivity.MainActivitySubcomponent {
    private Provider<FragmentBuildersModule_ContributeDiscoverFragment.DiscoverFragmentSubcomponent.Factory>
        discoverFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeMainFragment.MainFragmentSubcomponent.Factory>
        mainFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeMainTabNavigationFragment.MainTabNavigationFragmentSubcomponent.Factory>
        mainTabNavigationFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeReportFragment.ReportFormFragmentSubcomponent.Factory>
        reportFormFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeLocationProfiles.LocationProfilesFragmentSubcomponent.Factory>
        locationProfilesFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeMixedSongStreamFragment.MixedSongStreamFragmentSubcomponent.Factory>
        mixedSongStreamFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeRecorderFragment.RecorderFragmentSubcomponent.Factory>
        recorderFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeLinkedSongFragment.LinkedSongFragmentSubcomponent.Factory>
        linkedSongFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeCreateFragment.CreateFragmentSubcomponent.Factory>
        createFragmentSubcomponentFactoryProvider;

    private Provider<TvFragmentBuildersModule_ContributeMosaicVideoFragment.MosaicVideoFragmentSubcomponent.Factory>
        mosaicVideoFragmentSubcomponentFactoryProvider;

    private Provider<TvFragmentBuildersModule_ContributGalleryImageViewerFragment.GalleryImageViewerFragmentSubcomponent.Factory>
        galleryImageViewerFragmentSubcomponentFactoryProvider;

    private Provider<CommentsFragmentBuildersModule_ContributeCommentsFragment.CommentsFragmentSubcomponent.Factory>
        commentsFragmentSubcomponentFactoryProvider;

    private Provider<SongsPlayerFragmentBuildersModule_ContributeDiscoverListFragment.DiscoverListFragmentSubcomponent.Factory>
        discoverListFragmentSubcomponentFactoryProvider;

    private Provider<SongsPlayerFragmentBuildersModule_ContributeSongsPlayerFragment.SongsPlayerFragmentSubcomponent.Factory>
        songsPlayerFragmentSubcomponentFactoryProvider;

    private Provider<SongsPlayerFragmentBuildersModule_ContributeChartListFragment.ChartListFragmentSubcomponent.Factory>
        chartListFragmentSubcomponentFactoryProvider;

    private Provider<SelectSongFragmentBuildersModule_ContributeSelectSongFragment.SelectSongFragmentSubcomponent.Factory>
        selectSongFragmentSubcomponentFactoryProvider;

    private Provider<SelectSongFragmentBuildersModule_ContributeSongListFragment.SongListFragmentSubcomponent.Factory>
        songListFragmentSubcomponentFactoryProvider;

    private Provider<SelectSongFragmentBuildersModule_ContributeTrimSongFragment.TrimSongFragmentSubcomponent.Factory>
        trimSongFragmentSubcomponentFactoryProvider;

    private Provider<MediaListFragmentBuildersModule_ContributeMediaListFragment.MediaListFragmentSubcomponent.Factory>
        mediaListFragmentSubcomponentFactoryProvider;

    private Provider<MediaListFragmentBuildersModule_ContributeVideoPlayerFragment.MediaPlayerFragmentSubcomponent.Factory>
        mediaPlayerFragmentSubcomponentFactoryProvider;

    /**
     * Holds the MainActivity this subcomponent was built for. Every view model provider below that
     * takes an activity receives this provider, so they all resolve against the same activity
     * instance.
     */
    private Provider<MainActivity> arg0Provider;

    private Provider<WebUploadVideoViewModel> provideWebUploadVideoViewModelProvider;

    private Provider<TvVideoViewModel> provideTvVideoViewModelProvider;

    private Provider<MediaPlayerInteractionEvents> provideShoutOutInteractionEventsProvider;

    private Provider<WebUploadSongViewModel> provideWebUploadSongViewModelProvider;

    /**
     * Same name as an outer field. Inside MainActivitySubcomponentImpl the bare name always means
     * this activity-bound provider. Renaming either field changes which one unqualified code picks
     * up.
     */
    private Provider<SongsListViewModel> provideSongsListViewModelProvider;

    private Provider<MediaListViewModel> provideMediaListViewModelProvider;

    /**
     * Assigns all providers for this activity subcomponent. The activity wrapper must be created
     * before the view model providers, because each of them takes arg0Provider as an argument.
     * Reordering them would pass a null provider into those factories.
     */
    private void initialize(ViewModelProvidersModule viewModelProvidersModuleParam,
        MainActivity activityParam) {
      // Each get() returns a new, stateless factory rather than a cached one. Callers that compare
      // factories by identity will never see the same object twice. Creating the actual fragment
      // subcomponent is deferred until the factory is used.
      this.discoverFragmentSubcomponentFactoryProvider =
          new Provider<FragmentBuildersModule_ContributeDiscoverFragment.DiscoverFragmentSubcomponent.Factory>() {
            @Override
            public FragmentBuildersModule_ContributeDiscoverFragment.DiscoverFragmentSubcomponent.Factory get() {
              return new DiscoverFragmentSubcomponentFactory();
            }
          };
      this.mainFragmentSubcomponentFactoryProvider =
          new Provider<FragmentBuildersModule_ContributeMainFragment.MainFragmentSubcomponent.Factory>() {
            @Override
            public FragmentBuildersModule_ContributeMainFragment.MainFragmentSubcomponent.Factory get() {
              return new MainFragmentSubcomponentFactory();
            }
          };
      this.mainTabNavigationFragmentSubcomponentFactoryProvider =
          new Provider<FragmentBuildersModule_ContributeMainTabNavigationFragment.MainTabNavigationFragmentSubcomponent.Factory>() {
            @Override
            public FragmentBuildersModule_ContributeMainTabNavigationFragment.MainTabNavigationFragmentSubcomponent.Factory get() {
              return new MainTabNavigationFragmentSubcomponentFactory();
            }
          };
      this.reportFormFragmentSubcomponentFactoryProvider =
          new Provider<FragmentBuildersModule_ContributeReportFragment.ReportFormFragmentSubcomponent.Factory>() {
            @Override
            public FragmentBuildersModule_ContributeReportFragment.ReportFormFragmentSubcomponent.Factory get() {
              return new ReportFormFragmentSubcomponentFactory();
            }
          };
      this.locationProfilesFragmentSubcomponentFactoryProvider =
          new Provider<FragmentBuildersModule_ContributeLocationProfiles.LocationProfilesFragmentSubcomponent.Factory>() {
            @Override
            public FragmentBuildersModule_ContributeLocationProfiles.LocationProfilesFragmentSubcomponent.Factory get() {
              return new LocationProfilesFragmentSubcomponentFactory();
            }
          };
      this.mixedSongStreamFragmentSubcomponentFactoryProvider =
          new Provider<FragmentBuildersModule_ContributeMixedSongStreamFragment.MixedSongStreamFragmentSubcomponent.Factory>() {
            @Override
            public FragmentBuildersModule_ContributeMixedSongStreamFragment.MixedSongStreamFragmentSubcomponent.Factory get() {
              return new MixedSongStreamFragmentSubcomponentFactory();
            }
          };
      this.userDetailsFragmentSubcomponentFactoryProvider =
          new Provider<FragmentBuildersModule_ContributeUserDetailsFragment.UserDetailsFragmentSubcomponent.Factory>() {
            @Override
            public FragmentBuildersModule_ContributeUserDetailsFragment.UserDetailsFragmentSubcomponent.Factory get() {
              return new UserDetailsFragmentSubcomponentFactory();
            }
          };
      this.recorderFragmentSubcomponentFactoryProvider =
          new Provider<FragmentBuildersModule_ContributeRecorderFragment.RecorderFragmentSubcomponent.Factory>() {
            @Override
            public FragmentBuildersModule_ContributeRecorderFragment.RecorderFragmentSubcomponent.Factory get() {
              return new RecorderFragmentSubcomponentFactory();
            }
          };
      this.linkedSongFragmentSubcomponentFactoryProvider =
          new Provider<FragmentBuildersModule_ContributeLinkedSongFragment.LinkedSongFragmentSubcomponent.Factory>() {
            @Override
            public FragmentBuildersModule_ContributeLinkedSongFragment.LinkedSongFragmentSubcomponent.Factory get() {
              return new LinkedSongFragmentSubcomponentFactory();
            }
          };
      this.createFragmentSubcomponentFactoryProvider =
          new Provider<FragmentBuildersModule_ContributeCreateFragment.CreateFragmentSubcomponent.Factory>() {
            @Override
            public FragmentBuildersModule_ContributeCreateFragment.CreateFragmentSubcomponent.Factory get() {
              return new CreateFragmentSubcomponentFactory();
            }
          };
      this.videoDetailsFragmentSubcomponentFactoryProvider =
          new Provider<TvFragmentBuildersModule_ContributeVideoDetailsFragment.VideoDetailsFragmentSubcomponent.Factory>() {
            @Override
            public TvFragmentBuildersModule_ContributeVideoDetailsFragment.VideoDetailsFragmentSubcomponent.Factory get() {
              return new VideoDetailsFragmentSubcomponentFactory();
            }
          };
      this.mosaicVideoFragmentSubcomponentFactoryProvider =
          new Provider<TvFragmentBuildersModule_ContributeMosaicVideoFragment.MosaicVideoFragmentSubcomponent.Factory>() {
            @Override
            public TvFragmentBuildersModule_ContributeMosaicVideoFragment.MosaicVideoFragmentSubcomponent.Factory get() {
              return new MosaicVideoFragmentSubcomponentFactory();
            }
          };
      this.galleryImageViewerFragmentSubcomponentFactoryProvider =
          new Provider<TvFragmentBuildersModule_ContributGalleryImageViewerFragment.GalleryImageViewerFragmentSubcomponent.Factory>() {
            @Override
            public TvFragmentBuildersModule_ContributGalleryImageViewerFragment.GalleryImageViewerFragmentSubcomponent.Factory get() {
              return new GalleryImageViewerFragmentSubcomponentFactory();
            }
          };
      this.commentsFragmentSubcomponentFactoryProvider =
          new Provider<CommentsFragmentBuildersModule_ContributeCommentsFragment.CommentsFragmentSubcomponent.Factory>() {
            @Override
            public CommentsFragmentBuildersModule_ContributeCommentsFragment.CommentsFragmentSubcomponent.Factory get() {
              return new CommentsFragmentSubcomponentFactory();
            }
          };
      this.webUploadsPlayerFragmentSubcomponentFactoryProvider =
          new Provider<WebUploadsFragmentBuildersModule_ContributeWebUploadsPlayerFragment.WebUploadsPlayerFragmentSubcomponent.Factory>() {
            @Override
            public WebUploadsFragmentBuildersModule_ContributeWebUploadsPlayerFragment.WebUploadsPlayerFragmentSubcomponent.Factory get() {
              return new WebUploadsPlayerFragmentSubcomponentFactory();
            }
          };
      this.uploadMediaFlowContainerFragmentSubcomponentFactoryProvider =
          new Provider<WebUploadsFragmentBuildersModule_ContributeUploadMediaContainerFragment.UploadMediaFlowContainerFragmentSubcomponent.Factory>() {
            @Override
            public WebUploadsFragmentBuildersModule_ContributeUploadMediaContainerFragment.UploadMediaFlowContainerFragmentSubcomponent.Factory get() {
              return new UploadMediaFlowContainerFragmentSubcomponentFactory();
            }
          };
      this.discoverListFragmentSubcomponentFactoryProvider =
          new Provider<SongsPlayerFragmentBuildersModule_ContributeDiscoverListFragment.DiscoverListFragmentSubcomponent.Factory>() {
            @Override
            public SongsPlayerFragmentBuildersModule_ContributeDiscoverListFragment.DiscoverListFragmentSubcomponent.Factory get() {
              return new DiscoverListFragmentSubcomponentFactory();
            }
          };
      this.songsPlayerFragmentSubcomponentFactoryProvider =
          new Provider<SongsPlayerFragmentBuildersModule_ContributeSongsPlayerFragment.SongsPlayerFragmentSubcomponent.Factory>() {
            @Override
            public SongsPlayerFragmentBuildersModule_ContributeSongsPlayerFragment.SongsPlayerFragmentSubcomponent.Factory get() {
              return new SongsPlayerFragmentSubcomponentFactory();
            }
          };
      this.chartListFragmentSubcomponentFactoryProvider =
          new Provider<SongsPlayerFragmentBuildersModule_ContributeChartListFragment.ChartListFragmentSubcomponent.Factory>() {
            @Override
            public SongsPlayerFragmentBuildersModule_ContributeChartListFragment.ChartListFragmentSubcomponent.Factory get() {
              return new ChartListFragmentSubcomponentFactory();
            }
          };
      this.selectSongFragmentSubcomponentFactoryProvider =
          new Provider<SelectSongFragmentBuildersModule_ContributeSelectSongFragment.SelectSongFragmentSubcomponent.Factory>() {
            @Override
            public SelectSongFragmentBuildersModule_ContributeSelectSongFragment.SelectSongFragmentSubcomponent.Factory get() {
              return new SelectSongFragmentSubcomponentFactory();
            }
          };
      this.songListFragmentSubcomponentFactoryProvider =
          new Provider<SelectSongFragmentBuildersModule_ContributeSongListFragment.SongListFragmentSubcomponent.Factory>() {
            @Override
            public SelectSongFragmentBuildersModule_ContributeSongListFragment.SongListFragmentSubcomponent.Factory get() {
              return new SongListFragmentSubcomponentFactory();
            }
          };
      this.trimSongFragmentSubcomponentFactoryProvider =
          new Provider<SelectSongFragmentBuildersModule_ContributeTrimSongFragment.TrimSongFragmentSubcomponent.Factory>() {
            @Override
            public SelectSongFragmentBuildersModule_ContributeTrimSongFragment.TrimSongFragmentSubcomponent.Factory get() {
              return new TrimSongFragmentSubcomponentFactory();
            }
          };
      this.mediaListFragmentSubcomponentFactoryProvider =
          new Provider<MediaListFragmentBuildersModule_ContributeMediaListFragment.MediaListFragmentSubcomponent.Factory>() {
            @Override
            public MediaListFragmentBuildersModule_ContributeMediaListFragment.MediaListFragmentSubcomponent.Factory get() {
              return new MediaListFragmentSubcomponentFactory();
            }
          };
      this.mediaPlayerFragmentSubcomponentFactoryProvider =
          new Provider<MediaListFragmentBuildersModule_ContributeVideoPlayerFragment.MediaPlayerFragmentSubcomponent.Factory>() {
            @Override
            public MediaListFragmentBuildersModule_ContributeVideoPlayerFragment.MediaPlayerFragmentSubcomponent.Factory get() {
              return new MediaPlayerFragmentSubcomponentFactory();
            }
          };
      this.userProfileFragmentSubcomponentFactoryProvider =
          new Provider<UserProfileFragmentBuildersModule_ContributeUserProfileFragment.UserProfileFragmentSubcomponent.Factory>() {
            @Override
            public UserProfileFragmentBuildersModule_ContributeUserProfileFragment.UserProfileFragmentSubcomponent.Factory get() {
              return new UserProfileFragmentSubcomponentFactory();
            }
          };
      // Wraps the activity passed in when the subcomponent is built, so bindings that need the
      // activity can use it as a Provider. Dagger's InstanceFactory.create rejects null, so a null
      // activity fails here rather than later inside a view model factory. Every get() returns
      // this same instance.
      this.arg0Provider = InstanceFactory.create(activityParam);
      // The view model factory stores the provider references it is given at this moment. The
      // outer daggerAwareViewModelFactoryProvider must already be assigned when initialize runs.
      // If it is not, the factory keeps a null and fails only when the view model is first
      // requested.
      this.provideWebUploadVideoViewModelProvider = ViewModelProvidersModule_ProvideWebUploadVideoViewModelFactory.create(viewModelProvidersModuleParam, arg0Provider, DaggerAppComponent.this.daggerAwareViewModelFactoryProvider);
      this.provideTvVideoViewModelProvider = ViewModelProvidersModule_ProvideTvVideoViewModelFactory.create(viewModelProvidersModuleParam, arg0Provider, DaggerAppComponent.this.daggerAwareViewModelFactoryProvider);
      // Unlike its neighbours, this binding takes no activity. It is derived only from the
      // app-level interaction events provider, so it does not depend on arg0Provider being set
      // first.
      this.provideShoutOutInteractionEventsProvider = ViewModelProvidersModule_ProvideShoutOutInteractionEventsFactory.create(viewModelProvidersModuleParam, DaggerAppComponent.this.interactionEventsProvider);
      this.provideWebUploadSongViewModelProvider = ViewModelProvidersModule_ProvideWebUploadSongViewModelFactory.create(viewModelProvidersModuleParam, arg0Provider, DaggerAppComponent.this.daggerAwareViewModelFactoryProvider);
      // Assigns the subcomponent's own provideSongsListViewModelProvider, which shadows the outer
      // field of the same name. This one is built from arg0Provider, so it is tied to this
      // activity. The outer field is reachable only as
      // DaggerAppComponent.this.provideSongsListViewModelProvider.
      this.provideSongsListViewModelProvider = ViewModelProvidersModule_ProvideSongsListViewModelFactory.create(viewModelProvidersModuleParam, arg0Provider, DaggerAppComponent.this.daggerAwareViewModelFactoryProvider);
      this.provideMediaListViewModelProvider = ViewModelProvidersModule_ProvideMediaListViewModelFactory.create(viewModelProvidersModuleParam, arg0Provider, DaggerAppComponent.this.daggerAwareViewModelFactoryProvider);
    }

    @Override
    public void inject(MainActivity activity) {
      // The return value of injectMainActivity is dropped, because the activity is changed in
      // place.
      injectMainActivity(activity);
    }

    /**
     * Returns the same instance it was given, after setting its members, so the call can be
     * chained. The activity is not created here.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      // The dispatching injector is set before the authentication manager. Both are assigned to
      // the same instance on every inject call. Injecting the activity twice replaces both values
      // rather than keeping the first.
      MainActivity_MembersInjector.injectDispatchingAndroidInjector(instance, getDispatchingAndroidInjectorOfFragment());
      // The outer provider is untyped at this point, so the result is cast. If the binding ever
      // supplies another type, a ClassCastException is thrown during injection of the activity.
      MainActivity_MembersInjector.injectAuthenticationManager(instance, (AuthenticationManager) DaggerAppComponent.this.provideAuthenticationManager$app_productionReleaseProvider.get());
      return instance;
    }

    /**
     * Fragment-level subcomponent nested inside the activity subcomponent. It can read both the
     * activity subcomponent's fields and, through DaggerAppComponent.this, the app component's
     * providers.
     */
    private final class UserProfileFragmentSubcomponentImpl
        implements UserProfileFragmentBuildersModule_ContributeUserProfileFragment.UserProfileFragmentSubcomponent {
      /**
       * Shadows the enclosing subcomponent's arg0Provider. Here the name means the
       * UserProfileFragment, not the MainActivity. Any code in this class that needs the activity
       * must go through the enclosing instance explicitly.
       */
      private Provider<UserProfileFragment> arg0Provider;

      /**
       * Provides the media id for this fragment's graph. The value comes from the module given to
       * initialize, not from the activity.
       */
      private Provider<String> provideMediaIdProvider;

      private Provider<MediaRepository<SongMediaModel>> provideSongRepositoryProvider;

      private Provider<MediaRepository<UserVideoModel>> provideVideoRepositoryProvider;

      private Provider<VideoLikeUseCase> videoLikeUseCaseProvider;

      private Provider<SharedVideoLikeUseCase> provideSharedVideoLikeUseCaseProvider;

      private Provider<MediaPlayerUseCase<SongMediaModel>> provideUserSongRepositoryProvider;

      private Provider<MediaItemViewModel> mediaItemViewModelProvider;

      /**
       * Wraps the media item view model provider so the fragment receives a factory typed for
       * MediaItemViewModel alone.
       */
      private Provider<AbstractViewModelFactory<MediaItemViewModel>> abstractViewModelFactoryProvider;

      /**
       * The module and fragment passed in are forwarded straight to initialize. All fields below
       * are assigned only there, so no provider may be read before the constructor returns.
       */
      private UserProfileFragmentSubcomponentImpl(UserProfileModule userProfileModuleParam,
          UserProfileFragment userProfileFragmentParam) {
        initialize(userProfileModuleParam, userProfileFragmentParam);
      }

      /**
       * Combines fragment-level and app-level dependencies. initialize must have assigned
       * provideUserSongRepositoryProvider and videoLikeUseCaseProvider before the first call.
       */
      private MediaItemActions getMediaItemActions() {
        // A new MediaItemActions is built on every call, and each argument is fetched with get()
        // at that time. Whether an argument is shared across calls depends on how its provider is
        // scoped, not on this method. The navigator, session holder, follow use case and music
        // connection come from the app component. The song use case and video like use case come
        // from this fragment subcomponent.
        return new MediaItemActions((Navigator) DaggerAppComponent.this.provideNavigatorProvider.get(), provideUserSongRepositoryProvider.get(), videoLikeUseCaseProvider.get(), (SessionInfoHolder) DaggerAppComponent.this.provideSessionInfoHolderProvider.get(), (UserFollowUseCase) DaggerAppComponent.this.userFollowUseCaseProvider.get(), (MusicServiceConnection) DaggerAppComponent.this.provideMusicServiceConnectionProvider.get());
      }
    }
  }

  /**
   * This outer field has the same name as a field in MainActivitySubcomponentImpl, which hides it
   * there. Code inside the subcomponent must qualify it with DaggerAppComponent.this to reach this
   * one.
   */
  private Provider<WebUploadSongViewModel> provideWebUploadSongViewModelProvider;

  /**
   * This outer field has the same name as a field in MainActivitySubcomponentImpl, which hides it
   * there. Code inside the subcomponent must qualify it with DaggerAppComponent.this to reach this
   * one.
   */
  private Provider<MediaListViewModel> provideMediaListViewModelProvider;

  /**
   * This outer field has the same name as a field in MainActivitySubcomponentImpl, which hides it
   * there. Code inside the subcomponent must qualify it with DaggerAppComponent.this to reach this
   * one.
   */
  private Provider<WebUploadVideoViewModel> provideWebUploadVideoViewModelProvider;
}
