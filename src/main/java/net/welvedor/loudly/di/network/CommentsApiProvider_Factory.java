/*
 * Creates CommentsApiProvider objects whose two repository dependencies are wrapped as Lazy, so
 * neither repository is built until the CommentsApiProvider first asks for it. get() wraps the
 * stored providers itself, while newInstance accepts Lazy values the caller already holds.
 */
package net.welvedor.loudly.di.network;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import net.welvedor.loudly.ui.components.comments.TvCommentsRepository;
import net.welvedor.loudly.ui.components.comments.UserUploadCommentsRepository;

public final class CommentsApiProvider_Factory implements Factory<CommentsApiProvider> {
  private final Provider<TvCommentsRepository> tvApiProvider;

  private final Provider<UserUploadCommentsRepository> userUploadApiProvider;

  public CommentsApiProvider_Factory(
      Provider<TvCommentsRepository> tvApiProvider,
      Provider<UserUploadCommentsRepository> userUploadApiProvider) {
    this.tvApiProvider = tvApiProvider;
    this.userUploadApiProvider = userUploadApiProvider;
  }

  @Override
  public CommentsApiProvider get() {
    // DoubleCheck.lazy memoizes: the first get() on a wrapper calls its provider, and later calls
    // return that same repository object.
    return new CommentsApiProvider(
        DoubleCheck.lazy(tvApiProvider), DoubleCheck.lazy(userUploadApiProvider));
  }

  public static CommentsApiProvider_Factory create(
      Provider<TvCommentsRepository> tvApiProvider,
      Provider<UserUploadCommentsRepository> userUploadApiProvider) {
    return new CommentsApiProvider_Factory(tvApiProvider, userUploadApiProvider);
  }

  /**
   * Unlike get(), this does no wrapping: the Lazy values reach the constructor exactly as passed.
   */
  public static CommentsApiProvider newInstance(
      Lazy<TvCommentsRepository> tvApi,
      Lazy<UserUploadCommentsRepository> userUploadApi) {
    return new CommentsApiProvider(tvApi, userUploadApi);
  }
}
