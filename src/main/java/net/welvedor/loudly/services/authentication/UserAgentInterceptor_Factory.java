/*
 * Wraps a UserAgent provider, and on each get call resolves it and constructs a new
 * UserAgentInterceptor around the result. create and the public constructor both yield such a
 * factory. newInstance builds an interceptor directly from a UserAgent the caller already has.
 */
package net.welvedor.loudly.services.authentication;

import com.dravalor.android.js.mucoclient.http.UserAgent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserAgentInterceptor_Factory implements Factory<UserAgentInterceptor> {
  private final Provider<UserAgent> userAgentProvider;

  public UserAgentInterceptor_Factory(Provider<UserAgent> userAgentProvider) {
    this.userAgentProvider = userAgentProvider;
  }

  @Override
  public UserAgentInterceptor get() {
    return newInstance(userAgentProvider.get());
  }

  public static UserAgentInterceptor_Factory create(Provider<UserAgent> userAgentProvider) {
    return new UserAgentInterceptor_Factory(userAgentProvider);
  }

  public static UserAgentInterceptor newInstance(UserAgent userAgent) {
    return new UserAgentInterceptor(userAgent);
  }
}
