package net.welvedor.loudly.di;
import com.dravalor.android.js.helpers.ErrorHandler;
import com.dravalor.android.js.helpers.Navigator;
import com.dravalor.android.js.helpers.SessionInfoHolder;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import net.welvedor.loudly.analyticstracking.AnalyticsService;
import net.welvedor.loudly.analyticstracking.uiComponents.MediaPlayerTracker;
import net.welvedor.loudly.analyticstracking.uiComponents.VideoPlayerTracker;
import net.welvedor.loudly.comment.di.CommentsFragmentBuildersModule_ContributeCommentsFragment;
import net.welvedor.loudly.comment.model.CommentsRepository;
import net.welvedor.loudly.comment.model.CommentsRepository_Factory;
import net.welvedor.loudly.comment.network.CommentsApi;
import net.welvedor.loudly.comment.network.UserRepository;
import net.welvedor.loudly.comment.ui.CommentPresenter;
import net.welvedor.loudly.comment.ui.CommentPresenter_Factory;
import net.welvedor.loudly.comment.ui.CommentUseCase;
import net.welvedor.loudly.comment.ui.CommentsFragment;
import net.welvedor.loudly.comment.ui.CommentsFragment_MembersInjector;
import net.welvedor.loudly.comment.ui.CommentsViewModel;
import net.welvedor.loudly.comment.ui.CommentsViewModel_Factory;
import net.welvedor.loudly.helpers.EventForwarder;
import net.welvedor.loudly.tv.di.TvFragmentBuildersModule_ContributGalleryImageViewerFragment;
import net.welvedor.loudly.tv.di.TvFragmentBuildersModule_ContributeMosaicVideoFragment;
import net.welvedor.loudly.tv.di.TvFragmentBuildersModule_ContributeVideoDetailsFragment;
import net.welvedor.loudly.tv.di.VideoDetailsModule;
import net.welvedor.loudly.tv.di.VideoDetailsModule_ProvideAnalyticsServiceFactory;
import net.welvedor.loudly.tv.di.VideoDetailsModule_ProvideMediaPlayerTrackerFactory;
import net.welvedor.loudly.tv.di.VideoDetailsModule_ProvideVideoPlayerTrackerFactory;
import net.welvedor.loudly.tv.ui.details.LoudlyTvVideoViewHolder;
import net.welvedor.loudly.tv.ui.details.LoudlyTvVideoViewHolder_Factory;
import net.welvedor.loudly.tv.ui.details.TvViewPagerTracker;
import net.welvedor.loudly.tv.ui.details.VideoDetailsFragment;
import net.welvedor.loudly.tv.ui.details.VideoDetailsFragment_MembersInjector;
import net.welvedor.loudly.tv.ui.details.VideoDetailsPresenter;
import net.welvedor.loudly.tv.ui.details.VideoDetailsPresenter_Factory;
import net.welvedor.loudly.tv.ui.details.component.DiscoverCardActions;
import net.welvedor.loudly.tv.ui.details.component.GalleryImageViewerFragment;
import net.welvedor.loudly.tv.ui.details.component.GalleryImageViewerFragment_MembersInjector;
import net.welvedor.loudly.tv.ui.mosaic.MosaicVideoFragment;
import net.welvedor.loudly.tv.ui.mosaic.MosaicVideoFragment_MembersInjector;
import net.welvedor.loudly.tv.ui.video_list.TvVideoViewModel;
import net.welvedor.loudly.ui.MainActivity;
import net.welvedor.loudly.ui.components.linkedsong.LinkedSongFragment;
import net.welvedor.loudly.ui.components.linkedsong.LinkedSongFragment_MembersInjector;
import net.welvedor.loudly.ui.components.location.LocationProfilesFragment;
import net.welvedor.loudly.ui.components.recorder.RecorderFragment;
import net.welvedor.loudly.ui.components.recorder.RecorderFragment_MembersInjector;
import net.welvedor.loudly.ui.components.song.MixedSongStreamFragment;
import net.welvedor.loudly.ui.components.song.MixedSongStreamFragment_MembersInjector;
import net.welvedor.loudly.ui.components.user.UserDetailsFragment;
import net.welvedor.loudly.ui.components.user.UserDetailsFragment_MembersInjector;
import net.welvedor.loudly.ui.navigation.create.CreateFragment;
import net.welvedor.loudly.ui.navigation.create.CreateFragment_MembersInjector;
import net.welvedor.loudly.uploads.di.WebUploadsFragmentBuildersModule_ContributeWebUploadsPlayerFragment;
import net.welvedor.loudly.uploads.di.WebUploadsPlayerModule;
import net.welvedor.loudly.uploads.model.VideoUploadingUseCase;
import net.welvedor.loudly.uploads.ui.WebUploadsPlayerFragment;
import net.welvedor.loudly.uploads.viewmodel.WebUploadVideoViewModel;

/**
 * Root component whose fields hold app-wide providers. Every fragment subcomponent reaches them
 * through DaggerAppComponent.this, so one Navigator, ErrorHandler, UserRepository and the other
 * providers back every screen.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<CommentsApi> provideCommentsApi$app_productionReleaseProvider;

  private Provider<EventForwarder> eventForwarderProvider;

  private Provider<Navigator> provideNavigatorProvider;

  private Provider<SessionInfoHolder> provideSessionInfoHolderProvider;

  private Provider<ErrorHandler> provideErrorDisplayProvider;

  private Provider<UserRepository> userRepositoryProvider;

  private Provider<CommentUseCase> commentUseCaseProvider;

  private Provider<CommentsRepository> commentsRepositoryProvider;

  private Provider<DiscoverCardActions> discoverCardActionsProvider;

  private Provider<VideoUploadingUseCase> videoUploadingUseCaseProvider;

  private Provider<WebUploadVideoViewModel> provideWebUploadVideoViewModelProvider;

  /**
   * Child of the root component for MainActivity. The fragment subcomponents nested here read
   * provideTvVideoViewModelProvider and provideWebUploadVideoViewModelProvider from this instance,
   * so fragments under the same activity share them.
   */
  private final class MainActivitySubcomponentImpl
      implements ActivityModule_ContributeMainActivity.MainActivitySubcomponent {
    private Provider<MainActivity> arg0Provider;

    private Provider<TvVideoViewModel> provideTvVideoViewModelProvider;

    /**
     * This shadows the root field of the same name. Code inside this class that writes
     * provideWebUploadVideoViewModelProvider without a qualifier gets the activity-level one, not
     * DaggerAppComponent's.
     */
    private Provider<WebUploadVideoViewModel> provideWebUploadVideoViewModelProvider;

    private final class CommentsFragmentSubcomponentFactory
        implements CommentsFragmentBuildersModule_ContributeCommentsFragment.CommentsFragmentSubcomponent.Factory {
      private CommentsFragmentSubcomponentFactory() {}

      @Override
      public CommentsFragmentBuildersModule_ContributeCommentsFragment.CommentsFragmentSubcomponent create(
          CommentsFragment commentsFragmentParam) {

        // Fails fast on a null fragment, so initialize and inject can assume a non-null argument.
        Preconditions.checkNotNull(commentsFragmentParam);
        return new CommentsFragmentSubcomponentImpl(commentsFragmentParam);
      }
    }

    private final class CommentsFragmentSubcomponentImpl
        implements CommentsFragmentBuildersModule_ContributeCommentsFragment.CommentsFragmentSubcomponent {
      private Provider<CommentsRepository> commentsRepositoryProvider;

      private Provider<CommentsViewModel> commentsViewModelProvider;

      private Provider<AbstractViewModelFactory<CommentsViewModel>> abstractViewModelFactoryProvider;

      private Provider<CommentPresenter> commentPresenterProvider;

      @SuppressWarnings("unchecked")
      private CommentsFragmentSubcomponentImpl(CommentsFragment commentsFragmentParam) {

        initialize(commentsFragmentParam);
      }

      @SuppressWarnings("unchecked")
      private void initialize(CommentsFragment commentsFragmentParam) {

        // This is not wrapped in DoubleCheck, so each get() builds a new repository. The view
        // model below is memoized, so in practice only one repository is created for each
        // subcomponent.
        this.commentsRepositoryProvider =
            CommentsRepository_Factory
                .create(
                    DaggerAppComponent.this.provideCommentsApi$app_productionReleaseProvider,
                    DaggerAppComponent.this.userRepositoryProvider);

        // DoubleCheck memoizes within this subcomponent only. Each CommentsFragment gets its own
        // subcomponent, and with it its own view model instance.
        this.commentsViewModelProvider =
            DoubleCheck.provider(
                CommentsViewModel_Factory
                    .create(commentsRepositoryProvider, DaggerAppComponent.this.commentUseCaseProvider));

        // This depends on commentsViewModelProvider, so it must be assigned after it. Moving the
        // assignment earlier would capture a null provider.
        this.abstractViewModelFactoryProvider =
            DoubleCheck.provider(
                AbstractViewModelFactory_Factory.create(commentsViewModelProvider));

        // This is left unscoped because the fragment receives the provider itself (see
        // injectCommentsPresenterProvider), and each get() it makes yields a fresh presenter.
        this.commentPresenterProvider =
            CommentPresenter_Factory.create(
                DaggerAppComponent.this.commentUseCaseProvider,
                DaggerAppComponent.this.provideNavigatorProvider,
                DaggerAppComponent.this.provideSessionInfoHolderProvider,
                DaggerAppComponent.this.eventForwarderProvider);
      }

      @Override
      public void inject(CommentsFragment commentsFragment) {
        injectCommentsFragment(commentsFragment);
      }

      private CommentsFragment injectCommentsFragment(CommentsFragment instance) {
        // The factory is resolved now, but the presenter is not. It goes in as a Provider so the
        // fragment decides when, and how often, to create one.
        CommentsFragment_MembersInjector.injectFactory(instance, abstractViewModelFactoryProvider.get());
        CommentsFragment_MembersInjector.injectCommentsPresenterProvider(instance, commentPresenterProvider);
        CommentsFragment_MembersInjector.injectErrorDelegate(
            instance, DaggerAppComponent.this.provideErrorDisplayProvider.get());
        // The interaction events come from the root component, so every comments screen shares the
        // same source.
        CommentsFragment_MembersInjector.injectInteractionEvents(
            instance, DaggerAppComponent.this.getCommentsInteractionEvents());
        return instance;
      }
    }

    private final class VideoDetailsFragmentSubcomponentFactory
        implements TvFragmentBuildersModule_ContributeVideoDetailsFragment.VideoDetailsFragmentSubcomponent.Factory {
      private VideoDetailsFragmentSubcomponentFactory() {}

      @Override
      public TvFragmentBuildersModule_ContributeVideoDetailsFragment.VideoDetailsFragmentSubcomponent create(
          VideoDetailsFragment videoDetailsFragmentParam) {

        Preconditions.checkNotNull(videoDetailsFragmentParam);
        // A fresh VideoDetailsModule is created for each fragment, so module state is never shared
        // between two detail screens.
        return new VideoDetailsFragmentSubcomponentImpl(new VideoDetailsModule(), videoDetailsFragmentParam);
      }
    }

    private final class VideoDetailsFragmentSubcomponentImpl
        implements TvFragmentBuildersModule_ContributeVideoDetailsFragment.VideoDetailsFragmentSubcomponent {
      /**
       * This is kept as a field because the tracker getters below call module methods after
       * initialize has finished.
       */
      private final VideoDetailsModule videoDetailsModule;

      private Provider<VideoDetailsFragment> videoDetailsFragmentProvider;

      private Provider<AnalyticsService> provideAnalyticsServiceProvider;

      private Provider<VideoDetailsPresenter> videoDetailsPresenterProvider;

      private Provider<LoudlyTvVideoViewHolder> loudlyTvVideoViewHolderProvider;

      @SuppressWarnings("unchecked")
      private VideoDetailsFragmentSubcomponentImpl(
          VideoDetailsModule videoDetailsModuleParam,
          VideoDetailsFragment videoDetailsFragmentParam) {

        this.videoDetailsModule = videoDetailsModuleParam;
        initialize(videoDetailsModuleParam, videoDetailsFragmentParam);
      }

      /**
       * The analytics service is passed as a Lazy, so it is resolved only when the tracker first
       * asks for it. Each call builds a new Lazy, and with it a new tracker.
       */
      private MediaPlayerTracker getMediaPlayerTracker() {
        return VideoDetailsModule_ProvideMediaPlayerTrackerFactory.provideMediaPlayerTracker(
            videoDetailsModule, DoubleCheck.lazy(provideAnalyticsServiceProvider));
      }

      private VideoPlayerTracker getVideoPlayerTracker() {
        return VideoDetailsModule_ProvideVideoPlayerTrackerFactory.provideVideoPlayerTracker(
            videoDetailsModule, getMediaPlayerTracker());
      }

      /**
       * This is unscoped, so every injection builds a new TvViewPagerTracker, VideoPlayerTracker
       * and MediaPlayerTracker chain.
       */
      private TvViewPagerTracker getTvViewPagerTracker() {
        return new TvViewPagerTracker(getVideoPlayerTracker());
      }

      @SuppressWarnings("unchecked")
      private void initialize(
          final VideoDetailsModule videoDetailsModuleParam,
          final VideoDetailsFragment videoDetailsFragmentParam) {

        // Wraps the fragment being injected so that module methods can depend on it. The argument
        // must be non-null; the factory above checks this.
        this.videoDetailsFragmentProvider =
            InstanceFactory.create(videoDetailsFragmentParam);

        // This is unscoped, so each resolution asks the module again, using the fragment captured
        // above.
        this.provideAnalyticsServiceProvider =
            VideoDetailsModule_ProvideAnalyticsServiceFactory.create(
                videoDetailsModuleParam, videoDetailsFragmentProvider);

        // Memoized for this subcomponent. The view holder below and the fragment field receive the
        // same presenter instance.
        this.videoDetailsPresenterProvider =
            DoubleCheck.provider(
                VideoDetailsPresenter_Factory.create(
                    MainActivitySubcomponentImpl.this.provideTvVideoViewModelProvider,
                    DaggerAppComponent.this.discoverCardActionsProvider));

        // Must be assigned after videoDetailsPresenterProvider, which it reads. Reordering these
        // two assignments would pass a null provider.
        this.loudlyTvVideoViewHolderProvider =
            DoubleCheck.provider(
                LoudlyTvVideoViewHolder_Factory.create(
                    videoDetailsPresenterProvider,
                    MainActivitySubcomponentImpl.this.provideTvVideoViewModelProvider));
      }

      @Override
      public void inject(VideoDetailsFragment videoDetailsFragment) {
        injectVideoDetailsFragment(videoDetailsFragment);
      }

      private VideoDetailsFragment injectVideoDetailsFragment(VideoDetailsFragment instance) {
        // The tracker chain calls provideAnalyticsServiceProvider only through a Lazy, so it is
        // safe to run here even though that provider depends on the fragment being injected.
        VideoDetailsFragment_MembersInjector.injectTvViewPagerTracker(
            instance, getTvViewPagerTracker());
        VideoDetailsFragment_MembersInjector.injectVideoViewHolder(
            instance, loudlyTvVideoViewHolderProvider.get());
        VideoDetailsFragment_MembersInjector.injectVideoDetailsPresenter(
            instance, videoDetailsPresenterProvider.get());
        // The navigator is passed lazily, so it is not resolved until the fragment first uses it.
        VideoDetailsFragment_MembersInjector.injectNavigator(
            instance, DoubleCheck.lazy(DaggerAppComponent.this.provideNavigatorProvider));
        return instance;
      }
    }

    private final class GalleryImageViewerFragmentSubcomponentFactory
        implements TvFragmentBuildersModule_ContributGalleryImageViewerFragment.GalleryImageViewerFragmentSubcomponent.Factory {
      private GalleryImageViewerFragmentSubcomponentFactory() {}

      @Override
      public TvFragmentBuildersModule_ContributGalleryImageViewerFragment.GalleryImageViewerFragmentSubcomponent create(
          GalleryImageViewerFragment galleryImageViewerFragmentParam) {

        Preconditions.checkNotNull(galleryImageViewerFragmentParam);
        return new GalleryImageViewerFragmentSubcomponentImpl(galleryImageViewerFragmentParam);
      }
    }

    private final class GalleryImageViewerFragmentSubcomponentImpl
        implements TvFragmentBuildersModule_ContributGalleryImageViewerFragment.GalleryImageViewerFragmentSubcomponent {
      /**
       * The fragment argument is unused because no binding in this subcomponent depends on the
       * instance itself.
       */
      private GalleryImageViewerFragmentSubcomponentImpl(GalleryImageViewerFragment galleryImageViewerFragmentParam) {}

      @Override
      public void inject(GalleryImageViewerFragment galleryImageViewerFragment) {
        injectGalleryImageViewerFragment(galleryImageViewerFragment);
      }

      private GalleryImageViewerFragment injectGalleryImageViewerFragment(GalleryImageViewerFragment instance) {
        // getTvVideoViewModel is resolved at the MainActivity level, so this screen and the mosaic
        // screen use the same source within one activity.
        GalleryImageViewerFragment_MembersInjector.injectViewModel(instance, getTvVideoViewModel());
        GalleryImageViewerFragment_MembersInjector.injectDiscoverCardActions(
            instance, DaggerAppComponent.this.discoverCardActionsProvider.get());
        return instance;
      }
    }

    private final class MosaicVideoFragmentSubcomponentFactory
        implements TvFragmentBuildersModule_ContributeMosaicVideoFragment.MosaicVideoFragmentSubcomponent.Factory {
      private MosaicVideoFragmentSubcomponentFactory() {}

      @Override
      public TvFragmentBuildersModule_ContributeMosaicVideoFragment.MosaicVideoFragmentSubcomponent create(
          MosaicVideoFragment mosaicVideoFragmentParam) {

        Preconditions.checkNotNull(mosaicVideoFragmentParam);
        return new MosaicVideoFragmentSubcomponentImpl(mosaicVideoFragmentParam);
      }
    }

    private final class MosaicVideoFragmentSubcomponentImpl
        implements TvFragmentBuildersModule_ContributeMosaicVideoFragment.MosaicVideoFragmentSubcomponent {
      private MosaicVideoFragmentSubcomponentImpl(MosaicVideoFragment mosaicVideoFragmentParam) {}

      @Override
      public void inject(MosaicVideoFragment mosaicVideoFragment) {
        injectMosaicVideoFragment(mosaicVideoFragment);
      }

      private MosaicVideoFragment injectMosaicVideoFragment(MosaicVideoFragment instance) {
        // The navigator is resolved eagerly here. The detail and user screens, by contrast,
        // receive it as a Lazy.
        MosaicVideoFragment_MembersInjector.injectNavigator(
            instance, DaggerAppComponent.this.provideNavigatorProvider.get());
        MosaicVideoFragment_MembersInjector.injectViewModel(instance, getTvVideoViewModel());
        return instance;
      }
    }

    private final class CreateFragmentSubcomponentFactory
        implements FragmentBuildersModule_ContributeCreateFragment.CreateFragmentSubcomponent.Factory {
      private CreateFragmentSubcomponentFactory() {}

      @Override
      public FragmentBuildersModule_ContributeCreateFragment.CreateFragmentSubcomponent create(
          CreateFragment createFragmentParam) {

        Preconditions.checkNotNull(createFragmentParam);
        return new CreateFragmentSubcomponentImpl(createFragmentParam);
      }
    }

    private final class CreateFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeCreateFragment.CreateFragmentSubcomponent {
      /**
       * The argument is ignored, and the only dependency comes from the root component.
       */
      private CreateFragmentSubcomponentImpl(CreateFragment createFragmentParam) {}

      @Override
      public void inject(CreateFragment createFragment) {
        injectCreateFragment(createFragment);
      }

      private CreateFragment injectCreateFragment(CreateFragment instance) {
        CreateFragment_MembersInjector.injectNavigator(
            instance, DaggerAppComponent.this.provideNavigatorProvider.get());
        return instance;
      }
    }

    private final class LinkedSongFragmentSubcomponentFactory
        implements FragmentBuildersModule_ContributeLinkedSongFragment.LinkedSongFragmentSubcomponent.Factory {
      private LinkedSongFragmentSubcomponentFactory() {}

      @Override
      public FragmentBuildersModule_ContributeLinkedSongFragment.LinkedSongFragmentSubcomponent create(
          LinkedSongFragment linkedSongFragmentParam) {

        Preconditions.checkNotNull(linkedSongFragmentParam);
        return new LinkedSongFragmentSubcomponentImpl(linkedSongFragmentParam);
      }
    }

    private final class LinkedSongFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeLinkedSongFragment.LinkedSongFragmentSubcomponent {
      private LinkedSongFragmentSubcomponentImpl(LinkedSongFragment linkedSongFragmentParam) {}

      @Override
      public void inject(LinkedSongFragment linkedSongFragment) {
        injectLinkedSongFragment(linkedSongFragment);
      }

      private LinkedSongFragment injectLinkedSongFragment(LinkedSongFragment instance) {
        // getSelectSongListViewModel is also used by RecorderFragment. Whether the two screens
        // share one instance depends on that method's scoping.
        LinkedSongFragment_MembersInjector.injectSelectSongListViewModel(
            instance, getSelectSongListViewModel());
        return instance;
      }
    }

    private final class UserDetailsFragmentSubcomponentFactory
        implements FragmentBuildersModule_ContributeUserDetailsFragment.UserDetailsFragmentSubcomponent.Factory {
      private UserDetailsFragmentSubcomponentFactory() {}

      @Override
      public FragmentBuildersModule_ContributeUserDetailsFragment.UserDetailsFragmentSubcomponent create(
          UserDetailsFragment userDetailsFragmentParam) {

        Preconditions.checkNotNull(userDetailsFragmentParam);
        return new UserDetailsFragmentSubcomponentImpl(userDetailsFragmentParam);
      }
    }

    private final class UserDetailsFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeUserDetailsFragment.UserDetailsFragmentSubcomponent {
      private UserDetailsFragmentSubcomponentImpl(UserDetailsFragment userDetailsFragmentParam) {}

      @Override
      public void inject(UserDetailsFragment userDetailsFragment) {
        injectUserDetailsFragment(userDetailsFragment);
      }

      private UserDetailsFragment injectUserDetailsFragment(UserDetailsFragment instance) {
        // The activity-level provider is named explicitly because the root component has a field
        // with the same name. The Lazy defers creating the upload view model until the fragment
        // first reads it.
        UserDetailsFragment_MembersInjector.injectUploadsViewModel(
            instance,
            DoubleCheck.lazy(
                MainActivitySubcomponentImpl.this.provideWebUploadVideoViewModelProvider));
        UserDetailsFragment_MembersInjector.injectNavigator(
            instance, DoubleCheck.lazy(DaggerAppComponent.this.provideNavigatorProvider));
        return instance;
      }
    }

    private final class RecorderFragmentSubcomponentFactory
        implements FragmentBuildersModule_ContributeRecorderFragment.RecorderFragmentSubcomponent.Factory {
      private RecorderFragmentSubcomponentFactory() {}

      @Override
      public FragmentBuildersModule_ContributeRecorderFragment.RecorderFragmentSubcomponent create(
          RecorderFragment recorderFragmentParam) {

        Preconditions.checkNotNull(recorderFragmentParam);
        return new RecorderFragmentSubcomponentImpl(recorderFragmentParam);
      }
    }

    private final class RecorderFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeRecorderFragment.RecorderFragmentSubcomponent {
      private RecorderFragmentSubcomponentImpl(RecorderFragment recorderFragmentParam) {}

      @Override
      public void inject(RecorderFragment recorderFragment) {
        injectRecorderFragment(recorderFragment);
      }

      private RecorderFragment injectRecorderFragment(RecorderFragment instance) {
        RecorderFragment_MembersInjector.injectNavigator(
            instance, DaggerAppComponent.this.provideNavigatorProvider.get());
        // Resolved from the root component at injection time, so the use case exists before the
        // recorder runs.
        RecorderFragment_MembersInjector.injectVideoUploadingUseCase(
            instance, DaggerAppComponent.this.videoUploadingUseCaseProvider.get());
        RecorderFragment_MembersInjector.injectSelectSongListViewModel(
            instance, getSelectSongListViewModel());
        return instance;
      }
    }

    private final class MixedSongStreamFragmentSubcomponentFactory
        implements FragmentBuildersModule_ContributeMixedSongStreamFragment.MixedSongStreamFragmentSubcomponent.Factory {
      private MixedSongStreamFragmentSubcomponentFactory() {}

      @Override
      public FragmentBuildersModule_ContributeMixedSongStreamFragment.MixedSongStreamFragmentSubcomponent create(
          MixedSongStreamFragment mixedSongStreamFragmentParam) {

        Preconditions.checkNotNull(mixedSongStreamFragmentParam);
        return new MixedSongStreamFragmentSubcomponentImpl(mixedSongStreamFragmentParam);
      }
    }

    private final class MixedSongStreamFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeMixedSongStreamFragment.MixedSongStreamFragmentSubcomponent {
      private MixedSongStreamFragmentSubcomponentImpl(MixedSongStreamFragment mixedSongStreamFragmentParam) {}

      @Override
      public void inject(MixedSongStreamFragment mixedSongStreamFragment) {
        injectMixedSongStreamFragment(mixedSongStreamFragment);
      }

      private MixedSongStreamFragment injectMixedSongStreamFragment(MixedSongStreamFragment instance) {
        // The media list view model is injected eagerly, while the navigator is wrapped in a Lazy.
        // The order of these two calls does not matter, since neither depends on the other.
        MixedSongStreamFragment_MembersInjector.injectMediaListViewModel(
            instance, getMediaListViewModel());
        MixedSongStreamFragment_MembersInjector.injectNavigator(
            instance, DoubleCheck.lazy(DaggerAppComponent.this.provideNavigatorProvider));
        return instance;
      }
    }

    private final class WebUploadsPlayerFragmentSubcomponentFactory
        implements WebUploadsFragmentBuildersModule_ContributeWebUploadsPlayerFragment.WebUploadsPlayerFragmentSubcomponent.Factory {
      private WebUploadsPlayerFragmentSubcomponentFactory() {}

      @Override
      public WebUploadsFragmentBuildersModule_ContributeWebUploadsPlayerFragment.WebUploadsPlayerFragmentSubcomponent create(
          WebUploadsPlayerFragment webUploadsPlayerFragmentParam) {

        Preconditions.checkNotNull(webUploadsPlayerFragmentParam);
        // Each upload player fragment gets its own WebUploadsPlayerModule instance, so module
        // state is never shared between two players.
        return new WebUploadsPlayerFragmentSubcomponentImpl(
            new WebUploadsPlayerModule(), webUploadsPlayerFragmentParam);
      }
    }

    /**
     * This subcomponent has no initialize step. Its inject only delegates, and every dependency is
     * resolved on each inject call rather than cached.
     */
    private final class LocationProfilesFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeLocationProfiles.LocationProfilesFragmentSubcomponent {
      private LocationProfilesFragmentSubcomponentImpl(LocationProfilesFragment locationProfilesFragmentParam) {}

      @Override
      public void inject(LocationProfilesFragment locationProfilesFragment) {
        injectLocationProfilesFragment(locationProfilesFragment);
      }
    }
  }
}
