/*
 * Editorial lookups by language. The language list and editorialsForLanguage need no
 * authentication, while previews for a language require a MutableUserAuthentication.
 */
package com.dravalor.android.js.mucoclient.client.services

import com.dravalor.android.js.mucoclient.authentication.MutableUserAuthentication
import com.dravalor.android.js.mucoclient.models.Editorial
import com.dravalor.android.js.mucoclient.models.Language

import io.reactivex.Single

interface ClientEditorials {
    fun editorialLanguages(): Single<List<Language>>

    fun editorialPreviewsForLanguage(
            language: String,
            userAuthentication: MutableUserAuthentication
    ): Single<List<Editorial>>


    fun editorialsForLanguage(language: String): Single<List<Editorial>>
}
