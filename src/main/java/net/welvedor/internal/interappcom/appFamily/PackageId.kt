/*
 * Maps the known package name strings to enum values. from raises DisallowedApp for any other
 * string. Passing from does not mean an id is allowed: the test app ids pass from but are not in
 * the production allow list, so appByPackageID rejects them.
 */
package net.welvedor.internal.interappcom.appFamily

import net.welvedor.internal.interappcom.Error

internal val firstTestApp = "net.welvedor.internal.credentialexchange.first"
internal val secondTestApp = "net.welvedor.internal.credentialexchange.second"
internal val loudly = "net.welvedor.loudly"
internal val musicMakerJam = "com.dravalor.android.mmjam"

enum class PackageId(val value: String) {
    LOUDLY(loudly),
    MUSIC_MAKER_JAM(musicMakerJam),
    FIRST_TEST_APP(firstTestApp),
    SECOND_TEST_APP(secondTestApp);

    companion object {
        fun from(id: String): PackageId {
            return when(id) {
                loudly -> LOUDLY
                musicMakerJam -> MUSIC_MAKER_JAM
                firstTestApp -> FIRST_TEST_APP
                secondTestApp -> SECOND_TEST_APP
                else -> throw Error.AppAuthentication.DisallowedApp(id)
            }
        }
    }
}
