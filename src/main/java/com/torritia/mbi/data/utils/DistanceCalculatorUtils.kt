/*
 * Gives the straight-line distance in metres from a device location to a visit's customer, using
 * Location.distanceBetween.
 */
package com.torritia.mbi.data.utils

import android.location.Location

import com.torritia.mbi.domain.model.Visit

object DistanceCalculatorUtils {
    fun calculateDistance(loc: Location, visit: Visit): Float{
        val results = FloatArray(1)
        return if (visit.customer.latitude != null && visit.customer.longitude != null){
            Location.distanceBetween(
                loc.latitude, loc.longitude,
                visit.customer.latitude!!, visit.customer.longitude!!,
                results
            )
            results[0]
        }else{
            // Missing customer coordinates yield 1000 instead of a measured distance.
            1000f
        }
    }
}
