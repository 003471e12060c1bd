/*
 * Converts an editorial record to and from the client's Json tree. toJson writes each property
 * under a snake_case key and fromJson reads the same keys back, so one can read what the other
 * writes. On decoding only "id" is required; every other property may come back null, and the
 * three dates go through the shared encodeDate and decodeDate helpers.
 */
package com.dravalor.android.js.mucoclient.models

import com.dravalor.android.js.mucoclient.MucoError
import com.dravalor.android.js.mucoclient.serialization.Json
import com.dravalor.android.js.mucoclient.serialization.JsonDecoder
import com.dravalor.android.js.mucoclient.serialization.JsonEncoder
import com.dravalor.android.js.mucoclient.serialization.decodeDate
import com.dravalor.android.js.mucoclient.serialization.encodeDate
import java.util.Date

data class Editorial(
    val identifier: String,
    val title: String?,
    val subtitle: String?,
    val link: String?,
    val text: String?,
    val datePublished: Date?,
    val dateLive: Date?,
    val dateKill: Date?,
    val articleImagePath: String?,
    val priority: Int?,
    val online: Boolean?,
) {
    /**
     * The companion object is the codec itself, so Editorial (or Editorial.json) can be passed
     * wherever a JsonDecoder or JsonEncoder of Editorial is expected.
     */
    companion object json : JsonDecoder<Editorial>, JsonEncoder<Editorial> {
        override fun toJson(t: Editorial): Json {
            return Json.Object().apply {
                this["id"] = t.identifier
                this["title"] = t.title
                this["subtitle"] = t.subtitle
                this["link"] = t.link
                this["text"] = t.text
                // The let runs only for a present Date, so encodeDate never receives null, and an
                // absent date is stored as null; the same holds for the next two lines.
                this["date_published"] = t.datePublished?.let { Json.encodeDate(it) }
                this["date_live"] = t.dateLive?.let { Json.encodeDate(it) }
                this["date_kill"] = t.dateKill?.let { Json.encodeDate(it) }
                this["article_image_path"] = t.articleImagePath
                this["priority"] = t.priority
                this["online"] = t.online
            }
        }

        /**
         * If "id" yields no string, the whole decode fails with MucoError.MALFORMED_JSON; any
         * other key that yields null just leaves that property null.
         */
        override fun fromJson(json: Json): Editorial {
            return Editorial(
                identifier = json["id"].string ?: throw MucoError.MALFORMED_JSON(),
                title = json["title"].string,
                subtitle = json["subtitle"].string,
                link = json["link"].string,
                text = json["text"].string,
                datePublished = json["date_published"].decodeDate(),
                dateLive = json["date_live"].decodeDate(),
                dateKill = json["date_kill"].decodeDate(),
                articleImagePath = json["article_image_path"].string,
                priority = json["priority"].int,
                online = json["online"].boolean,
            )
        }
    }
}
