/*
 * Builds UploadMediaViewModel objects from an UploadModel provider. Each get reads the provider
 * once and calls newInstance, which constructs a new view model around that model.
 */
package net.welvedor.loudly.uploads.ui.upload.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UploadMediaViewModel_Factory implements Factory<UploadMediaViewModel> {
  private final Provider<UploadModel> modelProvider;

  public UploadMediaViewModel_Factory(Provider<UploadModel> modelProvider) {
    this.modelProvider = modelProvider;
  }

  @Override
  public UploadMediaViewModel get() {
    return newInstance(modelProvider.get());
  }

  public static UploadMediaViewModel_Factory create(Provider<UploadModel> modelProvider) {
    return new UploadMediaViewModel_Factory(modelProvider);
  }

  /**
   * Lets a caller build the view model from a model it already has, skipping the provider.
   */
  public static UploadMediaViewModel newInstance(UploadModel model) {
    return new UploadMediaViewModel(model);
  }
}
