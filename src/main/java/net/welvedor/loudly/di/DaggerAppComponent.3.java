package net.welvedor.loudly.di;

import android.app.Application;

import androidx.fragment.app.Fragment;

import com.google.common.collect.ImmutableMap;
import com.dravalor.android.js.helpers.SessionInfoHolder;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import net.valnoto.loudly.media.MusicService;
import net.valnoto.loudly.media.MusicService_MembersInjector;
import net.valnoto.loudly.media.di.MusicServiceBuilderModule_ContributeMusicService;
import net.valnoto.loudly.media.library.NetworkMusicSource;
import net.welvedor.interactions.SessionFollowUseCase;
import net.welvedor.loudly.LoudlyApp;
import net.welvedor.loudly.LoudlyApp_MembersInjector;
import net.welvedor.loudly.comment.di.CommentsFragmentBuildersModule_ContributeCommentsFragment;
import net.welvedor.loudly.comment.ui.CommentsFragment;
import net.welvedor.loudly.mediaplayer.model.MediaItemRepository;
import net.welvedor.loudly.mediaplayer.network.SongsApi;
import net.welvedor.loudly.mediaplayer.ui.MediaPlayerInteractionEvents;
import net.welvedor.loudly.mediaplayer.ui.player.MediaPlayerFragment;
import net.welvedor.loudly.mediaplayer.viewmodel.WebUploadSongViewModel;
import net.welvedor.loudly.services.upload.UploadManager;
import net.welvedor.loudly.services.upload.VideoUploadRepository;
import net.welvedor.loudly.services.upload.VideoUploadRepository_MembersInjector;
import net.welvedor.loudly.tv.di.TvFragmentBuildersModule_ContributGalleryImageViewerFragment;
import net.welvedor.loudly.tv.di.TvFragmentBuildersModule_ContributeMosaicVideoFragment;
import net.welvedor.loudly.tv.di.TvFragmentBuildersModule_ContributeVideoDetailsFragment;
import net.welvedor.loudly.tv.ui.details.VideoDetailsFragment;
import net.welvedor.loudly.tv.ui.details.component.GalleryImageViewerFragment;
import net.welvedor.loudly.tv.ui.mosaic.MosaicVideoFragment;
import net.welvedor.loudly.tv.ui.video_list.TvVideoViewModel;
import net.welvedor.loudly.ui.MainActivity;
import net.welvedor.loudly.ui.MainFragment;
import net.welvedor.loudly.ui.components.discover.DiscoverListFragment;
import net.welvedor.loudly.ui.components.discover.SongsPlayerFragment;
import net.welvedor.loudly.ui.components.discover.chartlist.ChartListFragment;
import net.welvedor.loudly.ui.components.discover.di.SongsPlayerFragmentBuildersModule_ContributeChartListFragment;
import net.welvedor.loudly.ui.components.discover.di.SongsPlayerFragmentBuildersModule_ContributeDiscoverListFragment;
import net.welvedor.loudly.ui.components.discover.di.SongsPlayerFragmentBuildersModule_ContributeSongsPlayerFragment;
import net.welvedor.loudly.ui.components.discover.viewmodel.SongsListViewModel;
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
import net.welvedor.loudly.ui.components.user.viewmodel.UserProfileViewModel;
import net.welvedor.loudly.ui.navigation.DiscoverFragment;
import net.welvedor.loudly.ui.navigation.create.CreateFragment;
import net.welvedor.loudly.ui.navigation.main.MainTabNavigationFragment;
import net.welvedor.loudly.uploads.di.SelectSongFragmentBuildersModule_ContributeSelectSongFragment;
import net.welvedor.loudly.uploads.di.SelectSongFragmentBuildersModule_ContributeSongListFragment;
import net.welvedor.loudly.uploads.di.SelectSongFragmentBuildersModule_ContributeTrimSongFragment;
import net.welvedor.loudly.uploads.di.WebUploadsFragmentBuildersModule_ContributeUploadMediaContainerFragment;
import net.welvedor.loudly.uploads.di.WebUploadsFragmentBuildersModule_ContributeWebUploadsPlayerFragment;
import net.welvedor.loudly.uploads.network.WebUploadApi;
import net.welvedor.loudly.uploads.ui.WebUploadsPlayerFragment;
import net.welvedor.loudly.uploads.ui.songselect.SelectSongFragment;
import net.welvedor.loudly.uploads.ui.songselect.SongListFragment;
import net.welvedor.loudly.uploads.ui.songselect.TrimSongFragment;
import net.welvedor.loudly.uploads.ui.upload.UploadMediaFlowContainerFragment;
import net.welvedor.loudly.uploads.viewmodel.MediaListViewModel;
import net.welvedor.loudly.uploads.viewmodel.SelectSongListViewModel;
import net.welvedor.loudly.uploads.viewmodel.WebUploadVideoViewModel;

/**
 * Dagger component of the app. Holds the injection entry points for the application and the
 * video upload repository, plus the subcomponent implementations for the music service and the
 * main activity, including their view model and fragment factory wiring.
 */
public final class DaggerAppComponent implements AppComponent {

  /**
   * Shared by every activity subcomponent as the factory that activity-scoped view models are
   * created from.
   */
  private Provider<DaggerAwareViewModelFactory> daggerAwareViewModelFactoryProvider;

  private Provider<ActivityModule_ContributeMainActivity.MainActivitySubcomponent.Factory> mainActivitySubcomponentFactoryProvider;

  private Provider<MusicServiceBuilderModule_ContributeMusicService.MusicServiceSubcomponent.Factory> musicServiceSubcomponentFactoryProvider;

  private Provider<MediaListViewModel> provideMediaListViewModelProvider;

  private Provider<WebUploadApi> provideWebUploadApi$uploads_releaseProvider;

  private Provider<SongsApi> provideSongsApi$uploads_releaseProvider;

  private Provider<SongsListViewModel> provideSongsListViewModelProvider;

  private Provider<SessionInfoHolder> provideSessionInfoHolderProvider;

  private Provider<UploadManager> uploadManagerProvider;

  private Provider<SessionFollowUseCase> sessionFollowUseCaseProvider;

  private Provider<WebUploadVideoViewModel> provideWebUploadVideoViewModelProvider;

  private Provider<WebUploadSongViewModel> provideWebUploadSongViewModelProvider;

  /**
   * Application instance held by the component. It serves as the context for objects that need
   * one, such as NetworkMusicSource.
   */
  private final Application application;

  @Override
  public void inject(LoudlyApp app) {
    injectLoudlyApp(app);
  }

  @Override
  public void inject(VideoUploadRepository instance) {
    injectVideoUploadRepository(instance);
  }

  /**
   * Returns the same instance after injecting it, so the call can be chained.
   */
  private LoudlyApp injectLoudlyApp(LoudlyApp app) {
    // The app receives two separate dispatching injectors, one for activities and one for
    // services, so that Android components of each kind are looked up in their own map.
    LoudlyApp_MembersInjector.injectDispatchingAndroidInjector(app, getDispatchingAndroidInjectorOfActivity());
    LoudlyApp_MembersInjector.injectDispatchingServiceInjector(app, getDispatchingAndroidInjectorOfService());
    return app;
  }

  private VideoUploadRepository injectVideoUploadRepository(VideoUploadRepository instance) {
    // Members are injected in place on an instance created outside this component. Both values
    // come from component-level providers, so the repository can be injected after it has been
    // constructed elsewhere.
    VideoUploadRepository_MembersInjector.injectUploadApi(instance, provideWebUploadApi$uploads_releaseProvider.get());
    VideoUploadRepository_MembersInjector.injectUploadManager(instance, uploadManagerProvider.get());
    return instance;
  }

  /**
   * Subcomponent used to inject MusicService. It builds the network media source from bindings
   * held by the outer component.
   */
  private final class MusicServiceSubcomponentImpl
      implements MusicServiceBuilderModule_ContributeMusicService.MusicServiceSubcomponent {
    /**
     * The service argument is accepted but not kept. The bindings in this subcomponent do not
     * depend on which service instance is being injected.
     */
    private MusicServiceSubcomponentImpl(MusicService service) {
    }

    private MediaItemRepository getMediaItemRepository() {
      // A new MediaItemRepository is built on each call, while its three dependencies come from
      // providers held by the outer component. Whether they are shared instances depends on how
      // those providers were set up.
      return new MediaItemRepository(DaggerAppComponent.this.provideSongsApi$uploads_releaseProvider.get(), DaggerAppComponent.this.sessionFollowUseCaseProvider.get(), DaggerAppComponent.this.provideSessionInfoHolderProvider.get());
    }

    private NetworkMusicSource getNetworkMusicSource() {
      // The Application from the outer component is passed in, not the MusicService, so the source
      // is not tied to the service instance.
      return new NetworkMusicSource(DaggerAppComponent.this.application, getMediaItemRepository());
    }

    @Override
    public void inject(MusicService service) {
      injectMusicService(service);
    }

    private MusicService injectMusicService(MusicService service) {
      // Only the media source is injected. It is built fresh for each injection, along with a new
      // MediaItemRepository.
      MusicService_MembersInjector.injectMediaSource(service, getNetworkMusicSource());
      return service;
    }
  }

  /**
   * Creates one music service subcomponent for each service instance that gets injected.
   */
  private final class MusicServiceSubcomponentFactory
      implements MusicServiceBuilderModule_ContributeMusicService.MusicServiceSubcomponent.Factory {
    @Override
    public MusicServiceBuilderModule_ContributeMusicService.MusicServiceSubcomponent create(MusicService service) {
      // Fails fast on a null service before a subcomponent is built for it.
      Preconditions.checkNotNull(service);
      return new MusicServiceSubcomponentImpl(service);
    }
  }

  /**
   * Subcomponent created per MainActivity. It owns the fragment subcomponent factories and the
   * view model getters bound to that activity instance.
   */
  private final class MainActivitySubcomponentImpl implements ActivityModule_ContributeMainActivity.MainActivitySubcomponent {
    private final MainActivity arg0;

    private final ViewModelProvidersModule viewModelProvidersModule;

    private Provider<MainActivity> arg0Provider;

    private Provider<FragmentBuildersModule_ContributeMainFragment.MainFragmentSubcomponent.Factory> mainFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeDiscoverFragment.DiscoverFragmentSubcomponent.Factory> discoverFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeMainTabNavigationFragment.MainTabNavigationFragmentSubcomponent.Factory> mainTabNavigationFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeCreateFragment.CreateFragmentSubcomponent.Factory> createFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeReportFragment.ReportFormFragmentSubcomponent.Factory> reportFormFragmentSubcomponentFactoryProvider;

    private Provider<UserProfileFragmentBuildersModule_ContributeUserProfileFragment.UserProfileFragmentSubcomponent.Factory> userProfileFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeLocationProfiles.LocationProfilesFragmentSubcomponent.Factory> locationProfilesFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeMixedSongStreamFragment.MixedSongStreamFragmentSubcomponent.Factory> mixedSongStreamFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeUserDetailsFragment.UserDetailsFragmentSubcomponent.Factory> userDetailsFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeRecorderFragment.RecorderFragmentSubcomponent.Factory> recorderFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeLinkedSongFragment.LinkedSongFragmentSubcomponent.Factory> linkedSongFragmentSubcomponentFactoryProvider;

    private Provider<TvFragmentBuildersModule_ContributeVideoDetailsFragment.VideoDetailsFragmentSubcomponent.Factory> videoDetailsFragmentSubcomponentFactoryProvider;

    private Provider<TvFragmentBuildersModule_ContributeMosaicVideoFragment.MosaicVideoFragmentSubcomponent.Factory> mosaicVideoFragmentSubcomponentFactoryProvider;

    private Provider<TvFragmentBuildersModule_ContributGalleryImageViewerFragment.GalleryImageViewerFragmentSubcomponent.Factory> galleryImageViewerFragmentSubcomponentFactoryProvider;

    private Provider<CommentsFragmentBuildersModule_ContributeCommentsFragment.CommentsFragmentSubcomponent.Factory> commentsFragmentSubcomponentFactoryProvider;

    private Provider<WebUploadsFragmentBuildersModule_ContributeWebUploadsPlayerFragment.WebUploadsPlayerFragmentSubcomponent.Factory> webUploadsPlayerFragmentSubcomponentFactoryProvider;

    private Provider<WebUploadsFragmentBuildersModule_ContributeUploadMediaContainerFragment.UploadMediaFlowContainerFragmentSubcomponent.Factory> uploadMediaFlowContainerFragmentSubcomponentFactoryProvider;

    private Provider<SongsPlayerFragmentBuildersModule_ContributeDiscoverListFragment.DiscoverListFragmentSubcomponent.Factory> discoverListFragmentSubcomponentFactoryProvider;

    private Provider<SongsPlayerFragmentBuildersModule_ContributeSongsPlayerFragment.SongsPlayerFragmentSubcomponent.Factory> songsPlayerFragmentSubcomponentFactoryProvider;

    private Provider<SongsPlayerFragmentBuildersModule_ContributeChartListFragment.ChartListFragmentSubcomponent.Factory> chartListFragmentSubcomponentFactoryProvider;

    private Provider<SelectSongFragmentBuildersModule_ContributeSelectSongFragment.SelectSongFragmentSubcomponent.Factory> selectSongFragmentSubcomponentFactoryProvider;

    private Provider<SelectSongFragmentBuildersModule_ContributeSongListFragment.SongListFragmentSubcomponent.Factory> songListFragmentSubcomponentFactoryProvider;

    private Provider<SelectSongFragmentBuildersModule_ContributeTrimSongFragment.TrimSongFragmentSubcomponent.Factory> trimSongFragmentSubcomponentFactoryProvider;

    private Provider<MediaListFragmentBuildersModule_ContributeMediaListFragment.MediaListFragmentSubcomponent.Factory> mediaListFragmentSubcomponentFactoryProvider;

    private Provider<MediaListFragmentBuildersModule_ContributeVideoPlayerFragment.MediaPlayerFragmentSubcomponent.Factory> mediaPlayerFragmentSubcomponentFactoryProvider;

    private Provider<TvVideoViewModel> provideTvVideoViewModelProvider;

    private Provider<MediaListViewModel> provideMediaListViewModelProvider;

    private Provider<SongsListViewModel> provideSongsListViewModelProvider;

    private Provider<WebUploadVideoViewModel> provideWebUploadVideoViewModelProvider;

    private Provider<WebUploadSongViewModel> provideWebUploadSongViewModelProvider;

    private Provider<MediaPlayerInteractionEvents> provideShoutOutInteractionEventsProvider;

    private MainActivitySubcomponentImpl(ViewModelProvidersModule viewModelProvidersModuleParam,
        MainActivity mainActivityParam) {
      // Kept as a field because every view model getter below passes this activity to the module
      // as the owner of the view models it returns.
      this.arg0 = mainActivityParam;
      this.viewModelProvidersModule = viewModelProvidersModuleParam;
      // Fills the provider fields; the fragment injector map and the view model getters read those
      // fields, so this must run before the subcomponent is used.
      initialize(viewModelProvidersModuleParam, mainActivityParam);

    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      // Keys are the concrete classes asked for at injection time, so a class missing from this
      // map fails at runtime when it asks to be injected, not at build time. Each value is the
      // provider of a subcomponent factory, cast to a raw Provider to fit the shared wildcard
      // value type. The expected size of 27 matches the 27 entries put here, MainActivity and
      // MusicService included next to the 25 fragment factories. It only presizes the builder, and
      // a duplicate key makes build() throw.
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(27).put(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider).put(MusicService.class, (Provider) musicServiceSubcomponentFactoryProvider).put(DiscoverFragment.class, (Provider) discoverFragmentSubcomponentFactoryProvider).put(MainFragment.class, (Provider) mainFragmentSubcomponentFactoryProvider).put(MainTabNavigationFragment.class, (Provider) mainTabNavigationFragmentSubcomponentFactoryProvider).put(ReportFormFragment.class, (Provider) reportFormFragmentSubcomponentFactoryProvider).put(LocationProfilesFragment.class, (Provider) locationProfilesFragmentSubcomponentFactoryProvider).put(MixedSongStreamFragment.class, (Provider) mixedSongStreamFragmentSubcomponentFactoryProvider).put(UserDetailsFragment.class, (Provider) userDetailsFragmentSubcomponentFactoryProvider).put(RecorderFragment.class, (Provider) recorderFragmentSubcomponentFactoryProvider).put(LinkedSongFragment.class, (Provider) linkedSongFragmentSubcomponentFactoryProvider).put(CreateFragment.class, (Provider) createFragmentSubcomponentFactoryProvider).put(VideoDetailsFragment.class, (Provider) videoDetailsFragmentSubcomponentFactoryProvider).put(MosaicVideoFragment.class, (Provider) mosaicVideoFragmentSubcomponentFactoryProvider).put(GalleryImageViewerFragment.class, (Provider) galleryImageViewerFragmentSubcomponentFactoryProvider).put(CommentsFragment.class, (Provider) commentsFragmentSubcomponentFactoryProvider).put(WebUploadsPlayerFragment.class, (Provider) webUploadsPlayerFragmentSubcomponentFactoryProvider).put(UploadMediaFlowContainerFragment.class, (Provider) uploadMediaFlowContainerFragmentSubcomponentFactoryProvider).put(DiscoverListFragment.class, (Provider) discoverListFragmentSubcomponentFactoryProvider).put(SongsPlayerFragment.class, (Provider) songsPlayerFragmentSubcomponentFactoryProvider).put(ChartListFragment.class, (Provider) chartListFragmentSubcomponentFactoryProvider).put(SelectSongFragment.class, (Provider) selectSongFragmentSubcomponentFactoryProvider).put(SongListFragment.class, (Provider) songListFragmentSubcomponentFactoryProvider).put(TrimSongFragment.class, (Provider) trimSongFragmentSubcomponentFactoryProvider).put(MediaListFragment.class, (Provider) mediaListFragmentSubcomponentFactoryProvider).put(MediaPlayerFragment.class, (Provider) mediaPlayerFragmentSubcomponentFactoryProvider).put(UserProfileFragment.class, (Provider) userProfileFragmentSubcomponentFactoryProvider).build();
    }

    /**
     * Injector that the activity hands to its fragments to resolve their subcomponents by fragment
     * class.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      // The second map, keyed by class name strings, is always empty here, so dispatch for
      // fragments rests only on the class-keyed map above. A fresh injector and a fresh map are
      // built on each call instead of being cached.
      return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
    }

    private TvVideoViewModel getTvVideoViewModel() {
      // Each getter asks the module for a view model scoped to the hosting activity, passing the
      // shared DaggerAwareViewModelFactory. Fragments of the same activity that inject the same
      // type therefore receive the same activity-scoped view model only if the module resolves it
      // through the activity owner.
      return ViewModelProvidersModule_ProvideTvVideoViewModelFactory.provideTvVideoViewModel(viewModelProvidersModule, arg0, DaggerAppComponent.this.daggerAwareViewModelFactoryProvider.get());
    }

    private MediaListViewModel getMediaListViewModel() {
      return ViewModelProvidersModule_ProvideMediaListViewModelFactory.provideMediaListViewModel(viewModelProvidersModule, arg0, DaggerAppComponent.this.daggerAwareViewModelFactoryProvider.get());
    }

    private SelectSongListViewModel getSelectSongListViewModel() {
      return ViewModelProvidersModule_ProvideSelectSongListViewModelFactory.provideSelectSongListViewModel(viewModelProvidersModule, arg0, DaggerAppComponent.this.daggerAwareViewModelFactoryProvider.get());
    }

    private SongsListViewModel getSongsListViewModel() {
      return ViewModelProvidersModule_ProvideSongsListViewModelFactory.provideSongsListViewModel(viewModelProvidersModule, arg0, DaggerAppComponent.this.daggerAwareViewModelFactoryProvider.get());
    }

    private UserProfileViewModel getUserProfileViewModel() {
      return ViewModelProvidersModule_ProvideUserProfileViewModelFactory.provideUserProfileViewModel(viewModelProvidersModule, arg0, DaggerAppComponent.this.daggerAwareViewModelFactoryProvider.get());
    }

    private WebUploadVideoViewModel getWebUploadVideoViewModel() {
      return ViewModelProvidersModule_ProvideWebUploadVideoViewModelFactory.provideWebUploadVideoViewModel(viewModelProvidersModule, arg0, DaggerAppComponent.this.daggerAwareViewModelFactoryProvider.get());
    }

  }
}
