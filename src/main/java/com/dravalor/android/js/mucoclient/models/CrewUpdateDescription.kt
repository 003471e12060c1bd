/*
 * Describes a crew update as HTTP form fields: parameters() builds the plain text fields, and
 * formData() extends them with repeated genre entries and optional image files.
 * requiresMultipartForm is fixed at construction and becomes true when any genre or image is
 * present, and those fields appear only in formData().
 */
package com.dravalor.android.js.mucoclient.models

import com.dravalor.android.js.mucoclient.http.FormDataParameters
import com.dravalor.android.js.mucoclient.http.HttpAccess
import java.io.File

class CrewUpdateDescription(
    val crew_id: Int,
    val name: String?,
    val description: String?,
    val profileImage: File?,
    val coverImage: File?,
    val genres: List<Int>,
    val coordinate: Coordinate?
): FormDataParameters{
    override val requiresMultipartForm: Boolean =
        genres.isNotEmpty() || coverImage != null || profileImage != null

    override fun parameters(): Map<String, String> {
        // mutableMapOf keeps insertion order, so fields come out as crew_id, name, description,
        // latitude, longitude, and each optional one is present only when non-null.
        val parameters = mutableMapOf<String, String>()
        parameters["crew_id"] = crew_id.toString()
        name?.let {
            parameters["name"] = it
        }
        description?.let {
            parameters["description"] = it
        }
        coordinate?.let {
            it.latitude?.let { latitude ->
                parameters["latitude"] = latitude
            }
            it.longitude?.let { longitude ->
                parameters["longitude"] = longitude
            }
        }
        // genres need to be handled separately.
        return parameters
    }

    private fun Map<String, String>.toFormData(): List<HttpAccess.FormData> {
        return map { (key, value) ->
            HttpAccess.formData(key, value)
        }
    }
    override fun formData(): List<HttpAccess.FormData> {
        val mutableFormData = parameters().toFormData().toMutableList()
        // Adds one genre[] entry per id in list order and keeps duplicates; genres [3, 7] give
        // genre[]=3 then genre[]=7, after the text fields and before the images.
        genres.forEach { genreId ->
            HttpAccess.formData("genre[]", genreId.toString())
                .also(mutableFormData::add)
        }
        coverImage?.let{
            HttpAccess.formData("cover_image", it)
                .also(mutableFormData::add)
        }
        profileImage?.let{
            HttpAccess.formData("profile_image", it)
                .also(mutableFormData::add)
        }
        return mutableFormData
    }
}
