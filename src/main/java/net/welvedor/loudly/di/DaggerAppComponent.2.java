package net.welvedor.loudly.di;
import android.app.Application;
import androidx.lifecycle.ViewModel;
import androidx.work.WorkManager;
import com.dravalor.android.js.helpers.ErrorHandler;
import com.dravalor.android.js.helpers.Navigator;
import com.dravalor.android.js.helpers.SessionInfoHolder;
import com.dravalor.android.js.mucoarena.session.AuthenticationManager;
import com.dravalor.android.js.mucoclient.authentication.ClientAuthentication;
import com.dravalor.android.js.mucoclient.http.UserAgent;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;

import java.util.Map;

import javax.inject.Provider;
import net.valnoto.loudly.media.MusicServiceConnection;
import net.valnoto.loudly.media.di.MusicServiceBuilderModule_ContributeMusicService;
import net.welvedor.interactions.SessionFollowUseCase;
import net.welvedor.interactions.SessionFollowUseCase_Factory;
import net.welvedor.interactions.SessionReleasesUseCase;
import net.welvedor.interactions.SessionReleasesUseCase_Factory;
import net.welvedor.interactions.SessionUseCasesProvider;
import net.welvedor.interactions.SessionUseCasesProvider_Factory;
import net.welvedor.interactions.SessionVideoLikeUseCase;
import net.welvedor.interactions.SessionVideoLikeUseCase_Factory;
import net.welvedor.loudly.comment.di.CommentsNetworkModule;
import net.welvedor.loudly.comment.di.CommentsNetworkModule_ProvideUserApi$comments_releaseFactory;
import net.welvedor.loudly.comment.model.CommentsRepository;
import net.welvedor.loudly.comment.model.CommentsRepository_Factory;
import net.welvedor.loudly.comment.network.CommentsApi;
import net.welvedor.loudly.comment.network.UserApi;
import net.welvedor.loudly.comment.network.UserRepository_Factory;
import net.welvedor.loudly.comment.ui.CommentUseCase;
import net.welvedor.loudly.comment.ui.CommentUseCase_Factory;
import net.welvedor.loudly.comment.ui.CommentsInteractionEvents;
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
import net.welvedor.loudly.mediaplayer.model.SongMediaModel;
import net.welvedor.loudly.mediaplayer.model.SongsRepository;
import net.welvedor.loudly.mediaplayer.model.SongsRepository_Factory;
import net.welvedor.loudly.mediaplayer.model.UserVideoModel;
import net.welvedor.loudly.mediaplayer.network.SongsApi;
import net.welvedor.loudly.mediaplayer.ui.DiscoverCardEventForwarder;
import net.welvedor.loudly.mediaplayer.ui.DiscoverCardEventForwarder_Factory;
import net.welvedor.loudly.mediaplayer.ui.discovercard.UserFollowUseCase_Factory;
import net.welvedor.loudly.mediaplayer.viewmodel.WebUploadSongViewModel;
import net.welvedor.loudly.services.ServiceConfiguration;
import net.welvedor.loudly.services.authentication.AuthenticationInterceptor;
import net.welvedor.loudly.services.authentication.AuthenticationInterceptor_Factory;
import net.welvedor.loudly.services.authentication.OAuthAPI;
import net.welvedor.loudly.services.authentication.UserAgentInterceptor_Factory;
import net.welvedor.loudly.services.configuration.MucoEnvironment;
import net.welvedor.loudly.services.upload.UploadManager_Factory;
import net.welvedor.loudly.tv.di.TvNetworkModule;
import net.welvedor.loudly.tv.di.TvNetworkModule_ProvideTvApi$loudlytv_productionReleaseFactory;
import net.welvedor.loudly.tv.di.TvNetworkModule_ProvideTvCommentsApi$loudlytv_productionReleaseFactory;
import net.welvedor.loudly.tv.network.TvApi;
import net.welvedor.loudly.tv.network.TvCommentsApi;
import net.welvedor.loudly.tv.network.TvRepository_Factory;
import net.welvedor.loudly.tv.ui.details.component.DiscoverCardActions;
import net.welvedor.loudly.tv.ui.details.component.DiscoverCardActions_Factory;
import net.welvedor.loudly.tv.ui.video_list.LikeUseCase;
import net.welvedor.loudly.tv.ui.video_list.LikeUseCase_Factory;
import net.welvedor.loudly.tv.ui.video_list.TvVideoViewModel;
import net.welvedor.loudly.ui.components.InteractionEvents;
import net.welvedor.loudly.ui.components.InteractionEvents_Factory;
import net.welvedor.loudly.ui.components.comments.TvCommentsRepository;
import net.welvedor.loudly.ui.components.comments.TvCommentsRepository_Factory;
import net.welvedor.loudly.ui.components.comments.UserUploadCommentsRepository_Factory;
import net.welvedor.loudly.ui.components.discover.DiscoverListViewModel;
import net.welvedor.loudly.ui.components.discover.DiscoverListViewModel_Factory;
import net.welvedor.loudly.ui.components.discover.di.DiscoverNetworkModule;
import net.welvedor.loudly.ui.components.discover.di.DiscoverNetworkModule_ProvideHashtagListApi$app_productionReleaseFactory;
import net.welvedor.loudly.ui.components.discover.network.HashTagSongsRepository;
import net.welvedor.loudly.ui.components.discover.network.HashTagSongsRepository_Factory;
import net.welvedor.loudly.ui.components.discover.network.HashtagListApi;
import net.welvedor.loudly.ui.components.discover.network.HashtagListRepository;
import net.welvedor.loudly.ui.components.discover.network.HashtagListRepository_Factory;
import net.welvedor.loudly.ui.components.discover.viewmodel.SongsListViewModel;
import net.welvedor.loudly.ui.components.user.viewmodel.UserProfileViewModel;
import net.welvedor.loudly.ui.helpers.ErrorDisplayHandler;
import net.welvedor.loudly.ui.helpers.ErrorDisplayHandler_Factory;
import net.welvedor.loudly.ui.helpers.NavigatorHolder;
import net.welvedor.loudly.ui.helpers.NavigatorHolder_Factory;
import net.welvedor.loudly.uploads.di.WebUploadsNetworkModule;
import net.welvedor.loudly.uploads.di.WebUploadsNetworkModule_ProvideSongsApi$uploads_releaseFactory;
import net.welvedor.loudly.uploads.di.WebUploadsNetworkModule_ProvideWebUploadApi$uploads_releaseFactory;
import net.welvedor.loudly.uploads.di.WebUploadsNetworkModule_ProvideWebUploadCommentsApi$uploads_releaseFactory;
import net.welvedor.loudly.uploads.model.VideoUploadingUseCase_Factory;
import net.welvedor.loudly.uploads.model.WebUploadsRepository_Factory;
import net.welvedor.loudly.uploads.model.WebUploadsVideoLikeUseCase_Factory;
import net.welvedor.loudly.uploads.network.SongListRepository;
import net.welvedor.loudly.uploads.network.SongListRepository_Factory;
import net.welvedor.loudly.uploads.network.VideoListRepository_Factory;
import net.welvedor.loudly.uploads.network.VideoUploadManager;
import net.welvedor.loudly.uploads.network.WebUploadApi;
import net.welvedor.loudly.uploads.network.WebUploadCommentsApi;
import net.welvedor.loudly.uploads.viewmodel.MediaListViewModel;
import net.welvedor.loudly.uploads.viewmodel.SelectSongListViewModel;
import net.welvedor.loudly.uploads.viewmodel.WebUploadVideoViewModel;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Component that builds the app-wide object graph. Every provider is created once in initialize,
 * and objects are built lazily when a provider's get() is first called, not when the component is
 * constructed.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerAppComponent implements AppComponent {
  // Wraps the Application passed to initialize and hands back that same instance on every get().
  private Provider<Application> applicationProvider;

  // Each field holds a provider. Those wrapped in DoubleCheck.provider return one shared instance
  // for the component's lifetime. Those assigned a bare factory build a new object on every get().
  private Provider<UserAgent> provideUserAgent$app_productionReleaseProvider;

  // Declared as a plain Provider because it is first assigned an empty DelegateFactory and only
  // later pointed at the real factory, which breaks a construction cycle.
  private Provider<Retrofit> provideRetrofitInterface$app_productionReleaseProvider;

  private Provider<OAuthAPI> provideRefreshTokenAPI$app_productionReleaseProvider;

  private Provider<ServiceConfiguration> provideServiceConfiguration$app_productionReleaseProvider;

  private Provider<MucoEnvironment> provideMucoEnvironment$app_productionReleaseProvider;

  private Provider<ClientAuthentication> provideClientAuthentication$app_productionReleaseProvider;

  private Provider<AuthenticationManager> provideAuthenticationManager$app_productionReleaseProvider;

  private Provider<AuthenticationInterceptor> authenticationInterceptorProvider;

  private Provider<OkHttpClient> provideOkHttpClient$app_productionReleaseProvider;

  private Provider<WebUploadApi> provideWebUploadApi$uploads_releaseProvider;

  private Provider<WorkManager> provideWorkManagerProvider;

  private Provider<TvApi> provideTvApi$loudlytv_productionReleaseProvider;

  private Provider<LikeUseCase> likeUseCaseProvider;

  private Provider<InteractionEvents> interactionEventsProvider;

  private Provider<TvVideoViewModel> provideTvVideoViewModelTvProvider;

  private Provider<SessionInfoHolder> provideSessionInfoHolderProvider;

  private Provider<SessionFollowUseCase> sessionFollowUseCaseProvider;

  private Provider<VideoUploadManager> provideVideoUploadManagerProvider;

  private Provider<SessionReleasesUseCase> sessionReleasesUseCaseProvider;

  private Provider<SessionVideoLikeUseCase> sessionVideoLikeUseCaseProvider;

  private Provider<SessionUseCasesProvider> sessionUseCasesProvider;

  private Provider<WebUploadVideoViewModel> provideWebUploadVideoViewModelProvider;

  private Provider<Class<SongMediaModel>> provideSongMediaModelTypeProvider;

  private Provider<WebUploadSongViewModel> provideWebUploadSongViewModelProvider;

  private Provider<MediaListViewModel> provideMediaListViewModelProvider;

  private Provider<HashtagListApi> provideHashtagListApi$app_productionReleaseProvider;

  private Provider<HashTagSongsRepository> hashTagSongsRepositoryProvider;

  private Provider<NavigatorHolder> navigatorHolderProvider;

  private Provider<Navigator> provideNavigatorProvider;

  private Provider<SongsListViewModel> provideSongsListViewModelProvider;

  private Provider<SongListRepository> songListRepositoryProvider;

  private Provider<SelectSongListViewModel> provideSelectSongsListViewModelProvider;

  private Provider<HashtagListRepository> hashtagListRepositoryProvider;

  private Provider<DiscoverListViewModel> discoverListViewModelProvider;

  private Provider<UserApi> provideUserApi$comments_releaseProvider;

  private Provider<UserProfileViewModel> provideUserProfileViewModelProvider;

  // Maps each ViewModel class to the provider that builds it. The ViewModel factory looks up its
  // provider here by class.
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  private Provider<DaggerAwareViewModelFactory> daggerAwareViewModelFactoryProvider;

  private Provider<ErrorDisplayHandler> errorDisplayHandlerProvider;

  private Provider<TvCommentsApi> provideTvCommentsApi$loudlytv_productionReleaseProvider;

  private Provider<TvCommentsRepository> tvCommentsRepositoryProvider;

  private Provider<WebUploadCommentsApi> provideWebUploadCommentsApi$uploads_releaseProvider;

  private Provider<CommentsApiProvider> commentsApiProvider;

  private Provider<EventForwarder> eventForwarderProvider;

  private Provider<DiscoverCardActions> discoverCardActionsProvider;

  private Provider<CommentsApi> provideCommentsApi$app_productionReleaseProvider;

  private Provider<CommentsRepository> commentsRepositoryProvider;

  private Provider<CommentsInteractionEvents> provideCommentsInteractionEventsProvider;

  private Provider<CommentUseCase> commentUseCaseProvider;

  private Provider<Class<UserVideoModel>> provideUserVideoModelTypeProvider;

  private Provider<DiscoverCardEventForwarder> discoverCardEventForwarderProvider;

  private Provider<SongsApi> provideSongsApi$uploads_releaseProvider;

  private Provider<SongsRepository> songsRepositoryProvider;

  private Provider<MusicServiceBuilderModule_ContributeMusicService.MusicServiceSubcomponent.Factory> musicServiceSubcomponentFactoryProvider;

  private Provider<ActivityModule_ContributeMainActivity.MainActivitySubcomponent.Factory> mainActivitySubcomponentFactoryProvider;

  private Provider<ErrorHandler> provideErrorDisplayProvider;

  private Provider<MusicServiceConnection> provideMusicServiceConnectionProvider;

  // Initialization order matters. A provider must be assigned before any later factory captures it
  // as a dependency. The only exception is the Retrofit provider, which is assigned as a
  // placeholder first and completed further down.
  private void initialize(final NetworkModule networkModuleParam,
      final TvNetworkModule tvNetworkModuleParam,
      final CommentsNetworkModule commentsNetworkModuleParam,
      final WebUploadsNetworkModule webUploadsNetworkModuleParam,
      final DiscoverNetworkModule discoverNetworkModuleParam,
      final AuthenticationModule authenticationModuleParam,
      final ApplicationModule applicationModuleParam,
      final NamedViewModelsModule namedViewModelsModuleParam, final Application applicationParam) 
 {
    // Each get() returns a new subcomponent factory rather than a cached one. It builds nothing
    // until a MainActivity injection asks for it.
    this.mainActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ContributeMainActivity.MainActivitySubcomponent.Factory>() {
      @Override
      public ActivityModule_ContributeMainActivity.MainActivitySubcomponent.Factory get() {
        return new MainActivitySubcomponentFactory();
      }
    };
    // Same pattern as above for the music service: a fresh factory on each get(), with no shared
    // state between calls.
    this.musicServiceSubcomponentFactoryProvider = new Provider<MusicServiceBuilderModule_ContributeMusicService.MusicServiceSubcomponent.Factory>() {
      @Override
      public MusicServiceBuilderModule_ContributeMusicService.MusicServiceSubcomponent.Factory get() {
        return new MusicServiceSubcomponentFactory();
      }
    };
    // InstanceFactory always hands back the given Application, so everything depending on it
    // shares the one instance.
    this.applicationProvider = InstanceFactory.create(applicationParam);
    // The user agent is scoped, so it is built from the Application once and reused by every
    // interceptor instance.
    this.provideUserAgent$app_productionReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideUserAgent$app_productionReleaseFactory.create(networkModuleParam, applicationProvider));
    // Not scoped, so each OkHttpClient built from it gets its own interceptor, all sharing the
    // single scoped user agent.
    this.userAgentInterceptorProvider = UserAgentInterceptor_Factory.create(provideUserAgent$app_productionReleaseProvider);
    // Placeholder that breaks the cycle Retrofit -> OkHttpClient -> AuthenticationInterceptor ->
    // OAuthAPI -> Retrofit. It can be passed to the factories below right away. Calling get() on
    // it before setDelegate runs fails, so nothing here may call get() during initialize.
    this.provideRetrofitInterface$app_productionReleaseProvider = new DelegateFactory<Retrofit>();
    // The token-refresh API is built from Retrofit. At this point it only captures the
    // placeholder, and it resolves the real Retrofit on its first get().
    this.provideRefreshTokenAPI$app_productionReleaseProvider = DoubleCheck.provider(AuthenticationModule_ProvideRefreshTokenAPI$app_productionReleaseFactory.create(authenticationModuleParam, provideRetrofitInterface$app_productionReleaseProvider));
    // Not scoped, so each request for the configuration asks the network module again.
    this.provideServiceConfiguration$app_productionReleaseProvider = NetworkModule_ProvideServiceConfiguration$app_productionReleaseFactory.create(networkModuleParam);
    // Not scoped either. The environment is re-derived from the configuration on each get(), but
    // the scoped client authentication below reads it only once.
    this.provideMucoEnvironment$app_productionReleaseProvider = NetworkModule_ProvideMucoEnvironment$app_productionReleaseFactory.create(networkModuleParam, provideServiceConfiguration$app_productionReleaseProvider);
    // Scoped, so every consumer of the client authentication shares one object, built from the
    // environment at first use.
    this.provideClientAuthentication$app_productionReleaseProvider = DoubleCheck.provider(AuthenticationModule_ProvideClientAuthentication$app_productionReleaseFactory.create(authenticationModuleParam, provideMucoEnvironment$app_productionReleaseProvider));
    // Scoped, so the single authentication manager is the one shared state that every
    // authentication interceptor reads.
    this.provideAuthenticationManager$app_productionReleaseProvider = DoubleCheck.provider(AuthenticationModule_ProvideAuthenticationManager$app_productionReleaseFactory.create(authenticationModuleParam, provideClientAuthentication$app_productionReleaseProvider));
    // The interceptor is not scoped. Each OkHttpClient gets a new interceptor, but all of them
    // share the scoped refresh API and authentication manager.
    this.authenticationInterceptorProvider = AuthenticationInterceptor_Factory.create(provideRefreshTokenAPI$app_productionReleaseProvider, provideAuthenticationManager$app_productionReleaseProvider);
    // Not scoped by itself. In practice one client is built, because the only consumer shown is
    // the scoped Retrofit provider. A new direct consumer would get its own client.
    this.provideOkHttpClient$app_productionReleaseProvider = NetworkModule_ProvideOkHttpClient$app_productionReleaseFactory.create(networkModuleParam, userAgentInterceptorProvider, authenticationInterceptorProvider);
    // Completes the cycle from the earlier placeholder. The placeholder now forwards to a scoped
    // Retrofit, so every API below and the refresh API share one Retrofit and one OkHttpClient.
    // Every factory that needs Retrofit must be created after line 267. None may call get() before
    // this line runs.
    DelegateFactory.setDelegate(provideRetrofitInterface$app_productionReleaseProvider, DoubleCheck.provider(NetworkModule_ProvideRetrofitInterface$app_productionReleaseFactory.create(networkModuleParam, provideOkHttpClient$app_productionReleaseProvider, provideMucoEnvironment$app_productionReleaseProvider)));
    // Each API interface built on Retrofit is scoped, so the service proxy is created once and
    // reused.
    this.provideWebUploadApi$uploads_releaseProvider = DoubleCheck.provider(WebUploadsNetworkModule_ProvideWebUploadApi$uploads_releaseFactory.create(webUploadsNetworkModuleParam, provideRetrofitInterface$app_productionReleaseProvider));
    // Scoped, so the WorkManager instance is obtained from the Application only once.
    this.provideWorkManagerProvider = DoubleCheck.provider(NetworkModule_ProvideWorkManagerFactory.create(networkModuleParam, applicationProvider));
    this.uploadManagerProvider = DoubleCheck.provider(UploadManager_Factory.create(provideWorkManagerProvider));
    this.provideTvApi$loudlytv_productionReleaseProvider = DoubleCheck.provider(TvNetworkModule_ProvideTvApi$loudlytv_productionReleaseFactory.create(tvNetworkModuleParam, provideRetrofitInterface$app_productionReleaseProvider));
    // Not scoped, so each like use case and each view model gets a new repository over the shared
    // TvApi.
    this.tvRepositoryProvider = TvRepository_Factory.create(provideTvApi$loudlytv_productionReleaseProvider);
    this.likeUseCaseProvider = LikeUseCase_Factory.create(tvRepositoryProvider);
    // Scoped event bus. The TV view model and the comments interaction events below must share
    // this one instance for events to reach both sides.
    this.interactionEventsProvider = DoubleCheck.provider(InteractionEvents_Factory.create());
    // ViewModel providers are left unscoped on purpose. Each get() builds a new view model, and
    // the ViewModel framework then keeps one per owner. Scoping them would share a single view
    // model across screens.
    this.provideTvVideoViewModelTvProvider = NamedViewModelsModule_ProvideTvVideoViewModelTvFactory.create(namedViewModelsModuleParam, tvRepositoryProvider, likeUseCaseProvider, interactionEventsProvider);
    // Scoped. This one follow use case is passed to many repositories and view models, so follow
    // state is shared across all of them.
    this.sessionFollowUseCaseProvider = DoubleCheck.provider(SessionFollowUseCase_Factory.create());
    this.provideSessionInfoHolderProvider = DoubleCheck.provider(ApplicationModule_ProvideSessionInfoHolderFactory.create(applicationModuleParam));
    this.videoListRepositoryProvider = VideoListRepository_Factory.create(provideWebUploadApi$uploads_releaseProvider, sessionFollowUseCaseProvider, provideSessionInfoHolderProvider);
    // Not scoped, but it wraps the scoped upload manager, so every caller reaches the same
    // manager.
    this.provideVideoUploadManagerProvider = NetworkModule_ProvideVideoUploadManagerFactory.create(networkModuleParam, uploadManagerProvider);
    this.videoUploadingUseCaseProvider = DoubleCheck.provider(VideoUploadingUseCase_Factory.create(provideVideoUploadManagerProvider, provideSessionInfoHolderProvider));
    this.webUploadsVideoLikeUseCaseProvider = DoubleCheck.provider(WebUploadsVideoLikeUseCase_Factory.create());
    this.sessionReleasesUseCaseProvider = DoubleCheck.provider(SessionReleasesUseCase_Factory.create());
    this.sessionVideoLikeUseCaseProvider = DoubleCheck.provider(SessionVideoLikeUseCase_Factory.create());
    // Groups the three scoped session use cases. Because it is scoped as well, every consumer sees
    // the same three instances.
    this.sessionUseCasesProvider = DoubleCheck.provider(SessionUseCasesProvider_Factory.create(sessionFollowUseCaseProvider, sessionReleasesUseCaseProvider, sessionVideoLikeUseCaseProvider));
    this.provideWebUploadVideoViewModelProvider = NamedViewModelsModule_ProvideWebUploadVideoViewModelFactory.create(namedViewModelsModuleParam, videoListRepositoryProvider, videoUploadingUseCaseProvider, webUploadsVideoLikeUseCaseProvider, sessionUseCasesProvider);
    // Scoped class token that the repository uses to pick the song model type.
    this.provideSongMediaModelTypeProvider = DoubleCheck.provider(ApplicationModule_ProvideSongMediaModelTypeFactory.create(applicationModuleParam));
    this.webUploadsRepositoryProvider = WebUploadsRepository_Factory.create(provideWebUploadApi$uploads_releaseProvider, sessionFollowUseCaseProvider, provideSongMediaModelTypeProvider);
    this.provideWebUploadSongViewModelProvider = NamedViewModelsModule_ProvideWebUploadSongViewModelFactory.create(namedViewModelsModuleParam, webUploadsRepositoryProvider, sessionFollowUseCaseProvider, webUploadsVideoLikeUseCaseProvider);
    this.provideMediaListViewModelProvider = NamedViewModelsModule_ProvideMediaListViewModelFactory.create(namedViewModelsModuleParam, videoListRepositoryProvider, webUploadsVideoLikeUseCaseProvider, sessionUseCasesProvider);
    this.provideHashtagListApi$app_productionReleaseProvider = DoubleCheck.provider(DiscoverNetworkModule_ProvideHashtagListApi$app_productionReleaseFactory.create(discoverNetworkModuleParam, provideRetrofitInterface$app_productionReleaseProvider));
    this.hashTagSongsRepositoryProvider = HashTagSongsRepository_Factory.create(provideHashtagListApi$app_productionReleaseProvider, provideWebUploadApi$uploads_releaseProvider, sessionFollowUseCaseProvider);
    this.navigatorHolderProvider = DoubleCheck.provider(NavigatorHolder_Factory.create());
    // Scoped navigator built over the single scoped navigator holder, so whatever is stored in the
    // holder is seen by every navigator user.
    this.provideNavigatorProvider = DoubleCheck.provider(ApplicationModule_ProvideNavigatorFactory.create(applicationModuleParam, navigatorHolderProvider));
    this.provideSongsListViewModelProvider = NamedViewModelsModule_ProvideSongsListViewModelFactory.create(namedViewModelsModuleParam, hashTagSongsRepositoryProvider, sessionFollowUseCaseProvider, webUploadsVideoLikeUseCaseProvider, provideNavigatorProvider);
    this.songListRepositoryProvider = SongListRepository_Factory.create(provideWebUploadApi$uploads_releaseProvider, sessionFollowUseCaseProvider);
    this.provideSelectSongsListViewModelProvider = NamedViewModelsModule_ProvideSelectSongsListViewModelFactory.create(namedViewModelsModuleParam, songListRepositoryProvider, webUploadsVideoLikeUseCaseProvider, sessionUseCasesProvider);
    this.hashtagListRepositoryProvider = HashtagListRepository_Factory.create(provideHashtagListApi$app_productionReleaseProvider);
    this.discoverListViewModelProvider = DiscoverListViewModel_Factory.create(hashtagListRepositoryProvider);
    this.provideUserApi$comments_releaseProvider = DoubleCheck.provider(CommentsNetworkModule_ProvideUserApi$comments_releaseFactory.create(commentsNetworkModuleParam, provideRetrofitInterface$app_productionReleaseProvider));
    this.userRepositoryProvider = UserRepository_Factory.create(provideUserApi$comments_releaseProvider);
    this.provideUserProfileViewModelProvider = NamedViewModelsModule_ProvideUserProfileViewModelFactory.create(namedViewModelsModuleParam, userRepositoryProvider);
    // Eight entries in total. The builder is sized to exactly this count, so the number passed to
    // builder() should be kept in step when entries are added or removed. Registering the same
    // class twice is rejected when the map is built.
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
    // Scoped, so one factory instance serves the whole app. It resolves view models through the
    // map, and each lookup still builds a new instance.
    this.daggerAwareViewModelFactoryProvider = DoubleCheck.provider(DaggerAwareViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
    this.errorDisplayHandlerProvider = DoubleCheck.provider(ErrorDisplayHandler_Factory.create());
    this.provideTvCommentsApi$loudlytv_productionReleaseProvider = DoubleCheck.provider(TvNetworkModule_ProvideTvCommentsApi$loudlytv_productionReleaseFactory.create(tvNetworkModuleParam, provideRetrofitInterface$app_productionReleaseProvider));
    this.tvCommentsRepositoryProvider = TvCommentsRepository_Factory.create(provideTvCommentsApi$loudlytv_productionReleaseProvider);
    this.provideWebUploadCommentsApi$uploads_releaseProvider = DoubleCheck.provider(WebUploadsNetworkModule_ProvideWebUploadCommentsApi$uploads_releaseFactory.create(webUploadsNetworkModuleParam, provideRetrofitInterface$app_productionReleaseProvider));
    this.userUploadCommentsRepositoryProvider = UserUploadCommentsRepository_Factory.create(provideWebUploadCommentsApi$uploads_releaseProvider);
    // Scoped holder over both the TV and web-upload comments repositories, so the comments API
    // built from it selects between those two fixed instances.
    this.commentsApiProvider = DoubleCheck.provider(CommentsApiProvider_Factory.create(tvCommentsRepositoryProvider, userUploadCommentsRepositoryProvider));
    this.eventForwarderProvider = DoubleCheck.provider(EventForwarder_Factory.create());
    this.discoverCardActionsProvider = DoubleCheck.provider(DiscoverCardActions_Factory.create());
    // Not scoped. The comments API is derived again from the scoped holder on each get().
    this.provideCommentsApi$app_productionReleaseProvider = NetworkModule_ProvideCommentsApi$app_productionReleaseFactory.create(networkModuleParam, commentsApiProvider);
    this.commentsRepositoryProvider = CommentsRepository_Factory.create(provideCommentsApi$app_productionReleaseProvider, userRepositoryProvider);
    // Adapts the shared scoped interaction events. Every comment use case therefore publishes to
    // the same bus as the TV view model.
    this.provideCommentsInteractionEventsProvider = ApplicationModule_ProvideCommentsInteractionEventsFactory.create(applicationModuleParam, interactionEventsProvider);
    // Scoped, so one comment use case and its repository serve all callers.
    this.commentUseCaseProvider = DoubleCheck.provider(CommentUseCase_Factory.create(commentsRepositoryProvider, provideCommentsInteractionEventsProvider));
    // Scoped error display built over the single scoped error display handler.
    this.provideErrorDisplayProvider = DoubleCheck.provider(ApplicationModule_ProvideErrorDisplayFactory.create(applicationModuleParam, errorDisplayHandlerProvider));
    this.provideUserVideoModelTypeProvider = DoubleCheck.provider(ApplicationModule_ProvideUserVideoModelTypeFactory.create(applicationModuleParam));
    this.discoverCardEventForwarderProvider = DoubleCheck.provider(DiscoverCardEventForwarder_Factory.create());
    this.provideSongsApi$uploads_releaseProvider = DoubleCheck.provider(WebUploadsNetworkModule_ProvideSongsApi$uploads_releaseFactory.create(webUploadsNetworkModuleParam, provideRetrofitInterface$app_productionReleaseProvider));
    this.songsRepositoryProvider = SongsRepository_Factory.create(provideSongsApi$uploads_releaseProvider, sessionFollowUseCaseProvider);
    // Scoped, built from the shared follow use case and a songs repository. The repository is
    // unscoped, but it is created only once here because this provider is scoped.
    this.userFollowUseCaseProvider = DoubleCheck.provider(UserFollowUseCase_Factory.create(sessionFollowUseCaseProvider, songsRepositoryProvider));
    // Scoped, so the app keeps one music service connection tied to the Application.
    this.provideMusicServiceConnectionProvider = DoubleCheck.provider(ApplicationModule_ProvideMusicServiceConnectionFactory.create(applicationModuleParam, applicationProvider));
  }
}
