/*
 * Supplies an UploadModel by calling the module's provideUploadModel method. get() passes the
 * stored module to the static helper, which calls the module and rejects a null result. The
 * constructor and create only capture the module instance.
 */
package net.welvedor.loudly.uploads.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.welvedor.loudly.uploads.ui.upload.viewmodel.UploadModel;

public final class UploadMediaFlowContainerModule_ProvideUploadModelFactory implements Factory<UploadModel> {
  private final UploadMediaFlowContainerModule module;

  public UploadMediaFlowContainerModule_ProvideUploadModelFactory(
      UploadMediaFlowContainerModule module) {
    this.module = module;
  }

  @Override
  public UploadModel get() {
    return provideUploadModel(module);
  }

  public static UploadMediaFlowContainerModule_ProvideUploadModelFactory create(
      UploadMediaFlowContainerModule module) {
    return new UploadMediaFlowContainerModule_ProvideUploadModelFactory(module);
  }

  public static UploadModel provideUploadModel(UploadMediaFlowContainerModule instance) {
    // checkNotNull throws a NullPointerException with this message when the module returns null.
    // The factory keeps no copy of the result, so each get() invokes the module method again.
    return Preconditions.checkNotNull(instance.provideUploadModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
