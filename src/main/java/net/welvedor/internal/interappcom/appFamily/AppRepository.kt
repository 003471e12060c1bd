/*
 * Builds the allow list once, when the object is first used, and pairs each package id with its
 * accepted signature hashes. Ids missing from the list raise DisallowedApp.
 */
package net.welvedor.internal.interappcom.appFamily

import net.welvedor.internal.interappcom.Error

object AppRepository {
    private val allowedApps: Map<PackageId, List<String>> =
        allAllowedApps()

    fun appByPackageID(packageID: PackageId): AppDescription =
        AppDescription(packageID, allowedApps[packageID] ?:
                throw Error.AppAuthentication.DisallowedApp(packageID.value))

    fun allowedApps(): List<AppDescription> =
        allowedApps.map { AppDescription(it.key, it.value) }
}
