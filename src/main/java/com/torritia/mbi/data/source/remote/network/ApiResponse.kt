/*
 * Result wrapper: SUCCESS carries data, ERROR and NOINTERNET carry a message, and Empty carries
 * nothing.
 */
package com.torritia.mbi.data.source.remote.network

sealed class ApiResponse<out R> {
    data class SUCCESS<out T>(val data: T) : ApiResponse<T>()
    data class ERROR(val errorMessage: String) : ApiResponse<Nothing>()
    data class NOINTERNET(val errorMessage: String) : ApiResponse<Nothing>()
    object Empty : ApiResponse<Nothing>()
}
