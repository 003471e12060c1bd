/*
 * Builds BitmapResolver instances for the injection graph. It pulls an UploadMediaViewModel from
 * the supplied provider on each request and hands it to the resolver's constructor.
 */
package net.welvedor.loudly.uploads.helpers.uploadvideo;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.welvedor.loudly.uploads.ui.upload.viewmodel.UploadMediaViewModel;

public final class BitmapResolver_Factory implements Factory<BitmapResolver> {
  private final Provider<UploadMediaViewModel> viewModelProvider;

  public BitmapResolver_Factory(Provider<UploadMediaViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public BitmapResolver get() {
    // Each call builds a new resolver. Whether successive resolvers share one view model depends
    // on how the provider is scoped.
    return newInstance(viewModelProvider.get());
  }

  public static BitmapResolver_Factory create(Provider<UploadMediaViewModel> viewModelProvider) {
    return new BitmapResolver_Factory(viewModelProvider);
  }

  public static BitmapResolver newInstance(UploadMediaViewModel viewModel) {
    return new BitmapResolver(viewModel);
  }
}
