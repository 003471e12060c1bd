/*
 * Dagger scope annotation, kept at runtime, that limits a binding to one instance per component
 * carrying the same scope.
 */
package net.welvedor.loudly.di

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.RUNTIME)
@Scope
annotation class ModuleScope
