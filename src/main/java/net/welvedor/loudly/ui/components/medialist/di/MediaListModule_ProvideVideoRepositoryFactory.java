/*
 * Supplies a MediaRepository of UserVideoModel by handing the VideoListRepository from
 * repositoryProvider to MediaListModule.provideVideoRepository. The factory keeps no result, so
 * every get() call resolves the provider and invokes the module again.
 */
package net.welvedor.loudly.ui.components.medialist.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.welvedor.loudly.mediaplayer.model.MediaRepository;
import net.welvedor.loudly.mediaplayer.model.UserVideoModel;
import net.welvedor.loudly.uploads.network.VideoListRepository;

public final class MediaListModule_ProvideVideoRepositoryFactory implements Factory<MediaRepository<UserVideoModel>> {
  private final MediaListModule module;

  private final Provider<VideoListRepository> repositoryProvider;

  public MediaListModule_ProvideVideoRepositoryFactory(MediaListModule module,
      Provider<VideoListRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MediaRepository<UserVideoModel> get() {
    return provideVideoRepository(module, repositoryProvider.get());
  }

  public static MediaListModule_ProvideVideoRepositoryFactory create(MediaListModule module,
      Provider<VideoListRepository> repositoryProvider) {
    return new MediaListModule_ProvideVideoRepositoryFactory(module, repositoryProvider);
  }

  public static MediaRepository<UserVideoModel> provideVideoRepository(MediaListModule instance,
      VideoListRepository repository) {
    // A null from the module is turned into a NullPointerException carrying this message, so the
    // video repository binding is never null.
    return Preconditions.checkNotNull(instance.provideVideoRepository(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
