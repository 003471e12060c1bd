/*
 * Holds a crew's name, optional description, images and coordinate, and turns them into request
 * form fields. parameters() yields the text fields, formData() appends any image files after them,
 * and requiresMultipartForm tells the caller whether files are present.
 */
package com.dravalor.android.js.mucoclient.models

import com.dravalor.android.js.mucoclient.http.FormDataParameters
import com.dravalor.android.js.mucoclient.http.HttpAccess

import java.io.File

class CrewDescription(
    val name: String,
    val description: String? = null,
    val profileImage: File? = null,
    val coverImage: File? = null,
    val coordinate: Coordinate? = null
): FormDataParameters {
    /**
     * Computed once at construction from the image properties. It is true as soon as either image
     * is set.
     */
    override var requiresMultipartForm: Boolean = this.profileImage != null || this.coverImage != null

    override fun parameters(): Map<String, String> {
        val result = mutableMapOf<String, String>()

        result.put("name", this.name)

        this.description?.let { value ->
            result.put("description", value)
        }

        // Each coordinate part is added only when both the coordinate and that part are non-null.
        // A coordinate with only a latitude therefore sends just "latitude".
        this.coordinate?.latitude?.let { value ->
            result.put("latitude", value)
        }

        this.coordinate?.longitude?.let { value ->
            result.put("longitude", value)
        }

        return result
    }

    private fun toFormData(map: Map<String, String>) =
        map.map { pair ->
            HttpAccess.formData(pair.key, pair.value)
        }

    /**
     * Text fields come first, then "cover_image", then "profile_image", and each file is added
     * only when it is set.
     */
    override fun formData(): List<HttpAccess.FormData> =
        toFormData(this.parameters()).toMutableList().let { result ->
            this.coverImage?.let { file ->
                result.add(HttpAccess.formData("cover_image", file))
            }

            this.profileImage?.let { file ->
                result.add(HttpAccess.formData("profile_image", file))
            }

            result
        }
}
