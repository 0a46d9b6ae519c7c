/*
 * Implements the login use case by passing the username and password unchanged to the injected
 * repository and returning the flow it gives back.
 */
package com.torritia.mbi.domain.usecase.login

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.repository.ILoginRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class LoginInteractor @Inject constructor(
    private val loginRepository: ILoginRepository
) : LoginUseCase {

    override suspend fun login(username: String, password: String): Flow<Resource<String>> {
        return loginRepository.login(username, password)
    }

}
