/*
 * Turns a Retrofit instance into a UserApi by delegating to provideUserApi$comments_release on a
 * given CommentsNetworkModule. get resolves the Retrofit provider on each call and passes it, with
 * the stored module, to the static helper. That helper calls the module method and checks the
 * result.
 */
package net.welvedor.loudly.comment.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.welvedor.loudly.comment.network.UserApi;

import retrofit2.Retrofit;

public final class CommentsNetworkModule_ProvideUserApi$comments_releaseFactory implements Factory<UserApi> {
  private final CommentsNetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public CommentsNetworkModule_ProvideUserApi$comments_releaseFactory(CommentsNetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UserApi get() {
    return provideUserApi$comments_release(module, retrofitProvider.get());
  }

  public static CommentsNetworkModule_ProvideUserApi$comments_releaseFactory create(
      CommentsNetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new CommentsNetworkModule_ProvideUserApi$comments_releaseFactory(module, retrofitProvider);
  }

  public static UserApi provideUserApi$comments_release(CommentsNetworkModule instance,
      Retrofit retrofit) {
    // If the module method returns null, this throws a NullPointerException with this message
    // instead of passing null on to whatever needs a UserApi.
    return Preconditions.checkNotNull(instance.provideUserApi$comments_release(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
