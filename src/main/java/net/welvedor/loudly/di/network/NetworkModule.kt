/*
 * Builds the shared HTTP stack and related services for the Dagger graph, and includes the TV,
 * comments, web uploads and discover network modules. The environment comes from the default
 * ServiceConfiguration and supplies Retrofit's base URL. Retrofit wraps an OkHttpClient that runs
 * the logging, authentication and user-agent interceptors in that order. Retrofit, the user agent
 * and WorkManager are singletons. The OkHttpClient, environment, ServiceConfiguration and
 * CommentsApi are unscoped, so they are provided again for each injection.
 */
package net.welvedor.loudly.di.network

import android.app.Application
import android.os.Build
import android.util.Log
import androidx.work.WorkManager
import com.dravalor.android.js.mucoclient.http.UserAgent
import dagger.Module
import dagger.Provides
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import net.welvedor.loudly.comment.di.CommentsNetworkModule
import net.welvedor.loudly.comment.network.CommentsApi
import net.welvedor.loudly.services.ServiceConfiguration
import net.welvedor.loudly.services.authentication.AuthenticationInterceptor
import net.welvedor.loudly.services.authentication.UserAgentInterceptor
import net.welvedor.loudly.services.configuration.MucoEnvironment
import net.welvedor.loudly.services.configuration.default
import net.welvedor.loudly.services.configuration.mucoEnvironment
import net.welvedor.loudly.services.upload.UploadManager
import net.welvedor.loudly.tv.di.TvNetworkModule
import net.welvedor.loudly.ui.components.discover.di.DiscoverNetworkModule
import net.welvedor.loudly.ui.extensions.applicationVersion
import net.welvedor.loudly.ui.extensions.versionCode
import net.welvedor.loudly.uploads.di.WebUploadsNetworkModule
import net.welvedor.loudly.uploads.network.VideoUploadManager
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module(includes = [
  TvNetworkModule::class,
  CommentsNetworkModule::class,
  WebUploadsNetworkModule::class,
  DiscoverNetworkModule::class
])
class NetworkModule {
  @Provides
  @Singleton
  internal fun provideRetrofitInterface(client: OkHttpClient, environment: MucoEnvironment): Retrofit
          = Retrofit.Builder()
          .baseUrl(environment.baseURL.toString())
          .client(client)
          .addConverterFactory(GsonConverterFactory.create())
          .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
          .build()

  @Provides
  internal fun provideOkHttpClient(userAgent: UserAgentInterceptor, authenticationInterceptor: AuthenticationInterceptor): OkHttpClient {

    val interceptor = HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
      override fun log(message: String) {
        Log.d("Network", message)
      }
    })
    // At level NONE the logger receives nothing. Raise it to BASIC, HEADERS or BODY to see traffic
    // under the Network tag.
    interceptor.level = HttpLoggingInterceptor.Level.NONE

    // Application interceptors run in the order they are added, so the logger sees a request
    // before the authentication and user-agent interceptors handle it.
    return OkHttpClient.Builder()
            .connectTimeout(1, TimeUnit.MINUTES)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(interceptor)
            .addInterceptor(authenticationInterceptor)
            .addInterceptor(userAgent)
            .build()
  }

  @Provides
  internal fun provideServiceConfiguration() = ServiceConfiguration.default

  @Provides
  internal fun provideMucoEnvironment(configuration: ServiceConfiguration): MucoEnvironment = configuration.mucoEnvironment

  @Provides
  @Singleton
  internal fun provideUserAgent(context: Application): UserAgent {
    val version = context.applicationVersion()
    val code = context.versionCode()
    val release = Build.VERSION.RELEASE
    // The user agent carries the app name, the app version and version code, the platform and the
    // OS release.
    return UserAgent("Loudly", version, code, "android", release)
  }

  /**
   * Because this is unscoped, each injection asks the provider again and gets the repository for
   * whichever comment type was set last.
   */
  @Provides
  internal fun provideCommentsApi(provider: CommentsApiProvider): CommentsApi = provider.provideCommentsApi()

  /**
   * Binds the injected UploadManager wherever a VideoUploadManager is requested.
   */
  @Provides
  fun provideVideoUploadManager(manager: UploadManager): VideoUploadManager = manager

  @Provides
  @Singleton
  fun provideWorkManager(application: Application) = WorkManager.getInstance(application)
}
