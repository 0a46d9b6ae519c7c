/*
 * Runs the login use case in the view model's scope and forwards each Resource it emits through a
 * channel that the UI observes as LiveData.
 */
package com.torritia.mbi.ui.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.usecase.login.LoginUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val loginUseCase: LoginUseCase
) : ViewModel() {
    /**
     * Buffered, so results sent while no observer is active wait in the channel instead of being
     * lost, and send suspends only once the buffer fills.
     */
    private val loginFlow = Channel<Resource<String>>(Channel.BUFFERED)
    val loginResponse: LiveData<Resource<String>> = loginFlow.receiveAsFlow().asLiveData()

    fun login(username: String, password: String) {
        viewModelScope.launch {
            loginUseCase.login(username, password).collect {
                loginFlow.send(it)
            }
        }
    }
}
