/*
 * Implements the user use case by forwarding each call, with its arguments unchanged, to the
 * injected user repository. Every result flow, with its loading and error states, comes straight
 * from the repository, and nothing is cached or held here between calls.
 */
package com.torritia.mbi.domain.usecase.user

import com.torritia.mbi.domain.model.UserDomain
import com.torritia.mbi.domain.repository.IUserRepository
import java.io.File
import javax.inject.Inject

class UserInteractor @Inject constructor(private val userRepository: IUserRepository) :
    UserUseCase {

    override suspend fun getUser(token: String, isForceRefresh: Boolean) =
        userRepository.getUser(token, isForceRefresh)

    override suspend fun changeUserProfile(token: String, user: UserDomain) =
        userRepository.changeUserProfile(token, user)

    override suspend fun changePassword(token: String, oldPassword: String, newPassword: String) =
        userRepository.changePassword(token, oldPassword, newPassword)

    override suspend fun uploadProfileImage(
        token: String,
        employeeId: Long,
        file: File,
        originalPath: String
    ) =
        userRepository.uploadProfileImage(token, employeeId, file, originalPath)

    /**
     * The use-case name and the repository name differ here: deleting a profile image goes to the
     * repository's deleteImage.
     */
    override suspend fun deleteProfileImage(token: String, employeeId: Long) =
        userRepository.deleteImage(token, employeeId)

}
