/*
 * Supplies an UploadMediaFlowContainerFragment with two objects: a view model factory typed to
 * UploadMediaViewModel and a DispatchingAndroidInjector for Fragment. create or the constructor
 * stores one provider for each. injectMembers reads the factory provider first and the injector
 * provider second, writing each result through its static setter. Nothing is checked or cached
 * here, so the fragment holds exactly what the providers return at the moment of injection.
 */
package net.welvedor.loudly.uploads.ui.upload;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import net.welvedor.loudly.di.AbstractViewModelFactory;
import net.welvedor.loudly.uploads.ui.upload.viewmodel.UploadMediaViewModel;

public final class UploadMediaFlowContainerFragment_MembersInjector implements MembersInjector<UploadMediaFlowContainerFragment> {
  private final Provider<AbstractViewModelFactory<UploadMediaViewModel>> factoryProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider;

  public UploadMediaFlowContainerFragment_MembersInjector(
      Provider<AbstractViewModelFactory<UploadMediaViewModel>> factoryProvider,
      Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider) {
    this.factoryProvider = factoryProvider;
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
  }

  public static MembersInjector<UploadMediaFlowContainerFragment> create(
      Provider<AbstractViewModelFactory<UploadMediaViewModel>> factoryProvider,
      Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider) {
    return new UploadMediaFlowContainerFragment_MembersInjector(factoryProvider, dispatchingAndroidInjectorProvider);
  }

  @Override
  public void injectMembers(UploadMediaFlowContainerFragment instance) {
    injectFactory(instance, factoryProvider.get());
    // DispatchingAndroidInjector from dagger.android looks up and runs the injector bound for a
    // given Fragment class; this step only stores it on the container and injects nothing by
    // itself.
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
  }

  /**
   * Both setters are static and take the target explicitly, so a caller can set either field
   * alone, for example to place a different factory, without creating an injector.
   */
  public static void injectFactory(UploadMediaFlowContainerFragment instance,
      AbstractViewModelFactory<UploadMediaViewModel> factory) {
    instance.factory = factory;
  }

  public static void injectDispatchingAndroidInjector(UploadMediaFlowContainerFragment instance,
      DispatchingAndroidInjector<Fragment> dispatchingAndroidInjector) {
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }
}
