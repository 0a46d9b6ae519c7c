/*
 * Exposes profile-image deletion as a Flow of Resource, passing the token and employee id straight
 * through to UserUseCase.
 */
package com.torritia.mbi.ui.detailImage

import androidx.lifecycle.ViewModel
import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.usecase.user.UserUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

@HiltViewModel
class DetailImageViewModel @Inject constructor(
    private val userUseCase: UserUseCase
) : ViewModel() {
    suspend fun deleteProfileImage(token: String, employeeId: Long): Flow<Resource<String>> =
        userUseCase.deleteProfileImage(token, employeeId)
}
