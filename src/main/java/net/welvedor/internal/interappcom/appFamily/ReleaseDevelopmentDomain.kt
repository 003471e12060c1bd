/*
 * Makes the production apps the entire allow list for AppRepository.
 */
package net.welvedor.internal.interappcom.appFamily

internal fun allAllowedApps(): Map<PackageId, List<String>> = productionsApps()
