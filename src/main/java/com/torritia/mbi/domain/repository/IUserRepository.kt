/*
 * Declares user account operations: changing the password and profile, uploading and deleting a
 * profile image by employee id, and fetching the user. Each takes a token and returns a Flow of
 * Resource.
 */
package com.torritia.mbi.domain.repository

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.UserDomain
import java.io.File
import kotlinx.coroutines.flow.Flow

interface IUserRepository {
    fun changePassword(token: String, oldPassword: String, newPassword: String): Flow<Resource<String>>

    fun changeUserProfile(token: String, user: UserDomain): Flow<Resource<String>>

    fun uploadProfileImage(token: String, employeeId: Long, file: File, originalPath: String): Flow<Resource<String>>

    fun deleteImage(token: String, employeeId: Long): Flow<Resource<String>>

    fun getUser(token: String, isForceRefresh: Boolean = false): Flow<Resource<UserDomain>>
}
