/*
 * Holds the state of a multi-step absence flow: the absence items, one answer slot per item, and a
 * 1-based progress counter. setAbsentItems must run before listAnswer is indexed, because it sizes
 * that list to match the items. The suspend methods pass calls straight to the user and absence
 * use cases and return their Flows of Resource.
 */
package com.torritia.mbi.ui.absent

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.AbsentReasonDomain
import com.torritia.mbi.domain.model.UploadAbsentDomain
import com.torritia.mbi.domain.model.UserDomain
import com.torritia.mbi.domain.usecase.absent.AbsentUseCase
import com.torritia.mbi.domain.usecase.user.UserUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

@HiltViewModel
class AbsentViewModel @Inject constructor(
    private val userUseCase: UserUseCase,
    private val absentUseCase: AbsentUseCase
    ): ViewModel() {

    private val _absentItems = MutableLiveData<List<String>>()
    val absentItems: LiveData<List<String>> = _absentItems

    /**
     * Each index matches an absence item; an entry stays null until that item's reasons are
     * stored.
     */
    val listAnswer = ArrayList<List<AbsentReasonDomain>?>()
    /**
     * Starts at 1 and never goes below 1; addCurrentProgress has no upper limit.
     */
    var currentProgress = 1
        private set

    fun addCurrentProgress() {
        currentProgress++
    }

    fun subtractCurrentProgress() {
        currentProgress--

        if (currentProgress <= 0) {
            currentProgress = 1
        }
    }

    fun setAbsentItems(items: List<String>) {
        // Setting value on LiveData must happen on the main thread.
        _absentItems.value = items
        listAnswer.clear()
        // Any earlier answers are dropped; for example, three items give [null, null, null].
        items.forEach { _ -> listAnswer.add(null) }
    }

    suspend fun getUser(token: String): Flow<Resource<UserDomain>> {
      return userUseCase.getUser(token)
    }

    suspend fun getReasons(token: String): Flow<Resource<List<AbsentReasonDomain>>>{
        return absentUseCase.getAbsentReasonList(token)
    }

    suspend fun uploadAbsent(token: String, listAbsent: List<UploadAbsentDomain>, employeeId: Long)
    : Flow<Resource<String>> {
        return absentUseCase.uploadAbsent(token, listAbsent, employeeId)
    }
}
