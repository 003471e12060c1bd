/*
 * Collects optional profile changes for a user and renders them as form data. Scalar fields go
 * through parameters(), each only when non-null. formData() extends that list with genre ids,
 * image files and per-service social usernames. place, country, genres and language are private,
 * so they can be set only through the constructor.
 */
package com.dravalor.android.js.mucoclient.models

import com.dravalor.android.js.mucoclient.http.FormDataParameters
import com.dravalor.android.js.mucoclient.http.HttpAccess

class UserUpdateDescription(
    val password: String? = null,
    val email: String? = null,
    val name: String? = null,
    val artistName: String? = null,
    private val place: String? = null,
    private val country: String? = null,
    private val genres: List<Genre> = emptyList(),
    private val language: String? = null,
    val userDescription: String? = null,
    val profileImage: java.io.File? = null,
    val coverImage: java.io.File? = null,
    val coordinate: Coordinate? = null,
    val socials : List<UserSocialService>? = null
) : FormDataParameters {
    /**
     * A null socials list counts as empty. Any genre, image or social entry makes the form
     * multipart.
     */
    override val requiresMultipartForm = genres.isNotEmpty() || profileImage != null || coverImage != null || socials?.isNotEmpty() == true
    override fun parameters(): Map<String, String> {
        val parameters = mutableMapOf<String, String>()
        email?.let { parameters["email"] = it }
        password?.let { parameters["password"] = it }
        name?.let { parameters["name"] = it }
        artistName?.let { parameters["artist_name"] = it }
        place?.let { parameters.put("place", it) }
        country?.let { parameters.put("country", it) }
        language?.let { parameters.put("language", it) }
        userDescription?.let { parameters["user_description"] = it }
        // Latitude and longitude are each added only when set, so a coordinate with just one part
        // sends just that key.
        coordinate?.let {
            it.latitude?.let { parameters.put("latitude", it) }
            it.longitude?.let { parameters.put("longitude", it) }
        }
        return parameters
    }
    private fun Map<String, String>.toFormData(): kotlin.collections.List<HttpAccess.FormData> =
        map { (key, value) -> HttpAccess.formData(key, value) }
    override fun formData(): kotlin.collections.List<HttpAccess.FormData> {
        val parameters = parameters().toFormData().toMutableList()
        genres.forEach {
            parameters += HttpAccess.formData("genre[]", it.identifier.toString())
        }
        profileImage?.let {
            parameters += HttpAccess.formData("profile_image", it)
        }
        coverImage?.let {
            parameters += HttpAccess.formData("cover_image", it)
        }
        socials?.forEach {
            // Keys embed the lower-cased service name, so a service named ABC yields social[abc]
            // with the username as its value.
            parameters += HttpAccess.formData("social[${it.service.name.toLowerCase()}]", it.username)
        }
        return parameters
    }
}
