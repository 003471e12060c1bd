/*
 * Turns a community-activity push notification into a DisplayRequestTarget that names the screen
 * to open. displayRequestEntity chooses whether the source or the target entity matters for each
 * relation. displayRequest switches on the relation. For comment notifications it also records the
 * new comment id in the caller's unreadComments map, keyed by media or video id, and passes the
 * accumulated set along as the comments to select. Web-upload videos and songs get their own
 * targets and comment types, and every other media type is treated as a song.
 */
@file:JvmName("CommunityActivityExtensionsKt")

package net.welvedor.loudly.services.notifications

import net.welvedor.interactions.MediaEntityType
import net.welvedor.loudly.externalrequest.DisplayRequestTarget
import net.welvedor.loudly.mediaplayer.model.toMediaEntityType
import net.welvedor.loudly.services.notifications.NestedPushNotification.CommunityActivity

/**
 * Follow and VideoLike use the source entity, which displayRequest opens as a User. Every other
 * relation uses the target.
 */
val CommunityActivity.displayRequestEntity: CommunityActivity.Entity get() =
    when (relation) {
        CommunityActivity.Relation.Like -> target
        CommunityActivity.Relation.Comment -> target
        CommunityActivity.Relation.Follow -> source
        CommunityActivity.Relation.VideoComment -> target
        CommunityActivity.Relation.VideoLike -> source
        CommunityActivity.Relation.Spotlight -> target
        CommunityActivity.Relation.Join -> target
        CommunityActivity.Relation.Invite -> target
        CommunityActivity.Relation.CrewMessage -> target
        CommunityActivity.Relation.LikeSuper -> target
        CommunityActivity.Relation.LikeUltra -> target
    }

/**
 * unreadComments is mutated. Repeated Comment or VideoComment notifications for the same id
 * accumulate, so comments 4 and then 7 on media "a" give the selection {4, 7}. This when has no
 * else branch, so adding a Relation needs a new branch here and in displayRequestEntity.
 */
fun CommunityActivity.displayRequest(unreadComments: HashMap<String, HashSet<Int>>): DisplayRequestTarget =
    when (relation) {
        CommunityActivity.Relation.Like -> parseToMediaTarget()
        CommunityActivity.Relation.Comment -> parseToCommentsTarget(unreadComments)
        CommunityActivity.Relation.Follow -> DisplayRequestTarget.User(displayRequestEntity.id)
        CommunityActivity.Relation.VideoComment -> DisplayRequestTarget.CommentsOfVideo(
            videoId = displayRequestEntity.id,
            selectedComments = addNewCommentId(unreadComments, displayRequestEntity.id, data?.videoCommentId)?.toMutableList()
        )
        CommunityActivity.Relation.VideoLike -> DisplayRequestTarget.User(displayRequestEntity.id)
        CommunityActivity.Relation.Spotlight -> DisplayRequestTarget.Spotlight
        CommunityActivity.Relation.Join -> DisplayRequestTarget.Crew(displayRequestEntity.id)
        CommunityActivity.Relation.Invite -> DisplayRequestTarget.Invite(displayRequestEntity.id)
        CommunityActivity.Relation.CrewMessage -> DisplayRequestTarget.Crew(displayRequestEntity.id)
        CommunityActivity.Relation.LikeSuper -> parseToMediaTarget()
        CommunityActivity.Relation.LikeUltra -> parseToMediaTarget()
    }

/**
 * Any type other than the two web-upload types opens as a Song.
 */
private fun CommunityActivity.parseToMediaTarget(): DisplayRequestTarget =
    when (target.type.toMediaEntityType()) {
        MediaEntityType.WEB_UPLOAD_VIDEO -> DisplayRequestTarget.WebVideo(target.id)
        MediaEntityType.WEB_UPLOAD_SONG -> DisplayRequestTarget.WebSong(target.id)
        else -> DisplayRequestTarget.Song(target.id)
    }

/**
 * Reads songCommentId, whereas VideoComment reads videoCommentId. The target id is the key into
 * the unread map.
 */
private fun CommunityActivity.parseToCommentsTarget(unreadComments: HashMap<String, HashSet<Int>>): DisplayRequestTarget {
    val type = target.type.toMediaEntityType()
    return DisplayRequestTarget.Comments(
        mediaId = target.id,
        type = type.toCommentsPushType(),
        commentsId = addNewCommentId(unreadComments, target.id, data?.songCommentId)?.toMutableList()
    )
}

private fun MediaEntityType.toCommentsPushType(): DisplayRequestTarget.CommentType =
    when (this) {
        MediaEntityType.WEB_UPLOAD_VIDEO -> DisplayRequestTarget.CommentType.WEB_VIDEO
        MediaEntityType.WEB_UPLOAD_SONG -> DisplayRequestTarget.CommentType.WEB_SONG
        else -> DisplayRequestTarget.CommentType.SONG
    }

// Adds the id to the unread set of the given key and returns that set; null when there is no id
private fun <K, V> addNewCommentId(map: HashMap<K, HashSet<V>>, key: K, newValue: V?): HashSet<V>? =
    newValue?.let {
        var valueSet: HashSet<V>? = map[key]
        if (valueSet == null) {
            valueSet = HashSet()
            map[key] = valueSet
        }
        // HashSet ignores duplicates, so a repeated push for the same comment id leaves the set
        // unchanged.
        valueSet.add(newValue)
        valueSet
    }

/**
 * Reverses toCommentsPushType for the two web types. Any other comment type maps to SONG.
 */
fun DisplayRequestTarget.CommentType.toMediaEntityType(): MediaEntityType =
    when (this) {
        DisplayRequestTarget.CommentType.WEB_VIDEO -> MediaEntityType.WEB_UPLOAD_VIDEO
        DisplayRequestTarget.CommentType.WEB_SONG -> MediaEntityType.WEB_UPLOAD_SONG
        else -> MediaEntityType.SONG
    }
