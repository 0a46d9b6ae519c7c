/*
 * Wraps a value with its loading, success, error or no-internet state; only Error and NoInternet
 * carry a message.
 */
package com.torritia.mbi.data

sealed class Resource<T>(val data: T? = null, val message: String? = null) {
    class Success<T>(data: T) : Resource<T>(data)
    class Loading<T>(data: T? = null) : Resource<T>(data)
    class Error<T>(message: String?, data: T? = null) : Resource<T>(data, message)
    class NoInternet<T>(message: String, data: T? = null) : Resource<T>(data, message)
}
