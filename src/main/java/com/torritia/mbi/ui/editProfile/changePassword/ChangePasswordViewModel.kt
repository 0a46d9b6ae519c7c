/*
 * Passes a password change straight to UserUseCase and returns its Resource flow for the caller to
 * collect; it keeps no state.
 */
package com.torritia.mbi.ui.editProfile.changePassword

import androidx.lifecycle.ViewModel
import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.usecase.user.UserUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

@HiltViewModel
class ChangePasswordViewModel @Inject constructor(
    private val userUseCase: UserUseCase
) : ViewModel() {

    suspend fun changePassword(
        token: String,
        oldPassword: String,
        newPassword: String
    ): Flow<Resource<String>> = userUseCase.changePassword(token, oldPassword, newPassword)
}
