package com.torritia.mbi.domain.repository

import com.torritia.mbi.data.Resource
import kotlinx.coroutines.flow.Flow

interface ILoginRepository {
    /**
     * Emits Loading first, then the outcome as a Resource carrying a String.
     */
    suspend fun login(username: String, password: String): Flow<Resource<String>>
}
