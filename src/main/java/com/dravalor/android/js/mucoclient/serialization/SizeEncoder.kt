/*
 * Converts a Size to and from a JSON string such as "3:4.5", and fromJson parses it back through
 * size.
 */
package com.dravalor.android.js.mucoclient.serialization

import com.dravalor.android.js.mucoclient.MucoError

class SizeEncoder: JsonEncoder<Size>, JsonDecoder<Size> {
  /**
   * A non-string value and an unparsable string both throw MALFORMED_JSON.
   */
  override fun fromJson(json: Json): Size = json.string?.let { size(it) } ?: throw MucoError.MALFORMED_JSON()
  override fun toJson(t: Size): Json = Json.String("${t.width}:${t.height}")

  companion object {
    fun size(source: String): Size? {
      val numbers = source.split(":")
      // Exactly one colon is required, so "1:2:3" splits into three parts and gives null.
      if (numbers.size != 2) {
        return null
      }

      val width = numbers[0].trim().toDoubleOrNull() ?: return null
      val height = numbers[1].trim().toDoubleOrNull() ?: return null
      return Size(width, height)
    }
  }
}
