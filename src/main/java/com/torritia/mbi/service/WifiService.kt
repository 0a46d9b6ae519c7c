/*
 * Reports whether the device currently has a network connection, using NetworkCapabilities on API
 * 23 and above and NetworkInfo below that.
 */
package com.torritia.mbi.service

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class WifiService @Inject constructor(
    private val connectivityManager: ConnectivityManager
) {

    fun isOnline(): Boolean {
        // A null active network or null capabilities falls through to false; otherwise the result
        // depends only on the INTERNET capability.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = connectivityManager.activeNetwork
            val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
            networkCapabilities?.let {
                if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    return true
                }
            }
        } else {
            // Older devices only report whether the active network is connected.
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            activeNetworkInfo?.let {
                if (activeNetworkInfo.isConnected) {
                    return true
                }
            }
        }
        return false
    }
}
