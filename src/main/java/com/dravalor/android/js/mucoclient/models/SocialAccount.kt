/*
 * Describes a linked social media account and converts it to and from Json. fromJson requires an
 * integer id. It decodes service through SocialService's own decoder, defaults followers to 0, and
 * leaves username, profile_url and created_at nullable.
 */
package com.dravalor.android.js.mucoclient.models

import com.dravalor.android.js.mucoclient.MucoError
import com.dravalor.android.js.mucoclient.serialization.Json
import com.dravalor.android.js.mucoclient.serialization.JsonDecoder
import com.dravalor.android.js.mucoclient.serialization.JsonEncoder
import com.dravalor.android.js.mucoclient.serialization.decodeDate

import java.util.Date

data class SocialAccount(
  val identifier: Int
  ,val service: SocialService
  ,val username: String?
  ,val followers: Int 
  ,val profileUrl:String? 
  ,val created: Date?
) {


  companion object json: JsonDecoder<SocialAccount>, JsonEncoder<SocialAccount> {
    override fun fromJson(json: Json): SocialAccount {
      return SocialAccount(
        json["id"].let { it.int ?: throw MucoError.MALFORMED_JSON() }
        ,json["service"].decode<SocialService>(SocialService)
        ,json["username"].string
        ,json["followers"].int ?: 0
        ,json["profile_url"].string
        ,json["created_at"].decodeDate()
      )
    }

    override fun toJson(t: SocialAccount): Json {
      return Json.Object().also {
        with(it) {
          this["id"] = t.identifier
          // service is encoded by SocialService's encoder, mirroring how fromJson decodes it.
          this["service"] = SocialService.toJson(t.service)
          this["username"] = t.username
          this["followers"] = t.followers
          this["profile_url"] = t.profileUrl
        }
      }
    }

    /**
     * Builds a placeholder account with service UNKNOWN, empty strings, no followers and no date.
     */
    fun empty(): SocialAccount {
      return SocialAccount(7, SocialService.UNKNOWN, "", 0, "", null)
    }

  }
}
