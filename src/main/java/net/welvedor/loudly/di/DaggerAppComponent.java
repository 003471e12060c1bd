package net.welvedor.loudly.di;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import androidx.lifecycle.ViewModel;
import androidx.work.WorkManager;

import com.google.common.collect.ImmutableMap;
import com.dravalor.android.js.helpers.ErrorHandler;
import com.dravalor.android.js.helpers.Navigator;
import com.dravalor.android.js.helpers.SessionInfoHolder;
import com.dravalor.android.js.mucoarena.session.AuthenticationManager;
import com.dravalor.android.js.mucoclient.authentication.ClientAuthentication;
import com.dravalor.android.js.mucoclient.http.UserAgent;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;

import java.util.Map;

import javax.inject.Provider;

import net.valnoto.loudly.media.MusicService;
import net.valnoto.loudly.media.MusicServiceConnection;
import net.valnoto.loudly.media.di.MusicServiceBuilderModule_ContributeMusicService;
import net.welvedor.interactions.SessionFollowUseCase;
import net.welvedor.interactions.SessionReleasesUseCase;
import net.welvedor.interactions.SessionUseCasesProvider;
import net.welvedor.interactions.SessionVideoLikeUseCase;
import net.welvedor.loudly.comment.di.CommentsNetworkModule;
import net.welvedor.loudly.comment.model.CommentsRepository;
import net.welvedor.loudly.comment.network.CommentsApi;
import net.welvedor.loudly.comment.network.UserApi;
import net.welvedor.loudly.comment.network.UserRepository;
import net.welvedor.loudly.comment.ui.CommentUseCase;
import net.welvedor.loudly.comment.ui.CommentsInteractionEvents;
import net.welvedor.loudly.di.network.AuthenticationModule;
import net.welvedor.loudly.di.network.CommentsApiProvider;
import net.welvedor.loudly.di.network.NetworkModule;
import net.welvedor.loudly.helpers.EventForwarder;
import net.welvedor.loudly.mediaplayer.model.SongMediaModel;
import net.welvedor.loudly.mediaplayer.model.SongsRepository;
import net.welvedor.loudly.mediaplayer.model.UserVideoModel;
import net.welvedor.loudly.mediaplayer.network.SongsApi;
import net.welvedor.loudly.mediaplayer.ui.DiscoverCardEventForwarder;
import net.welvedor.loudly.mediaplayer.ui.discovercard.UserFollowUseCase;
import net.welvedor.loudly.mediaplayer.viewmodel.WebUploadSongViewModel;
import net.welvedor.loudly.services.ServiceConfiguration;
import net.welvedor.loudly.services.authentication.AuthenticationInterceptor;
import net.welvedor.loudly.services.authentication.OAuthAPI;
import net.welvedor.loudly.services.authentication.UserAgentInterceptor;
import net.welvedor.loudly.services.configuration.MucoEnvironment;
import net.welvedor.loudly.services.upload.UploadManager;
import net.welvedor.loudly.tv.di.TvNetworkModule;
import net.welvedor.loudly.tv.network.TvApi;
import net.welvedor.loudly.tv.network.TvCommentsApi;
import net.welvedor.loudly.tv.network.TvRepository;
import net.welvedor.loudly.tv.ui.details.component.DiscoverCardActions;
import net.welvedor.loudly.tv.ui.video_list.LikeUseCase;
import net.welvedor.loudly.tv.ui.video_list.TvVideoViewModel;
import net.welvedor.loudly.ui.MainActivity;
import net.welvedor.loudly.ui.components.InteractionEvents;
import net.welvedor.loudly.ui.components.comments.TvCommentsRepository;
import net.welvedor.loudly.ui.components.comments.UserUploadCommentsRepository;
import net.welvedor.loudly.ui.components.discover.DiscoverListViewModel;
import net.welvedor.loudly.ui.components.discover.di.DiscoverNetworkModule;
import net.welvedor.loudly.ui.components.discover.network.HashTagSongsRepository;
import net.welvedor.loudly.ui.components.discover.network.HashtagListApi;
import net.welvedor.loudly.ui.components.discover.network.HashtagListRepository;
import net.welvedor.loudly.ui.components.discover.viewmodel.SongsListViewModel;
import net.welvedor.loudly.ui.components.user.viewmodel.UserProfileViewModel;
import net.welvedor.loudly.ui.helpers.ErrorDisplayHandler;
import net.welvedor.loudly.ui.helpers.NavigatorHolder;
import net.welvedor.loudly.uploads.di.WebUploadsNetworkModule;
import net.welvedor.loudly.uploads.model.VideoUploadingUseCase;
import net.welvedor.loudly.uploads.model.WebUploadsRepository;
import net.welvedor.loudly.uploads.model.WebUploadsVideoLikeUseCase;
import net.welvedor.loudly.uploads.network.SongListRepository;
import net.welvedor.loudly.uploads.network.VideoListRepository;
import net.welvedor.loudly.uploads.network.VideoUploadManager;
import net.welvedor.loudly.uploads.network.WebUploadApi;
import net.welvedor.loudly.uploads.network.WebUploadCommentsApi;
import net.welvedor.loudly.uploads.viewmodel.MediaListViewModel;
import net.welvedor.loudly.uploads.viewmodel.SelectSongListViewModel;
import net.welvedor.loudly.uploads.viewmodel.WebUploadVideoViewModel;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Every unchecked and raw-type warning in this class is suppressed, because the injector map below
 * stores typed subcomponent factory providers as raw Provider values so they fit a single wildcard
 * map type.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerAppComponent implements AppComponent {
    private Provider<WorkManager> provideWorkManagerProvider;

    private Provider<LikeUseCase> likeUseCaseProvider;

    private Provider<HashtagListApi> provideHashtagListApi$app_productionReleaseProvider;

    private Provider<HashtagListRepository> hashtagListRepositoryProvider;

    private Provider<EventForwarder> eventForwarderProvider;

    private Provider<DiscoverCardEventForwarder> discoverCardEventForwarderProvider;

    private Provider<HashTagSongsRepository> hashTagSongsRepositoryProvider;

    private Provider<TvApi> provideTvApi$loudlytv_productionReleaseProvider;

    private Provider<TvRepository> tvRepositoryProvider;

    private Provider<TvVideoViewModel> provideTvVideoViewModelTvProvider;

    private Provider<DiscoverCardActions> discoverCardActionsProvider;

    private Provider<TvCommentsApi> provideTvCommentsApi$loudlytv_productionReleaseProvider;

    private Provider<TvCommentsRepository> tvCommentsRepositoryProvider;

    private Provider<UserUploadCommentsRepository> userUploadCommentsRepositoryProvider;

    private Provider<Retrofit> provideRetrofitInterface$app_productionReleaseProvider;

    private Provider<CommentsApiProvider> commentsApiProvider;

    private Provider<CommentsApi> provideCommentsApi$app_productionReleaseProvider;

    private Provider<UserApi> provideUserApi$comments_releaseProvider;

    private Provider<UserRepository> userRepositoryProvider;

    private Provider<CommentsRepository> commentsRepositoryProvider;

    private Provider<CommentUseCase> commentUseCaseProvider;

    private Provider<AuthenticationManager> provideAuthenticationManager$app_productionReleaseProvider;

    private Provider<InteractionEvents> interactionEventsProvider;

    private Provider<CommentsInteractionEvents> provideCommentsInteractionEventsProvider;

    private Provider<Class<UserVideoModel>> provideUserVideoModelTypeProvider;

    private Provider<UserFollowUseCase> userFollowUseCaseProvider;

    private Provider<VideoUploadingUseCase> videoUploadingUseCaseProvider;

    private Provider<Application> applicationProvider;

    private Provider<ServiceConfiguration> provideServiceConfiguration$app_productionReleaseProvider;

    private Provider<UserAgent> provideUserAgent$app_productionReleaseProvider;

    private Provider<UserAgentInterceptor> userAgentInterceptorProvider;

    private Provider<AuthenticationInterceptor> authenticationInterceptorProvider;

    private Provider<OkHttpClient> provideOkHttpClient$app_productionReleaseProvider;

    private Provider<UploadManager> uploadManagerProvider;

    private Provider<VideoListRepository> videoListRepositoryProvider;

    private Provider<WebUploadApi> provideWebUploadApi$uploads_releaseProvider;

    private Provider<WebUploadCommentsApi> provideWebUploadCommentsApi$uploads_releaseProvider;

    private Provider<VideoUploadManager> provideVideoUploadManagerProvider;

    private Provider<WebUploadVideoViewModel> provideWebUploadVideoViewModelProvider;

    private Provider<WebUploadSongViewModel> provideWebUploadSongViewModelProvider;

    private Provider<DaggerAwareViewModelFactory> daggerAwareViewModelFactoryProvider;

    private Provider<OAuthAPI> provideRefreshTokenAPI$app_productionReleaseProvider;

    private Provider<MucoEnvironment> provideMucoEnvironment$app_productionReleaseProvider;

    private Provider<ClientAuthentication> provideClientAuthentication$app_productionReleaseProvider;

    private Provider<MusicServiceConnection> provideMusicServiceConnectionProvider;

    private Provider<SongsApi> provideSongsApi$uploads_releaseProvider;

    private Provider<SongListRepository> songListRepositoryProvider;

    private Provider<Class<SongMediaModel>> provideSongMediaModelTypeProvider;

    private Provider<WebUploadsRepository<SongMediaModel>> webUploadsRepositoryProvider;

    private Provider<MediaListViewModel> provideMediaListViewModelProvider;

    private Provider<SelectSongListViewModel> provideSelectSongsListViewModelProvider;

    private Provider<SessionFollowUseCase> sessionFollowUseCaseProvider;

    private Provider<SessionVideoLikeUseCase> sessionVideoLikeUseCaseProvider;

    private Provider<SessionReleasesUseCase> sessionReleasesUseCaseProvider;

    private Provider<SessionUseCasesProvider> sessionUseCasesProvider;

    private Provider<SongsRepository> songsRepositoryProvider;

    private Provider<SongsListViewModel> provideSongsListViewModelProvider;

    private Provider<NavigatorHolder> navigatorHolderProvider;

    private Provider<WebUploadsVideoLikeUseCase> webUploadsVideoLikeUseCaseProvider;

    private Provider<ErrorDisplayHandler> errorDisplayHandlerProvider;

    private Provider<DiscoverListViewModel> discoverListViewModelProvider;

    private Provider<UserProfileViewModel> provideUserProfileViewModelProvider;

    private Provider<Navigator> provideNavigatorProvider;

    private Provider<ErrorHandler> provideErrorDisplayProvider;

    // One provider for the whole view model map, keyed by view model class. The map type uses the
    // wildcard Class<? extends ViewModel> so that a single lookup serves every view model.
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>>
            mapOfClassOfAndProviderOfViewModelProvider;

    private Provider<SessionInfoHolder> provideSessionInfoHolderProvider;

    private Provider<ActivityModule_ContributeMainActivity.MainActivitySubcomponent.Factory>
            mainActivitySubcomponentFactoryProvider;

    private Provider<MusicServiceBuilderModule_ContributeMusicService.MusicServiceSubcomponent.Factory>
            musicServiceSubcomponentFactoryProvider;

    // This is kept as a field as well as passed to initialize, because methods that build a value
    // on each call need it after construction.
    private final Application application;

    // This is kept so that getCommentsInteractionEvents can call the module's provide method
    // directly instead of going through a stored provider.
    private final ApplicationModule applicationModule;

    // The constructor is private, so instances come only from builder(). The two final fields are
    // assigned before initialize runs, which makes them readable by anything initialize wires up.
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
        // Every provider field starts out null and is assigned here. A get() on any provider
        // before this call returns would fail with a NullPointerException.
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

    // This is the only entry point for building the component. The Builder collects the modules
    // and the Application and then calls the private constructor.
    public static AppComponent.Builder builder() {
        return new Builder();
    }

    // A new immutable map is built on each call. It has exactly two keys, MainActivity and
    // MusicService. The casts to raw Provider are needed because each field holds its own
    // subcomponent factory type, while the map's value type is
    // Provider<AndroidInjector.Factory<?>>.
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
            getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
        // ImmutableMap.of rejects duplicate keys, so registering the same class twice throws
        // IllegalArgumentException when this map is built.
        return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of(
                MainActivity.class,
                (Provider) mainActivitySubcomponentFactoryProvider,
                MusicService.class,
                (Provider) musicServiceSubcomponentFactoryProvider);
    }

    // The activity injector and the service injector share the same class-keyed map. Lookup is by
    // the runtime class, so each injector only resolves the key that matches what it is asked to
    // inject. The second argument is an empty string-keyed map, which means no injector is
    // registered by class name.
    private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
        return DispatchingAndroidInjector_Factory.newInstance(
                getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.of());
    }

    // This mirrors the activity injector above. MusicService resolves through the same two-entry
    // map.
    private DispatchingAndroidInjector<Service> getDispatchingAndroidInjectorOfService() {
        return DispatchingAndroidInjector_Factory.newInstance(
                getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.of());
    }

    // This is not cached. Every call asks the module for a value and pulls a fresh
    // interactionEventsProvider.get(), so whether callers share one instance depends on how that
    // provider is scoped.
    private CommentsInteractionEvents getCommentsInteractionEvents() {
        return ApplicationModule_ProvideCommentsInteractionEventsFactory.provideCommentsInteractionEvents(
                applicationModule, interactionEventsProvider.get());
    }

}
