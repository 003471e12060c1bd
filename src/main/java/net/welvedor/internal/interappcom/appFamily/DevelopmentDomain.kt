/*
 * Maps production package ids to accepted signature hashes. productionsAppsIdentifier returns only
 * the ids.
 */
package net.welvedor.internal.interappcom.appFamily

internal fun productionsApps(): Map<PackageId, List<String>> = mapOf(
    PackageId.LOUDLY to listOf(
        ""
    ),
    PackageId.MUSIC_MAKER_JAM to listOf(
        "8Ov0aJygj0wzKK9Tvk69FriFj7soUfUNTghwyPpPW+OCrSflJIgTkpF/ZglyyC729jcmLowL62+gjEdqkcu3xA=="
    )
)

internal fun productionsAppsIdentifier(): Set<PackageId> = productionsApps().keys
