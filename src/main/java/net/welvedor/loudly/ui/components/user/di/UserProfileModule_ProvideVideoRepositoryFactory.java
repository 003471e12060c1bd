/*
 * Exposes the VideoListRepository under the MediaRepository<UserVideoModel> type. get() pulls the
 * repository from its provider, hands it to UserProfileModule.provideVideoRepository and returns
 * the non-null result. Requests for MediaRepository<UserVideoModel> are served here, while the raw
 * VideoListRepository stays separately injectable.
 */
package net.welvedor.loudly.ui.components.user.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.welvedor.loudly.mediaplayer.model.MediaRepository;
import net.welvedor.loudly.mediaplayer.model.UserVideoModel;
import net.welvedor.loudly.uploads.network.VideoListRepository;

public final class UserProfileModule_ProvideVideoRepositoryFactory implements Factory<MediaRepository<UserVideoModel>> {
  private final UserProfileModule module;

  private final Provider<VideoListRepository> repositoryProvider;

  public UserProfileModule_ProvideVideoRepositoryFactory(UserProfileModule module,
      Provider<VideoListRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MediaRepository<UserVideoModel> get() {
    // Each call obtains the repository from the provider again and calls the module again; nothing
    // is cached in this factory.
    return provideVideoRepository(module, repositoryProvider.get());
  }

  public static UserProfileModule_ProvideVideoRepositoryFactory create(
      UserProfileModule module, Provider<VideoListRepository> repositoryProvider) {
    return new UserProfileModule_ProvideVideoRepositoryFactory(module, repositoryProvider);
  }

  public static MediaRepository<UserVideoModel> provideVideoRepository(UserProfileModule instance,
      VideoListRepository repository) {
    // A null from the module is rejected with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideVideoRepository(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
