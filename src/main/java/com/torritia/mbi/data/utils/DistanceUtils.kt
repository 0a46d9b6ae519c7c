package com.torritia.mbi.data.utils

import android.location.Location
import com.torritia.mbi.domain.model.Customer
import com.torritia.mbi.domain.model.Visit

/**
 * Builds OSRM table-service URLs. Coordinates are written as longitude,latitude, and index 0 is
 * always the device location. The table service is reached on the app's API host (URLInterceptor
 * sends every call there), so the path is relative and takes the API base URL's scheme and port.
 */
object DistanceUtils {
    private const val BASE_OSRM_URL = "/table/v1/driving/"

    fun getUrl(visits: List<Visit>, location: Location): String {
        val urlBuilder = StringBuilder(BASE_OSRM_URL)
        val originLocation = location.longitude.toString() + "," + location.latitude.toString()
        urlBuilder.append(originLocation)
        // Customers without coordinates are dropped, so destination index i points to
        // customerFiltered[i-1], not to visits[i-1].
        val customerFiltered = visits.filter { it.customer.latitude != null && it.customer.longitude != null }
        val destination = StringBuilder("")
        // Two customers give ";lon,lat;lon,lat?sources=0&destinations=1;2&annotations=distance".
        // With none, "destinations=" is left empty.
        customerFiltered.forEachIndexed { index, visit ->
            urlBuilder.append(";" + visit.customer.longitude!!.toDouble() + ","+ visit.customer.latitude!!.toDouble())
            if (index == 0) {
               destination.append((index+1).toString())
            } else {
               destination.append(";"+(index+1).toString())
            }

        }
        urlBuilder.append("?sources=0&destinations=$destination&annotations=distance")
        return urlBuilder.toString()
    }

    /**
     * Same URL as getUrl, built from customers directly. Destination i maps to
     * customerFiltered[i-1].
     */
    fun getUrlByCustomers(customers: List<Customer>, location: Location): String {
        val urlBuilder = StringBuilder(BASE_OSRM_URL)
        val originLocation = location.longitude.toString() + "," + location.latitude.toString()
        urlBuilder.append(originLocation)
        val customerFiltered = customers.filter { it.latitude != null && it.longitude != null }
        val destination = StringBuilder("")
        customerFiltered.forEachIndexed { index, customer ->
            urlBuilder.append(";" + customer.longitude!!.toDouble() + ","+ customer.latitude!!.toDouble())
            if (index == 0) {
                destination.append((index+1).toString())
            } else {
                destination.append(";"+(index+1).toString())
            }
        }
        urlBuilder.append("?sources=0&destinations=$destination&annotations=distance")
        return urlBuilder.toString()
    }
}
