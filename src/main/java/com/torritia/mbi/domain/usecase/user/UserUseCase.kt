/*
 * Declares the user operations: fetching the profile as a Resource-wrapped UserDomain flow, plus
 * changing the profile, the password and the profile image. Every operation takes the session
 * token as its first argument.
 */
package com.torritia.mbi.domain.usecase.user

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.UserDomain
import java.io.File
import kotlinx.coroutines.flow.Flow

interface UserUseCase {
    /**
     * Overrides inherit this default of false, so a caller that omits the flag passes false
     * through to the repository.
     */
    suspend fun getUser(token: String, isForceRefresh: Boolean = false): Flow<Resource<UserDomain>>
    /**
     * All mutating calls emit a Resource of a String, never a domain object.
     */
    suspend fun changeUserProfile(token: String, user: UserDomain): Flow<Resource<String>>
    suspend fun changePassword(
        token: String,
        oldPassword: String,
        newPassword: String
    ): Flow<Resource<String>>

    suspend fun uploadProfileImage(
        token: String,
        employeeId: Long,
        file: File,
        originalPath: String
    ): Flow<Resource<String>>

    suspend fun deleteProfileImage(token: String, employeeId: Long): Flow<Resource<String>>
}
