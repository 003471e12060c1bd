/*
 * Builds a DaggerAwareViewModelFactory from a map of ViewModel classes to providers of those view
 * models. get() resolves the map provider, and newInstance passes the map to the constructor.
 */
package net.welvedor.loudly.di;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class DaggerAwareViewModelFactory_Factory implements Factory<DaggerAwareViewModelFactory> {
    /**
     * The map's value type is Provider<ViewModel>, so entries hold providers rather than built
     * view models; nothing here creates a view model.
     */
    private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider;

    public DaggerAwareViewModelFactory_Factory(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
        this.creatorsProvider = creatorsProvider;
    }

    @Override
    public DaggerAwareViewModelFactory get() {
        return newInstance(creatorsProvider.get());
    }

    public static DaggerAwareViewModelFactory_Factory create(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
        return new DaggerAwareViewModelFactory_Factory(creatorsProvider);
    }

    public static DaggerAwareViewModelFactory newInstance(Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
        return new DaggerAwareViewModelFactory(creators);
    }
}
