/*
 * Root singleton Dagger component that assembles the app-wide modules. It is built with the
 * Application bound as an instance, and then injects LoudlyApp and VideoUploadRepository.
 * @Singleton bindings live as long as this component.
 */
package net.welvedor.loudly.di

import android.app.Application

import dagger.BindsInstance
import dagger.Component
import dagger.android.support.AndroidSupportInjectionModule

import javax.inject.Singleton

import net.valnoto.loudly.media.di.MusicServiceBuilderModule
import net.welvedor.loudly.LoudlyApp
import net.welvedor.loudly.di.network.AuthenticationModule
import net.welvedor.loudly.di.network.NetworkModule
import net.welvedor.loudly.services.upload.VideoUploadRepository

@Singleton
@Component(modules =
[
    BindingModule::class,
    AndroidSupportInjectionModule::class,
    ViewModelBuilder::class,
    ActivityModule::class,
    NetworkModule::class,
    AuthenticationModule::class,
    ApplicationModule::class,
    NamedViewModelsModule::class,
    MusicServiceBuilderModule::class
])
interface AppComponent {
    @Component.Builder
    interface Builder {
        /**
         * The Application must be supplied before build(), because providers such as the
         * MusicServiceConnection one request it.
         */
        @BindsInstance
        fun application(application: Application): Builder
        fun build(): AppComponent
    }

    fun inject(app: LoudlyApp)

    fun inject(uploadRepository: VideoUploadRepository)
}
