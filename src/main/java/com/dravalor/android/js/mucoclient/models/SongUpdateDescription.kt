/*
 * Describes a song update as form fields. Scalar fields become string parameters, while genres and
 * the cover and music files are added only when form data is built. requiresMultipartForm signals
 * whether that multipart form is needed.
 */
package com.dravalor.android.js.mucoclient.models

import com.dravalor.android.js.mucoclient.http.FormDataParameters
import com.dravalor.android.js.mucoclient.http.HttpAccess

class SongUpdateDescription(
    val name : String,
    val description : String?,
    val duration : Int?,
    val tags : String?,
    val bpm : Int?,
    val genres : kotlin.collections.List<Int>,
    val coverImage : java.io.File?,
    var musicFile : java.io.File?
) : FormDataParameters {
    /**
     * True when there is at least one genre or either file. With no genres and both files null,
     * the plain parameters carry everything.
     */
    override val requiresMultipartForm = genres.isNotEmpty() || coverImage != null || musicFile != null
    /**
     * name is always sent. The other fields are sent only when non-null, with numbers as decimal
     * strings.
     */
    override fun parameters(): Map<String, String> {
        val parameters = mutableMapOf<String, String>()
        parameters["name"] = name
        description?.let { parameters["description"] = it }
        duration?.let { parameters["duration"] = it.toString() }
        tags?.let { parameters["tags"] = it }
        bpm?.let { parameters["bpm"] = it.toString() }
        return parameters
    }
    private fun Map<String, String>.toFormData(): kotlin.collections.List<HttpAccess.FormData> =
        map { (key, value) -> HttpAccess.formData(key, value) }
    /**
     * Entries come in this order: the scalar fields, one genre[] entry per id, then cover_image
     * and music_file. For example, genres [3, 7] add genre[]=3 and genre[]=7.
     */
    override fun formData(): kotlin.collections.List<HttpAccess.FormData> {
        val parameters = parameters().toFormData().toMutableList()
        genres.forEach {
            parameters += HttpAccess.formData("genre[]", it.toString())
        }
        coverImage?.let {
            parameters += HttpAccess.formData("cover_image", it)
        }
        musicFile?.let {
            parameters += HttpAccess.formData("music_file", it)
        }
        return parameters
    }
}
