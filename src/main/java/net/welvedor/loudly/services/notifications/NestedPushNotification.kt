/*
 * Turns a push payload into one of two notification kinds and builds the localized text and icon
 * URL shown for it. The payload carries a JSON string under one fixed key. A Map, Bundle or raw
 * string each narrows down to from(Json), and null comes back at any step where the key, the parse
 * or the expected fields are missing. from(Json) tries a page request first and then the community
 * activity type. The resulting objects are immutable; title and message only read resources
 * through the Context they are given.
 */
package net.welvedor.loudly.services.notifications

import android.content.Context
import android.os.Bundle
import com.dravalor.android.js.mucoclient.serialization.Json
import java.util.Locale
import net.welvedor.interactions.MediaEntityType
import net.welvedor.loudly.R

sealed class NestedPushNotification {
    companion object {
        /**
         * The same key is read from both the data map and the Bundle, so both delivery forms must
         * use it.
         */
        private const val embededJsonKey = "com.mumajam.push.v1"

        /**
         * The overloads chain Map or Bundle to String to Json, and each ?.let passes a null
         * straight through.
         */
        fun from(notificationData: Map<String, String>) = notificationData[embededJsonKey]?.let { from(it) }
        fun from(bundle: Bundle) = bundle.getString(embededJsonKey)?.let { from(it) }
        fun from(serializedJson: String) = Json.parse(serializedJson)?.let { from(it) }
        fun from(json: Json): NestedPushNotification? {
            // An unknown or missing page string leaves page null, so the payload falls through to
            // the community check rather than failing.
            val page = json.get(PageRequestActivity.key).string?.let { requestSerializationString ->
                PageRequestActivity.Page.values().firstOrNull { requestSerializationString == it.value }
            }
            return when {
                page != null -> PageRequestActivity(page)

                // A missing "type" gives a null string, which just compares unequal and drops to
                // the null branch.
                json.get("type").string.let {
                    it == CommunityActivity.typeIdentifier
                } -> CommunityActivity.from(json)

                else -> null
            }
        }
    }

    data class PageRequestActivity(val page: Page): NestedPushNotification() {
        enum class Page(val value: String) {
            Spotlight("spotlight-user")
        }

        companion object {
            val key = FeatureKey.PAGE_REQUEST.jsonKey(1)
        }

        /**
         * Both title and message use when as an expression on Page, so a new Page value will not
         * compile until it has a branch in each.
         */
        fun title(context: Context) = when (page) {
            Page.Spotlight -> {
                context.getString(R.string.activityNotification_featuredInSpotlight_header)
            }
        }

        fun message(context: Context) = when (page) {
            Page.Spotlight -> {
                context.getString(R.string.activityNotification_featuredInSpotlight)
            }
        }
    }

    data class CommunityActivity(
        val relation: Relation,
        val source: Entity,
        val target: Entity,
        val data: Data?
    ) : NestedPushNotification() {
        companion object {
            const val typeIdentifier = "mxmuco_notification"


            /**
             * Returns null when the verb is missing or not in relation's table, or when source or
             * target is not an object with id and type. A missing additional_data only leaves data
             * null.
             */
            fun from(json: Json): CommunityActivity? {
                val relation = json.get("verb").string
                        ?.let(::relation)
                        ?: return null
                val source = json.get("source").jsonObject
                        ?.let(::entity)
                        ?: return null

                val target = json.get("target").jsonObject
                        ?.let(::entity)
                        ?: return null

                return CommunityActivity(
                        relation,
                        source,
                        target,
                        data = json.get("additional_data").jsonObject
                                ?.let(::data)
                )
            }

            /**
             * id and type are required, while name and image_url fall back to "". Because of that
             * fallback, formatted text and largeIcon can contain empty strings.
             */
            private fun entity(json: Json): Entity? {
                val id = json.get("id").string ?: return null
                val type = json.get("type").string ?: return null
                val name = json.get("name").string ?: ""
                val imageUrl = json.get("image_url").string ?: ""
                return Entity(type, id, name, imageUrl)
            }

            /**
             * Maps wire verbs to Relation, with "send" becoming Invite; any other verb gives null,
             * which makes from reject the whole payload.
             */
            private fun relation(verb: String) = when (verb) {
                "video-like" -> Relation.VideoLike
                "follow" -> Relation.Follow
                "spotlight" -> Relation.Spotlight
                "like_super" -> Relation.LikeSuper
                "like_ultra" -> Relation.LikeUltra
                "join" -> Relation.Join
                "like" -> Relation.Like
                "send" -> Relation.Invite
                "comment" -> Relation.Comment
                "crew-new-message" -> Relation.CrewMessage
                "video-comment" -> Relation.VideoComment
                else -> null
            }

            private fun data(json: Json) = Data.from(json)

        }

        /**
         * Follow, Like and VideoLike reach the else branch, so the result is a nullable String.
         * For Comment and VideoComment, count both picks the plural form and fills the first
         * format argument: count 3 with target "Road Trip" yields the plural form formatted with 3
         * and "Road Trip".
         */
        fun title(context: Context, count: Int) = when (relation) {
            Relation.Spotlight -> {
                context.getString(R.string.activityNotification_spotlightUpdate_header)
                        .format(source.entityName, target.entityName)
            }

            Relation.CrewMessage -> {
                context.getString(R.string.activityNotification_crewMessageBoard_header)
                        .format(target.entityName)
            }

            Relation.Comment -> {
                context.resources.getQuantityString(R.plurals.activityNotification_newComment, count)
                        .format(count, target.entityName)
            }
            Relation.VideoComment -> {
                context.resources.getQuantityString(R.plurals.activityNotification_newComment, count)
                        .format(count, target.entityName)
            }

            Relation.Invite -> {
                source.entityName
            }

            Relation.LikeUltra -> {
                context.getString(R.string.activityNotification_ultraLike_header)
            }

            Relation.LikeSuper -> {
                context.getString(R.string.activityNotification_superLike_header)
            }

            Relation.Join -> {
                context.getString(R.string.activityNotification_join_header)
            }
            else -> {
                null
            }
        }

        /**
         * This when covers every Relation with no else, so the result is a non-null String and any
         * new Relation needs a branch here. For the like counts, missing additional_data gives "",
         * but additional_data without "count" gives "0", because Data.from defaults count to 0.
         */
        fun message(context: Context) = when (relation) {
            Relation.Comment -> {
                context.getString(
                    if (isVideoTarget()) R.string.activityNotification_comment_video
                    else R.string.activityNotification_comment
                ).format(source.entityName, target.entityName)
            }

            Relation.Follow -> {
                context.getString(R.string.activityNotification_follow)
                        .format(source.entityName)
            }

            Relation.Like -> {
                context.getString(
                    if (isVideoTarget()) R.string.activityNotification_video_like
                    else R.string.activityNotification_like
                ).format(source.entityName)
            }

            Relation.Join -> {
                context.getString(R.string.activityNotification_join)
                        .format(source.entityName, target.entityName)
            }

            Relation.Invite -> {
                context.getString(R.string.activityNotification_send)
                        .format(source.entityName)
            }

            Relation.LikeUltra -> {
                context.getString(R.string.activityNotification_ultraLike)
                        .format(data?.count?.toString() ?: "")
            }

            Relation.LikeSuper -> {
                context.getString(R.string.activityNotification_superLike)
                        .format(source.entityName, data?.count?.toString() ?: "")
            }

            Relation.VideoComment -> {
                context.getString(R.string.activityNotification_comment_video)
                        .format(source.entityName)
            }

            Relation.VideoLike -> {
                context.getString(R.string.activityNotification_video_like)
                        .format(source.entityName)
            }

            Relation.Spotlight -> {
                context.getString(R.string.activityNotification_spotlightUpdate)
            }

            Relation.CrewMessage -> {
                context.getString(R.string.activityNotification_crewMessageBoard)
            }
        }

        /**
         * Comments and likes show the image of the item acted on (the target); all other relations
         * show the actor's (source) image. Either may be "" if image_url was absent.
         */
        fun largeIcon() = when (relation) {
            Relation.Comment,
            Relation.VideoComment,
            Relation.Like,
            Relation.VideoLike -> target.imageUrl

            else -> source.imageUrl
        }

        /**
         * The enum name is lower-cased with Locale.ROOT so the comparison does not depend on the
         * device locale. As a result, the payload's type must be exactly the lower-case name.
         */
        private fun isVideoTarget() = target.type == MediaEntityType.WEB_UPLOAD_VIDEO
                .name.toLowerCase(Locale.ROOT)

        data class Entity(
            val type: String,
            val id: String,
            val entityName: String,
            val imageUrl: String
        )

        /**
         * Each field is 0 when its key is absent or not an int, so 0 cannot be told apart from
         * missing.
         */
        data class Data(
            val count: Int,
            val songCommentId: Int,
            val videoCommentId: Int
        ) {
            companion object {
                fun from(json: Json) = Data(
                    count = json.get("count").int ?: 0,
                    songCommentId = json.get("song_comment_id").int ?: 0,
                    videoCommentId = json.get("video_comment_id").int ?: 0
                )
            }
        }

        /**
         * Every constant needs a branch in message. Only the verb table in relation creates these
         * values from a payload.
         */
        enum class Relation {
            Comment,
            Follow,
            Like,
            Join,
            Invite,
            LikeSuper,
            LikeUltra,
            Spotlight,
            VideoComment,
            CrewMessage,
            VideoLike
        }
    }
}
