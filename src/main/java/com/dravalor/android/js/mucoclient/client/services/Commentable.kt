/*
 * Turns a comment target, made of an entity type and an identifier, into the endpoint paths and
 * parameter maps for adding and deleting comments. Videos use one endpoint family with a "type"
 * key. Songs and web-upload songs share the other family with an "entity_type" key.
 */
package com.dravalor.android.js.mucoclient.client.services

class Commentable(val entityType: EntityType, val identifier: String) {
	val parameters: Map<String, String>
		get() = when (entityType) {
			// Videos have no shared parameters, so their type and id appear only in the add and
			// delete maps.
			EntityType.VIDEO -> mapOf()
			EntityType.SONG, EntityType.WEB_UPLOAD_SONG -> mapOf("entity_type" to entityType.value, "id" to identifier)
		}
	val addCommentEndpoint: String
		get() = when (entityType) {
			EntityType.VIDEO -> "interact/comment"
			EntityType.SONG, EntityType.WEB_UPLOAD_SONG -> "common/interact/comment"
		}
	val deleteEndpoint: String
		get() = when (entityType) {
			EntityType.VIDEO -> "interact/comment_delete"
			EntityType.SONG, EntityType.WEB_UPLOAD_SONG -> "common/interact/comment/delete"
		}

	fun addCommentParams(message: String) = when (entityType) {
		// For a video, the type value sent is "video_shout_out", taken from EntityType.VIDEO.
		EntityType.VIDEO -> mapOf("type" to entityType.value, "id" to identifier, "message" to message)
		EntityType.SONG, EntityType.WEB_UPLOAD_SONG ->  mapOf("entity_type" to entityType.value, "id" to identifier, "message" to message)
	}

	fun deleteParams(commentId: String) = when(entityType) {
		EntityType.VIDEO -> mapOf("type" to entityType.value, "id" to identifier, "comment_id" to commentId)
		// For songs, deletion names the target "entity_id", while adding uses "id". For example,
		// song("42") deletes with entity_type=song and entity_id=42.
		EntityType.SONG, EntityType.WEB_UPLOAD_SONG -> mapOf("entity_type" to entityType.value, "entity_id" to identifier, "comment_id" to commentId)
	}

	companion object {
		fun song(identifier: String) = Commentable(EntityType.SONG, identifier)
		fun uploadSong(identifier: String) = Commentable(EntityType.WEB_UPLOAD_SONG, identifier)
		fun video(identifier: String) = Commentable(EntityType.VIDEO, identifier)
	}
}
