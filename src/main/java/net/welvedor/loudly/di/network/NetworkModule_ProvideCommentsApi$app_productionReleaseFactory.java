/*
 * Turns a CommentsApiProvider into the CommentsApi binding. get() obtains the provider object from
 * commentsApiProvider and passes it to the module. The module's result is null-checked before it
 * is returned. If commentsApiProvider is backed by CommentsApiProvider_Factory, each get() here
 * builds a new CommentsApiProvider with new lazy repository wrappers.
 */
package net.welvedor.loudly.di.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.welvedor.loudly.comment.network.CommentsApi;

public final class NetworkModule_ProvideCommentsApi$app_productionReleaseFactory implements Factory<CommentsApi> {
  private final NetworkModule module;

  private final Provider<CommentsApiProvider> commentsApiProvider;

  public NetworkModule_ProvideCommentsApi$app_productionReleaseFactory(NetworkModule module,
      Provider<CommentsApiProvider> commentsApiProvider) {
    this.module = module;
    this.commentsApiProvider = commentsApiProvider;
  }

  @Override
  public CommentsApi get() {
    // The CommentsApiProvider is fetched per call, so this factory keeps no reference to it
    // between calls.
    return provideCommentsApi$app_productionRelease(module, commentsApiProvider.get());
  }

  public static NetworkModule_ProvideCommentsApi$app_productionReleaseFactory create(
      NetworkModule module, Provider<CommentsApiProvider> commentsApiProvider) {
    return new NetworkModule_ProvideCommentsApi$app_productionReleaseFactory(module, commentsApiProvider);
  }

  public static CommentsApi provideCommentsApi$app_productionRelease(NetworkModule instance,
      CommentsApiProvider provider) {
    // A null from the module raises a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideCommentsApi$app_productionRelease(provider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
