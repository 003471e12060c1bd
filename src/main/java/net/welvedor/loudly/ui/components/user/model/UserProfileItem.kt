/*
 * Generic row for the user profile list, pairing a row type with optional data, label, count and
 * key.
 */
package net.welvedor.loudly.ui.components.user.model

data class UserProfileItem<T>(
    val itemsCount: Int = 0,
    val name: String = "",
    val type: UserProfileItemType,
    val key: String = "",
    val data: T? = null
) {

    companion object {
        /**
         * Gives a song row with null data, empty name and key, and zero count.
         */
        fun <T> empty(type: UserProfileItemType = UserProfileItemType.USER_SONG): UserProfileItem<T> {
            return UserProfileItem<T>(type = type)
        }
    }
}
