/*
 * Builds the application's object graph and hands pieces of it to Android classes when they ask
 * for injection. DaggerAppComponent owns the app-wide providers, all assigned once in initialize.
 * Each MainActivity gets its own MainActivitySubcomponentImpl, and each fragment gets a fragment
 * subcomponent nested inside that; because these are inner classes, they read the enclosing
 * instances' providers directly, so cached objects such as the navigator, session info holder and
 * Retrofit are shared by all of them. LoudlyApp receives dispatching injectors that map an
 * Activity or Service class to a factory. That factory builds the matching subcomponent, and its
 * inject method writes the dependencies into the instance. Provider fields must be assigned in
 * dependency order before any get() call, and the Retrofit provider is only completed after the
 * objects that depend on it have been wired.
 */
package net.welvedor.loudly.di;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.work.WorkManager;

import com.dravalor.android.js.helpers.ErrorHandler;
import com.dravalor.android.js.helpers.Navigator;
import com.dravalor.android.js.helpers.SessionInfoHolder;
import com.dravalor.android.js.mucoarena.session.AuthenticationManager;
import com.dravalor.android.js.mucoclient.authentication.ClientAuthentication;
import com.dravalor.android.js.mucoclient.http.UserAgent;
import com.google.common.collect.ImmutableMap;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import net.valnoto.loudly.media.MusicService;
import net.valnoto.loudly.media.MusicServiceConnection;
import net.valnoto.loudly.media.MusicService_MembersInjector;
import net.valnoto.loudly.media.di.MusicServiceBuilderModule_ContributeMusicService;
import net.valnoto.loudly.media.library.NetworkMusicSource;
import net.welvedor.interactions.SessionFollowUseCase;
import net.welvedor.interactions.SessionFollowUseCase_Factory;
import net.welvedor.interactions.SessionReleasesUseCase;
import net.welvedor.interactions.SessionReleasesUseCase_Factory;
import net.welvedor.interactions.SessionUseCasesProvider;
import net.welvedor.interactions.SessionUseCasesProvider_Factory;
import net.welvedor.interactions.SessionVideoLikeUseCase;
import net.welvedor.interactions.SessionVideoLikeUseCase_Factory;
import net.welvedor.interactions.SharedVideoLikeUseCase;
import net.welvedor.loudly.LoudlyApp;
import net.welvedor.loudly.LoudlyApp_MembersInjector;
import net.welvedor.loudly.analyticstracking.AnalyticsService;
import net.welvedor.loudly.analyticstracking.uiComponents.MediaPlayerTracker;
import net.welvedor.loudly.analyticstracking.uiComponents.VideoPlayerTracker;
import net.welvedor.loudly.comment.di.CommentsFragmentBuildersModule_ContributeCommentsFragment;
import net.welvedor.loudly.comment.di.CommentsNetworkModule;
import net.welvedor.loudly.comment.di.CommentsNetworkModule_ProvideUserApi$comments_releaseFactory;
import net.welvedor.loudly.comment.model.CommentsRepository;
import net.welvedor.loudly.comment.model.CommentsRepository_Factory;
import net.welvedor.loudly.comment.network.CommentsApi;
import net.welvedor.loudly.comment.network.UserApi;
import net.welvedor.loudly.comment.network.UserRepository;
import net.welvedor.loudly.comment.network.UserRepository_Factory;
import net.welvedor.loudly.comment.ui.CommentPresenter;
import net.welvedor.loudly.comment.ui.CommentPresenter_Factory;
import net.welvedor.loudly.comment.ui.CommentUseCase;
import net.welvedor.loudly.comment.ui.CommentUseCase_Factory;
import net.welvedor.loudly.comment.ui.CommentsFragment;
import net.welvedor.loudly.comment.ui.CommentsFragment_MembersInjector;
import net.welvedor.loudly.comment.ui.CommentsInteractionEvents;
import net.welvedor.loudly.comment.ui.CommentsViewModel;
import net.welvedor.loudly.comment.ui.CommentsViewModel_Factory;
import net.welvedor.loudly.di.network.AuthenticationModule;
import net.welvedor.loudly.di.network.AuthenticationModule_ProvideAuthenticationManager$app_productionReleaseFactory;
import net.welvedor.loudly.di.network.AuthenticationModule_ProvideClientAuthentication$app_productionReleaseFactory;
import net.welvedor.loudly.di.network.AuthenticationModule_ProvideRefreshTokenAPI$app_productionReleaseFactory;
import net.welvedor.loudly.di.network.CommentsApiProvider;
import net.welvedor.loudly.di.network.CommentsApiProvider_Factory;
import net.welvedor.loudly.di.network.NetworkModule;
import net.welvedor.loudly.di.network.NetworkModule_ProvideCommentsApi$app_productionReleaseFactory;
import net.welvedor.loudly.di.network.NetworkModule_ProvideMucoEnvironment$app_productionReleaseFactory;
import net.welvedor.loudly.di.network.NetworkModule_ProvideOkHttpClient$app_productionReleaseFactory;
import net.welvedor.loudly.di.network.NetworkModule_ProvideRetrofitInterface$app_productionReleaseFactory;
import net.welvedor.loudly.di.network.NetworkModule_ProvideServiceConfiguration$app_productionReleaseFactory;
import net.welvedor.loudly.di.network.NetworkModule_ProvideUserAgent$app_productionReleaseFactory;
import net.welvedor.loudly.di.network.NetworkModule_ProvideVideoUploadManagerFactory;
import net.welvedor.loudly.di.network.NetworkModule_ProvideWorkManagerFactory;
import net.welvedor.loudly.helpers.EventForwarder;
import net.welvedor.loudly.helpers.EventForwarder_Factory;
import net.welvedor.loudly.mediaplayer.model.MediaItemRepository;
import net.welvedor.loudly.mediaplayer.model.MediaRepository;
import net.welvedor.loudly.mediaplayer.model.SongMediaModel;
import net.welvedor.loudly.mediaplayer.model.SongsRepository;
import net.welvedor.loudly.mediaplayer.model.SongsRepository_Factory;
import net.welvedor.loudly.mediaplayer.model.UserVideoModel;
import net.welvedor.loudly.mediaplayer.network.SongsApi;
import net.welvedor.loudly.mediaplayer.tracker.MediaPlayerPagerTracker;
import net.welvedor.loudly.mediaplayer.ui.DiscoverCardEventForwarder;
import net.welvedor.loudly.mediaplayer.ui.DiscoverCardEventForwarder_Factory;
import net.welvedor.loudly.mediaplayer.ui.MediaPlayerInteractionEvents;
import net.welvedor.loudly.mediaplayer.ui.MediaPlayerUseCase;
import net.welvedor.loudly.mediaplayer.ui.discovercard.DiscoverCardPresenter;
import net.welvedor.loudly.mediaplayer.ui.discovercard.DiscoverCardPresenter_Factory;
import net.welvedor.loudly.mediaplayer.ui.discovercard.UserFollowUseCase;
import net.welvedor.loudly.mediaplayer.ui.discovercard.UserFollowUseCase_Factory;
import net.welvedor.loudly.mediaplayer.ui.discovercard.VideoLikeUseCase;
import net.welvedor.loudly.mediaplayer.ui.discovercard.VideoLikeUseCase_Factory;
import net.welvedor.loudly.mediaplayer.ui.player.MediaPlayerFragment;
import net.welvedor.loudly.mediaplayer.ui.player.MediaPlayerFragment_MembersInjector;
import net.welvedor.loudly.mediaplayer.ui.player.MediaPlayerPresenter;
import net.welvedor.loudly.mediaplayer.ui.player.MediaPlayerPresenter_Factory;
import net.welvedor.loudly.mediaplayer.ui.player.MediaViewHolder;
import net.welvedor.loudly.mediaplayer.ui.player.MediaViewHolder_Factory;
import net.welvedor.loudly.mediaplayer.viewmodel.WebUploadSongViewModel;
import net.welvedor.loudly.services.ServiceConfiguration;
import net.welvedor.loudly.services.authentication.AuthenticationInterceptor;
import net.welvedor.loudly.services.authentication.AuthenticationInterceptor_Factory;
import net.welvedor.loudly.services.authentication.OAuthAPI;
import net.welvedor.loudly.services.authentication.UserAgentInterceptor;
import net.welvedor.loudly.services.authentication.UserAgentInterceptor_Factory;
import net.welvedor.loudly.services.configuration.MucoEnvironment;
import net.welvedor.loudly.services.upload.UploadManager;
import net.welvedor.loudly.services.upload.UploadManager_Factory;
import net.welvedor.loudly.services.upload.VideoUploadRepository;
import net.welvedor.loudly.services.upload.VideoUploadRepository_MembersInjector;
import net.welvedor.loudly.tv.di.TvFragmentBuildersModule_ContributGalleryImageViewerFragment;
import net.welvedor.loudly.tv.di.TvFragmentBuildersModule_ContributeMosaicVideoFragment;
import net.welvedor.loudly.tv.di.TvFragmentBuildersModule_ContributeVideoDetailsFragment;
import net.welvedor.loudly.tv.di.TvNetworkModule;
import net.welvedor.loudly.tv.di.TvNetworkModule_ProvideTvApi$loudlytv_productionReleaseFactory;
import net.welvedor.loudly.tv.di.TvNetworkModule_ProvideTvCommentsApi$loudlytv_productionReleaseFactory;
import net.welvedor.loudly.tv.di.VideoDetailsModule;
import net.welvedor.loudly.tv.di.VideoDetailsModule_ProvideAnalyticsServiceFactory;
import net.welvedor.loudly.tv.di.VideoDetailsModule_ProvideMediaPlayerTrackerFactory;
import net.welvedor.loudly.tv.di.VideoDetailsModule_ProvideVideoPlayerTrackerFactory;
import net.welvedor.loudly.tv.network.TvApi;
import net.welvedor.loudly.tv.network.TvCommentsApi;
import net.welvedor.loudly.tv.network.TvRepository;
import net.welvedor.loudly.tv.network.TvRepository_Factory;
import net.welvedor.loudly.tv.ui.details.LoudlyTvVideoViewHolder;
import net.welvedor.loudly.tv.ui.details.LoudlyTvVideoViewHolder_Factory;
import net.welvedor.loudly.tv.ui.details.TvViewPagerTracker;
import net.welvedor.loudly.tv.ui.details.VideoDetailsFragment;
import net.welvedor.loudly.tv.ui.details.VideoDetailsFragment_MembersInjector;
import net.welvedor.loudly.tv.ui.details.VideoDetailsPresenter;
import net.welvedor.loudly.tv.ui.details.VideoDetailsPresenter_Factory;
import net.welvedor.loudly.tv.ui.details.component.DiscoverCardActions;
import net.welvedor.loudly.tv.ui.details.component.DiscoverCardActions_Factory;
import net.welvedor.loudly.tv.ui.details.component.GalleryImageViewerFragment;
import net.welvedor.loudly.tv.ui.details.component.GalleryImageViewerFragment_MembersInjector;
import net.welvedor.loudly.tv.ui.mosaic.MosaicVideoFragment;
import net.welvedor.loudly.tv.ui.mosaic.MosaicVideoFragment_MembersInjector;
import net.welvedor.loudly.tv.ui.video_list.LikeUseCase;
import net.welvedor.loudly.tv.ui.video_list.LikeUseCase_Factory;
import net.welvedor.loudly.tv.ui.video_list.LoudlyTvViewPresenter;
import net.welvedor.loudly.tv.ui.video_list.TvVideoViewModel;
import net.welvedor.loudly.ui.MainActivity;
import net.welvedor.loudly.ui.MainActivity_MembersInjector;
import net.welvedor.loudly.ui.MainFragment;
import net.welvedor.loudly.ui.MainFragment_MembersInjector;
import net.welvedor.loudly.ui.components.InteractionEvents;
import net.welvedor.loudly.ui.components.InteractionEvents_Factory;
import net.welvedor.loudly.ui.components.comments.TvCommentsRepository;
import net.welvedor.loudly.ui.components.comments.TvCommentsRepository_Factory;
import net.welvedor.loudly.ui.components.comments.UserUploadCommentsRepository;
import net.welvedor.loudly.ui.components.comments.UserUploadCommentsRepository_Factory;
import net.welvedor.loudly.ui.components.discover.DiscoverListFragment;
import net.welvedor.loudly.ui.components.discover.DiscoverListFragment_MembersInjector;
import net.welvedor.loudly.ui.components.discover.DiscoverListViewModel;
import net.welvedor.loudly.ui.components.discover.DiscoverListViewModel_Factory;
import net.welvedor.loudly.ui.components.discover.SongsPlayerFragment;
import net.welvedor.loudly.ui.components.discover.chartlist.ChartListFragment;
import net.welvedor.loudly.ui.components.discover.chartlist.ChartListFragment_MembersInjector;
import net.welvedor.loudly.ui.components.discover.di.DiscoverNetworkModule;
import net.welvedor.loudly.ui.components.discover.di.DiscoverNetworkModule_ProvideHashtagListApi$app_productionReleaseFactory;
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
import net.welvedor.loudly.ui.components.discover.network.HashTagSongsRepository_Factory;
import net.welvedor.loudly.ui.components.discover.network.HashtagListApi;
import net.welvedor.loudly.ui.components.discover.network.HashtagListRepository;
import net.welvedor.loudly.ui.components.discover.network.HashtagListRepository_Factory;
import net.welvedor.loudly.ui.components.discover.viewmodel.SongsListViewModel;
import net.welvedor.loudly.ui.components.linkedsong.LinkedSongFragment;
import net.welvedor.loudly.ui.components.linkedsong.LinkedSongFragmentCreatorImpl;
import net.welvedor.loudly.ui.components.linkedsong.LinkedSongFragment_MembersInjector;
import net.welvedor.loudly.ui.components.location.LocationProfilesFragment;
import net.welvedor.loudly.ui.components.location.LocationProfilesFragment_MembersInjector;
import net.welvedor.loudly.ui.components.medialist.MediaListAdapter;
import net.welvedor.loudly.ui.components.medialist.MediaListAdapter_Factory;
import net.welvedor.loudly.ui.components.medialist.MediaListFragment;
import net.welvedor.loudly.ui.components.medialist.MediaListFragment_MembersInjector;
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
import net.welvedor.loudly.ui.components.recorder.RecorderFragment;
import net.welvedor.loudly.ui.components.recorder.RecorderFragment_MembersInjector;
import net.welvedor.loudly.ui.components.report.ReportFormFragment;
import net.welvedor.loudly.ui.components.report.ReportFormFragment_MembersInjector;
import net.welvedor.loudly.ui.components.song.MixedSongStreamFragment;
import net.welvedor.loudly.ui.components.song.MixedSongStreamFragment_MembersInjector;
import net.welvedor.loudly.ui.components.user.UserDetailsFragment;
import net.welvedor.loudly.ui.components.user.UserDetailsFragment_MembersInjector;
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
import net.welvedor.loudly.ui.components.user.viewholder.MediaItemActions;
import net.welvedor.loudly.ui.components.user.viewmodel.UserProfileViewModel;
import net.welvedor.loudly.ui.helpers.ErrorDisplayHandler;
import net.welvedor.loudly.ui.helpers.ErrorDisplayHandler_Factory;
import net.welvedor.loudly.ui.helpers.NavigatorHolder;
import net.welvedor.loudly.ui.helpers.NavigatorHolder_Factory;
import net.welvedor.loudly.ui.navigation.DiscoverFragment;
import net.welvedor.loudly.ui.navigation.DiscoverFragment_MembersInjector;
import net.welvedor.loudly.ui.navigation.create.CreateFragment;
import net.welvedor.loudly.ui.navigation.create.CreateFragment_MembersInjector;
import net.welvedor.loudly.ui.navigation.main.MainTabNavigationFragment;
import net.welvedor.loudly.ui.navigation.main.MainTabNavigationFragment_MembersInjector;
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
import net.welvedor.loudly.uploads.di.WebUploadsFragmentBuildersModule_ContributeWebUploadsPlayerFragment;
import net.welvedor.loudly.uploads.di.WebUploadsNetworkModule;
import net.welvedor.loudly.uploads.di.WebUploadsNetworkModule_ProvideSongsApi$uploads_releaseFactory;
import net.welvedor.loudly.uploads.di.WebUploadsNetworkModule_ProvideWebUploadApi$uploads_releaseFactory;
import net.welvedor.loudly.uploads.di.WebUploadsNetworkModule_ProvideWebUploadCommentsApi$uploads_releaseFactory;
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
import net.welvedor.loudly.uploads.model.UploadStatusInfo;
import net.welvedor.loudly.uploads.model.VideoUploadingUseCase;
import net.welvedor.loudly.uploads.model.VideoUploadingUseCase_Factory;
import net.welvedor.loudly.uploads.model.WebUploadsRepository;
import net.welvedor.loudly.uploads.model.WebUploadsRepository_Factory;
import net.welvedor.loudly.uploads.model.WebUploadsVideoLikeUseCase;
import net.welvedor.loudly.uploads.model.WebUploadsVideoLikeUseCase_Factory;
import net.welvedor.loudly.uploads.network.SongListRepository;
import net.welvedor.loudly.uploads.network.SongListRepository_Factory;
import net.welvedor.loudly.uploads.network.VideoListRepository;
import net.welvedor.loudly.uploads.network.VideoListRepository_Factory;
import net.welvedor.loudly.uploads.network.VideoUploadManager;
import net.welvedor.loudly.uploads.network.WebUploadApi;
import net.welvedor.loudly.uploads.network.WebUploadCommentsApi;
import net.welvedor.loudly.uploads.ui.WebUploadsPlayerFragment;
import net.welvedor.loudly.uploads.ui.songselect.SelectSongFragment;
import net.welvedor.loudly.uploads.ui.songselect.SelectSongFragment_MembersInjector;
import net.welvedor.loudly.uploads.ui.songselect.SongListFragment;
import net.welvedor.loudly.uploads.ui.songselect.SongListFragment_MembersInjector;
import net.welvedor.loudly.uploads.ui.songselect.TrimSongFragment;
import net.welvedor.loudly.uploads.ui.songselect.TrimSongFragment_MembersInjector;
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
import net.welvedor.loudly.uploads.ui.upload.viewmodel.GenresViewModel_Factory;
import net.welvedor.loudly.uploads.ui.upload.viewmodel.UploadMediaViewModel;
import net.welvedor.loudly.uploads.ui.upload.viewmodel.UploadMediaViewModel_Factory;
import net.welvedor.loudly.uploads.ui.upload.viewmodel.UploadModel;
import net.welvedor.loudly.uploads.viewmodel.MediaItemViewModel;
import net.welvedor.loudly.uploads.viewmodel.MediaItemViewModel_Factory;
import net.welvedor.loudly.uploads.viewmodel.MediaListViewModel;
import net.welvedor.loudly.uploads.viewmodel.SelectSongListViewModel;
import net.welvedor.loudly.uploads.viewmodel.WebUploadVideoViewModel;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Implements AppComponent by keeping one Provider per binding. A field wrapped by
 * DoubleCheck.provider builds its value on the first get() and returns that same object on later
 * calls, so it behaves as an app-wide single instance. A field built from a bare *_Factory.create
 * runs the construction again on every get(). The raw (Provider) casts used when filling the
 * injector and view model maps are why unchecked and rawtypes warnings are suppressed.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerAppComponent implements AppComponent {
    // Cached WorkManager obtained from NetworkModule using the Application; within this component
    // UploadManager is its only consumer, and since that manager is cached too, one UploadManager
    // wraps one WorkManager.
    private Provider<WorkManager> provideWorkManagerProvider;

    // Unscoped: each get() builds a new LikeUseCase over a fresh TvRepository, because
    // tvRepositoryProvider is unscoped as well; its only consumer is the TV view model binding.
    private Provider<LikeUseCase> likeUseCaseProvider;

    // Cached hashtag list API built from the Retrofit provider and shared by
    // HashTagSongsRepository and HashtagListRepository; its first get() has to come after
    // initialize has set the Retrofit delegate.
    private Provider<HashtagListApi> provideHashtagListApi$app_productionReleaseProvider;

    // Unscoped repository over the cached hashtag API, so every DiscoverListViewModel that gets
    // built receives its own repository instance.
    private Provider<HashtagListRepository> hashtagListRepositoryProvider;

    // Single EventForwarder for the whole app. The discover card presenters, the comment
    // presenter, LocationProfilesFragment and ReportFormFragment all receive this same object, so
    // it is the point where their events meet.
    private Provider<EventForwarder> eventForwarderProvider;

    // Single forwarder shared by every player subcomponent: the MediaPlayerUseCase bindings, the
    // DiscoverCardPresenter instances and the player fragments themselves all receive this one
    // object.
    private Provider<DiscoverCardEventForwarder> discoverCardEventForwarderProvider;

    // Unscoped: combines the hashtag API, the upload API and the follow use case. The songs list
    // view model binding and each songs player subcomponent get separate repository instances from
    // it, although the APIs inside them are shared.
    private Provider<HashTagSongsRepository> hashTagSongsRepositoryProvider;

    // Cached TV API; TvRepository objects are created fresh each time, yet they all wrap this
    // single API object.
    private Provider<TvApi> provideTvApi$loudlytv_productionReleaseProvider;

    // Unscoped: LikeUseCase and the TV view model binding each receive their own TvRepository,
    // both built over the shared TvApi.
    private Provider<TvRepository> tvRepositoryProvider;

    // Raw construction of TvVideoViewModel through NamedViewModelsModule, unscoped; it is placed
    // in the view model map under TvVideoViewModel.class, and the activity-level providers reach
    // it only through DaggerAwareViewModelFactory.
    private Provider<TvVideoViewModel> provideTvVideoViewModelTvProvider;

    // Single DiscoverCardActions shared by every VideoDetailsPresenter and every
    // GalleryImageViewerFragment.
    private Provider<DiscoverCardActions> discoverCardActionsProvider;

    // Cached TV comments API built from the Retrofit provider; TvCommentsRepository is its only
    // consumer.
    private Provider<TvCommentsApi> provideTvCommentsApi$loudlytv_productionReleaseProvider;

    // Unscoped TV comments repository; within this component its only consumer is the cached
    // CommentsApiProvider.
    private Provider<TvCommentsRepository> tvCommentsRepositoryProvider;

    // Unscoped repository over the web upload comments API; like the TV one, it is read only by
    // the cached CommentsApiProvider.
    private Provider<UserUploadCommentsRepository> userUploadCommentsRepositoryProvider;

    // Created as an empty DelegateFactory and given its real provider later in initialize. The
    // refresh-token API needs a Retrofit provider, the authentication interceptor needs that API,
    // the OkHttp client needs the interceptor, and Retrofit needs the client. The placeholder
    // breaks that loop. A get() on it before setDelegate runs would fail, which is why no get()
    // happens inside initialize.
    private Provider<Retrofit> provideRetrofitInterface$app_productionReleaseProvider;

    // Single object built from the TV and user-upload comment repositories.
    // MainTabNavigationFragment receives it directly, and NetworkModule derives CommentsApi from
    // it, so both work through the same instance.
    private Provider<CommentsApiProvider> commentsApiProvider;

    // Unscoped: each get() asks NetworkModule for a CommentsApi from the shared
    // CommentsApiProvider.
    private Provider<CommentsApi> provideCommentsApi$app_productionReleaseProvider;

    // Cached user API from the comments network module, built from the Retrofit provider.
    private Provider<UserApi> provideUserApi$comments_releaseProvider;

    // Unscoped repository over the cached user API; it is used by both CommentsRepository bindings
    // and by the user profile view model.
    private Provider<UserRepository> userRepositoryProvider;

    // App-level CommentsRepository binding, read only by the cached CommentUseCase. The comments
    // fragment subcomponent builds its own provider from the same two inputs.
    private Provider<CommentsRepository> commentsRepositoryProvider;

    // Single CommentUseCase shared by every comments view model and every comment presenter, so
    // they all work through one use case object.
    private Provider<CommentUseCase> commentUseCaseProvider;

    // Single AuthenticationManager built from ClientAuthentication. The authentication interceptor
    // and every MainActivity receive this one manager.
    private Provider<AuthenticationManager> provideAuthenticationManager$app_productionReleaseProvider;

    // App-wide InteractionEvents with no dependencies. The TV view model, the comment interaction
    // events and each activity's shout-out events are all derived from this object.
    private Provider<InteractionEvents> interactionEventsProvider;

    // Unscoped: each get() runs the module method over the single InteractionEvents; it feeds the
    // cached CommentUseCase.
    private Provider<CommentsInteractionEvents> provideCommentsInteractionEventsProvider;

    // Cached Class token for UserVideoModel. Passing it to WebUploadsRepository_Factory gives a
    // repository parameterised on user videos, while the song token gives the song-typed app-level
    // repository.
    private Provider<Class<UserVideoModel>> provideUserVideoModelTypeProvider;

    // Single UserFollowUseCase built from the session follow use case and a SongsRepository; the
    // media action, cell and view holder bindings in the fragment subcomponents all read it.
    private Provider<UserFollowUseCase> userFollowUseCaseProvider;

    // Single VideoUploadingUseCase. RecorderFragment, UploadMediaThumbnailFragment and
    // MainTabNavigationFragment's UploadStatusInfo all receive this instance, so each of them
    // works on the same upload state object.
    private Provider<VideoUploadingUseCase> videoUploadingUseCaseProvider;

    // Wraps the Application passed to the builder; every get() returns that same instance.
    private Provider<Application> applicationProvider;

    // Unscoped ServiceConfiguration from NetworkModule; its only consumer here is the environment
    // binding.
    private Provider<ServiceConfiguration> provideServiceConfiguration$app_productionReleaseProvider;

    // Cached user agent, built once from the Application and shared by every UserAgentInterceptor.
    private Provider<UserAgent> provideUserAgent$app_productionReleaseProvider;

    // Unscoped interceptor; a new one is built each time an OkHttp client is built, always around
    // the cached user agent.
    private Provider<UserAgentInterceptor> userAgentInterceptorProvider;

    // Unscoped interceptor over the cached refresh-token API and authentication manager; this is
    // where the Retrofit dependency loop closes.
    private Provider<AuthenticationInterceptor> authenticationInterceptorProvider;

    // Unscoped OkHttpClient binding built from both interceptors; its consumer here is the cached
    // Retrofit binding.
    private Provider<OkHttpClient> provideOkHttpClient$app_productionReleaseProvider;

    // Single UploadManager over the cached WorkManager. VideoUploadRepository and the video upload
    // manager binding both use it.
    private Provider<UploadManager> uploadManagerProvider;

    // Unscoped repository built from the web upload API, the follow use case and the session info
    // holder; the media list and player subcomponents wrap it in their own repository bindings.
    private Provider<VideoListRepository> videoListRepositoryProvider;

    // Cached web upload API from the Retrofit provider; it is used by several repositories and is
    // also field-injected into VideoUploadRepository.
    private Provider<WebUploadApi> provideWebUploadApi$uploads_releaseProvider;

    // Cached API for comments on user uploads, built from the Retrofit provider.
    private Provider<WebUploadCommentsApi> provideWebUploadCommentsApi$uploads_releaseProvider;

    // Unscoped: each get() asks NetworkModule for a VideoUploadManager over the single
    // UploadManager; its only consumer is the cached VideoUploadingUseCase.
    private Provider<VideoUploadManager> provideVideoUploadManagerProvider;

    // Raw construction of WebUploadVideoViewModel through NamedViewModelsModule, registered in the
    // view model map.
    private Provider<WebUploadVideoViewModel> provideWebUploadVideoViewModelProvider;

    // Raw construction of WebUploadSongViewModel through NamedViewModelsModule, registered in the
    // view model map.
    private Provider<WebUploadSongViewModel> provideWebUploadSongViewModelProvider;

    // Single DaggerAwareViewModelFactory holding the map of eight raw view model providers; every
    // activity-level view model getter passes this one factory to ViewModelProvidersModule.
    private Provider<DaggerAwareViewModelFactory> daggerAwareViewModelFactoryProvider;

    // Cached refresh-token API built from the Retrofit placeholder. It exists before Retrofit is
    // complete, so it must not call get() until initialize has finished.
    private Provider<OAuthAPI> provideRefreshTokenAPI$app_productionReleaseProvider;

    // Unscoped environment derived from ServiceConfiguration; ClientAuthentication and Retrofit
    // each read it.
    private Provider<MucoEnvironment> provideMucoEnvironment$app_productionReleaseProvider;

    // Cached ClientAuthentication built from the environment; it is the only input of the
    // authentication manager.
    private Provider<ClientAuthentication> provideClientAuthentication$app_productionReleaseProvider;

    // Single MusicServiceConnection built from the Application; media item view models and
    // MediaItemActions share it.
    private Provider<MusicServiceConnection> provideMusicServiceConnectionProvider;

    // Cached songs API from the web uploads network module; MusicService repositories and
    // SongsRepository read it.
    private Provider<SongsApi> provideSongsApi$uploads_releaseProvider;

    // Unscoped repository feeding the select songs list view model.
    private Provider<SongListRepository> songListRepositoryProvider;

    // Cached Class token for SongMediaModel; it is what makes the app-level WebUploadsRepository
    // song-typed.
    private Provider<Class<SongMediaModel>> provideSongMediaModelTypeProvider;

    // Unscoped WebUploadsRepository typed on SongMediaModel through the song class token. Each
    // get() builds a new repository over the shared API and follow use case.
    private Provider<WebUploadsRepository<SongMediaModel>> webUploadsRepositoryProvider;

    // Raw construction of MediaListViewModel through NamedViewModelsModule, registered in the view
    // model map.
    private Provider<MediaListViewModel> provideMediaListViewModelProvider;

    // Raw construction of SelectSongListViewModel through NamedViewModelsModule, registered in the
    // view model map.
    private Provider<SelectSongListViewModel> provideSelectSongsListViewModelProvider;

    // Single SessionFollowUseCase with no dependencies. Most repositories and several view models
    // here share it, so they all work through this one follow use case object.
    private Provider<SessionFollowUseCase> sessionFollowUseCaseProvider;

    // Single SessionVideoLikeUseCase; its only consumer here is SessionUseCasesProvider.
    private Provider<SessionVideoLikeUseCase> sessionVideoLikeUseCaseProvider;

    // Single SessionReleasesUseCase, read by SessionUseCasesProvider and by each UploadStatusInfo.
    private Provider<SessionReleasesUseCase> sessionReleasesUseCaseProvider;

    // Single bundle of the three session use cases; MainFragment and several view models receive
    // it.
    private Provider<SessionUseCasesProvider> sessionUseCasesProvider;

    // Unscoped repository over the songs API and the follow use case; UserFollowUseCase,
    // GenresViewModel and each MediaViewHolder read it.
    private Provider<SongsRepository> songsRepositoryProvider;

    // Raw construction of SongsListViewModel through NamedViewModelsModule, registered in the view
    // model map.
    private Provider<SongsListViewModel> provideSongsListViewModelProvider;

    // Single NavigatorHolder. MainTabNavigationFragment receives it, and the app-wide Navigator is
    // derived from it, so both work through the same holder.
    private Provider<NavigatorHolder> navigatorHolderProvider;

    // Single WebUploadsVideoLikeUseCase; many view models and the shared-video-like bindings in
    // the fragment subcomponents read it.
    private Provider<WebUploadsVideoLikeUseCase> webUploadsVideoLikeUseCaseProvider;

    // Single ErrorDisplayHandler; the ErrorHandler binding wraps it, and MainFragment receives it
    // directly.
    private Provider<ErrorDisplayHandler> errorDisplayHandlerProvider;

    // Unscoped DiscoverListViewModel built straight from its own factory rather than through
    // NamedViewModelsModule, and registered in the view model map.
    private Provider<DiscoverListViewModel> discoverListViewModelProvider;

    // Raw construction of UserProfileViewModel through NamedViewModelsModule over an unscoped
    // UserRepository.
    private Provider<UserProfileViewModel> provideUserProfileViewModelProvider;

    // Single Navigator derived from the NavigatorHolder. Fragments that need it either receive it
    // directly or through DoubleCheck.lazy, which delays the first get() until they use it.
    private Provider<Navigator> provideNavigatorProvider;

    // Cached ErrorHandler produced by ApplicationModule from the single ErrorDisplayHandler; the
    // media list and comments fragments receive it.
    private Provider<ErrorHandler> provideErrorDisplayProvider;

    // Provider of the view model map, keyed by view model class; the values are the raw providers
    // above, so each lookup through the map can build a new view model.
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>>
            mapOfClassOfAndProviderOfViewModelProvider;

    // Single SessionInfoHolder from ApplicationModule. It is handed to repositories, presenters,
    // trackers and fragments, so they all read the same session info object.
    private Provider<SessionInfoHolder> provideSessionInfoHolderProvider;

    // Each get() returns a new, stateless factory; the factory builds one
    // MainActivitySubcomponentImpl per activity passed in.
    private Provider<ActivityModule_ContributeMainActivity.MainActivitySubcomponent.Factory>
            mainActivitySubcomponentFactoryProvider;

    // Each get() returns a new, stateless factory that builds a MusicServiceSubcomponentImpl for
    // the service passed in.
    private Provider<MusicServiceBuilderModule_ContributeMusicService.MusicServiceSubcomponent.Factory>
            musicServiceSubcomponentFactoryProvider;

    // The Application from the builder, read directly by the music service subcomponent when it
    // builds NetworkMusicSource.
    private final Application application;

    // Kept so that getCommentsInteractionEvents can call the module method directly each time a
    // comments fragment is injected.
    private final ApplicationModule applicationModule;

    // Stores the two objects needed outside initialize, then builds every provider. Only
    // Builder.build calls this, with fresh module instances and a non-null Application.
    private DaggerAppComponent(
            NetworkModule networkModuleParam,
            TvNetworkModule tvNetworkModuleParam,
            CommentsNetworkModule commentsNetworkModuleParam,
            WebUploadsNetworkModule webUploadsNetworkModuleParam,
            DiscoverNetworkModule discoverNetworkModuleParam,
            AuthenticationModule authenticationModuleParam,
            ApplicationModule applicationModuleParam,
            NamedViewModelsModule namedViewModelsModuleParam,
            Application applicationParam) {
        this.applicationModule = applicationModuleParam;
        this.application = applicationParam;
        initialize(
                networkModuleParam,
                tvNetworkModuleParam,
                commentsNetworkModuleParam,
                webUploadsNetworkModuleParam,
                discoverNetworkModuleParam,
                authenticationModuleParam,
                applicationModuleParam,
                namedViewModelsModuleParam,
                applicationParam);
    }

    // Entry point; the returned builder needs an Application before build() will succeed.
    public static AppComponent.Builder builder() {
        return new Builder();
    }

    // Builds a new two-entry map on each call, from MainActivity and MusicService to their
    // subcomponent factory providers. The same map backs both the Activity and the Service
    // injector, because lookup uses the instance's class, so each kind finds only its own entry.
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
            getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
        return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of(
                MainActivity.class,
                (Provider) mainActivitySubcomponentFactoryProvider,
                MusicService.class,
                (Provider) musicServiceSubcomponentFactoryProvider);
    }

    // Creates a new dispatcher on every call over the class-keyed map; the second, string-keyed
    // map is empty, so a lookup can only match by class.
    private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
        return DispatchingAndroidInjector_Factory.newInstance(
                getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.of());
    }

    // Same construction as the Activity injector; MusicService is looked up in the same shared
    // two-entry map.
    private DispatchingAndroidInjector<Service> getDispatchingAndroidInjectorOfService() {
        return DispatchingAndroidInjector_Factory.newInstance(
                getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.of());
    }

    // Calls the module method directly instead of going through a cached provider, so each
    // CommentsFragment injection runs it again over the single InteractionEvents.
    private CommentsInteractionEvents getCommentsInteractionEvents() {
        return ApplicationModule_ProvideCommentsInteractionEventsFactory.provideCommentsInteractionEvents(
                applicationModule, interactionEventsProvider.get());
    }

    // Assigns every top-level provider in dependency order: a field is only passed to a factory
    // after it has been assigned, apart from the Retrofit placeholder. No get() is called here, so
    // creating a provider builds no objects yet. Objects are built when an inject method first
    // asks for them.
    private void initialize(final NetworkModule networkModuleParam,
            final TvNetworkModule tvNetworkModuleParam,
            final CommentsNetworkModule commentsNetworkModuleParam,
            final WebUploadsNetworkModule webUploadsNetworkModuleParam,
            final DiscoverNetworkModule discoverNetworkModuleParam,
            final AuthenticationModule authenticationModuleParam,
            final ApplicationModule applicationModuleParam,
            final NamedViewModelsModule namedViewModelsModuleParam, final Application applicationParam) {
        // Anonymous providers return a new factory per get(); they reference no other fields, so
        // they can be assigned first.
        this.mainActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ContributeMainActivity.MainActivitySubcomponent.Factory>() {
            @Override
            public ActivityModule_ContributeMainActivity.MainActivitySubcomponent.Factory get() {
                return new MainActivitySubcomponentFactory();
            }
        };
        // Same pattern for MusicService: a new factory per get(), with no dependencies.
        this.musicServiceSubcomponentFactoryProvider = new Provider<MusicServiceBuilderModule_ContributeMusicService.MusicServiceSubcomponent.Factory>() {
            @Override
            public MusicServiceBuilderModule_ContributeMusicService.MusicServiceSubcomponent.Factory get() {
                return new MusicServiceSubcomponentFactory();
            }
        };
        // Wraps the Application so that other factories can take it as a Provider.
        this.applicationProvider = InstanceFactory.create(applicationParam);
        // Cached so that every UserAgentInterceptor built later shares one user agent derived from
        // the Application.
        this.provideUserAgent$app_productionReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideUserAgent$app_productionReleaseFactory.create(networkModuleParam, applicationProvider));
        // Unscoped, so each OkHttp client built gets its own interceptor, always around the single
        // user agent.
        this.userAgentInterceptorProvider = UserAgentInterceptor_Factory.create(provideUserAgent$app_productionReleaseProvider);
        // Placeholder that lets the next bindings take a Retrofit provider before the real
        // Retrofit binding exists; it is filled in by setDelegate below.
        this.provideRetrofitInterface$app_productionReleaseProvider = new DelegateFactory<Retrofit>();
        // The refresh-token API takes the placeholder, not a finished Retrofit. Wrapping it in
        // DoubleCheck means the placeholder is read only on the first get(), which happens after
        // setDelegate.
        this.provideRefreshTokenAPI$app_productionReleaseProvider = DoubleCheck.provider(AuthenticationModule_ProvideRefreshTokenAPI$app_productionReleaseFactory.create(authenticationModuleParam, provideRetrofitInterface$app_productionReleaseProvider));
        // Unscoped configuration; it is read only through the environment binding below.
        this.provideServiceConfiguration$app_productionReleaseProvider = NetworkModule_ProvideServiceConfiguration$app_productionReleaseFactory.create(networkModuleParam);
        // Unscoped environment over the configuration; both ClientAuthentication and Retrofit are
        // built from it.
        this.provideMucoEnvironment$app_productionReleaseProvider = NetworkModule_ProvideMucoEnvironment$app_productionReleaseFactory.create(networkModuleParam, provideServiceConfiguration$app_productionReleaseProvider);
        // Cached ClientAuthentication built from the environment.
        this.provideClientAuthentication$app_productionReleaseProvider = DoubleCheck.provider(AuthenticationModule_ProvideClientAuthentication$app_productionReleaseFactory.create(authenticationModuleParam, provideMucoEnvironment$app_productionReleaseProvider));
        // Cached AuthenticationManager over ClientAuthentication; MainActivity and the interceptor
        // share it.
        this.provideAuthenticationManager$app_productionReleaseProvider = DoubleCheck.provider(AuthenticationModule_ProvideAuthenticationManager$app_productionReleaseFactory.create(authenticationModuleParam, provideClientAuthentication$app_productionReleaseProvider));
        // The interceptor needs the refresh-token API, which needs Retrofit, which in turn needs
        // the OkHttp client built with this interceptor. That loop is why Retrofit had to start as
        // a placeholder.
        this.authenticationInterceptorProvider = AuthenticationInterceptor_Factory.create(provideRefreshTokenAPI$app_productionReleaseProvider, provideAuthenticationManager$app_productionReleaseProvider);
        // Unscoped client assembled from both interceptors; it feeds only the Retrofit binding
        // below.
        this.provideOkHttpClient$app_productionReleaseProvider = NetworkModule_ProvideOkHttpClient$app_productionReleaseFactory.create(networkModuleParam, userAgentInterceptorProvider, authenticationInterceptorProvider);
        // Completes the loop. From here on, a get() on the placeholder goes to a cached Retrofit
        // built from the OkHttp client and the environment. Example: the first web upload API
        // request calls placeholder.get(), which builds the client, which builds the interceptor
        // over the cached refresh-token API, whose own get() returns the Retrofit now being
        // cached.
        DelegateFactory.setDelegate(provideRetrofitInterface$app_productionReleaseProvider, DoubleCheck.provider(NetworkModule_ProvideRetrofitInterface$app_productionReleaseFactory.create(networkModuleParam, provideOkHttpClient$app_productionReleaseProvider, provideMucoEnvironment$app_productionReleaseProvider)));
        // Cached web upload API from the completed Retrofit provider.
        this.provideWebUploadApi$uploads_releaseProvider = DoubleCheck.provider(WebUploadsNetworkModule_ProvideWebUploadApi$uploads_releaseFactory.create(webUploadsNetworkModuleParam, provideRetrofitInterface$app_productionReleaseProvider));
        // Cached WorkManager from the Application.
        this.provideWorkManagerProvider = DoubleCheck.provider(NetworkModule_ProvideWorkManagerFactory.create(networkModuleParam, applicationProvider));
        // Cached UploadManager over the single WorkManager.
        this.uploadManagerProvider = DoubleCheck.provider(UploadManager_Factory.create(provideWorkManagerProvider));
        // Cached TV API from the Retrofit provider.
        this.provideTvApi$loudlytv_productionReleaseProvider = DoubleCheck.provider(TvNetworkModule_ProvideTvApi$loudlytv_productionReleaseFactory.create(tvNetworkModuleParam, provideRetrofitInterface$app_productionReleaseProvider));
        // Unscoped TvRepository over the cached TV API.
        this.tvRepositoryProvider = TvRepository_Factory.create(provideTvApi$loudlytv_productionReleaseProvider);
        // Unscoped LikeUseCase over an unscoped TvRepository.
        this.likeUseCaseProvider = LikeUseCase_Factory.create(tvRepositoryProvider);
        // App-wide InteractionEvents; assigned before any binding that derives events from it.
        this.interactionEventsProvider = DoubleCheck.provider(InteractionEvents_Factory.create());
        // Registers the TV view model construction with its repository, like use case and shared
        // interaction events.
        this.provideTvVideoViewModelTvProvider = NamedViewModelsModule_ProvideTvVideoViewModelTvFactory.create(namedViewModelsModuleParam, tvRepositoryProvider, likeUseCaseProvider, interactionEventsProvider);
        // Cached follow use case; assigned before the repositories that take it.
        this.sessionFollowUseCaseProvider = DoubleCheck.provider(SessionFollowUseCase_Factory.create());
        // Cached SessionInfoHolder from ApplicationModule.
        this.provideSessionInfoHolderProvider = DoubleCheck.provider(ApplicationModule_ProvideSessionInfoHolderFactory.create(applicationModuleParam));
        // Unscoped video list repository over the upload API, follow use case and session info
        // holder.
        this.videoListRepositoryProvider = VideoListRepository_Factory.create(provideWebUploadApi$uploads_releaseProvider, sessionFollowUseCaseProvider, provideSessionInfoHolderProvider);
        // Unscoped NetworkModule binding over the single UploadManager.
        this.provideVideoUploadManagerProvider = NetworkModule_ProvideVideoUploadManagerFactory.create(networkModuleParam, uploadManagerProvider);
        // Cached upload use case, so the recorder, the thumbnail fragment and the upload status
        // info all share one instance.
        this.videoUploadingUseCaseProvider = DoubleCheck.provider(VideoUploadingUseCase_Factory.create(provideVideoUploadManagerProvider, provideSessionInfoHolderProvider));
        // Cached like use case for web uploads.
        this.webUploadsVideoLikeUseCaseProvider = DoubleCheck.provider(WebUploadsVideoLikeUseCase_Factory.create());
        // Cached releases use case.
        this.sessionReleasesUseCaseProvider = DoubleCheck.provider(SessionReleasesUseCase_Factory.create());
        // Cached video like use case for the session.
        this.sessionVideoLikeUseCaseProvider = DoubleCheck.provider(SessionVideoLikeUseCase_Factory.create());
        // Cached bundle of the three session use cases assigned just above; the order of the three
        // arguments matches the factory's parameters.
        this.sessionUseCasesProvider = DoubleCheck.provider(SessionUseCasesProvider_Factory.create(sessionFollowUseCaseProvider, sessionReleasesUseCaseProvider, sessionVideoLikeUseCaseProvider));
        // Raw WebUploadVideoViewModel binding over the video list repository, upload use case,
        // like use case and session use cases.
        this.provideWebUploadVideoViewModelProvider = NamedViewModelsModule_ProvideWebUploadVideoViewModelFactory.create(namedViewModelsModuleParam, videoListRepositoryProvider, videoUploadingUseCaseProvider, webUploadsVideoLikeUseCaseProvider, sessionUseCasesProvider);
        // Cached SongMediaModel class token.
        this.provideSongMediaModelTypeProvider = DoubleCheck.provider(ApplicationModule_ProvideSongMediaModelTypeFactory.create(applicationModuleParam));
        // Song-typed WebUploadsRepository: the third argument is the class token that fixes the
        // item type.
        this.webUploadsRepositoryProvider = WebUploadsRepository_Factory.create(provideWebUploadApi$uploads_releaseProvider, sessionFollowUseCaseProvider, provideSongMediaModelTypeProvider);
        // Raw WebUploadSongViewModel binding over the song repository, follow use case and like
        // use case.
        this.provideWebUploadSongViewModelProvider = NamedViewModelsModule_ProvideWebUploadSongViewModelFactory.create(namedViewModelsModuleParam, webUploadsRepositoryProvider, sessionFollowUseCaseProvider, webUploadsVideoLikeUseCaseProvider);
        // Raw MediaListViewModel binding over the video list repository.
        this.provideMediaListViewModelProvider = NamedViewModelsModule_ProvideMediaListViewModelFactory.create(namedViewModelsModuleParam, videoListRepositoryProvider, webUploadsVideoLikeUseCaseProvider, sessionUseCasesProvider);
        // Cached hashtag API from the Retrofit provider.
        this.provideHashtagListApi$app_productionReleaseProvider = DoubleCheck.provider(DiscoverNetworkModule_ProvideHashtagListApi$app_productionReleaseFactory.create(discoverNetworkModuleParam, provideRetrofitInterface$app_productionReleaseProvider));
        // Unscoped repository that combines the hashtag and upload APIs with the follow use case.
        this.hashTagSongsRepositoryProvider = HashTagSongsRepository_Factory.create(provideHashtagListApi$app_productionReleaseProvider, provideWebUploadApi$uploads_releaseProvider, sessionFollowUseCaseProvider);
        // Cached NavigatorHolder.
        this.navigatorHolderProvider = DoubleCheck.provider(NavigatorHolder_Factory.create());
        // Cached Navigator derived from the holder, so every navigator consumer shares one object.
        this.provideNavigatorProvider = DoubleCheck.provider(ApplicationModule_ProvideNavigatorFactory.create(applicationModuleParam, navigatorHolderProvider));
        // Raw SongsListViewModel binding that also receives the navigator.
        this.provideSongsListViewModelProvider = NamedViewModelsModule_ProvideSongsListViewModelFactory.create(namedViewModelsModuleParam, hashTagSongsRepositoryProvider, sessionFollowUseCaseProvider, webUploadsVideoLikeUseCaseProvider, provideNavigatorProvider);
        // Unscoped song list repository over the upload API and follow use case.
        this.songListRepositoryProvider = SongListRepository_Factory.create(provideWebUploadApi$uploads_releaseProvider, sessionFollowUseCaseProvider);
        // Raw SelectSongListViewModel binding.
        this.provideSelectSongsListViewModelProvider = NamedViewModelsModule_ProvideSelectSongsListViewModelFactory.create(namedViewModelsModuleParam, songListRepositoryProvider, webUploadsVideoLikeUseCaseProvider, sessionUseCasesProvider);
        // Unscoped repository over the cached hashtag API.
        this.hashtagListRepositoryProvider = HashtagListRepository_Factory.create(provideHashtagListApi$app_productionReleaseProvider);
        // DiscoverListViewModel built directly from its own factory.
        this.discoverListViewModelProvider = DiscoverListViewModel_Factory.create(hashtagListRepositoryProvider);
        // Cached user API from the comments network module.
        this.provideUserApi$comments_releaseProvider = DoubleCheck.provider(CommentsNetworkModule_ProvideUserApi$comments_releaseFactory.create(commentsNetworkModuleParam, provideRetrofitInterface$app_productionReleaseProvider));
        // Unscoped UserRepository over the user API.
        this.userRepositoryProvider = UserRepository_Factory.create(provideUserApi$comments_releaseProvider);
        // Raw UserProfileViewModel binding over the user repository.
        this.provideUserProfileViewModelProvider = NamedViewModelsModule_ProvideUserProfileViewModelFactory.create(namedViewModelsModuleParam, userRepositoryProvider);
        // Map with exactly eight entries, sized to match. Each key is a view model class and each
        // value is one of the raw providers above, cast because the map's value type is Provider
        // of ViewModel. Adding a view model binding means adding a put here and raising the
        // expected size.
        this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(8)
                .put(TvVideoViewModel.class, (Provider) provideTvVideoViewModelTvProvider)
                .put(WebUploadVideoViewModel.class, (Provider) provideWebUploadVideoViewModelProvider)
                .put(WebUploadSongViewModel.class, (Provider) provideWebUploadSongViewModelProvider)
                .put(MediaListViewModel.class, (Provider) provideMediaListViewModelProvider)
                .put(SongsListViewModel.class, (Provider) provideSongsListViewModelProvider)
                .put(SelectSongListViewModel.class, (Provider) provideSelectSongsListViewModelProvider)
                .put(DiscoverListViewModel.class, (Provider) discoverListViewModelProvider)
                .put(UserProfileViewModel.class, (Provider) provideUserProfileViewModelProvider)
                .build();
        // Cached factory built around the map provider, so one factory instance serves every
        // activity.
        this.daggerAwareViewModelFactoryProvider = DoubleCheck.provider(DaggerAwareViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
        // Cached ErrorDisplayHandler.
        this.errorDisplayHandlerProvider = DoubleCheck.provider(ErrorDisplayHandler_Factory.create());
        // Cached TV comments API.
        this.provideTvCommentsApi$loudlytv_productionReleaseProvider = DoubleCheck.provider(TvNetworkModule_ProvideTvCommentsApi$loudlytv_productionReleaseFactory.create(tvNetworkModuleParam, provideRetrofitInterface$app_productionReleaseProvider));
        // Unscoped TV comments repository.
        this.tvCommentsRepositoryProvider = TvCommentsRepository_Factory.create(provideTvCommentsApi$loudlytv_productionReleaseProvider);
        // Cached web upload comments API.
        this.provideWebUploadCommentsApi$uploads_releaseProvider = DoubleCheck.provider(WebUploadsNetworkModule_ProvideWebUploadCommentsApi$uploads_releaseFactory.create(webUploadsNetworkModuleParam, provideRetrofitInterface$app_productionReleaseProvider));
        // Unscoped repository over the upload comments API.
        this.userUploadCommentsRepositoryProvider = UserUploadCommentsRepository_Factory.create(provideWebUploadCommentsApi$uploads_releaseProvider);
        // Cached CommentsApiProvider combining both comment repositories; it has to be assigned
        // after both of them.
        this.commentsApiProvider = DoubleCheck.provider(CommentsApiProvider_Factory.create(tvCommentsRepositoryProvider, userUploadCommentsRepositoryProvider));
        // Cached EventForwarder.
        this.eventForwarderProvider = DoubleCheck.provider(EventForwarder_Factory.create());
        // Cached DiscoverCardActions.
        this.discoverCardActionsProvider = DoubleCheck.provider(DiscoverCardActions_Factory.create());
        // Unscoped CommentsApi derived from the cached CommentsApiProvider.
        this.provideCommentsApi$app_productionReleaseProvider = NetworkModule_ProvideCommentsApi$app_productionReleaseFactory.create(networkModuleParam, commentsApiProvider);
        // Unscoped app-level CommentsRepository over the CommentsApi and user repository.
        this.commentsRepositoryProvider = CommentsRepository_Factory.create(provideCommentsApi$app_productionReleaseProvider, userRepositoryProvider);
        // Unscoped comment interaction events over the single InteractionEvents.
        this.provideCommentsInteractionEventsProvider = ApplicationModule_ProvideCommentsInteractionEventsFactory.create(applicationModuleParam, interactionEventsProvider);
        // Cached CommentUseCase; it has to follow the repository and the events binding it is
        // built from.
        this.commentUseCaseProvider = DoubleCheck.provider(CommentUseCase_Factory.create(commentsRepositoryProvider, provideCommentsInteractionEventsProvider));
        // Cached ErrorHandler derived from the ErrorDisplayHandler.
        this.provideErrorDisplayProvider = DoubleCheck.provider(ApplicationModule_ProvideErrorDisplayFactory.create(applicationModuleParam, errorDisplayHandlerProvider));
        // Cached UserVideoModel class token, read by the songs player and web uploads player
        // subcomponents.
        this.provideUserVideoModelTypeProvider = DoubleCheck.provider(ApplicationModule_ProvideUserVideoModelTypeFactory.create(applicationModuleParam));
        // Cached DiscoverCardEventForwarder.
        this.discoverCardEventForwarderProvider = DoubleCheck.provider(DiscoverCardEventForwarder_Factory.create());
        // Cached songs API.
        this.provideSongsApi$uploads_releaseProvider = DoubleCheck.provider(WebUploadsNetworkModule_ProvideSongsApi$uploads_releaseFactory.create(webUploadsNetworkModuleParam, provideRetrofitInterface$app_productionReleaseProvider));
        // Unscoped SongsRepository over the songs API and follow use case.
        this.songsRepositoryProvider = SongsRepository_Factory.create(provideSongsApi$uploads_releaseProvider, sessionFollowUseCaseProvider);
        // Cached UserFollowUseCase; it has to be assigned after songsRepositoryProvider.
        this.userFollowUseCaseProvider = DoubleCheck.provider(UserFollowUseCase_Factory.create(sessionFollowUseCaseProvider, songsRepositoryProvider));
        // Cached MusicServiceConnection built from the Application.
        this.provideMusicServiceConnectionProvider = DoubleCheck.provider(ApplicationModule_ProvideMusicServiceConnectionFactory.create(applicationModuleParam, applicationProvider));
    }

    // Gives LoudlyApp its activity and service dispatchers; each call builds new dispatcher
    // objects.
    @Override
    public void inject(LoudlyApp app) {
        injectLoudlyApp(app);
    }

    // Field injection for a VideoUploadRepository created elsewhere; both values come from cached
    // providers, so every repository receives the same API and upload manager.
    @Override
    public void inject(VideoUploadRepository instance) {
        injectVideoUploadRepository(instance);
    }

    // Sets the activity dispatcher first, then the service dispatcher; both are built from the
    // same two-entry map.
    private LoudlyApp injectLoudlyApp(LoudlyApp app) {
        LoudlyApp_MembersInjector.injectDispatchingAndroidInjector(app, getDispatchingAndroidInjectorOfActivity());
        LoudlyApp_MembersInjector.injectDispatchingServiceInjector(app, getDispatchingAndroidInjectorOfService());
        return app;
    }

    // Triggers the first real get() on the upload API if nothing has asked for it yet, which means
    // the Retrofit delegate is resolved here.
    private VideoUploadRepository injectVideoUploadRepository(VideoUploadRepository instance) {
        VideoUploadRepository_MembersInjector.injectUploadApi(instance, provideWebUploadApi$uploads_releaseProvider.get());
        VideoUploadRepository_MembersInjector.injectUploadManager(instance, uploadManagerProvider.get());
        return instance;
    }

    // Subcomponent for one MusicService. It keeps no state: each injection builds a new repository
    // and music source from the app-wide providers.
    private final class MusicServiceSubcomponentImpl
            implements MusicServiceBuilderModule_ContributeMusicService.MusicServiceSubcomponent {
        /**
         * The service argument is not stored; nothing in this subcomponent needs it.
         */
        private MusicServiceSubcomponentImpl(MusicService service) {
        }

        /**
         * Builds a new MediaItemRepository on every call from the cached songs API, follow use
         * case and session info holder.
         */
        private MediaItemRepository getMediaItemRepository() {
            return new MediaItemRepository(DaggerAppComponent.this.provideSongsApi$uploads_releaseProvider.get(), DaggerAppComponent.this.sessionFollowUseCaseProvider.get(), DaggerAppComponent.this.provideSessionInfoHolderProvider.get());
        }

        /**
         * Builds a new NetworkMusicSource over the Application field and a fresh repository.
         */
        private NetworkMusicSource getNetworkMusicSource() {
            return new NetworkMusicSource(DaggerAppComponent.this.application, getMediaItemRepository());
        }

        /**
         * The service's only injected member is its media source.
         */
        @Override
        public void inject(MusicService service) {
            injectMusicService(service);
        }

        /**
         * Each call creates a separate NetworkMusicSource, so injecting the same service twice
         * would replace its media source with a new one.
         */
        private MusicService injectMusicService(MusicService service) {
            MusicService_MembersInjector.injectMediaSource(service, getNetworkMusicSource());
            return service;
        }
    }

    // Stateless factory; one new subcomponent per service passed to create.
    private final class MusicServiceSubcomponentFactory
            implements MusicServiceBuilderModule_ContributeMusicService.MusicServiceSubcomponent.Factory {
        @Override
        public MusicServiceBuilderModule_ContributeMusicService.MusicServiceSubcomponent create(MusicService service) {
            // A null service fails here with an exception before any subcomponent is built.
            Preconditions.checkNotNull(service);
            return new MusicServiceSubcomponentImpl(service);
        }
    }

    // Activity-level subcomponent, one per MainActivity instance. It keeps the activity for the
    // view model getters, one provider per fragment factory, and activity-bound view model
    // providers. Nested fragment subcomponents read these fields along with the top-level ones.
    private final class MainActivitySubcomponentImpl implements ActivityModule_ContributeMainActivity.MainActivitySubcomponent {
        /**
         * The activity this subcomponent was created for; every view model getter passes it to
         * ViewModelProvidersModule.
         */
        private final MainActivity arg0;

        /**
         * Module instance created by MainActivitySubcomponentFactory; the getters call its methods
         * directly.
         */
        private final ViewModelProvidersModule viewModelProvidersModule;

        /**
         * Wraps the activity so that the activity-level view model providers can take it as a
         * Provider.
         */
        private Provider<MainActivity> arg0Provider;

        /**
         * Each fragment factory provider returns a new, stateless factory per get(); the factories
         * are inner classes, so they reach this subcomponent's fields.
         */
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

        /**
         * Activity-bound TV view model provider, unscoped; VideoDetailsPresenter and
         * LoudlyTvVideoViewHolder take it as a dependency.
         */
        private Provider<TvVideoViewModel> provideTvVideoViewModelProvider;

        /**
         * Activity-bound MediaList view model provider, unscoped; the media list and media player
         * subcomponents pass it to MediaListModule.
         */
        private Provider<MediaListViewModel> provideMediaListViewModelProvider;

        /**
         * Activity-bound SongsList view model provider; the songs player subcomponent uses it for
         * its song use case.
         */
        private Provider<SongsListViewModel> provideSongsListViewModelProvider;

        /**
         * Activity-bound WebUploadVideo view model provider; it feeds the player subcomponents'
         * video use cases and UserDetailsFragment's lazy view model.
         */
        private Provider<WebUploadVideoViewModel> provideWebUploadVideoViewModelProvider;

        /**
         * Activity-bound WebUploadSong view model provider; the user profile, media player and web
         * uploads player subcomponents use it.
         */
        private Provider<WebUploadSongViewModel> provideWebUploadSongViewModelProvider;

        /**
         * Unscoped events provider over the single InteractionEvents; it feeds presenters and use
         * cases in the player subcomponents.
         */
        private Provider<MediaPlayerInteractionEvents> provideShoutOutInteractionEventsProvider;

        /**
         * Stores the activity and module before initialize, because the nested subcomponents and
         * getters read them later.
         */
        private MainActivitySubcomponentImpl(ViewModelProvidersModule viewModelProvidersModuleParam,
                MainActivity mainActivityParam) {
            this.arg0 = mainActivityParam;
            this.viewModelProvidersModule = viewModelProvidersModuleParam;
            initialize(viewModelProvidersModuleParam, mainActivityParam);

        }

        /**
         * Builds a new map with exactly 27 entries on each call. The MainActivity and MusicService
         * entries are copied from the top level, and one entry is added per fragment factory
         * provider. A fragment class needs an entry here before a fragment of that class can be
         * injected through this activity.
         */
        private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
                ) {
            return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(27).put(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider).put(MusicService.class, (Provider) musicServiceSubcomponentFactoryProvider).put(DiscoverFragment.class, (Provider) discoverFragmentSubcomponentFactoryProvider).put(MainFragment.class, (Provider) mainFragmentSubcomponentFactoryProvider).put(MainTabNavigationFragment.class, (Provider) mainTabNavigationFragmentSubcomponentFactoryProvider).put(ReportFormFragment.class, (Provider) reportFormFragmentSubcomponentFactoryProvider).put(LocationProfilesFragment.class, (Provider) locationProfilesFragmentSubcomponentFactoryProvider).put(MixedSongStreamFragment.class, (Provider) mixedSongStreamFragmentSubcomponentFactoryProvider).put(UserDetailsFragment.class, (Provider) userDetailsFragmentSubcomponentFactoryProvider).put(RecorderFragment.class, (Provider) recorderFragmentSubcomponentFactoryProvider).put(LinkedSongFragment.class, (Provider) linkedSongFragmentSubcomponentFactoryProvider).put(CreateFragment.class, (Provider) createFragmentSubcomponentFactoryProvider).put(VideoDetailsFragment.class, (Provider) videoDetailsFragmentSubcomponentFactoryProvider).put(MosaicVideoFragment.class, (Provider) mosaicVideoFragmentSubcomponentFactoryProvider).put(GalleryImageViewerFragment.class, (Provider) galleryImageViewerFragmentSubcomponentFactoryProvider).put(CommentsFragment.class, (Provider) commentsFragmentSubcomponentFactoryProvider).put(WebUploadsPlayerFragment.class, (Provider) webUploadsPlayerFragmentSubcomponentFactoryProvider).put(UploadMediaFlowContainerFragment.class, (Provider) uploadMediaFlowContainerFragmentSubcomponentFactoryProvider).put(DiscoverListFragment.class, (Provider) discoverListFragmentSubcomponentFactoryProvider).put(SongsPlayerFragment.class, (Provider) songsPlayerFragmentSubcomponentFactoryProvider).put(ChartListFragment.class, (Provider) chartListFragmentSubcomponentFactoryProvider).put(SelectSongFragment.class, (Provider) selectSongFragmentSubcomponentFactoryProvider).put(SongListFragment.class, (Provider) songListFragmentSubcomponentFactoryProvider).put(TrimSongFragment.class, (Provider) trimSongFragmentSubcomponentFactoryProvider).put(MediaListFragment.class, (Provider) mediaListFragmentSubcomponentFactoryProvider).put(MediaPlayerFragment.class, (Provider) mediaPlayerFragmentSubcomponentFactoryProvider).put(UserProfileFragment.class, (Provider) userProfileFragmentSubcomponentFactoryProvider).build();
        }

        /**
         * Builds a new fragment dispatcher each time the activity is injected; the string-keyed
         * map is empty, so lookups match by class only.
         */
        private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
        }

        /**
         * Calls the module method directly on each call, with the activity and the single
         * DaggerAwareViewModelFactory; nothing here caches the result.
         */
        private TvVideoViewModel getTvVideoViewModel() {
            return ViewModelProvidersModule_ProvideTvVideoViewModelFactory.provideTvVideoViewModel(viewModelProvidersModule, arg0, DaggerAppComponent.this.daggerAwareViewModelFactoryProvider.get());
        }

        /**
         * Same pattern for MediaListViewModel: the activity and shared factory go to the module
         * method on every call.
         */
        private MediaListViewModel getMediaListViewModel() {
            return ViewModelProvidersModule_ProvideMediaListViewModelFactory.provideMediaListViewModel(viewModelProvidersModule, arg0, DaggerAppComponent.this.daggerAwareViewModelFactoryProvider.get());
        }

        /**
         * Same pattern; used by the trim, song list, select song, linked song and recorder
         * fragments.
         */
        private SelectSongListViewModel getSelectSongListViewModel() {
            return ViewModelProvidersModule_ProvideSelectSongListViewModelFactory.provideSelectSongListViewModel(viewModelProvidersModule, arg0, DaggerAppComponent.this.daggerAwareViewModelFactoryProvider.get());
        }

        /**
         * Same pattern; used by ChartListFragment and DiscoverListFragment.
         */
        private SongsListViewModel getSongsListViewModel() {
            return ViewModelProvidersModule_ProvideSongsListViewModelFactory.provideSongsListViewModel(viewModelProvidersModule, arg0, DaggerAppComponent.this.daggerAwareViewModelFactoryProvider.get());
        }

        /**
         * Same pattern; used twice per UserProfileFragment injection, once for the fragment and
         * once for its adapter.
         */
        private UserProfileViewModel getUserProfileViewModel() {
            return ViewModelProvidersModule_ProvideUserProfileViewModelFactory.provideUserProfileViewModel(viewModelProvidersModule, arg0, DaggerAppComponent.this.daggerAwareViewModelFactoryProvider.get());
        }

        /**
         * Same pattern; used when building each UserProfileAdapter.
         */
        private WebUploadVideoViewModel getWebUploadVideoViewModel() {
            return ViewModelProvidersModule_ProvideWebUploadVideoViewModelFactory.provideWebUploadVideoViewModel(viewModelProvidersModule, arg0, DaggerAppComponent.this.daggerAwareViewModelFactoryProvider.get());
        }

        /**
         * Assigns the fragment factory providers first; they have no dependencies. Then it wraps
         * the activity and builds the view model providers from it and the top-level factory. The
         * shout-out events provider takes only the top-level InteractionEvents.
         */
        private void initialize(ViewModelProvidersModule viewModelProvidersModuleParam,
                MainActivity activityParam) {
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
            // Must be assigned before the view model providers below, which take it as an
            // argument.
            this.arg0Provider = InstanceFactory.create(activityParam);
            // The DaggerAwareViewModelFactory provider is cast to a raw Provider, matching what
            // the module factory expects.
            this.provideWebUploadVideoViewModelProvider = ViewModelProvidersModule_ProvideWebUploadVideoViewModelFactory.create(viewModelProvidersModuleParam, arg0Provider, (Provider) DaggerAppComponent.this.daggerAwareViewModelFactoryProvider);
            // Activity-bound TV view model provider built the same way.
            this.provideTvVideoViewModelProvider = ViewModelProvidersModule_ProvideTvVideoViewModelFactory.create(viewModelProvidersModuleParam, arg0Provider, (Provider) DaggerAppComponent.this.daggerAwareViewModelFactoryProvider);
            // Unscoped events binding; it does not depend on the activity.
            this.provideShoutOutInteractionEventsProvider = ViewModelProvidersModule_ProvideShoutOutInteractionEventsFactory.create(viewModelProvidersModuleParam, DaggerAppComponent.this.interactionEventsProvider);
            // Activity-bound song view model provider.
            this.provideWebUploadSongViewModelProvider = ViewModelProvidersModule_ProvideWebUploadSongViewModelFactory.create(viewModelProvidersModuleParam, arg0Provider, (Provider) DaggerAppComponent.this.daggerAwareViewModelFactoryProvider);
            // Activity-bound songs list view model provider.
            this.provideSongsListViewModelProvider = ViewModelProvidersModule_ProvideSongsListViewModelFactory.create(viewModelProvidersModuleParam, arg0Provider, (Provider) DaggerAppComponent.this.daggerAwareViewModelFactoryProvider);
            // Activity-bound media list view model provider.
            this.provideMediaListViewModelProvider = ViewModelProvidersModule_ProvideMediaListViewModelFactory.create(viewModelProvidersModuleParam, arg0Provider, (Provider) DaggerAppComponent.this.daggerAwareViewModelFactoryProvider);
        }

        /**
         * The activity's members are its fragment dispatcher and the authentication manager.
         */
        @Override
        public void inject(MainActivity activity) {
            injectMainActivity(activity);
        }

        /**
         * Builds the fragment dispatcher, then sets the single AuthenticationManager; the explicit
         * cast has no runtime effect on an already matching type.
         */
        private MainActivity injectMainActivity(MainActivity instance) {
            MainActivity_MembersInjector.injectDispatchingAndroidInjector(instance, getDispatchingAndroidInjectorOfFragment());
            MainActivity_MembersInjector.injectAuthenticationManager(instance, (AuthenticationManager) DaggerAppComponent.this.provideAuthenticationManager$app_productionReleaseProvider.get());
            return instance;
        }

        /**
         * Per-fragment subcomponent for a user profile. It holds a cached media id and a cached
         * like use case built over module-wrapped repositories. Its own view model factory creates
         * MediaItemViewModel instances for that id.
         */
        private final class UserProfileFragmentSubcomponentImpl
                implements UserProfileFragmentBuildersModule_ContributeUserProfileFragment.UserProfileFragmentSubcomponent {
            /**
             * Wraps the fragment so that the module can read the media id from it.
             */
            private Provider<UserProfileFragment> arg0Provider;

            /**
             * Cached for this subcomponent, so every MediaItemViewModel built here receives the
             * same id string.
             */
            private Provider<String> provideMediaIdProvider;

            /**
             * Cached song repository binding from UserProfileModule over the app-level song-typed
             * WebUploadsRepository.
             */
            private Provider<MediaRepository<SongMediaModel>> provideSongRepositoryProvider;

            /**
             * Cached video repository binding from UserProfileModule over the app-level video list
             * repository.
             */
            private Provider<MediaRepository<UserVideoModel>> provideVideoRepositoryProvider;

            /**
             * Cached like use case, so MediaItemActions built for this fragment share one
             * instance.
             */
            private Provider<VideoLikeUseCase> videoLikeUseCaseProvider;

            /**
             * Cached shared like binding over the app-wide web uploads like use case.
             */
            private Provider<SharedVideoLikeUseCase> provideSharedVideoLikeUseCaseProvider;

            /**
             * Cached song use case, which MediaItemActions receives.
             */
            private Provider<MediaPlayerUseCase<SongMediaModel>> provideUserSongRepositoryProvider;

            /**
             * Unscoped: each get() builds a new MediaItemViewModel from the cached id, the music
             * service connection and the like use case.
             */
            private Provider<MediaItemViewModel> mediaItemViewModelProvider;

            /**
             * Cached factory around the unscoped view model provider, so the fragment always
             * receives the same factory object.
             */
            private Provider<AbstractViewModelFactory<MediaItemViewModel>> abstractViewModelFactoryProvider;

            /**
             * The module comes from the factory; all providers are built in initialize.
             */
            private UserProfileFragmentSubcomponentImpl(UserProfileModule userProfileModuleParam,
                    UserProfileFragment userProfileFragmentParam) {
                initialize(userProfileModuleParam, userProfileFragmentParam);
            }

            /**
             * Builds new actions per call from the navigator, this subcomponent's song use case
             * and like use case, the session info holder, the follow use case and the music
             * service connection; casts on cached top-level providers only restate their types.
             */
            private MediaItemActions getMediaItemActions() {
                return new MediaItemActions((Navigator) DaggerAppComponent.this.provideNavigatorProvider.get(), provideUserSongRepositoryProvider.get(), videoLikeUseCaseProvider.get(), (SessionInfoHolder) DaggerAppComponent.this.provideSessionInfoHolderProvider.get(), (UserFollowUseCase) DaggerAppComponent.this.userFollowUseCaseProvider.get(), (MusicServiceConnection) DaggerAppComponent.this.provideMusicServiceConnectionProvider.get());
            }

            /**
             * Each call builds a new adapter and calls both activity view model getters again.
             */
            private UserProfileAdapter getUserProfileAdapter() {
                return new UserProfileAdapter(getUserProfileViewModel(), getWebUploadVideoViewModel(), getMediaItemActions(), DaggerAppComponent.this.provideNavigatorProvider
                                .get());
            }

            /**
             * Order matters: the media id needs the fragment provider, the view model factory
             * needs the view model provider, and the like use case needs the shared like and both
             * repository bindings, so those come before it.
             */
            private void initialize(UserProfileModule userProfileModuleParam,
                    UserProfileFragment userProfileFragmentParam) {
                // Wraps the fragment instance.
                this.arg0Provider =
                        InstanceFactory.create(userProfileFragmentParam);
                // Cached so that the module reads the id from the fragment at most once per
                // subcomponent.
                this.provideMediaIdProvider =
                        DoubleCheck.provider(
                                UserProfileModule_ProvideMediaIdFactory.create(
                                        userProfileModuleParam, arg0Provider));
                // Unscoped view model provider; a new view model per get().
                this.mediaItemViewModelProvider =
                        MediaItemViewModel_Factory.create(
                                provideMediaIdProvider,
                                DaggerAppComponent.this.provideMusicServiceConnectionProvider,
                                DaggerAppComponent.this.webUploadsVideoLikeUseCaseProvider);
                // Cached factory around the view model provider.
                this.abstractViewModelFactoryProvider =
                        DoubleCheck.provider(
                                AbstractViewModelFactory_Factory.create(mediaItemViewModelProvider));
                // The unqualified provideWebUploadSongViewModelProvider resolves to the
                // activity-level field, because that enclosing class declares it, so the song use
                // case receives the activity-bound view model rather than the raw construction.
                this.provideUserSongRepositoryProvider =
                        DoubleCheck.provider(
                                UserProfileModule_ProvideUserSongRepositoryFactory.create(
                                        userProfileModuleParam,
                                        provideWebUploadSongViewModelProvider,
                                        DaggerAppComponent.this.webUploadsRepositoryProvider,
                                        provideShoutOutInteractionEventsProvider,
                                        DaggerAppComponent.this.discoverCardEventForwarderProvider));
                // Cached shared like binding.
                this.provideSharedVideoLikeUseCaseProvider =
                        DoubleCheck.provider(
                                UserProfileModule_ProvideSharedVideoLikeUseCaseFactory.create(
                                        userProfileModuleParam,
                                        DaggerAppComponent.this.webUploadsVideoLikeUseCaseProvider));
                // Cached video repository binding.
                this.provideVideoRepositoryProvider =
                        DoubleCheck.provider(
                                UserProfileModule_ProvideVideoRepositoryFactory.create(
                                        userProfileModuleParam,
                                        DaggerAppComponent.this.videoListRepositoryProvider));
                // Cached song repository binding.
                this.provideSongRepositoryProvider =
                        DoubleCheck.provider(
                                UserProfileModule_ProvideSongRepositoryFactory.create(
                                        userProfileModuleParam,
                                        DaggerAppComponent.this.webUploadsRepositoryProvider));
                // Assigned last, because it reads the three providers above it.
                this.videoLikeUseCaseProvider =
                        DoubleCheck.provider(
                                VideoLikeUseCase_Factory.create(
                                        provideSharedVideoLikeUseCaseProvider,
                                        provideVideoRepositoryProvider,
                                        provideSongRepositoryProvider));
            }

            /**
             * Injects the view model, the factory and the adapter, in that order.
             */
            @Override
            public void inject(UserProfileFragment fragment) {
                injectUserProfileFragment(fragment);
            }

            /**
             * The view model and the adapter each call the activity-level getter separately, and
             * the adapter builds new MediaItemActions on each injection.
             */
            private UserProfileFragment injectUserProfileFragment(UserProfileFragment instance) {
                UserProfileFragment_MembersInjector.injectUserProfileViewModel(instance, getUserProfileViewModel());
                UserProfileFragment_MembersInjector.injectFactory(instance, abstractViewModelFactoryProvider.get());
                UserProfileFragment_MembersInjector.injectUserProfileAdapter(instance, getUserProfileAdapter());
                return instance;
            }
        }

        /**
         * Stateless factory; it creates a new UserProfileModule for each fragment.
         */
        private final class UserProfileFragmentSubcomponentFactory
                implements UserProfileFragmentBuildersModule_ContributeUserProfileFragment.UserProfileFragmentSubcomponent.Factory {
            @Override
            public UserProfileFragmentBuildersModule_ContributeUserProfileFragment.UserProfileFragmentSubcomponent create(
                    UserProfileFragment fragment) {
                // A null fragment throws here.
                Preconditions.checkNotNull(fragment);
                return new UserProfileFragmentSubcomponentImpl(new UserProfileModule(), fragment);
            }
        }

        /**
         * Stateless factory creating new tracking and list modules for each fragment.
         */
        private final class MediaPlayerFragmentSubcomponentFactory
                implements MediaListFragmentBuildersModule_ContributeVideoPlayerFragment.MediaPlayerFragmentSubcomponent.Factory {
            @Override
            public MediaListFragmentBuildersModule_ContributeVideoPlayerFragment.MediaPlayerFragmentSubcomponent create(
                    MediaPlayerFragment fragment) {
                // A null fragment throws before any module is created.
                Preconditions.checkNotNull(fragment);
                return new MediaPlayerFragmentSubcomponentImpl(new MediaPlayerTrackingModule(), new MediaListModule(), fragment);
            }
        }

        /**
         * Per-fragment subcomponent for MediaPlayerFragment. It caches the presenter, the view
         * holder and the use cases so the fragment and view holder share them, and it builds a new
         * tracker chain on each injection.
         */
        private final class MediaPlayerFragmentSubcomponentImpl
                implements MediaListFragmentBuildersModule_ContributeVideoPlayerFragment.MediaPlayerFragmentSubcomponent {

            /**
             * Wraps the fragment so that tracking module methods can read values from it.
             */
            private Provider<MediaPlayerFragment> arg0Provider;

            /**
             * Unscoped analytics binding read from the fragment; trackers get it only through
             * DoubleCheck.lazy.
             */
            private Provider<AnalyticsService> provideAnalyticsServiceProvider;

            /**
             * Unscoped current user id read from the fragment; trackers receive it lazily.
             */
            private Provider<String> provideCurrentUserIdProvider;

            /**
             * Cached video repository binding from MediaListModule over the video list repository.
             */
            private Provider<MediaRepository<UserVideoModel>> provideVideoRepositoryProvider;

            /**
             * Cached song repository binding from MediaListModule over the song-typed
             * WebUploadsRepository.
             */
            private Provider<MediaRepository<SongMediaModel>> provideSongRepositoryProvider;

            /**
             * Cached shared like binding over the web uploads like use case.
             */
            private Provider<SharedVideoLikeUseCase> provideSharedVideoLikeUseCaseProvider;

            /**
             * Cached song use case shared by the presenter and the view holder.
             */
            private Provider<MediaPlayerUseCase<SongMediaModel>> provideUserSongRepositoryProvider;

            /**
             * Cached video use case shared by the presenter and the view holder.
             */
            private Provider<MediaPlayerUseCase<UserVideoModel>> provideUserVideoRepositoryProvider;

            /**
             * Kept because the tracker getters call its methods directly after initialize.
             */
            private final MediaPlayerTrackingModule mediaPlayerTrackingModule;

            /**
             * Cached like use case that MediaViewHolder receives.
             */
            private Provider<VideoLikeUseCase> videoLikeUseCaseProvider;

            /**
             * Cached presenter; the fragment and the view holder receive the same instance.
             */
            private Provider<MediaPlayerPresenter> mediaPlayerPresenterProvider;

            /**
             * Unscoped presenter; the cached view holder reads it.
             */
            private Provider<DiscoverCardPresenter> discoverCardPresenterProvider;

            /**
             * Cached view holder built from eight dependencies.
             */
            private Provider<MediaViewHolder> mediaViewHolderProvider;

            /**
             * Stores the tracking module before initialize; the list module is used only inside
             * initialize.
             */
            private MediaPlayerFragmentSubcomponentImpl(MediaPlayerTrackingModule mediaPlayerTrackingModuleParam,
                    MediaListModule mediaListModuleParam, MediaPlayerFragment mediaPlayerFragmentParam) {
                this.mediaPlayerTrackingModule = mediaPlayerTrackingModuleParam;
                initialize(mediaPlayerTrackingModuleParam, mediaListModuleParam ,mediaPlayerFragmentParam);
            }

            /**
             * Builds a new tracker per call. Analytics and the user id are wrapped in new Lazy
             * objects, so neither is read from the fragment until the tracker calls get() on them.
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
             * Wraps a fresh MediaPlayerTracker through the module.
             */
            private VideoPlayerTracker getVideoPlayerTracker() {
                return MediaPlayerTrackingModule_ProvideVideoPlayerTrackerFactory
                                .provideVideoPlayerTracker(
                                                mediaPlayerTrackingModule,
                                                getMediaPlayerTracker());
            }

            /**
             * Builds the tracker chain from the bottom up: MediaPlayerTracker, then
             * VideoPlayerTracker, then this pager tracker.
             */
            private MediaPlayerPagerTracker getMediaPlayerPagerTracker() {
                return new MediaPlayerPagerTracker(getVideoPlayerTracker());
            }

            /**
             * The fragment provider comes first because analytics and the user id read from it.
             * Both use cases precede the presenter and view holder, and the three like inputs
             * precede the like use case.
             */
            private void initialize(MediaPlayerTrackingModule mediaPlayerTrackingModuleParam,
                    MediaListModule mediaListModuleParam, MediaPlayerFragment mediaPlayerFragmentParam) {
                // Wraps the fragment instance.
                this.arg0Provider = InstanceFactory.create(mediaPlayerFragmentParam);
                // Unscoped analytics binding over the fragment.
                this.provideAnalyticsServiceProvider =
                        MediaPlayerTrackingModule_ProvideAnalyticsServiceFactory.create(
                                        mediaPlayerTrackingModuleParam,
                                arg0Provider);
                // Unscoped current user id binding over the fragment.
                this.provideCurrentUserIdProvider =
                        MediaPlayerTrackingModule_ProvideCurrentUserIdFactory.create(
                                        mediaPlayerTrackingModuleParam,
                                arg0Provider);
                // The unqualified provideMediaListViewModelProvider resolves to the activity-level
                // field, so this video use case receives the activity-bound MediaListViewModel.
                this.provideUserVideoRepositoryProvider =
                        DoubleCheck.provider(
                                MediaListModule_ProvideUserVideoRepositoryFactory.create(
                                        mediaListModuleParam,
                                        provideMediaListViewModelProvider,
                                        DaggerAppComponent.this.videoListRepositoryProvider,
                                        provideShoutOutInteractionEventsProvider,
                                        DaggerAppComponent.this.discoverCardEventForwarderProvider));
                // Song use case built over the activity-level song view model, the song-typed
                // repository, the activity events and the shared forwarder.
                this.provideUserSongRepositoryProvider =
                        DoubleCheck.provider(
                                MediaListModule_ProvideUserSongRepositoryFactory.create(
                                        mediaListModuleParam,
                                        provideWebUploadSongViewModelProvider,
                                        DaggerAppComponent.this.webUploadsRepositoryProvider,
                                        provideShoutOutInteractionEventsProvider,
                                        DaggerAppComponent.this.discoverCardEventForwarderProvider));
                // Cached presenter over the activity events and both use cases.
                this.mediaPlayerPresenterProvider =
                        DoubleCheck.provider(
                                MediaPlayerPresenter_Factory.create(
                                        provideShoutOutInteractionEventsProvider,
                                        provideUserVideoRepositoryProvider,
                                        provideUserSongRepositoryProvider));
                // Unscoped card presenter built entirely from top-level providers.
                this.discoverCardPresenterProvider =
                        DiscoverCardPresenter_Factory.create(
                                DaggerAppComponent.this.provideSessionInfoHolderProvider,
                                DaggerAppComponent.this.provideNavigatorProvider,
                                DaggerAppComponent.this.discoverCardEventForwarderProvider,
                                DaggerAppComponent.this.eventForwarderProvider);
                // Cached shared like binding.
                this.provideSharedVideoLikeUseCaseProvider =
                        DoubleCheck.provider(
                                MediaListModule_ProvideSharedVideoLikeUseCaseFactory.create(
                                        mediaListModuleParam,
                                        DaggerAppComponent.this.webUploadsVideoLikeUseCaseProvider));
                // Cached video repository binding.
                this.provideVideoRepositoryProvider =
                        DoubleCheck.provider(
                                MediaListModule_ProvideVideoRepositoryFactory.create(
                                        mediaListModuleParam,
                                        DaggerAppComponent.this.videoListRepositoryProvider));
                // Cached song repository binding.
                this.provideSongRepositoryProvider =
                        DoubleCheck.provider(
                                MediaListModule_ProvideSongRepositoryFactory.create(
                                        mediaListModuleParam,
                                        DaggerAppComponent.this.webUploadsRepositoryProvider));
                // Cached like use case; it must follow the three bindings it reads.
                this.videoLikeUseCaseProvider =
                        DoubleCheck.provider(
                                VideoLikeUseCase_Factory.create(
                                        provideSharedVideoLikeUseCaseProvider,
                                        provideVideoRepositoryProvider,
                                        provideSongRepositoryProvider));
                // Assigned last, since it reads the presenter, both use cases, the like use case
                // and several top-level providers.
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
             * Sets five members: tracker, view holder, presenter, navigator and forwarder.
             */
            @Override
            public void inject(MediaPlayerFragment fragment) {
                injectMediaPlayerFragment(fragment);
            }

            /**
             * The navigator is injected as a Lazy, so the navigator is not resolved until the
             * fragment first uses it; the other four are resolved now.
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
         * Per-fragment subcomponent for MediaListFragment. It caches the video use case, the list
         * type and the adapter, while cell presenters come from an unscoped provider.
         */
        private final class MediaListFragmentSubcomponentImpl
                implements MediaListFragmentBuildersModule_ContributeMediaListFragment.MediaListFragmentSubcomponent {

            /**
             * Cached video repository binding over the app video list repository.
             */
            private Provider<MediaRepository<UserVideoModel>> provideVideoRepositoryProvider;

            /**
             * Cached song repository binding over the song-typed WebUploadsRepository.
             */
            private Provider<MediaRepository<SongMediaModel>> provideSongRepositoryProvider;

            /**
             * Cached video use case; the fragment and each cell presenter receive the same one.
             */
            private Provider<MediaPlayerUseCase<UserVideoModel>> provideUserVideoRepositoryProvider;

            /**
             * Cached shared like binding over the web uploads like use case.
             */
            private Provider<SharedVideoLikeUseCase> provideSharedVideoLikeUseCaseProvider;

            /**
             * Cached list type read once from the fragment through the module.
             */
            private Provider<String> provideListTypeProvider;

            /**
             * Unscoped: each get() builds a new cell presenter.
             */
            private Provider<MediaCellPresenter<UserVideoModel>> mediaCellPresenterProvider;

            /**
             * Wraps the fragment so that the module can read the list type.
             */
            private Provider<MediaListFragment> arg0Provider;

            /**
             * Cached like use case shared by the cell presenters of this fragment.
             */
            private Provider<VideoLikeUseCase> videoLikeUseCaseProvider;

            /**
             * Cached adapter, one per subcomponent.
             */
            private Provider<MediaListAdapter> mediaListAdapterProvider;

            /**
             * All work happens in initialize; the module is not kept afterwards.
             */
            private MediaListFragmentSubcomponentImpl(MediaListModule mediaListModuleParam,
                    MediaListFragment mediaListFragmentParam) {
                initialize(mediaListModuleParam,mediaListFragmentParam);
            }

            /**
             * The video use case and the like use case are assigned before the cell presenter, and
             * the fragment provider and list type before the adapter.
             */
            private void initialize(MediaListModule mediaListModuleParam,
                    MediaListFragment mediaListFragmentParam) {
                // Uses the activity-level MediaListViewModel provider, resolved through the
                // enclosing class.
                this.provideUserVideoRepositoryProvider =
                        DoubleCheck.provider(
                                MediaListModule_ProvideUserVideoRepositoryFactory.create(
                                        mediaListModuleParam,
                                        provideMediaListViewModelProvider,
                                        DaggerAppComponent.this.videoListRepositoryProvider,
                                        provideShoutOutInteractionEventsProvider,
                                        DaggerAppComponent.this.discoverCardEventForwarderProvider));
                // Cached shared like binding.
                this.provideSharedVideoLikeUseCaseProvider =
                        DoubleCheck.provider(
                                MediaListModule_ProvideSharedVideoLikeUseCaseFactory.create(
                                        mediaListModuleParam,
                                        DaggerAppComponent.this.webUploadsVideoLikeUseCaseProvider));
                // Cached video repository binding.
                this.provideVideoRepositoryProvider =
                        DoubleCheck.provider(
                                MediaListModule_ProvideVideoRepositoryFactory.create(
                                        mediaListModuleParam,
                                        DaggerAppComponent.this.videoListRepositoryProvider));
                // Cached song repository binding.
                this.provideSongRepositoryProvider =
                        DoubleCheck.provider(
                                MediaListModule_ProvideSongRepositoryFactory.create(
                                        mediaListModuleParam,
                                        DaggerAppComponent.this.webUploadsRepositoryProvider));
                // Cached like use case reading the three providers above.
                this.videoLikeUseCaseProvider =
                        DoubleCheck.provider(
                                VideoLikeUseCase_Factory.create(
                                        provideSharedVideoLikeUseCaseProvider,
                                        provideVideoRepositoryProvider,
                                        provideSongRepositoryProvider));
                // Unscoped presenter over the navigator, the video use case, the like use case,
                // the session info holder and the follow use case.
                this.mediaCellPresenterProvider =
                        MediaCellPresenter_Factory.create(
                                DaggerAppComponent.this.provideNavigatorProvider,
                                provideUserVideoRepositoryProvider,
                                videoLikeUseCaseProvider,
                                DaggerAppComponent.this.provideSessionInfoHolderProvider,
                                DaggerAppComponent.this.userFollowUseCaseProvider);
                // Wrapped only now because only the list type binding reads it.
                this.arg0Provider = InstanceFactory.create(mediaListFragmentParam);
                // Cached list type from the fragment.
                this.provideListTypeProvider =
                        DoubleCheck.provider(
                                MediaListModule_ProvideListTypeFactory.create(
                                        mediaListModuleParam,
                                        arg0Provider));
                // Cached adapter built from the cell presenter provider and the list type.
                this.mediaListAdapterProvider =
                        DoubleCheck.provider(
                                MediaListAdapter_Factory.create(
                                        mediaCellPresenterProvider,
                                        provideListTypeProvider));
            }

            /**
             * Sets the view model, the repository, the adapter and the error delegate.
             */
            @Override
            public void inject(MediaListFragment fragment) {
                injectMediaListFragment(fragment);
            }

            /**
             * The view model comes from the activity getter on every injection; the other three
             * come from cached providers.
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

        /**
         * Stateless factory creating a new MediaListModule for each fragment.
         */
        private final class MediaListFragmentSubcomponentFactory
                implements MediaListFragmentBuildersModule_ContributeMediaListFragment
                        .MediaListFragmentSubcomponent
                        .Factory {
            @Override
            public MediaListFragmentBuildersModule_ContributeMediaListFragment.MediaListFragmentSubcomponent create(
                    MediaListFragment fragment) {
                // A null fragment throws before the subcomponent is built.
                Preconditions.checkNotNull(fragment);
                return new MediaListFragmentSubcomponentImpl(new MediaListModule(), fragment);
            }
        }

        /**
         * Stateless factory for TrimSongFragment subcomponents.
         */
        private final class TrimSongFragmentSubcomponentFactory
                implements SelectSongFragmentBuildersModule_ContributeTrimSongFragment
                        .TrimSongFragmentSubcomponent
                        .Factory {
            @Override
            public SelectSongFragmentBuildersModule_ContributeTrimSongFragment.TrimSongFragmentSubcomponent create(
                    TrimSongFragment fragment) {
                // A null fragment throws.
                Preconditions.checkNotNull(fragment);
                return new TrimSongFragmentSubcomponentImpl(fragment);
            }
        }

        /**
         * Holds no state; its one member comes from the activity getter.
         */
        private final class TrimSongFragmentSubcomponentImpl
                implements SelectSongFragmentBuildersModule_ContributeTrimSongFragment
                        .TrimSongFragmentSubcomponent {
            /**
             * The fragment argument is not stored.
             */
            private TrimSongFragmentSubcomponentImpl(TrimSongFragment fragment) {}

            /**
             * Sets the select songs list view model.
             */
            @Override
            public void inject(TrimSongFragment fragment) {
                injectTrimSongFragment(fragment);
            }

            /**
             * Calls the activity-level getter on every injection.
             */
            private TrimSongFragment injectTrimSongFragment(TrimSongFragment instance) {
                TrimSongFragment_MembersInjector.injectSelectSongsListViewModel(
                        instance, getSelectSongListViewModel());
                return instance;
            }
        }

        /**
         * Stateless factory for SongListFragment subcomponents.
         */
        private final class SongListFragmentSubcomponentFactory
                implements SelectSongFragmentBuildersModule_ContributeSongListFragment
                        .SongListFragmentSubcomponent
                        .Factory {
            @Override
            public SelectSongFragmentBuildersModule_ContributeSongListFragment.SongListFragmentSubcomponent create(
                    SongListFragment fragment) {
                // A null fragment throws.
                Preconditions.checkNotNull(fragment);
                return new SongListFragmentSubcomponentImpl(fragment);
            }
        }

        /**
         * Holds no state; it injects one view model.
         */
        private final class SongListFragmentSubcomponentImpl
                implements SelectSongFragmentBuildersModule_ContributeSongListFragment
                        .SongListFragmentSubcomponent {
            /**
             * The fragment argument is not stored.
             */
            private SongListFragmentSubcomponentImpl(SongListFragment fragment) {}

            /**
             * Sets the select song list view model.
             */
            @Override
            public void inject(SongListFragment fragment) {
                injectSongListFragment(fragment);
            }

            /**
             * Calls the activity-level getter on every injection.
             */
            private SongListFragment injectSongListFragment(SongListFragment instance) {
                SongListFragment_MembersInjector.injectSelectSongListViewModel(
                        instance, getSelectSongListViewModel());
                return instance;
            }
        }

        /**
         * Stateless factory for SelectSongFragment subcomponents.
         */
        private final class SelectSongFragmentSubcomponentFactory
                implements SelectSongFragmentBuildersModule_ContributeSelectSongFragment
                        .SelectSongFragmentSubcomponent
                        .Factory {
            @Override
            public SelectSongFragmentBuildersModule_ContributeSelectSongFragment.SelectSongFragmentSubcomponent create(
                    SelectSongFragment fragment) {
                // A null fragment throws.
                Preconditions.checkNotNull(fragment);
                return new SelectSongFragmentSubcomponentImpl(fragment);
            }
        }

        /**
         * Holds no state; it injects a view model and the session info holder.
         */
        private final class SelectSongFragmentSubcomponentImpl
                implements SelectSongFragmentBuildersModule_ContributeSelectSongFragment
                        .SelectSongFragmentSubcomponent {
            /**
             * The fragment argument is not stored.
             */
            private SelectSongFragmentSubcomponentImpl(SelectSongFragment fragment) {}

            /**
             * Sets the view model, then the session info holder.
             */
            @Override
            public void inject(SelectSongFragment fragment) {
                injectSelectSongFragment(fragment);
            }

            /**
             * The session info holder is the single top-level instance.
             */
            private SelectSongFragment injectSelectSongFragment(SelectSongFragment instance) {
                SelectSongFragment_MembersInjector.injectSelectSongsListViewModel(
                        instance, getSelectSongListViewModel());
                SelectSongFragment_MembersInjector.injectSessionInfoHolder(
                        instance, DaggerAppComponent.this.provideSessionInfoHolderProvider.get());
                return instance;
            }
        }

        /**
         * Stateless factory for ChartListFragment subcomponents.
         */
        private final class ChartListFragmentSubcomponentFactory
                implements SongsPlayerFragmentBuildersModule_ContributeChartListFragment
                        .ChartListFragmentSubcomponent
                        .Factory {
            @Override
            public SongsPlayerFragmentBuildersModule_ContributeChartListFragment.ChartListFragmentSubcomponent create(
                    ChartListFragment fragment) {
                // A null fragment throws.
                Preconditions.checkNotNull(fragment);
                return new ChartListFragmentSubcomponentImpl(fragment);
            }
        }

        /**
         * Holds no state; it injects the songs list view model.
         */
        private final class ChartListFragmentSubcomponentImpl
                implements SongsPlayerFragmentBuildersModule_ContributeChartListFragment
                        .ChartListFragmentSubcomponent {
            /**
             * The fragment argument is not stored.
             */
            private ChartListFragmentSubcomponentImpl(ChartListFragment fragment) {}

            /**
             * Sets the songs list view model.
             */
            @Override
            public void inject(ChartListFragment fragment) {
                injectChartListFragment(fragment);
            }

            /**
             * Calls the activity-level getter on every injection.
             */
            private ChartListFragment injectChartListFragment(ChartListFragment instance) {
                ChartListFragment_MembersInjector.injectSongsListViewModel(
                        instance, getSongsListViewModel());
                return instance;
            }
        }

        /**
         * Stateless factory creating a new SongsPlayerModule for each fragment.
         */
        private final class SongsPlayerFragmentSubcomponentFactory
                implements SongsPlayerFragmentBuildersModule_ContributeSongsPlayerFragment
                        .SongsPlayerFragmentSubcomponent
                        .Factory {
            @Override
            public SongsPlayerFragmentBuildersModule_ContributeSongsPlayerFragment.SongsPlayerFragmentSubcomponent create(
                    SongsPlayerFragment fragment) {
                // A null fragment throws.
                Preconditions.checkNotNull(fragment);
                return new SongsPlayerFragmentSubcomponentImpl(new SongsPlayerModule(), fragment);
            }
        }

        /**
         * Per-fragment subcomponent wired like the media player one, with two differences. It
         * builds its own user-video WebUploadsRepository, and it takes songs from the hashtag
         * songs repository and the songs list view model.
         */
        private final class SongsPlayerFragmentSubcomponentImpl
                implements SongsPlayerFragmentBuildersModule_ContributeSongsPlayerFragment
                        .SongsPlayerFragmentSubcomponent {
            /**
             * Kept because the tracker getters call module methods after initialize.
             */
            private final SongsPlayerModule songsPlayerModule;

            /**
             * Wraps the fragment so that analytics and the user id can be read from it.
             */
            private Provider<SongsPlayerFragment> songsPlayerFragmentProvider;

            /**
             * Unscoped analytics binding; trackers receive it lazily.
             */
            private Provider<AnalyticsService> provideAnalyticsServiceProvider;

            /**
             * Unscoped current user id binding; trackers receive it lazily.
             */
            private Provider<String> provideCurrentUserIdProvider;

            /**
             * Unscoped repository typed on UserVideoModel through the user video class token,
             * unlike the song-typed top-level one.
             */
            private Provider<WebUploadsRepository<UserVideoModel>> webUploadsRepositoryProvider;

            /**
             * Cached video use case built over the activity WebUploadVideo view model and the
             * user-video repository.
             */
            private Provider<MediaPlayerUseCase<UserVideoModel>> provideUserVideoRepositoryProvider;

            /**
             * Cached song use case built over the activity SongsList view model and the hashtag
             * songs repository.
             */
            private Provider<MediaPlayerUseCase<SongMediaModel>> provideUserSongRepositoryProvider;

            /**
             * Cached presenter shared by the fragment and the view holder.
             */
            private Provider<MediaPlayerPresenter> mediaPlayerPresenterProvider;

            /**
             * Unscoped card presenter.
             */
            private Provider<DiscoverCardPresenter> discoverCardPresenterProvider;

            /**
             * Cached shared like binding.
             */
            private Provider<SharedVideoLikeUseCase> provideSharedVideoLikeUseCaseProvider;

            /**
             * Cached video repository binding over this subcomponent's user-video repository.
             */
            private Provider<MediaRepository<UserVideoModel>> provideVideoRepositoryProvider;

            /**
             * Cached song repository binding over the hashtag songs repository.
             */
            private Provider<MediaRepository<SongMediaModel>> provideSongRepositoryProvider;

            /**
             * Cached like use case.
             */
            private Provider<VideoLikeUseCase> videoLikeUseCaseProvider;

            /**
             * Cached view holder.
             */
            private Provider<MediaViewHolder> mediaViewHolderProvider;

            /**
             * Stores the module before initialize, because the tracker getters need it later.
             */
            private SongsPlayerFragmentSubcomponentImpl(
                    SongsPlayerModule songsPlayerModuleParam, SongsPlayerFragment fragment) {
                this.songsPlayerModule = songsPlayerModuleParam;
                initialize(songsPlayerModuleParam, fragment);
            }

            /**
             * The same dependency order as the media player subcomponent: the fragment first, the
             * repositories and use cases next, and the view holder last.
             */
            private void initialize(
                    final SongsPlayerModule songsPlayerModuleParam, final SongsPlayerFragment fragment) {
                // Wraps the fragment instance.
                this.songsPlayerFragmentProvider = InstanceFactory.create(fragment);
                // Unscoped analytics binding from the fragment.
                this.provideAnalyticsServiceProvider =
                        SongsPlayerModule_ProvideAnalyticsServiceFactory.create(
                                songsPlayerModuleParam, songsPlayerFragmentProvider);
                // Unscoped current user id binding from the fragment.
                this.provideCurrentUserIdProvider =
                        SongsPlayerModule_ProvideCurrentUserIdFactory.create(
                                songsPlayerModuleParam, songsPlayerFragmentProvider);
                // The third argument, the UserVideoModel token, is what gives this repository its
                // user-video type.
                this.webUploadsRepositoryProvider =
                        WebUploadsRepository_Factory.create(
                                DaggerAppComponent.this.provideWebUploadApi$uploads_releaseProvider,
                                DaggerAppComponent.this.sessionFollowUseCaseProvider,
                                DaggerAppComponent.this.provideUserVideoModelTypeProvider);
                // Qualified with MainActivitySubcomponentImpl.this to take the activity-bound view
                // model provider.
                this.provideUserVideoRepositoryProvider =
                        DoubleCheck.provider(
                                SongsPlayerModule_ProvideUserVideoRepositoryFactory.create(
                                        songsPlayerModuleParam,
                                        MainActivitySubcomponentImpl.this.provideWebUploadVideoViewModelProvider,
                                        webUploadsRepositoryProvider,
                                        MainActivitySubcomponentImpl.this.provideShoutOutInteractionEventsProvider,
                                        DaggerAppComponent.this.discoverCardEventForwarderProvider));
                // Songs come from the hashtag songs repository instead of the upload repository
                // used by the other players.
                this.provideUserSongRepositoryProvider =
                        DoubleCheck.provider(
                                SongsPlayerModule_ProvideUserSongRepositoryFactory.create(
                                        songsPlayerModuleParam,
                                        MainActivitySubcomponentImpl.this.provideSongsListViewModelProvider,
                                        DaggerAppComponent.this.hashTagSongsRepositoryProvider,
                                        MainActivitySubcomponentImpl.this.provideShoutOutInteractionEventsProvider,
                                        DaggerAppComponent.this.discoverCardEventForwarderProvider));
                // Cached presenter over the activity events and both use cases.
                this.mediaPlayerPresenterProvider =
                        DoubleCheck.provider(
                                MediaPlayerPresenter_Factory.create(
                                        MainActivitySubcomponentImpl.this.provideShoutOutInteractionEventsProvider,
                                        provideUserVideoRepositoryProvider,
                                        provideUserSongRepositoryProvider));
                // Unscoped card presenter from top-level providers.
                this.discoverCardPresenterProvider =
                        DiscoverCardPresenter_Factory.create(
                                DaggerAppComponent.this.provideSessionInfoHolderProvider,
                                DaggerAppComponent.this.provideNavigatorProvider,
                                DaggerAppComponent.this.discoverCardEventForwarderProvider,
                                DaggerAppComponent.this.eventForwarderProvider);
                // Cached shared like binding.
                this.provideSharedVideoLikeUseCaseProvider =
                        DoubleCheck.provider(
                                SongsPlayerModule_ProvideSharedVideoLikeUseCaseFactory.create(
                                        songsPlayerModuleParam,
                                        DaggerAppComponent.this.webUploadsVideoLikeUseCaseProvider));
                // Cached video repository binding over the user-video repository above.
                this.provideVideoRepositoryProvider =
                        DoubleCheck.provider(
                                SongsPlayerModule_ProvideVideoRepositoryFactory.create(
                                        songsPlayerModuleParam, webUploadsRepositoryProvider));
                // Cached song repository binding over hashtag songs.
                this.provideSongRepositoryProvider =
                        DoubleCheck.provider(
                                SongsPlayerModule_ProvideSongRepositoryFactory.create(
                                        songsPlayerModuleParam,
                                        DaggerAppComponent.this.hashTagSongsRepositoryProvider));
                // Cached like use case reading the three providers above.
                this.videoLikeUseCaseProvider =
                        DoubleCheck.provider(
                                VideoLikeUseCase_Factory.create(
                                        provideSharedVideoLikeUseCaseProvider,
                                        provideVideoRepositoryProvider,
                                        provideSongRepositoryProvider));
                // Assigned last, since it reads most of the providers above.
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
             * Sets the same five members a MediaPlayerFragment receives.
             */
            @Override
            public void inject(SongsPlayerFragment fragment) {
                injectSongsPlayerFragment(fragment);
            }

            /**
             * Uses MediaPlayerFragment's member injector, so the fragment gets the tracker, view
             * holder, presenter, lazy navigator and forwarder.
             */
            private SongsPlayerFragment injectSongsPlayerFragment(SongsPlayerFragment instance) {
                MediaPlayerFragment_MembersInjector.injectPlayerPagerTracker(
                        instance, getMediaPlayerPagerTracker());
                MediaPlayerFragment_MembersInjector.injectVideoViewHolder(
                        instance, mediaViewHolderProvider.get());
                MediaPlayerFragment_MembersInjector.injectMediaPlayerPresenter(
                        instance, mediaPlayerPresenterProvider.get());
                MediaPlayerFragment_MembersInjector.injectNavigator(
                        instance, DoubleCheck.lazy(DaggerAppComponent.this.provideNavigatorProvider));
                MediaPlayerFragment_MembersInjector.injectDiscoverCardEventForwarder(
                        instance, DaggerAppComponent.this.discoverCardEventForwarderProvider.get());
                return instance;
            }

            /**
             * Builds a new pager tracker per call, over a new video tracker.
             */
            private MediaPlayerPagerTracker getMediaPlayerPagerTracker() {
                return new MediaPlayerPagerTracker(getVideoPlayerTracker());
            }

            /**
             * Wraps a fresh MediaPlayerTracker through SongsPlayerModule.
             */
            private VideoPlayerTracker getVideoPlayerTracker() {
                return SongsPlayerModule_ProvideVideoPlayerTrackerFactory.provideVideoPlayerTracker(
                        songsPlayerModule, getMediaPlayerTracker());
            }

            /**
             * Analytics and the user id are passed as new Lazy wrappers, so they are read from the
             * fragment only when the tracker uses them.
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
         * Holds no state; it injects the TV view model, a presenter, the songs list view model and
         * the shared view model factory.
         */
        private final class DiscoverListFragmentSubcomponentImpl
                implements SongsPlayerFragmentBuildersModule_ContributeDiscoverListFragment
                        .DiscoverListFragmentSubcomponent {
            /**
             * The fragment argument is not stored.
             */
            private DiscoverListFragmentSubcomponentImpl(DiscoverListFragment fragment) {}

            /**
             * Delegates to the member-setting method.
             */
            @Override
            public void inject(DiscoverListFragment fragment) {
                injectDiscoverListFragment(fragment);
            }

            /**
             * Builds a new presenter per call, with the navigator and a TV view model from the
             * activity getter.
             */
            private LoudlyTvViewPresenter getLoudlyTvViewPresenter() {
                return new LoudlyTvViewPresenter(
                        DaggerAppComponent.this.provideNavigatorProvider.get(),
                        MainActivitySubcomponentImpl.this.getTvVideoViewModel());
            }

            /**
             * getTvVideoViewModel runs twice per injection, once for the fragment and once inside
             * the presenter; whether both calls return the same object is decided by the module
             * method.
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

        /**
         * Stateless factory for DiscoverListFragment subcomponents.
         */
        private final class DiscoverListFragmentSubcomponentFactory
                implements SongsPlayerFragmentBuildersModule_ContributeDiscoverListFragment
                        .DiscoverListFragmentSubcomponent
                        .Factory {
            @Override
            public SongsPlayerFragmentBuildersModule_ContributeDiscoverListFragment
                            .DiscoverListFragmentSubcomponent
                    create(DiscoverListFragment fragment) {
                // A null fragment throws.
                Preconditions.checkNotNull(fragment);
                return new DiscoverListFragmentSubcomponentImpl(fragment);
            }
        }

        /**
         * Subcomponent for the upload flow container fragment. It owns a cached UploadModel shared
         * by the upload view model and the genres view model, and it is the parent of four child
         * fragment subcomponents, which reach these fields as inner classes.
         */
        private final class UploadMediaFlowContainerFragmentSubcomponentImpl
                implements WebUploadsFragmentBuildersModule_ContributeUploadMediaContainerFragment
                        .UploadMediaFlowContainerFragmentSubcomponent {
            /**
             * Cached model, so the upload and genre steps of one flow work on the same
             * UploadModel.
             */
            private Provider<UploadModel> provideUploadModelProvider;

            /**
             * Cached upload view model; the container's factory and each BitmapResolver receive
             * this instance.
             */
            private Provider<UploadMediaViewModel> uploadMediaViewModelProvider;

            /**
             * Cached factory around the upload view model.
             */
            private Provider<AbstractViewModelFactory<UploadMediaViewModel>>
                    abstractViewModelFactoryProvider;

            /**
             * Each get() returns a new, stateless factory for the genre selection step.
             */
            private Provider<UploadFlowFragmentBuildersModule_ContributeUploadGenreSelectionFragment
                            .UploadGenreSelectionFragmentSubcomponent
                            .Factory>
                    uploadGenreSelectionFragmentSubcomponentFactoryProvider;

            /**
             * Each get() returns a new, stateless factory for the video type step.
             */
            private Provider<UploadFlowFragmentBuildersModule_ContributeUploadVideoTypeFragment
                            .UploadVideoTypeFragmentSubcomponent
                            .Factory>
                    uploadVideoTypeFragmentSubcomponentFactoryProvider;

            /**
             * Each get() returns a new, stateless factory for the thumbnail step.
             */
            private Provider<UploadFlowFragmentBuildersModule_ContributeUploadMediaThumbnailFragment
                            .UploadMediaThumbnailFragmentSubcomponent
                            .Factory>
                    uploadMediaThumbnailFragmentSubcomponentFactoryProvider;

            /**
             * Each get() returns a new, stateless factory for the video preview step.
             */
            private Provider<UploadFlowFragmentBuildersModule_ContributeUploadVideoPreviewFragment
                            .UploadVideoPreviewFragmentSubcomponent
                            .Factory>
                    uploadVideoPreviewFragmentSubcomponentFactoryProvider;

            /**
             * Cached genres view model built from SongsRepository and the shared UploadModel.
             */
            private Provider<GenresViewModel> genresViewModelProvider;

            /**
             * Cached factory around the genres view model; the genre selection fragment receives
             * it.
             */
            private Provider<AbstractViewModelFactory<GenresViewModel>> abstractViewModelFactoryProvider2;

            /**
             * Everything is set up in initialize; the module and fragment are not kept.
             */
            private UploadMediaFlowContainerFragmentSubcomponentImpl(
                    UploadMediaFlowContainerModule module, UploadMediaFlowContainerFragment fragment) {
                initialize(module, fragment);
            }

            /**
             * Builds a new 31-entry map per call: the 27 activity-level entries copied through the
             * enclosing instances, plus the four upload step fragments. This lets the container's
             * dispatcher inject both the flow's children and any other registered fragment.
             */
            @SuppressWarnings({"unchecked", "rawtypes"})
            private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
                    getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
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
             * A new dispatcher per container injection, over the map above and an empty
             * string-keyed map.
             */
            private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
                return DispatchingAndroidInjector_Factory.newInstance(
                        getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.of());
            }

            /**
             * The model comes first because both view models read it. The step factory providers
             * have no dependencies. The genres view model needs the top-level SongsRepository as
             * well.
             */
            private void initialize(
                    UploadMediaFlowContainerModule module, UploadMediaFlowContainerFragment fragment) {
                // Cached UploadModel from the module.
                provideUploadModelProvider =
                        DoubleCheck.provider(UploadMediaFlowContainerModule_ProvideUploadModelFactory.create(module));
                // Cached upload view model over the model.
                uploadMediaViewModelProvider =
                        DoubleCheck.provider(UploadMediaViewModel_Factory.create(provideUploadModelProvider));
                // Cached factory over the upload view model.
                abstractViewModelFactoryProvider =
                        DoubleCheck.provider(AbstractViewModelFactory_Factory.create(uploadMediaViewModelProvider));
                // Anonymous provider returning a new genre step factory per get().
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
                // Anonymous provider returning a new video type step factory per get().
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
                // Anonymous provider returning a new thumbnail step factory per get().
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
                // Anonymous provider returning a new preview step factory per get().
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
                // Shares provideUploadModelProvider with the upload view model, so both view
                // models see one model.
                genresViewModelProvider =
                        DoubleCheck.provider(
                                GenresViewModel_Factory.create(
                                        DaggerAppComponent.this.songsRepositoryProvider, provideUploadModelProvider));
                // Cached factory over the genres view model.
                abstractViewModelFactoryProvider2 =
                        DoubleCheck.provider(AbstractViewModelFactory_Factory.create(genresViewModelProvider));
            }

            /**
             * Sets the view model factory, then the child dispatcher.
             */
            @Override
            public void inject(UploadMediaFlowContainerFragment fragment) {
                injectUploadMediaFlowContainerFragment(fragment);
            }

            /**
             * The dispatcher is built anew each time the container is injected.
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
             * Stateless factory for the genre selection step.
             */
            private final class UploadGenreSelectionFragmentSubcomponentFactory
                    implements UploadFlowFragmentBuildersModule_ContributeUploadGenreSelectionFragment
                            .UploadGenreSelectionFragmentSubcomponent.Factory {
                @Override
                public UploadFlowFragmentBuildersModule_ContributeUploadGenreSelectionFragment
                                .UploadGenreSelectionFragmentSubcomponent
                        create(UploadGenreSelectionFragment fragment) {
                    // A null fragment throws.
                    Preconditions.checkNotNull(fragment);
                    return new UploadGenreSelectionFragmentSubcomponentImpl(fragment);
                }
            }

            /**
             * Holds no state; it injects the genres view model factory.
             */
            private final class UploadGenreSelectionFragmentSubcomponentImpl
                    implements UploadFlowFragmentBuildersModule_ContributeUploadGenreSelectionFragment
                            .UploadGenreSelectionFragmentSubcomponent {
                /**
                 * The fragment argument is not stored.
                 */
                private UploadGenreSelectionFragmentSubcomponentImpl(UploadGenreSelectionFragment fragment) {
                }

                /**
                 * Sets the genres factory.
                 */
                @Override
                public void inject(UploadGenreSelectionFragment fragment) {
                    injectUploadGenreSelectionFragment(fragment);
                }

                /**
                 * Takes the cached genres factory of the enclosing container subcomponent.
                 */
                private UploadGenreSelectionFragment injectUploadGenreSelectionFragment(
                        UploadGenreSelectionFragment instance) {
                    UploadGenreSelectionFragment_MembersInjector.injectFactory(
                            instance, abstractViewModelFactoryProvider2.get());
                    return instance;
                }
            }

            /**
             * Stateless factory for the video type step.
             */
            private final class UploadVideoTypeFragmentSubcomponentFactory
                    implements UploadFlowFragmentBuildersModule_ContributeUploadVideoTypeFragment
                            .UploadVideoTypeFragmentSubcomponent.Factory {
                @Override
                public UploadFlowFragmentBuildersModule_ContributeUploadVideoTypeFragment
                                .UploadVideoTypeFragmentSubcomponent
                        create(UploadVideoTypeFragment fragment) {
                    // A null fragment throws.
                    Preconditions.checkNotNull(fragment);
                    return new UploadVideoTypeFragmentSubcomponentImpl(fragment);
                }
            }

            /**
             * Its inject sets no members; the subcomponent gives UploadVideoTypeFragment an entry
             * in the container's dispatcher map, so lookups for that class find a factory.
             */
            private final class UploadVideoTypeFragmentSubcomponentImpl
                    implements UploadFlowFragmentBuildersModule_ContributeUploadVideoTypeFragment
                            .UploadVideoTypeFragmentSubcomponent {
                /**
                 * The fragment argument is not stored.
                 */
                private UploadVideoTypeFragmentSubcomponentImpl(UploadVideoTypeFragment fragment) {}

                /**
                 * Intentionally writes nothing into the fragment.
                 */
                @Override
                public void inject(UploadVideoTypeFragment fragment) {}
            }

            /**
             * Stateless factory for the thumbnail step.
             */
            private final class UploadMediaThumbnailFragmentSubcomponentFactory
                    implements UploadFlowFragmentBuildersModule_ContributeUploadMediaThumbnailFragment
                            .UploadMediaThumbnailFragmentSubcomponent.Factory {
                @Override
                public UploadFlowFragmentBuildersModule_ContributeUploadMediaThumbnailFragment
                                .UploadMediaThumbnailFragmentSubcomponent
                        create(UploadMediaThumbnailFragment fragment) {
                    // A null fragment throws.
                    Preconditions.checkNotNull(fragment);
                    return new UploadMediaThumbnailFragmentSubcomponentImpl(fragment);
                }
            }

            /**
             * Holds no state; it injects the upload use case and a new BitmapResolver.
             */
            private final class UploadMediaThumbnailFragmentSubcomponentImpl
                    implements UploadFlowFragmentBuildersModule_ContributeUploadMediaThumbnailFragment
                            .UploadMediaThumbnailFragmentSubcomponent {
                /**
                 * The fragment argument is not stored.
                 */
                private UploadMediaThumbnailFragmentSubcomponentImpl(UploadMediaThumbnailFragment fragment) {}

                /**
                 * Builds a new resolver per call over the container's cached upload view model.
                 */
                private BitmapResolver getBitmapResolver() {
                    return new BitmapResolver(uploadMediaViewModelProvider.get());
                }

                /**
                 * Sets the upload use case, then the resolver.
                 */
                @Override
                public void inject(UploadMediaThumbnailFragment fragment) {
                    injectUploadMediaThumbnailFragment(fragment);
                }

                /**
                 * The upload use case is the single top-level instance, reached through the
                 * enclosing DaggerAppComponent.
                 */
                private UploadMediaThumbnailFragment injectUploadMediaThumbnailFragment(
                        UploadMediaThumbnailFragment instance) {
                    UploadMediaThumbnailFragment_MembersInjector.injectVideoUploadingUseCase(
                            instance, videoUploadingUseCaseProvider.get());
                    UploadMediaThumbnailFragment_MembersInjector.injectResolver(
                            instance, getBitmapResolver());
                    return instance;
                }
            }

            /**
             * Stateless factory for the preview step.
             */
            private final class UploadVideoPreviewFragmentSubcomponentFactory
                    implements UploadFlowFragmentBuildersModule_ContributeUploadVideoPreviewFragment
                            .UploadVideoPreviewFragmentSubcomponent.Factory {
                @Override
                public UploadFlowFragmentBuildersModule_ContributeUploadVideoPreviewFragment
                                .UploadVideoPreviewFragmentSubcomponent
                        create(UploadVideoPreviewFragment fragment) {
                    // A null fragment throws.
                    Preconditions.checkNotNull(fragment);
                    return new UploadVideoPreviewFragmentSubcomponentImpl(fragment);
                }
            }

            /**
             * Holds no state; it injects a linked song fragment creator.
             */
            private final class UploadVideoPreviewFragmentSubcomponentImpl
                    implements UploadFlowFragmentBuildersModule_ContributeUploadVideoPreviewFragment
                            .UploadVideoPreviewFragmentSubcomponent {
                /**
                 * The fragment argument is not stored.
                 */
                private UploadVideoPreviewFragmentSubcomponentImpl(UploadVideoPreviewFragment fragment) {}

                /**
                 * Sets the linked song fragment creator.
                 */
                @Override
                public void inject(UploadVideoPreviewFragment fragment) {
                    injectUploadVideoPreviewFragment(fragment);
                }

                /**
                 * A new LinkedSongFragmentCreatorImpl is built directly on each injection, with no
                 * provider in between.
                 */
                private UploadVideoPreviewFragment injectUploadVideoPreviewFragment(
                        UploadVideoPreviewFragment instance) {
                    UploadVideoPreviewFragment_MembersInjector.injectLinkedSongFragmentCreator(
                            instance, new LinkedSongFragmentCreatorImpl());
                    return instance;
                }
            }
        }

        /**
         * Stateless factory creating a new UploadMediaFlowContainerModule for each container
         * fragment.
         */
        private final class UploadMediaFlowContainerFragmentSubcomponentFactory
                implements WebUploadsFragmentBuildersModule_ContributeUploadMediaContainerFragment
                        .UploadMediaFlowContainerFragmentSubcomponent.Factory {
            @Override
            public WebUploadsFragmentBuildersModule_ContributeUploadMediaContainerFragment
                            .UploadMediaFlowContainerFragmentSubcomponent
                    create(UploadMediaFlowContainerFragment fragment) {
                // A null fragment throws.
                Preconditions.checkNotNull(fragment);
                return new UploadMediaFlowContainerFragmentSubcomponentImpl(
                        new UploadMediaFlowContainerModule(), fragment);
            }
        }

        /**
         * Per-fragment subcomponent for WebUploadsPlayerFragment. It has the same shape as the
         * songs player, except that songs come from the activity WebUploadSong view model and the
         * app-level song-typed repository. Unqualified names here resolve to the nearest enclosing
         * class declaring them.
         */
        private final class WebUploadsPlayerFragmentSubcomponentImpl
                implements WebUploadsFragmentBuildersModule_ContributeWebUploadsPlayerFragment
                        .WebUploadsPlayerFragmentSubcomponent {
            /**
             * Kept because the tracker getters call module methods after initialize.
             */
            private final WebUploadsPlayerModule webUploadsPlayerModule;

            /**
             * Wraps the fragment so that analytics and the user id can be read from it.
             */
            private Provider<WebUploadsPlayerFragment> arg0Provider;

            /**
             * Unscoped current user id binding; trackers receive it lazily.
             */
            private Provider<String> provideCurrentUserIdProvider;

            /**
             * Unscoped analytics binding; trackers receive it lazily.
             */
            private Provider<AnalyticsService> provideAnalyticsServiceProvider;

            /**
             * Unscoped repository typed on UserVideoModel through the user video class token.
             */
            private Provider<WebUploadsRepository<UserVideoModel>> webUploadsRepositoryProvider;

            /**
             * Cached video use case over the activity WebUploadVideo view model and the user-video
             * repository.
             */
            private Provider<MediaPlayerUseCase<UserVideoModel>> provideUserVideoRepositoryProvider;

            /**
             * Cached song use case over the activity WebUploadSong view model and the top-level
             * song-typed repository.
             */
            private Provider<MediaPlayerUseCase<SongMediaModel>> provideUserSongRepositoryProvider;

            /**
             * Cached presenter shared by the fragment and the view holder.
             */
            private Provider<MediaPlayerPresenter> mediaPlayerPresenterProvider;

            /**
             * Unscoped card presenter.
             */
            private Provider<DiscoverCardPresenter> discoverCardPresenterProvider;

            /**
             * Cached shared like binding.
             */
            private Provider<SharedVideoLikeUseCase> provideSharedVideoLikeUseCaseProvider;

            /**
             * Song repository binding; it is not wrapped in DoubleCheck, so each get() runs the
             * module method again.
             */
            private Provider<MediaRepository<SongMediaModel>> provideSongRepositoryProvider;

            /**
             * Video repository binding; it is also not wrapped, so each get() runs the module
             * method again.
             */
            private Provider<MediaRepository<UserVideoModel>> provideVideoRepositoryProvider;

            /**
             * Cached like use case over the shared like binding and the two repository bindings.
             */
            private Provider<VideoLikeUseCase> videoLikeUseCaseProvider;

            /**
             * Cached view holder.
             */
            private Provider<MediaViewHolder> mediaViewHolderProvider;

            /**
             * Stores the module before initialize, for the tracker getters.
             */
            private WebUploadsPlayerFragmentSubcomponentImpl(
                    WebUploadsPlayerModule webUploadsPlayerModuleParam,
                    WebUploadsPlayerFragment fragment) {
                this.webUploadsPlayerModule = webUploadsPlayerModuleParam;
                initialize(webUploadsPlayerModuleParam, fragment);
            }

            /**
             * A new tracker per call. The unqualified provideSessionInfoHolderProvider is the
             * top-level field, and analytics and the user id are wrapped in new Lazy objects.
             */
            private MediaPlayerTracker getMediaPlayerTracker() {
                return WebUploadsPlayerModule_ProvideMediaPlayerTrackerFactory.provideMediaPlayerTracker(
                        webUploadsPlayerModule,
                        DoubleCheck.lazy(provideAnalyticsServiceProvider),
                        provideSessionInfoHolderProvider.get(),
                        DoubleCheck.lazy(provideCurrentUserIdProvider));
            }

            /**
             * Wraps a fresh MediaPlayerTracker through WebUploadsPlayerModule.
             */
            private VideoPlayerTracker getVideoPlayerTracker() {
                return WebUploadsPlayerModule_ProvideVideoPlayerTrackerFactory.provideVideoPlayerTracker(
                        webUploadsPlayerModule, getMediaPlayerTracker());
            }

            /**
             * Builds the pager tracker over a new video tracker.
             */
            private MediaPlayerPagerTracker getMediaPlayerPagerTracker() {
                return new MediaPlayerPagerTracker(getVideoPlayerTracker());
            }

            /**
             * The same dependency order as the other player subcomponents. Unqualified top-level
             * names such as provideWebUploadApi$uploads_releaseProvider and
             * sessionFollowUseCaseProvider resolve through the enclosing DaggerAppComponent.
             */
            @SuppressWarnings("unchecked")
            private void initialize(
                    final WebUploadsPlayerModule webUploadsPlayerModuleParam,
                    final WebUploadsPlayerFragment fragment) {
                // Wraps the fragment instance.
                this.arg0Provider = InstanceFactory.create(fragment);
                // Unscoped analytics binding from the fragment.
                this.provideAnalyticsServiceProvider =
                        WebUploadsPlayerModule_ProvideAnalyticsServiceFactory.create(
                                webUploadsPlayerModuleParam, arg0Provider);
                // Unscoped current user id binding from the fragment.
                this.provideCurrentUserIdProvider =
                        WebUploadsPlayerModule_ProvideCurrentUserIdFactory.create(
                                webUploadsPlayerModuleParam, arg0Provider);
                // The user video class token gives this repository its UserVideoModel type.
                this.webUploadsRepositoryProvider =
                        WebUploadsRepository_Factory.create(
                                provideWebUploadApi$uploads_releaseProvider,
                                sessionFollowUseCaseProvider,
                                provideUserVideoModelTypeProvider);
                // Qualified to take the activity-bound video view model; the events and forwarder
                // providers resolve through the enclosing classes.
                this.provideUserVideoRepositoryProvider =
                        DoubleCheck.provider(
                                WebUploadsPlayerModule_ProvideUserVideoRepositoryFactory.create(
                                        webUploadsPlayerModuleParam,
                                        MainActivitySubcomponentImpl.this.provideWebUploadVideoViewModelProvider,
                                        webUploadsRepositoryProvider,
                                        provideShoutOutInteractionEventsProvider,
                                        discoverCardEventForwarderProvider));
                // Qualified to read the top-level song-typed repository, since this class has its
                // own webUploadsRepositoryProvider field of the video type.
                this.provideUserSongRepositoryProvider =
                        DoubleCheck.provider(
                                WebUploadsPlayerModule_ProvideUserSongRepositoryFactory.create(
                                        webUploadsPlayerModuleParam,
                                        MainActivitySubcomponentImpl.this.provideWebUploadSongViewModelProvider,
                                        DaggerAppComponent.this.webUploadsRepositoryProvider,
                                        provideShoutOutInteractionEventsProvider,
                                        discoverCardEventForwarderProvider));
                // Cached presenter over the activity events and both use cases.
                this.mediaPlayerPresenterProvider =
                        DoubleCheck.provider(
                                MediaPlayerPresenter_Factory.create(
                                        provideShoutOutInteractionEventsProvider,
                                        provideUserVideoRepositoryProvider,
                                        provideUserSongRepositoryProvider));
                // Unscoped card presenter; all four arguments are top-level providers reached
                // without qualification.
                this.discoverCardPresenterProvider =
                        DiscoverCardPresenter_Factory.create(
                                provideSessionInfoHolderProvider,
                                provideNavigatorProvider,
                                discoverCardEventForwarderProvider,
                                eventForwarderProvider);
                // Cached shared like binding.
                this.provideSharedVideoLikeUseCaseProvider =
                        DoubleCheck.provider(
                                WebUploadsPlayerModule_ProvideSharedVideoLikeUseCaseFactory.create(
                                        webUploadsPlayerModuleParam, webUploadsVideoLikeUseCaseProvider));
                // Unscoped video repository binding over this subcomponent's user-video
                // repository.
                this.provideVideoRepositoryProvider =
                        WebUploadsPlayerModule_ProvideVideoRepositoryFactory.create(
                                webUploadsPlayerModuleParam, webUploadsRepositoryProvider);
                // Unscoped song repository binding; qualified to use the top-level song-typed
                // repository.
                this.provideSongRepositoryProvider =
                        WebUploadsPlayerModule_ProvideSongRepositoryFactory.create(
                                webUploadsPlayerModuleParam, DaggerAppComponent.this.webUploadsRepositoryProvider);
                // Cached like use case reading the three providers above.
                this.videoLikeUseCaseProvider =
                        DoubleCheck.provider(
                                VideoLikeUseCase_Factory.create(
                                        provideSharedVideoLikeUseCaseProvider,
                                        provideVideoRepositoryProvider,
                                        provideSongRepositoryProvider));
                // Assigned last; it reads the presenter, both use cases, the like use case and
                // top-level follow, songs and navigator providers.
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

            /**
             * Sets the same five members as the other player fragments.
             */
            @Override
            public void inject(WebUploadsPlayerFragment fragment) {
                injectWebUploadsPlayerFragment(fragment);
            }

            /**
             * Uses MediaPlayerFragment's member injector; only the navigator is passed lazily.
             */
            private WebUploadsPlayerFragment injectWebUploadsPlayerFragment(
                    WebUploadsPlayerFragment instance) {
                MediaPlayerFragment_MembersInjector.injectPlayerPagerTracker(
                        instance, getMediaPlayerPagerTracker());
                MediaPlayerFragment_MembersInjector.injectVideoViewHolder(
                        instance, mediaViewHolderProvider.get());
                MediaPlayerFragment_MembersInjector.injectMediaPlayerPresenter(
                        instance, mediaPlayerPresenterProvider.get());
                MediaPlayerFragment_MembersInjector.injectNavigator(
                        instance, DoubleCheck.lazy(provideNavigatorProvider));
                MediaPlayerFragment_MembersInjector.injectDiscoverCardEventForwarder(
                        instance, discoverCardEventForwarderProvider.get());
                return instance;
            }
        }

        /**
         * Stateless factory for comments fragment subcomponents.
         */
        private final class CommentsFragmentSubcomponentFactory
                implements CommentsFragmentBuildersModule_ContributeCommentsFragment.CommentsFragmentSubcomponent.Factory {
            private CommentsFragmentSubcomponentFactory() {}

            @Override
            public CommentsFragmentBuildersModule_ContributeCommentsFragment.CommentsFragmentSubcomponent create(
                    CommentsFragment commentsFragmentParam) {

                // A null fragment throws.
                Preconditions.checkNotNull(commentsFragmentParam);
                return new CommentsFragmentSubcomponentImpl(commentsFragmentParam);
            }
        }

        /**
         * Per-fragment subcomponent for comments. It caches a view model and its factory, and it
         * hands the fragment a presenter provider rather than a presenter, so the fragment can
         * create presenters as it needs them.
         */
        private final class CommentsFragmentSubcomponentImpl
                implements CommentsFragmentBuildersModule_ContributeCommentsFragment.CommentsFragmentSubcomponent {
            /**
             * This subcomponent's own repository binding, built from the same top-level
             * CommentsApi and user repository inputs as the app-level one.
             */
            private Provider<CommentsRepository> commentsRepositoryProvider;

            /**
             * Cached view model over the repository and the single CommentUseCase.
             */
            private Provider<CommentsViewModel> commentsViewModelProvider;

            /**
             * Cached factory over the view model.
             */
            private Provider<AbstractViewModelFactory<CommentsViewModel>> abstractViewModelFactoryProvider;

            /**
             * Unscoped: each get() on it builds a new CommentPresenter.
             */
            private Provider<CommentPresenter> commentPresenterProvider;

            /**
             * Everything is set up in initialize.
             */
            @SuppressWarnings("unchecked")
            private CommentsFragmentSubcomponentImpl(CommentsFragment commentsFragmentParam) {

                initialize(commentsFragmentParam);
            }

            /**
             * The repository is assigned before the view model, and the view model before its
             * factory; the presenter provider depends only on top-level providers.
             */
            @SuppressWarnings("unchecked")
            private void initialize(CommentsFragment commentsFragmentParam) {

                // Unscoped repository over the top-level CommentsApi and user repository.
                this.commentsRepositoryProvider =
                        CommentsRepository_Factory
                                .create(
                                        DaggerAppComponent.this.provideCommentsApi$app_productionReleaseProvider,
                                        DaggerAppComponent.this.userRepositoryProvider);

                // Cached view model, shared by everything that reads it through the factory.
                this.commentsViewModelProvider =
                        DoubleCheck.provider(
                                CommentsViewModel_Factory
                                        .create(commentsRepositoryProvider, DaggerAppComponent.this.commentUseCaseProvider));

                // Cached factory around the view model.
                this.abstractViewModelFactoryProvider =
                        DoubleCheck.provider(
                                AbstractViewModelFactory_Factory.create(commentsViewModelProvider));

                // Unscoped presenter provider over the comment use case, the navigator, the
                // session info holder and the event forwarder.
                this.commentPresenterProvider =
                        CommentPresenter_Factory.create(
                                DaggerAppComponent.this.commentUseCaseProvider,
                                DaggerAppComponent.this.provideNavigatorProvider,
                                DaggerAppComponent.this.provideSessionInfoHolderProvider,
                                DaggerAppComponent.this.eventForwarderProvider);
            }

            /**
             * Sets the factory, the presenter provider, the error delegate and the interaction
             * events.
             */
            @Override
            public void inject(CommentsFragment commentsFragment) {
                injectCommentsFragment(commentsFragment);
            }

            /**
             * The presenter provider itself is injected, not a presenter. The interaction events
             * are produced by a direct module call on each injection.
             */
            private CommentsFragment injectCommentsFragment(CommentsFragment instance) {
                CommentsFragment_MembersInjector.injectFactory(instance, abstractViewModelFactoryProvider.get());
                CommentsFragment_MembersInjector.injectCommentsPresenterProvider(instance, commentPresenterProvider);
                CommentsFragment_MembersInjector.injectErrorDelegate(
                        instance, DaggerAppComponent.this.provideErrorDisplayProvider.get());
                CommentsFragment_MembersInjector.injectInteractionEvents(
                        instance, DaggerAppComponent.this.getCommentsInteractionEvents());
                return instance;
            }
        }

        /**
         * Stateless factory creating a new VideoDetailsModule for each fragment.
         */
        private final class VideoDetailsFragmentSubcomponentFactory
                implements TvFragmentBuildersModule_ContributeVideoDetailsFragment.VideoDetailsFragmentSubcomponent.Factory {
            private VideoDetailsFragmentSubcomponentFactory() {}

            @Override
            public TvFragmentBuildersModule_ContributeVideoDetailsFragment.VideoDetailsFragmentSubcomponent create(
                    VideoDetailsFragment videoDetailsFragmentParam) {

                // A null fragment throws.
                Preconditions.checkNotNull(videoDetailsFragmentParam);
                return new VideoDetailsFragmentSubcomponentImpl(new VideoDetailsModule(), videoDetailsFragmentParam);
            }
        }

        /**
         * Per-fragment subcomponent for TV video details. It caches a presenter and view holder
         * built over the activity TV view model, and it builds a new tracker chain per injection.
         */
        private final class VideoDetailsFragmentSubcomponentImpl
                implements TvFragmentBuildersModule_ContributeVideoDetailsFragment.VideoDetailsFragmentSubcomponent {
            /**
             * Kept because the tracker getters call its methods after initialize.
             */
            private final VideoDetailsModule videoDetailsModule;

            /**
             * Wraps the fragment so that analytics can be read from it.
             */
            private Provider<VideoDetailsFragment> videoDetailsFragmentProvider;

            /**
             * Unscoped analytics binding; trackers get it lazily.
             */
            private Provider<AnalyticsService> provideAnalyticsServiceProvider;

            /**
             * Cached presenter shared by the fragment and the view holder.
             */
            private Provider<VideoDetailsPresenter> videoDetailsPresenterProvider;

            /**
             * Cached view holder over the presenter and the TV view model.
             */
            private Provider<LoudlyTvVideoViewHolder> loudlyTvVideoViewHolderProvider;

            /**
             * Stores the module before initialize, for the tracker getters.
             */
            @SuppressWarnings("unchecked")
            private VideoDetailsFragmentSubcomponentImpl(
                    VideoDetailsModule videoDetailsModuleParam,
                    VideoDetailsFragment videoDetailsFragmentParam) {

                this.videoDetailsModule = videoDetailsModuleParam;
                initialize(videoDetailsModuleParam, videoDetailsFragmentParam);
            }

            /**
             * A new tracker per call, with analytics wrapped in a new Lazy; unlike the player
             * subcomponents, no session holder or user id is passed.
             */
            private MediaPlayerTracker getMediaPlayerTracker() {
                return VideoDetailsModule_ProvideMediaPlayerTrackerFactory.provideMediaPlayerTracker(
                        videoDetailsModule, DoubleCheck.lazy(provideAnalyticsServiceProvider));
            }

            /**
             * Wraps a fresh MediaPlayerTracker through VideoDetailsModule.
             */
            private VideoPlayerTracker getVideoPlayerTracker() {
                return VideoDetailsModule_ProvideVideoPlayerTrackerFactory.provideVideoPlayerTracker(
                        videoDetailsModule, getMediaPlayerTracker());
            }

            /**
             * Builds the TV pager tracker over a new video tracker.
             */
            private TvViewPagerTracker getTvViewPagerTracker() {
                return new TvViewPagerTracker(getVideoPlayerTracker());
            }

            /**
             * The fragment provider comes before analytics, and the presenter before the view
             * holder that reads it.
             */
            @SuppressWarnings("unchecked")
            private void initialize(
                    final VideoDetailsModule videoDetailsModuleParam,
                    final VideoDetailsFragment videoDetailsFragmentParam) {

                // Wraps the fragment instance.
                this.videoDetailsFragmentProvider =
                        InstanceFactory.create(videoDetailsFragmentParam);

                // Unscoped analytics binding from the fragment.
                this.provideAnalyticsServiceProvider =
                        VideoDetailsModule_ProvideAnalyticsServiceFactory.create(
                                videoDetailsModuleParam, videoDetailsFragmentProvider);

                // Cached presenter over the activity TV view model and the single
                // DiscoverCardActions.
                this.videoDetailsPresenterProvider =
                        DoubleCheck.provider(
                                VideoDetailsPresenter_Factory.create(
                                        MainActivitySubcomponentImpl.this.provideTvVideoViewModelProvider,
                                        DaggerAppComponent.this.discoverCardActionsProvider));

                // Cached view holder sharing the presenter above and the activity TV view model.
                this.loudlyTvVideoViewHolderProvider =
                        DoubleCheck.provider(
                                LoudlyTvVideoViewHolder_Factory.create(
                                        videoDetailsPresenterProvider,
                                        MainActivitySubcomponentImpl.this.provideTvVideoViewModelProvider));
            }

            /**
             * Sets the tracker, the view holder, the presenter and a lazy navigator.
             */
            @Override
            public void inject(VideoDetailsFragment videoDetailsFragment) {
                injectVideoDetailsFragment(videoDetailsFragment);
            }

            /**
             * The view holder and the presenter come from cached providers, so the view holder's
             * presenter is the one the fragment receives.
             */
            private VideoDetailsFragment injectVideoDetailsFragment(VideoDetailsFragment instance) {
                VideoDetailsFragment_MembersInjector.injectTvViewPagerTracker(
                        instance, getTvViewPagerTracker());
                VideoDetailsFragment_MembersInjector.injectVideoViewHolder(
                        instance, loudlyTvVideoViewHolderProvider.get());
                VideoDetailsFragment_MembersInjector.injectVideoDetailsPresenter(
                        instance, videoDetailsPresenterProvider.get());
                VideoDetailsFragment_MembersInjector.injectNavigator(
                        instance, DoubleCheck.lazy(DaggerAppComponent.this.provideNavigatorProvider));
                return instance;
            }
        }

        /**
         * Stateless factory for gallery viewer subcomponents.
         */
        private final class GalleryImageViewerFragmentSubcomponentFactory
                implements TvFragmentBuildersModule_ContributGalleryImageViewerFragment.GalleryImageViewerFragmentSubcomponent.Factory {
            private GalleryImageViewerFragmentSubcomponentFactory() {}

            @Override
            public TvFragmentBuildersModule_ContributGalleryImageViewerFragment.GalleryImageViewerFragmentSubcomponent create(
                    GalleryImageViewerFragment galleryImageViewerFragmentParam) {

                // A null fragment throws.
                Preconditions.checkNotNull(galleryImageViewerFragmentParam);
                return new GalleryImageViewerFragmentSubcomponentImpl(galleryImageViewerFragmentParam);
            }
        }

        /**
         * Holds no state; it injects the TV view model and the shared card actions.
         */
        private final class GalleryImageViewerFragmentSubcomponentImpl
                implements TvFragmentBuildersModule_ContributGalleryImageViewerFragment.GalleryImageViewerFragmentSubcomponent {
            /**
             * The fragment argument is not stored.
             */
            private GalleryImageViewerFragmentSubcomponentImpl(GalleryImageViewerFragment galleryImageViewerFragmentParam) {}

            /**
             * Sets the view model, then the card actions.
             */
            @Override
            public void inject(GalleryImageViewerFragment galleryImageViewerFragment) {
                injectGalleryImageViewerFragment(galleryImageViewerFragment);
            }

            /**
             * The view model comes from the activity getter; the actions are the single top-level
             * instance.
             */
            private GalleryImageViewerFragment injectGalleryImageViewerFragment(GalleryImageViewerFragment instance) {
                GalleryImageViewerFragment_MembersInjector.injectViewModel(instance, getTvVideoViewModel());
                GalleryImageViewerFragment_MembersInjector.injectDiscoverCardActions(
                        instance, DaggerAppComponent.this.discoverCardActionsProvider.get());
                return instance;
            }
        }

        /**
         * Stateless factory for mosaic video subcomponents.
         */
        private final class MosaicVideoFragmentSubcomponentFactory
                implements TvFragmentBuildersModule_ContributeMosaicVideoFragment.MosaicVideoFragmentSubcomponent.Factory {
            private MosaicVideoFragmentSubcomponentFactory() {}

            @Override
            public TvFragmentBuildersModule_ContributeMosaicVideoFragment.MosaicVideoFragmentSubcomponent create(
                    MosaicVideoFragment mosaicVideoFragmentParam) {

                // A null fragment throws.
                Preconditions.checkNotNull(mosaicVideoFragmentParam);
                return new MosaicVideoFragmentSubcomponentImpl(mosaicVideoFragmentParam);
            }
        }

        /**
         * Holds no state; it injects the navigator and the TV view model.
         */
        private final class MosaicVideoFragmentSubcomponentImpl
                implements TvFragmentBuildersModule_ContributeMosaicVideoFragment.MosaicVideoFragmentSubcomponent {
            /**
             * The fragment argument is not stored.
             */
            private MosaicVideoFragmentSubcomponentImpl(MosaicVideoFragment mosaicVideoFragmentParam) {}

            /**
             * Sets the navigator, then the view model.
             */
            @Override
            public void inject(MosaicVideoFragment mosaicVideoFragment) {
                injectMosaicVideoFragment(mosaicVideoFragment);
            }

            /**
             * The navigator is resolved now rather than lazily.
             */
            private MosaicVideoFragment injectMosaicVideoFragment(MosaicVideoFragment instance) {
                MosaicVideoFragment_MembersInjector.injectNavigator(
                        instance, DaggerAppComponent.this.provideNavigatorProvider.get());
                MosaicVideoFragment_MembersInjector.injectViewModel(instance, getTvVideoViewModel());
                return instance;
            }
        }

        /**
         * Stateless factory for create fragment subcomponents.
         */
        private final class CreateFragmentSubcomponentFactory
                implements FragmentBuildersModule_ContributeCreateFragment.CreateFragmentSubcomponent.Factory {
            private CreateFragmentSubcomponentFactory() {}

            @Override
            public FragmentBuildersModule_ContributeCreateFragment.CreateFragmentSubcomponent create(
                    CreateFragment createFragmentParam) {

                // A null fragment throws.
                Preconditions.checkNotNull(createFragmentParam);
                return new CreateFragmentSubcomponentImpl(createFragmentParam);
            }
        }

        /**
         * Holds no state; its only member is the navigator.
         */
        private final class CreateFragmentSubcomponentImpl
                implements FragmentBuildersModule_ContributeCreateFragment.CreateFragmentSubcomponent {
            /**
             * The fragment argument is not stored.
             */
            private CreateFragmentSubcomponentImpl(CreateFragment createFragmentParam) {}

            /**
             * Sets the navigator.
             */
            @Override
            public void inject(CreateFragment createFragment) {
                injectCreateFragment(createFragment);
            }

            /**
             * Passes the single top-level Navigator.
             */
            private CreateFragment injectCreateFragment(CreateFragment instance) {
                CreateFragment_MembersInjector.injectNavigator(
                        instance, DaggerAppComponent.this.provideNavigatorProvider.get());
                return instance;
            }
        }

        /**
         * Stateless factory for linked song subcomponents.
         */
        private final class LinkedSongFragmentSubcomponentFactory
                implements FragmentBuildersModule_ContributeLinkedSongFragment.LinkedSongFragmentSubcomponent.Factory {
            private LinkedSongFragmentSubcomponentFactory() {}

            @Override
            public FragmentBuildersModule_ContributeLinkedSongFragment.LinkedSongFragmentSubcomponent create(
                    LinkedSongFragment linkedSongFragmentParam) {

                // A null fragment throws.
                Preconditions.checkNotNull(linkedSongFragmentParam);
                return new LinkedSongFragmentSubcomponentImpl(linkedSongFragmentParam);
            }
        }

        /**
         * Holds no state; it injects one view model.
         */
        private final class LinkedSongFragmentSubcomponentImpl
                implements FragmentBuildersModule_ContributeLinkedSongFragment.LinkedSongFragmentSubcomponent {
            /**
             * The fragment argument is not stored.
             */
            private LinkedSongFragmentSubcomponentImpl(LinkedSongFragment linkedSongFragmentParam) {}

            /**
             * Sets the select song list view model.
             */
            @Override
            public void inject(LinkedSongFragment linkedSongFragment) {
                injectLinkedSongFragment(linkedSongFragment);
            }

            /**
             * Calls the activity getter on every injection.
             */
            private LinkedSongFragment injectLinkedSongFragment(LinkedSongFragment instance) {
                LinkedSongFragment_MembersInjector.injectSelectSongListViewModel(
                        instance, getSelectSongListViewModel());
                return instance;
            }
        }

        /**
         * Stateless factory for user details subcomponents.
         */
        private final class UserDetailsFragmentSubcomponentFactory
                implements FragmentBuildersModule_ContributeUserDetailsFragment.UserDetailsFragmentSubcomponent.Factory {
            private UserDetailsFragmentSubcomponentFactory() {}

            @Override
            public FragmentBuildersModule_ContributeUserDetailsFragment.UserDetailsFragmentSubcomponent create(
                    UserDetailsFragment userDetailsFragmentParam) {

                // A null fragment throws.
                Preconditions.checkNotNull(userDetailsFragmentParam);
                return new UserDetailsFragmentSubcomponentImpl(userDetailsFragmentParam);
            }
        }

        /**
         * Holds no state; both members are injected as Lazy values.
         */
        private final class UserDetailsFragmentSubcomponentImpl
                implements FragmentBuildersModule_ContributeUserDetailsFragment.UserDetailsFragmentSubcomponent {
            /**
             * The fragment argument is not stored.
             */
            private UserDetailsFragmentSubcomponentImpl(UserDetailsFragment userDetailsFragmentParam) {}

            /**
             * Sets a lazy view model and a lazy navigator.
             */
            @Override
            public void inject(UserDetailsFragment userDetailsFragment) {
                injectUserDetailsFragment(userDetailsFragment);
            }

            /**
             * The video view model provider is wrapped in a new Lazy, so the activity-bound view
             * model is built only when the fragment first calls get(), and then reused.
             */
            private UserDetailsFragment injectUserDetailsFragment(UserDetailsFragment instance) {
                UserDetailsFragment_MembersInjector.injectUploadsViewModel(
                        instance,
                        DoubleCheck.lazy(
                                MainActivitySubcomponentImpl.this.provideWebUploadVideoViewModelProvider));
                UserDetailsFragment_MembersInjector.injectNavigator(
                        instance, DoubleCheck.lazy(DaggerAppComponent.this.provideNavigatorProvider));
                return instance;
            }
        }

        /**
         * Stateless factory for recorder subcomponents.
         */
        private final class RecorderFragmentSubcomponentFactory
                implements FragmentBuildersModule_ContributeRecorderFragment.RecorderFragmentSubcomponent.Factory {
            private RecorderFragmentSubcomponentFactory() {}

            @Override
            public FragmentBuildersModule_ContributeRecorderFragment.RecorderFragmentSubcomponent create(
                    RecorderFragment recorderFragmentParam) {

                // A null fragment throws.
                Preconditions.checkNotNull(recorderFragmentParam);
                return new RecorderFragmentSubcomponentImpl(recorderFragmentParam);
            }
        }

        /**
         * Holds no state; it injects the navigator, the upload use case and a view model.
         */
        private final class RecorderFragmentSubcomponentImpl
                implements FragmentBuildersModule_ContributeRecorderFragment.RecorderFragmentSubcomponent {
            /**
             * The fragment argument is not stored.
             */
            private RecorderFragmentSubcomponentImpl(RecorderFragment recorderFragmentParam) {}

            /**
             * Sets the navigator, the upload use case and the view model, in that order.
             */
            @Override
            public void inject(RecorderFragment recorderFragment) {
                injectRecorderFragment(recorderFragment);
            }

            /**
             * The upload use case is the single top-level instance, the same one the thumbnail
             * step and upload status info use.
             */
            private RecorderFragment injectRecorderFragment(RecorderFragment instance) {
                RecorderFragment_MembersInjector.injectNavigator(
                        instance, DaggerAppComponent.this.provideNavigatorProvider.get());
                RecorderFragment_MembersInjector.injectVideoUploadingUseCase(
                        instance, DaggerAppComponent.this.videoUploadingUseCaseProvider.get());
                RecorderFragment_MembersInjector.injectSelectSongListViewModel(
                        instance, getSelectSongListViewModel());
                return instance;
            }
        }

        /**
         * Stateless factory for mixed song stream subcomponents.
         */
        private final class MixedSongStreamFragmentSubcomponentFactory
                implements FragmentBuildersModule_ContributeMixedSongStreamFragment.MixedSongStreamFragmentSubcomponent.Factory {
            private MixedSongStreamFragmentSubcomponentFactory() {}

            @Override
            public FragmentBuildersModule_ContributeMixedSongStreamFragment.MixedSongStreamFragmentSubcomponent create(
                    MixedSongStreamFragment mixedSongStreamFragmentParam) {

                // A null fragment throws.
                Preconditions.checkNotNull(mixedSongStreamFragmentParam);
                return new MixedSongStreamFragmentSubcomponentImpl(mixedSongStreamFragmentParam);
            }
        }

        /**
         * Holds no state; it injects a view model and a lazy navigator.
         */
        private final class MixedSongStreamFragmentSubcomponentImpl
                implements FragmentBuildersModule_ContributeMixedSongStreamFragment.MixedSongStreamFragmentSubcomponent {
            /**
             * The fragment argument is not stored.
             */
            private MixedSongStreamFragmentSubcomponentImpl(MixedSongStreamFragment mixedSongStreamFragmentParam) {}

            /**
             * Sets the view model, then the lazy navigator.
             */
            @Override
            public void inject(MixedSongStreamFragment mixedSongStreamFragment) {
                injectMixedSongStreamFragment(mixedSongStreamFragment);
            }

            /**
             * Calls the activity MediaList getter on every injection.
             */
            private MixedSongStreamFragment injectMixedSongStreamFragment(MixedSongStreamFragment instance) {
                MixedSongStreamFragment_MembersInjector.injectMediaListViewModel(
                        instance, getMediaListViewModel());
                MixedSongStreamFragment_MembersInjector.injectNavigator(
                        instance, DoubleCheck.lazy(DaggerAppComponent.this.provideNavigatorProvider));
                return instance;
            }
        }

        /**
         * Stateless factory creating a new WebUploadsPlayerModule for each fragment.
         */
        private final class WebUploadsPlayerFragmentSubcomponentFactory
                implements WebUploadsFragmentBuildersModule_ContributeWebUploadsPlayerFragment.WebUploadsPlayerFragmentSubcomponent.Factory {
            private WebUploadsPlayerFragmentSubcomponentFactory() {}

            @Override
            public WebUploadsFragmentBuildersModule_ContributeWebUploadsPlayerFragment.WebUploadsPlayerFragmentSubcomponent create(
                    WebUploadsPlayerFragment webUploadsPlayerFragmentParam) {

                // A null fragment throws.
                Preconditions.checkNotNull(webUploadsPlayerFragmentParam);
                return new WebUploadsPlayerFragmentSubcomponentImpl(
                        new WebUploadsPlayerModule(), webUploadsPlayerFragmentParam);
            }
        }

        /**
         * Holds no state; its only member is the event forwarder.
         */
        private final class LocationProfilesFragmentSubcomponentImpl
                implements FragmentBuildersModule_ContributeLocationProfiles.LocationProfilesFragmentSubcomponent {
            /**
             * The fragment argument is not stored.
             */
            private LocationProfilesFragmentSubcomponentImpl(LocationProfilesFragment locationProfilesFragmentParam) {}

            /**
             * Sets the event forwarder.
             */
            @Override
            public void inject(LocationProfilesFragment locationProfilesFragment) {
                injectLocationProfilesFragment(locationProfilesFragment);
            }

            /**
             * The unqualified eventForwarderProvider is the top-level cached one.
             */
            private LocationProfilesFragment injectLocationProfilesFragment(
                    LocationProfilesFragment instance) {
                LocationProfilesFragment_MembersInjector.injectEventForwarder(
                        instance, eventForwarderProvider.get());
                return instance;
            }
        }

        /**
         * Stateless factory for location profile subcomponents.
         */
        private final class LocationProfilesFragmentSubcomponentFactory
                implements FragmentBuildersModule_ContributeLocationProfiles
                .LocationProfilesFragmentSubcomponent.Factory {
            @Override
            public FragmentBuildersModule_ContributeLocationProfiles
            .LocationProfilesFragmentSubcomponent create(LocationProfilesFragment fragment) {
                // A null fragment throws.
                Preconditions.checkNotNull(fragment);
                return new LocationProfilesFragmentSubcomponentImpl(fragment);
            }
        }

        /**
         * Holds no state; its only member is the event forwarder.
         */
        private final class ReportFormFragmentSubcomponentImpl
                implements FragmentBuildersModule_ContributeReportFragment.ReportFormFragmentSubcomponent {

            /**
             * The fragment argument is not stored.
             */
            private ReportFormFragmentSubcomponentImpl(ReportFormFragment fragment) {}

            /**
             * Sets the event forwarder.
             */
            @Override
            public void inject(ReportFormFragment fragment) {
                injectReportFormFragment(fragment);
            }

            /**
             * Passes the single top-level EventForwarder.
             */
            private ReportFormFragment injectReportFormFragment(ReportFormFragment instance) {
                ReportFormFragment_MembersInjector.injectEventForwarder(
                        instance, eventForwarderProvider.get());
                return instance;
            }
        }

        /**
         * Stateless factory for report form subcomponents.
         */
        private final class ReportFormFragmentSubcomponentFactory
                implements FragmentBuildersModule_ContributeReportFragment
                .ReportFormFragmentSubcomponent.Factory {
            @Override
            public FragmentBuildersModule_ContributeReportFragment
            .ReportFormFragmentSubcomponent create(
                    ReportFormFragment fragment) {
                // A null fragment throws.
                Preconditions.checkNotNull(fragment);
                return new ReportFormFragmentSubcomponentImpl(fragment);
            }
        }

        /**
         * Holds no state; it injects the navigator holder, the comments API provider and a new
         * UploadStatusInfo.
         */
        private final class MainTabNavigationFragmentSubcomponentImpl
                implements FragmentBuildersModule_ContributeMainTabNavigationFragment
                .MainTabNavigationFragmentSubcomponent {

            /**
             * The fragment argument is not stored.
             */
            private MainTabNavigationFragmentSubcomponentImpl(MainTabNavigationFragment fragment) {}

            /**
             * Builds a new status object per call from four top-level singletons: the upload use
             * case, the releases use case, the session info holder and the navigator.
             */
            private UploadStatusInfo getUploadStatusInfo() {
                return new UploadStatusInfo(videoUploadingUseCaseProvider.get(),
                        sessionReleasesUseCaseProvider.get(), provideSessionInfoHolderProvider.get(),
                        provideNavigatorProvider.get());
            }

            /**
             * Sets the holder, the comments API provider and the status info, in that order.
             */
            @Override
            public void inject(MainTabNavigationFragment fragment) {
                injectMainTabNavigationFragment(fragment);
            }

            /**
             * The holder is the same one the app-wide Navigator is derived from, and the comments
             * API provider is the same one CommentsApi is derived from.
             */
            private MainTabNavigationFragment injectMainTabNavigationFragment(
                    MainTabNavigationFragment instance) {
                MainTabNavigationFragment_MembersInjector.injectNavigatorHolder(
                        instance, navigatorHolderProvider.get());
                MainTabNavigationFragment_MembersInjector.injectCommentsApiProvider(
                        instance, commentsApiProvider.get());
                MainTabNavigationFragment_MembersInjector.injectUploadStatusInfo(
                        instance, getUploadStatusInfo());
                return instance;
            }
        }

        /**
         * Stateless factory for main tab navigation subcomponents.
         */
        private final class MainTabNavigationFragmentSubcomponentFactory
                implements FragmentBuildersModule_ContributeMainTabNavigationFragment
                .MainTabNavigationFragmentSubcomponent.Factory {
            @Override
            public FragmentBuildersModule_ContributeMainTabNavigationFragment
            .MainTabNavigationFragmentSubcomponent create(MainTabNavigationFragment fragment) {
                // A null fragment throws.
                Preconditions.checkNotNull(fragment);
                return new MainTabNavigationFragmentSubcomponentImpl(fragment);
            }
        }

        /**
         * Holds no state; it injects the session info holder, the session use cases and the error
         * handler.
         */
        private final class MainFragmentSubcomponentImpl
                implements FragmentBuildersModule_ContributeMainFragment.MainFragmentSubcomponent {

            /**
             * The fragment argument is not stored.
             */
            private MainFragmentSubcomponentImpl(MainFragment fragment) {}

            /**
             * Sets the three members in order.
             */
            @Override
            public void inject(MainFragment fragment) {
                injectMainFragment(fragment);
            }

            /**
             * All three values come from cached top-level providers; the error handler given here
             * is the ErrorDisplayHandler instance itself.
             */
            private MainFragment injectMainFragment(MainFragment instance) {
                MainFragment_MembersInjector.injectSessionInfoHolder(
                        instance, provideSessionInfoHolderProvider.get());
                MainFragment_MembersInjector.injectSessionUseCasesProvider(
                        instance, sessionUseCasesProvider.get());
                MainFragment_MembersInjector.injectErrorHandler(
                        instance, errorDisplayHandlerProvider.get());
                return instance;
            }
        }

        /**
         * Stateless factory for main fragment subcomponents.
         */
        private final class MainFragmentSubcomponentFactory
                implements FragmentBuildersModule_ContributeMainFragment
                .MainFragmentSubcomponent.Factory {
            @Override
            public FragmentBuildersModule_ContributeMainFragment.MainFragmentSubcomponent create(
                    MainFragment fragment) {
                // A null fragment throws.
                Preconditions.checkNotNull(fragment);
                return new MainFragmentSubcomponentImpl(fragment);
            }
        }

        /**
         * Holds no state; it injects the TV view model and a new presenter.
         */
        private final class DiscoverFragmentSubcomponentImpl
                implements FragmentBuildersModule_ContributeDiscoverFragment.DiscoverFragmentSubcomponent {

            /**
             * The fragment argument is not stored.
             */
            private DiscoverFragmentSubcomponentImpl(DiscoverFragment fragment) {}

            /**
             * Builds a new presenter per call, with the navigator and a TV view model from the
             * activity getter.
             */
            private LoudlyTvViewPresenter getLoudlyTvViewPresenter() {
                return new LoudlyTvViewPresenter(provideNavigatorProvider.get(),
                        MainActivitySubcomponentImpl.this.getTvVideoViewModel());
            }

            /**
             * Sets the view model, then the presenter.
             */
            @Override
            public void inject(DiscoverFragment fragment) {
                injectDiscoverFragment(fragment);
            }

            /**
             * Like DiscoverListFragment, it calls getTvVideoViewModel twice per injection, once
             * directly and once inside the presenter.
             */
            private DiscoverFragment injectDiscoverFragment(DiscoverFragment instance) {
                DiscoverFragment_MembersInjector.injectViewModel(
                        instance, MainActivitySubcomponentImpl.this.getTvVideoViewModel());
                DiscoverFragment_MembersInjector.injectPresenter(instance,
                        getLoudlyTvViewPresenter());
                return instance;
            }
        }

        /**
         * Stateless factory for discover fragment subcomponents.
         */
        private final class DiscoverFragmentSubcomponentFactory
                implements FragmentBuildersModule_ContributeDiscoverFragment
                .DiscoverFragmentSubcomponent.Factory {
            @Override
            public FragmentBuildersModule_ContributeDiscoverFragment
            .DiscoverFragmentSubcomponent create(DiscoverFragment fragment) {
                // A null fragment throws.
                Preconditions.checkNotNull(fragment);
                return new DiscoverFragmentSubcomponentImpl(fragment);
            }
        }

    }

    // Stateless factory; each activity gets a new ViewModelProvidersModule and its own
    // subcomponent.
    private final class MainActivitySubcomponentFactory
            implements ActivityModule_ContributeMainActivity.MainActivitySubcomponent.Factory {
        @Override
        public ActivityModule_ContributeMainActivity.MainActivitySubcomponent create(MainActivity activity) {
            // A null activity throws before the subcomponent is built.
            Preconditions.checkNotNull(activity);
            return new MainActivitySubcomponentImpl(new ViewModelProvidersModule(), activity);
        }
    }

    // Collects the Application and creates every module with its no-argument constructor when
    // built.
    private static final class Builder implements AppComponent.Builder {
        /**
         * Stays null until application() is called; build() checks it.
         */
        private Application application;

        /**
         * Returns this builder so calls can be chained.
         */
        @Override
        public DaggerAppComponent.Builder application(Application application) {
            // A null Application is rejected here with an exception.
            this.application = Preconditions.checkNotNull(application);
            return this;
        }

        /**
         * Every module is new per build call, so two components built from two builders share no
         * providers.
         */
        @Override
        public AppComponent build() {
            // Fails with an exception naming Application if application() was never called.
            Preconditions.checkBuilderRequirement(application, Application.class);
            // The argument order must match the private constructor's parameter list, which passes
            // the same order on to initialize.
            return new DaggerAppComponent(new NetworkModule(), new TvNetworkModule(),
                    new CommentsNetworkModule(), new WebUploadsNetworkModule(),
                    new DiscoverNetworkModule(), new AuthenticationModule(),
                    new ApplicationModule(), new NamedViewModelsModule(), application
            );
        }
    }

}
