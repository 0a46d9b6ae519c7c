package com.torritia.mbi.domain.repository

import com.torritia.mbi.data.Resource
import kotlinx.coroutines.flow.Flow

interface ILoginRepository {
    /**
     * The password may be null, and so may the emitted String.
     */
    suspend fun login(username: String, password: String?): Flow<Resource<String?>>
}
