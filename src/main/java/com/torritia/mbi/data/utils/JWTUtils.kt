/*
 * Decodes a JWT's payload, the second dot-separated segment, from URL-safe Base64 into a
 * JSONObject. Malformed tokens are logged and give null.
 */
package com.torritia.mbi.data.utils

import android.util.Base64
import android.util.Log
import org.json.JSONObject

object JWTUtils {

  fun decode(token: String): JSONObject? {
    return try {
      val parts = token.split(".")
      JSONObject(getJson(parts[1]))
    } catch (e: Exception) {
      Log.d("JWTParsing", e.toString())
      null
    }
  }

  private fun getJson(strEncoded: String): String {
    val decodedBytes = Base64.decode(strEncoded, Base64.URL_SAFE)
    return String(decodedBytes, Charsets.UTF_8)
  }
}
