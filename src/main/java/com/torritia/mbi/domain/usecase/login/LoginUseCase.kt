/*
 * Declares the login contract: credentials in, a flow of String resources out.
 */
package com.torritia.mbi.domain.usecase.login

import com.torritia.mbi.data.Resource
import kotlinx.coroutines.flow.Flow

interface LoginUseCase {
    suspend fun login(
        username: String,
        password: String,
    ): Flow<Resource<String>>
}
