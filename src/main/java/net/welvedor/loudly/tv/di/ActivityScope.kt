/*
 * Declares a runtime-retained javax.inject scope annotation, so a binding marked with it gets one
 * instance per component that carries the same scope.
 */
package net.welvedor.loudly.tv.di

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityScope
