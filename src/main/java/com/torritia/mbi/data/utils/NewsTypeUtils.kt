/*
 * String constants naming the two news types, Promo and Broadcast.
 */
package com.torritia.mbi.data.utils

object NewsTypeUtils {
  const val PROMO = "Promo"
  const val BROADCAST = "Broadcast"
}
