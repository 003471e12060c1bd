/*
 * Supplies the list type String by passing the MediaListFragment from fragmentProvider to
 * MediaListModule.provideListType. Nothing is cached, so each get() fetches the fragment again and
 * calls the module again.
 */
package net.welvedor.loudly.ui.components.medialist.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.welvedor.loudly.ui.components.medialist.MediaListFragment;

public final class MediaListModule_ProvideListTypeFactory implements Factory<String> {
  private final MediaListModule module;

  private final Provider<MediaListFragment> fragmentProvider;

  public MediaListModule_ProvideListTypeFactory(MediaListModule module,
      Provider<MediaListFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public String get() {
    return provideListType(module, fragmentProvider.get());
  }

  public static MediaListModule_ProvideListTypeFactory create(MediaListModule module,
      Provider<MediaListFragment> fragmentProvider) {
    return new MediaListModule_ProvideListTypeFactory(module, fragmentProvider);
  }

  public static String provideListType(MediaListModule instance, MediaListFragment fragment) {
    // If the module returns null, Preconditions.checkNotNull throws a NullPointerException
    // carrying this message, so dependents never receive a null list type.
    return Preconditions.checkNotNull(instance.provideListType(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
