/*
 * Registers ReportFormFragment for injection. Its subcomponent factory is bound into the
 * class-keyed factory map. Injecting the fragment builds a subcomponent from that factory and lets
 * it populate the fragment.
 */
package net.welvedor.loudly.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import net.welvedor.loudly.ui.components.report.ReportFormFragment;

@dagger.Module(subcomponents = FragmentBuildersModule_ContributeReportFragment.ReportFormFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeReportFragment {
  private FragmentBuildersModule_ContributeReportFragment() {}

  /**
   * The key is ReportFormFragment, although the module name says ReportFragment; lookup goes by
   * the key alone.
   */
  @Binds
  @IntoMap
  @ClassKey(ReportFormFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ReportFormFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface ReportFormFragmentSubcomponent extends AndroidInjector<ReportFormFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ReportFormFragment> {}
  }
}
