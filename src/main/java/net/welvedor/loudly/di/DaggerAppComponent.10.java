package net.welvedor.loudly.di;
import android.app.Application;
import com.dravalor.android.js.helpers.Navigator;
import com.dravalor.android.js.helpers.SessionInfoHolder;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import net.welvedor.interactions.SessionReleasesUseCase;
import net.welvedor.interactions.SessionUseCasesProvider;
import net.welvedor.loudly.comment.di.CommentsNetworkModule;
import net.welvedor.loudly.di.network.AuthenticationModule;
import net.welvedor.loudly.di.network.CommentsApiProvider;
import net.welvedor.loudly.di.network.NetworkModule;
import net.welvedor.loudly.helpers.EventForwarder;
import net.welvedor.loudly.tv.di.TvNetworkModule;
import net.welvedor.loudly.tv.ui.video_list.LoudlyTvViewPresenter;
import net.welvedor.loudly.ui.MainActivity;
import net.welvedor.loudly.ui.MainFragment;
import net.welvedor.loudly.ui.MainFragment_MembersInjector;
import net.welvedor.loudly.ui.components.discover.di.DiscoverNetworkModule;
import net.welvedor.loudly.ui.components.location.LocationProfilesFragment;
import net.welvedor.loudly.ui.components.location.LocationProfilesFragment_MembersInjector;
import net.welvedor.loudly.ui.components.report.ReportFormFragment;
import net.welvedor.loudly.ui.components.report.ReportFormFragment_MembersInjector;
import net.welvedor.loudly.ui.helpers.ErrorDisplayHandler;
import net.welvedor.loudly.ui.helpers.NavigatorHolder;
import net.welvedor.loudly.ui.navigation.DiscoverFragment;
import net.welvedor.loudly.ui.navigation.DiscoverFragment_MembersInjector;
import net.welvedor.loudly.ui.navigation.main.MainTabNavigationFragment;
import net.welvedor.loudly.ui.navigation.main.MainTabNavigationFragment_MembersInjector;
import net.welvedor.loudly.uploads.di.WebUploadsNetworkModule;
import net.welvedor.loudly.uploads.model.UploadStatusInfo;
import net.welvedor.loudly.uploads.model.VideoUploadingUseCase;

/**
 * Root Dagger component for the app: it holds the application-wide providers, and every Activity
 * and Fragment subcomponent below reads those providers through the enclosing instance instead of
 * holding its own copies.
 */
public final class DaggerAppComponent implements AppComponent {
    private Provider<CommentsApiProvider> commentsApiProvider;
    private Provider<ErrorDisplayHandler> errorDisplayHandlerProvider;
    private Provider<EventForwarder> eventForwarderProvider;
    private Provider<NavigatorHolder> navigatorHolderProvider;
    private Provider<Navigator> provideNavigatorProvider;
    private Provider<SessionInfoHolder> provideSessionInfoHolderProvider;
    private Provider<SessionReleasesUseCase> sessionReleasesUseCaseProvider;
    private Provider<SessionUseCasesProvider> sessionUseCasesProvider;
    private Provider<VideoUploadingUseCase> videoUploadingUseCaseProvider;
    private final Application application;

    private final class MainActivitySubcomponentImpl
            implements ActivityModule_ContributeMainActivity.MainActivitySubcomponent {

        private final class LocationProfilesFragmentSubcomponentImpl
                implements FragmentBuildersModule_ContributeLocationProfiles.LocationProfilesFragmentSubcomponent {

            /**
             * Only the EventForwarder is injected, and it is taken from the root component's
             * provider.
             */
            private LocationProfilesFragment injectLocationProfilesFragment(
                    LocationProfilesFragment instance) {
                LocationProfilesFragment_MembersInjector.injectEventForwarder(
                        instance, eventForwarderProvider.get());
                return instance;
            }
        }

        private final class LocationProfilesFragmentSubcomponentFactory
                implements FragmentBuildersModule_ContributeLocationProfiles
                .LocationProfilesFragmentSubcomponent.Factory {
            @Override
            public FragmentBuildersModule_ContributeLocationProfiles
            .LocationProfilesFragmentSubcomponent create(LocationProfilesFragment fragment) {
                // Null fragments are rejected here. The created subcomponent does not keep the
                // fragment; it only needs it for the factory contract.
                Preconditions.checkNotNull(fragment);
                return new LocationProfilesFragmentSubcomponentImpl(fragment);
            }
        }

        private final class ReportFormFragmentSubcomponentImpl
                implements FragmentBuildersModule_ContributeReportFragment.ReportFormFragmentSubcomponent {

            private ReportFormFragmentSubcomponentImpl(ReportFormFragment fragment) {}

            @Override
            public void inject(ReportFormFragment fragment) {
                injectReportFormFragment(fragment);
            }

            /**
             * Only the EventForwarder is injected, and it is taken from the root component's
             * provider.
             */
            private ReportFormFragment injectReportFormFragment(ReportFormFragment instance) {
                ReportFormFragment_MembersInjector.injectEventForwarder(
                        instance, eventForwarderProvider.get());
                return instance;
            }
        }

        private final class ReportFormFragmentSubcomponentFactory
                implements FragmentBuildersModule_ContributeReportFragment
                .ReportFormFragmentSubcomponent.Factory {
            @Override
            public FragmentBuildersModule_ContributeReportFragment
            .ReportFormFragmentSubcomponent create(
                    ReportFormFragment fragment) {
                // A null fragment fails here with a NullPointerException.
                Preconditions.checkNotNull(fragment);
                return new ReportFormFragmentSubcomponentImpl(fragment);
            }
        }

        private final class MainTabNavigationFragmentSubcomponentImpl
                implements FragmentBuildersModule_ContributeMainTabNavigationFragment
                .MainTabNavigationFragmentSubcomponent {

            private MainTabNavigationFragmentSubcomponentImpl(MainTabNavigationFragment fragment) {}

            /**
             * This builds a fresh UploadStatusInfo on each call, so every injected
             * MainTabNavigationFragment gets its own instance. Whether the four dependencies
             * inside it are shared depends only on how their providers are scoped.
             */
            private UploadStatusInfo getUploadStatusInfo() {
                return new UploadStatusInfo(videoUploadingUseCaseProvider.get(),
                        sessionReleasesUseCaseProvider.get(), provideSessionInfoHolderProvider.get(),
                        provideNavigatorProvider.get());
            }

            @Override
            public void inject(MainTabNavigationFragment fragment) {
                injectMainTabNavigationFragment(fragment);
            }

            /**
             * These three members are independent of one another, so the order of the calls is not
             * significant. Each get() is made at injection time, not when the subcomponent is
             * created.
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

        private final class MainTabNavigationFragmentSubcomponentFactory
                implements FragmentBuildersModule_ContributeMainTabNavigationFragment
                .MainTabNavigationFragmentSubcomponent.Factory {
            @Override
            public FragmentBuildersModule_ContributeMainTabNavigationFragment
            .MainTabNavigationFragmentSubcomponent create(MainTabNavigationFragment fragment) {
                // A null fragment fails here with a NullPointerException.
                Preconditions.checkNotNull(fragment);
                return new MainTabNavigationFragmentSubcomponentImpl(fragment);
            }
        }

        private final class MainFragmentSubcomponentImpl
                implements FragmentBuildersModule_ContributeMainFragment.MainFragmentSubcomponent {

            private MainFragmentSubcomponentImpl(MainFragment fragment) {}

            @Override
            public void inject(MainFragment fragment) {
                injectMainFragment(fragment);
            }

            /**
             * All three dependencies come from application-level providers. Each MainFragment
             * therefore receives whatever those providers yield at the moment inject is called.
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

        private final class MainFragmentSubcomponentFactory
                implements FragmentBuildersModule_ContributeMainFragment
                .MainFragmentSubcomponent.Factory {
            @Override
            public FragmentBuildersModule_ContributeMainFragment.MainFragmentSubcomponent create(
                    MainFragment fragment) {
                // A null fragment fails here with a NullPointerException.
                Preconditions.checkNotNull(fragment);
                return new MainFragmentSubcomponentImpl(fragment);
            }
        }

        private final class DiscoverFragmentSubcomponentImpl
                implements FragmentBuildersModule_ContributeDiscoverFragment.DiscoverFragmentSubcomponent {

            private DiscoverFragmentSubcomponentImpl(DiscoverFragment fragment) {}

            /**
             * The presenter receives the TV view model from the activity subcomponent, which is
             * the same source injectDiscoverFragment uses for the fragment's own viewModel field.
             */
            private LoudlyTvViewPresenter getLoudlyTvViewPresenter() {
                return new LoudlyTvViewPresenter(provideNavigatorProvider.get(),
                        MainActivitySubcomponentImpl.this.getTvVideoViewModel());
            }

            @Override
            public void inject(DiscoverFragment fragment) {
                injectDiscoverFragment(fragment);
            }

            /**
             * The view model is injected before the presenter. Both call getTvVideoViewModel on
             * the activity subcomponent, so the fragment and its presenter see the same object
             * only if that method returns a shared instance.
             */
            private DiscoverFragment injectDiscoverFragment(DiscoverFragment instance) {
                DiscoverFragment_MembersInjector.injectViewModel(
                        instance, MainActivitySubcomponentImpl.this.getTvVideoViewModel());
                DiscoverFragment_MembersInjector.injectPresenter(instance,
                        getLoudlyTvViewPresenter());
                return instance;
            }
        }

        private final class DiscoverFragmentSubcomponentFactory
                implements FragmentBuildersModule_ContributeDiscoverFragment
                .DiscoverFragmentSubcomponent.Factory {
            @Override
            public FragmentBuildersModule_ContributeDiscoverFragment
            .DiscoverFragmentSubcomponent create(DiscoverFragment fragment) {
                // A null fragment fails here with a NullPointerException.
                Preconditions.checkNotNull(fragment);
                return new DiscoverFragmentSubcomponentImpl(fragment);
            }
        }
    }

    private final class MainActivitySubcomponentFactory
            implements ActivityModule_ContributeMainActivity.MainActivitySubcomponent.Factory {
        @Override
        public ActivityModule_ContributeMainActivity.MainActivitySubcomponent create(MainActivity activity) {
            // A null activity fails here with a NullPointerException, before any subcomponent is
            // built.
            Preconditions.checkNotNull(activity);
            // Each MainActivity gets a new ViewModelProvidersModule, so view-model bindings belong
            // to that activity's subcomponent and are not shared across activity instances.
            return new MainActivitySubcomponentImpl(new ViewModelProvidersModule(), activity);
        }
    }

    private static final class Builder implements AppComponent.Builder {
        private Application application;

        @Override
        public DaggerAppComponent.Builder application(Application application) {
            // Null is rejected when the value is set, so a later build() can only fail if
            // application was never called at all.
            this.application = Preconditions.checkNotNull(application);
            return this;
        }

        @Override
        public AppComponent build() {
            // This throws IllegalStateException naming Application when build() runs before
            // application(...) was supplied.
            Preconditions.checkBuilderRequirement(application, Application.class);
            // Every module except the Application is created here with its no-argument
            // constructor, so callers can only provide the Application.
            return new DaggerAppComponent(new NetworkModule(), new TvNetworkModule(),
                    new CommentsNetworkModule(), new WebUploadsNetworkModule(),
                    new DiscoverNetworkModule(), new AuthenticationModule(),
                    new ApplicationModule(), new NamedViewModelsModule(), application
            );
        }
    }
}
