package net.welvedor.loudly.di;

import androidx.fragment.app.Fragment;

import com.google.common.collect.ImmutableMap;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import net.valnoto.loudly.media.MusicService;
import net.valnoto.loudly.media.di.MusicServiceBuilderModule_ContributeMusicService;
import net.welvedor.loudly.comment.di.CommentsFragmentBuildersModule_ContributeCommentsFragment;
import net.welvedor.loudly.comment.ui.CommentsFragment;
import net.welvedor.loudly.mediaplayer.model.SongsRepository;
import net.welvedor.loudly.mediaplayer.ui.player.MediaPlayerFragment;
import net.welvedor.loudly.tv.di.TvFragmentBuildersModule_ContributGalleryImageViewerFragment;
import net.welvedor.loudly.tv.di.TvFragmentBuildersModule_ContributeMosaicVideoFragment;
import net.welvedor.loudly.tv.ui.details.VideoDetailsFragment;
import net.welvedor.loudly.tv.ui.details.component.GalleryImageViewerFragment;
import net.welvedor.loudly.tv.ui.mosaic.MosaicVideoFragment;
import net.welvedor.loudly.ui.MainActivity;
import net.welvedor.loudly.ui.MainFragment;
import net.welvedor.loudly.ui.components.discover.DiscoverListFragment;
import net.welvedor.loudly.ui.components.discover.DiscoverListFragment_MembersInjector;
import net.welvedor.loudly.ui.components.discover.SongsPlayerFragment;
import net.welvedor.loudly.ui.components.discover.chartlist.ChartListFragment;
import net.welvedor.loudly.ui.components.discover.di.SongsPlayerFragmentBuildersModule_ContributeChartListFragment;
import net.welvedor.loudly.ui.components.discover.di.SongsPlayerFragmentBuildersModule_ContributeDiscoverListFragment;
import net.welvedor.loudly.ui.components.discover.di.SongsPlayerFragmentBuildersModule_ContributeSongsPlayerFragment;
import net.welvedor.loudly.ui.components.linkedsong.LinkedSongFragment;
import net.welvedor.loudly.ui.components.location.LocationProfilesFragment;
import net.welvedor.loudly.ui.components.medialist.MediaListFragment;
import net.welvedor.loudly.ui.components.medialist.di.MediaListFragmentBuildersModule_ContributeMediaListFragment;
import net.welvedor.loudly.ui.components.medialist.di.MediaListFragmentBuildersModule_ContributeVideoPlayerFragment;
import net.welvedor.loudly.ui.components.recorder.RecorderFragment;
import net.welvedor.loudly.ui.components.report.ReportFormFragment;
import net.welvedor.loudly.ui.components.song.MixedSongStreamFragment;
import net.welvedor.loudly.ui.components.user.UserDetailsFragment;
import net.welvedor.loudly.ui.components.user.UserProfileFragment;
import net.welvedor.loudly.ui.components.user.di.UserProfileFragmentBuildersModule_ContributeUserProfileFragment;
import net.welvedor.loudly.ui.navigation.DiscoverFragment;
import net.welvedor.loudly.ui.navigation.create.CreateFragment;
import net.welvedor.loudly.ui.navigation.main.MainTabNavigationFragment;
import net.welvedor.loudly.uploads.di.SelectSongFragmentBuildersModule_ContributeSelectSongFragment;
import net.welvedor.loudly.uploads.di.SelectSongFragmentBuildersModule_ContributeSongListFragment;
import net.welvedor.loudly.uploads.di.SelectSongFragmentBuildersModule_ContributeTrimSongFragment;
import net.welvedor.loudly.uploads.di.UploadFlowFragmentBuildersModule_ContributeUploadGenreSelectionFragment;
import net.welvedor.loudly.uploads.di.UploadFlowFragmentBuildersModule_ContributeUploadMediaThumbnailFragment;
import net.welvedor.loudly.uploads.di.UploadFlowFragmentBuildersModule_ContributeUploadVideoPreviewFragment;
import net.welvedor.loudly.uploads.di.UploadFlowFragmentBuildersModule_ContributeUploadVideoTypeFragment;
import net.welvedor.loudly.uploads.di.UploadMediaFlowContainerModule;
import net.welvedor.loudly.uploads.di.UploadMediaFlowContainerModule_ProvideUploadModelFactory;
import net.welvedor.loudly.uploads.di.WebUploadsFragmentBuildersModule_ContributeUploadMediaContainerFragment;
import net.welvedor.loudly.uploads.ui.WebUploadsPlayerFragment;
import net.welvedor.loudly.uploads.ui.songselect.SelectSongFragment;
import net.welvedor.loudly.uploads.ui.songselect.SongListFragment;
import net.welvedor.loudly.uploads.ui.songselect.TrimSongFragment;
import net.welvedor.loudly.uploads.ui.upload.UploadMediaFlowContainerFragment;
import net.welvedor.loudly.uploads.ui.upload.song.genreselection.UploadGenreSelectionFragment;
import net.welvedor.loudly.uploads.ui.upload.video.UploadMediaThumbnailFragment;
import net.welvedor.loudly.uploads.ui.upload.video.UploadVideoPreviewFragment;
import net.welvedor.loudly.uploads.ui.upload.video.UploadVideoTypeFragment;
import net.welvedor.loudly.uploads.ui.upload.viewmodel.GenresViewModel;
import net.welvedor.loudly.uploads.ui.upload.viewmodel.GenresViewModel_Factory;
import net.welvedor.loudly.uploads.ui.upload.viewmodel.UploadMediaViewModel;
import net.welvedor.loudly.uploads.ui.upload.viewmodel.UploadMediaViewModel_Factory;
import net.welvedor.loudly.uploads.ui.upload.viewmodel.UploadModel;

/**
 * Root of the object graph. Providers held here live as long as this component and are shared by
 * every activity, service and fragment subcomponent built from it. Nested subcomponents read these
 * fields directly, so each must be assigned before a subcomponent that uses it is created.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<SongsRepository> songsRepositoryProvider;

  private Provider<DaggerAwareViewModelFactory> daggerAwareViewModelFactoryProvider;

  private Provider<ActivityModule_ContributeMainActivity.MainActivitySubcomponent.Factory>
      mainActivitySubcomponentFactoryProvider;

  private Provider<MusicServiceBuilderModule_ContributeMusicService.MusicServiceSubcomponent.Factory>
      musicServiceSubcomponentFactoryProvider;

  /**
   * Graph for one MainActivity. It holds one factory provider per fragment type that can be
   * injected beneath the activity. The upload container subcomponent below merges these providers
   * into its own injector map.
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

    private Provider<FragmentBuildersModule_ContributeUserDetailsFragment.UserDetailsFragmentSubcomponent.Factory>
        userDetailsFragmentSubcomponentFactoryProvider;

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

    private Provider<WebUploadsFragmentBuildersModule_ContributeUploadMediaContainerFragment.UploadMediaFlowContainerFragmentSubcomponent.Factory>
        uploadMediaFlowContainerFragmentSubcomponentFactoryProvider;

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

    private Provider<UserProfileFragmentBuildersModule_ContributeUserProfileFragment.UserProfileFragmentSubcomponent.Factory>
        userProfileFragmentSubcomponentFactoryProvider;

    /**
     * Builds the injections for one DiscoverListFragment instance.
     */
    private final class DiscoverListFragmentSubcomponentImpl
        implements SongsPlayerFragmentBuildersModule_ContributeDiscoverListFragment.DiscoverListFragmentSubcomponent {

      /**
       * Sets the four fields in a fixed order and returns the same instance so callers can chain.
       * The view model factory comes from the application component, so every DiscoverListFragment
       * gets whatever that root provider yields.
       */
      private DiscoverListFragment injectDiscoverListFragment(DiscoverListFragment instance) {
        DiscoverListFragment_MembersInjector.injectTvVideoViewModel(
            instance, MainActivitySubcomponentImpl.this.getTvVideoViewModel());
        DiscoverListFragment_MembersInjector.injectPresenter(
            instance, getLoudlyTvViewPresenter());
        DiscoverListFragment_MembersInjector.injectSongsListViewModel(
            instance, MainActivitySubcomponentImpl.this.getSongsListViewModel());
        DiscoverListFragment_MembersInjector.injectViewModelFactory(
            instance,
            DaggerAppComponent.this.daggerAwareViewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class DiscoverListFragmentSubcomponentFactory
        implements SongsPlayerFragmentBuildersModule_ContributeDiscoverListFragment
            .DiscoverListFragmentSubcomponent
            .Factory {
      @Override
      public SongsPlayerFragmentBuildersModule_ContributeDiscoverListFragment
              .DiscoverListFragmentSubcomponent
          create(DiscoverListFragment fragment) {
        // A null fragment fails here with a NullPointerException, before any subcomponent exists.
        Preconditions.checkNotNull(fragment);
        return new DiscoverListFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Scope of one UploadMediaFlowContainerFragment. The UploadModel and both view models are
     * memoized per instance of this class. So the genre, video type, thumbnail and preview screens
     * shown inside one container share state, and a new container starts fresh.
     */
    private final class UploadMediaFlowContainerFragmentSubcomponentImpl
        implements WebUploadsFragmentBuildersModule_ContributeUploadMediaContainerFragment
            .UploadMediaFlowContainerFragmentSubcomponent {
      /**
       * Memoized by DoubleCheck in initialize. UploadMediaViewModel and GenresViewModel both
       * receive this one UploadModel, which is what ties the two screens' data together.
       */
      private Provider<UploadModel> provideUploadModelProvider;

      private Provider<UploadMediaViewModel> uploadMediaViewModelProvider;

      private Provider<AbstractViewModelFactory<UploadMediaViewModel>>
          abstractViewModelFactoryProvider;

      private Provider<UploadFlowFragmentBuildersModule_ContributeUploadGenreSelectionFragment
              .UploadGenreSelectionFragmentSubcomponent
              .Factory>
          uploadGenreSelectionFragmentSubcomponentFactoryProvider;

      private Provider<UploadFlowFragmentBuildersModule_ContributeUploadVideoTypeFragment
              .UploadVideoTypeFragmentSubcomponent
              .Factory>
          uploadVideoTypeFragmentSubcomponentFactoryProvider;

      private Provider<UploadFlowFragmentBuildersModule_ContributeUploadMediaThumbnailFragment
              .UploadMediaThumbnailFragmentSubcomponent
              .Factory>
          uploadMediaThumbnailFragmentSubcomponentFactoryProvider;

      private Provider<UploadFlowFragmentBuildersModule_ContributeUploadVideoPreviewFragment
              .UploadVideoPreviewFragmentSubcomponent
              .Factory>
          uploadVideoPreviewFragmentSubcomponentFactoryProvider;

      private Provider<GenresViewModel> genresViewModelProvider;

      /**
       * Second factory because the two view model types need separate AbstractViewModelFactory
       * instances. The suffix only keeps the field names distinct.
       */
      private Provider<AbstractViewModelFactory<GenresViewModel>> abstractViewModelFactoryProvider2;

      private UploadMediaFlowContainerFragmentSubcomponentImpl(
          UploadMediaFlowContainerModule module, UploadMediaFlowContainerFragment fragment) {
        // All providers are wired in the constructor, so the injector map and inject() are usable
        // as soon as the object exists.
        initialize(module, fragment);
      }

      /**
       * Class-keyed lookup for every fragment this container can inject. It includes the activity,
       * service and all MainActivity-level entries, plus the four upload-flow fragments owned
       * here.
       */
      @SuppressWarnings({"unchecked", "rawtypes"})
      private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
          getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
        // The expected size is the exact entry count: 2 root entries, 25 activity-level entries
        // and 4 local ones, for 31 in all. Adding or removing an entry without updating the count
        // only affects presizing. A duplicate class key, however, makes build() throw
        // IllegalArgumentException.
        return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(31)
            .put(MainActivity.class, (Provider) DaggerAppComponent.this.mainActivitySubcomponentFactoryProvider)
            .put(MusicService.class, (Provider) DaggerAppComponent.this.musicServiceSubcomponentFactoryProvider)
            .put(
                DiscoverFragment.class,
                (Provider) MainActivitySubcomponentImpl.this.discoverFragmentSubcomponentFactoryProvider)
            .put(
                MainFragment.class,
                (Provider) MainActivitySubcomponentImpl.this.mainFragmentSubcomponentFactoryProvider)
            .put(
                MainTabNavigationFragment.class,
                (Provider) MainActivitySubcomponentImpl.this.mainTabNavigationFragmentSubcomponentFactoryProvider)
            .put(
                ReportFormFragment.class,
                (Provider) MainActivitySubcomponentImpl.this.reportFormFragmentSubcomponentFactoryProvider)
            .put(
                LocationProfilesFragment.class,
                (Provider) MainActivitySubcomponentImpl.this.locationProfilesFragmentSubcomponentFactoryProvider)
            .put(
                MixedSongStreamFragment.class,
                (Provider) MainActivitySubcomponentImpl.this.mixedSongStreamFragmentSubcomponentFactoryProvider)
            .put(
                UserDetailsFragment.class,
                (Provider) MainActivitySubcomponentImpl.this.userDetailsFragmentSubcomponentFactoryProvider)
            .put(
                RecorderFragment.class,
                (Provider) MainActivitySubcomponentImpl.this.recorderFragmentSubcomponentFactoryProvider)
            .put(
                LinkedSongFragment.class,
                (Provider) MainActivitySubcomponentImpl.this.linkedSongFragmentSubcomponentFactoryProvider)
            .put(
                CreateFragment.class,
                (Provider) MainActivitySubcomponentImpl.this.createFragmentSubcomponentFactoryProvider)
            .put(
                VideoDetailsFragment.class,
                (Provider) MainActivitySubcomponentImpl.this.videoDetailsFragmentSubcomponentFactoryProvider)
            .put(
                MosaicVideoFragment.class,
                (Provider) MainActivitySubcomponentImpl.this.mosaicVideoFragmentSubcomponentFactoryProvider)
            .put(
                GalleryImageViewerFragment.class,
                (Provider) MainActivitySubcomponentImpl.this.galleryImageViewerFragmentSubcomponentFactoryProvider)
            .put(
                CommentsFragment.class,
                (Provider) MainActivitySubcomponentImpl.this.commentsFragmentSubcomponentFactoryProvider)
            .put(
                WebUploadsPlayerFragment.class,
                (Provider) MainActivitySubcomponentImpl.this.webUploadsPlayerFragmentSubcomponentFactoryProvider)
            .put(
                UploadMediaFlowContainerFragment.class,
                (Provider) MainActivitySubcomponentImpl.this.uploadMediaFlowContainerFragmentSubcomponentFactoryProvider)
            .put(
                DiscoverListFragment.class,
                (Provider) MainActivitySubcomponentImpl.this.discoverListFragmentSubcomponentFactoryProvider)
            .put(
                SongsPlayerFragment.class,
                (Provider) MainActivitySubcomponentImpl.this.songsPlayerFragmentSubcomponentFactoryProvider)
            .put(
                ChartListFragment.class,
                (Provider) MainActivitySubcomponentImpl.this.chartListFragmentSubcomponentFactoryProvider)
            .put(
                SelectSongFragment.class,
                (Provider) MainActivitySubcomponentImpl.this.selectSongFragmentSubcomponentFactoryProvider)
            .put(
                SongListFragment.class,
                (Provider) MainActivitySubcomponentImpl.this.songListFragmentSubcomponentFactoryProvider)
            .put(
                TrimSongFragment.class,
                (Provider) MainActivitySubcomponentImpl.this.trimSongFragmentSubcomponentFactoryProvider)
            .put(
                MediaListFragment.class,
                (Provider) MainActivitySubcomponentImpl.this.mediaListFragmentSubcomponentFactoryProvider)
            .put(
                MediaPlayerFragment.class,
                (Provider) MainActivitySubcomponentImpl.this.mediaPlayerFragmentSubcomponentFactoryProvider)
            .put(
                UserProfileFragment.class,
                (Provider) MainActivitySubcomponentImpl.this.userProfileFragmentSubcomponentFactoryProvider)
            .put(
                UploadGenreSelectionFragment.class,
                (Provider) uploadGenreSelectionFragmentSubcomponentFactoryProvider)
            .put(UploadVideoTypeFragment.class, (Provider) uploadVideoTypeFragmentSubcomponentFactoryProvider)
            .put(
                UploadMediaThumbnailFragment.class,
                (Provider) uploadMediaThumbnailFragmentSubcomponentFactoryProvider)
            .put(UploadVideoPreviewFragment.class, (Provider) uploadVideoPreviewFragmentSubcomponentFactoryProvider)
            .build();
      }

      /**
       * A new dispatcher and a new map are built on every call. Lookup is only by class; the
       * string-keyed map is always empty. A Fragment whose exact class is not listed above cannot
       * be injected through this dispatcher.
       */
      private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
        return DispatchingAndroidInjector_Factory.newInstance(
            getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.of());
      }

      /**
       * The order of the assignments matters. Each create(...) captures the provider reference it
       * is given at that moment. If provideUploadModelProvider were assigned after the view model
       * providers, they would capture null and fail on first get(). Likewise, the factory
       * providers must be assigned after the view model providers they wrap. The fragment
       * parameter is not read here.
       */
      private void initialize(
          UploadMediaFlowContainerModule module, UploadMediaFlowContainerFragment fragment) {
        // DoubleCheck memoizes with double-checked locking. The module method therefore runs at
        // most once per subcomponent, even if fragments request the model from different threads.
        provideUploadModelProvider =
            DoubleCheck.provider(UploadMediaFlowContainerModule_ProvideUploadModelFactory.create(module));
        // Memoized, so every screen in this container that asks for UploadMediaViewModel gets the
        // same instance.
        uploadMediaViewModelProvider =
            DoubleCheck.provider(UploadMediaViewModel_Factory.create(provideUploadModelProvider));
        // Wraps the memoized view model provider. The factory therefore always hands out that
        // single instance rather than building a new view model per request.
        abstractViewModelFactoryProvider =
            DoubleCheck.provider(AbstractViewModelFactory_Factory.create(uploadMediaViewModelProvider));
        // Not memoized: each get() returns a new, fieldless factory object. These are cheap, and
        // sharing one is not needed because the factory keeps no state of its own.
        uploadGenreSelectionFragmentSubcomponentFactoryProvider =
            new Provider<UploadFlowFragmentBuildersModule_ContributeUploadGenreSelectionFragment
                .UploadGenreSelectionFragmentSubcomponent
                .Factory>() {
              @Override
              public UploadFlowFragmentBuildersModule_ContributeUploadGenreSelectionFragment
                      .UploadGenreSelectionFragmentSubcomponent
                      .Factory
                  get() {
                return new UploadGenreSelectionFragmentSubcomponentFactory();
              }
            };
        uploadVideoTypeFragmentSubcomponentFactoryProvider =
            new Provider<UploadFlowFragmentBuildersModule_ContributeUploadVideoTypeFragment
                .UploadVideoTypeFragmentSubcomponent
                .Factory>() {
              @Override
              public UploadFlowFragmentBuildersModule_ContributeUploadVideoTypeFragment
                      .UploadVideoTypeFragmentSubcomponent
                      .Factory
                  get() {
                return new UploadVideoTypeFragmentSubcomponentFactory();
              }
            };
        uploadMediaThumbnailFragmentSubcomponentFactoryProvider =
            new Provider<UploadFlowFragmentBuildersModule_ContributeUploadMediaThumbnailFragment
                .UploadMediaThumbnailFragmentSubcomponent
                .Factory>() {
              @Override
              public UploadFlowFragmentBuildersModule_ContributeUploadMediaThumbnailFragment
                      .UploadMediaThumbnailFragmentSubcomponent
                      .Factory
                  get() {
                return new UploadMediaThumbnailFragmentSubcomponentFactory();
              }
            };
        uploadVideoPreviewFragmentSubcomponentFactoryProvider =
            new Provider<UploadFlowFragmentBuildersModule_ContributeUploadVideoPreviewFragment
                .UploadVideoPreviewFragmentSubcomponent
                .Factory>() {
              @Override
              public UploadFlowFragmentBuildersModule_ContributeUploadVideoPreviewFragment
                      .UploadVideoPreviewFragmentSubcomponent
                      .Factory
                  get() {
                return new UploadVideoPreviewFragmentSubcomponentFactory();
              }
            };
        // Reads songsRepositoryProvider from the application component at construction time. The
        // root must be fully initialized before any upload container subcomponent is created, or
        // null is captured here. It also reuses the same UploadModel provider as
        // UploadMediaViewModel, so both view models see one model.
        genresViewModelProvider =
            DoubleCheck.provider(
                GenresViewModel_Factory.create(
                    DaggerAppComponent.this.songsRepositoryProvider, provideUploadModelProvider));
        // Memoized for the same reason as the first view model factory: GenresViewModel stays a
        // single instance for the lifetime of this container.
        abstractViewModelFactoryProvider2 =
            DoubleCheck.provider(AbstractViewModelFactory_Factory.create(genresViewModelProvider));
      }

      /**
       * Entry point called with the container fragment. All work is delegated, so the providers
       * above must already be initialized, which the constructor guarantees.
       */
      @Override
      public void inject(UploadMediaFlowContainerFragment fragment) {
        injectUploadMediaFlowContainerFragment(fragment);
      }
    }
  }
}
