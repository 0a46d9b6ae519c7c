/*
 * Forwards profile reads, profile updates and profile image upload or removal to UserUseCase. Each
 * call's Resource flow is returned unchanged for the screen to collect, with the token always
 * supplied by the caller. It keeps no state of its own.
 */
package com.torritia.mbi.ui.editProfile.changeUserProfile

import androidx.lifecycle.ViewModel
import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.UserDomain
import com.torritia.mbi.domain.usecase.user.UserUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

@HiltViewModel
class ChangeProfileViewModel @Inject constructor(
    private val userUseCase: UserUseCase
) : ViewModel() {

    suspend fun getUser(token: String): Flow<Resource<UserDomain>> = userUseCase.getUser(token)

    suspend fun changeUserProfile(token: String, user: UserDomain): Flow<Resource<String>> =
        userUseCase.changeUserProfile(token, user)

    /**
     * Both file and originalPath are passed on as given, together with the employee the image
     * belongs to.
     */
    suspend fun uploadProfileImage(
        token: String,
        employeeId: Long,
        file: File,
        originalPath: String
    ): Flow<Resource<String>> = userUseCase.uploadProfileImage(token, employeeId, file, originalPath)

    suspend fun deleteProfileImage(token: String, employeeId: Long): Flow<Resource<String>> =
        userUseCase.deleteProfileImage(token, employeeId)
}
