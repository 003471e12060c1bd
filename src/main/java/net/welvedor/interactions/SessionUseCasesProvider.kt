/*
 * Bundles Provider handles to the three session use cases, so each one is fetched only when get()
 * is called.
 */
package net.welvedor.interactions

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class SessionUseCasesProvider @Inject constructor(
  val followUseCase: Provider<SessionFollowUseCase>,
  val releasesUseCase: Provider<SessionReleasesUseCase>,
  val videoLikeUseCase: Provider<SessionVideoLikeUseCase>
)
