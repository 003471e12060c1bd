/*
 * Supplies singleton authentication objects to the Dagger graph: an OAuthAPI created by the shared
 * Retrofit, a ClientAuthentication built from the environment's client id and secret, and a
 * TokenManager that wraps that ClientAuthentication.
 */
package net.welvedor.loudly.di.network

import com.dravalor.android.js.mucoarena.session.AuthenticationManager
import com.dravalor.android.js.mucoarena.session.TokenManager
import com.dravalor.android.js.mucoclient.authentication.ClientAuthentication
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import net.welvedor.loudly.services.authentication.OAuthAPI
import net.welvedor.loudly.services.configuration.MucoEnvironment
import retrofit2.Retrofit

@Module
internal class AuthenticationModule {
  @Provides
  @Singleton
  internal fun provideRefreshTokenAPI(retrofit: Retrofit): OAuthAPI
          = retrofit.create(OAuthAPI::class.java)

  @Provides
  @Singleton
  internal fun provideClientAuthentication(environment: MucoEnvironment): ClientAuthentication
          = ClientAuthentication(identifier = environment.clientId, secret = environment.clientSecret)

  /**
   * The concrete TokenManager is exposed only through the AuthenticationManager type, and the
   * singleton scope means one instance per component.
   */
  @Provides
  @Singleton
  internal fun provideAuthenticationManager(authentication: ClientAuthentication): AuthenticationManager
          = TokenManager(authentication)
}
