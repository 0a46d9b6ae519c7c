/*
 * Keeps the selected history day and asks the visit use case for that day's visit history. The
 * resulting flow of loading results is handed back for the screen to collect.
 */
package com.torritia.mbi.ui.visit.history

import androidx.lifecycle.ViewModel
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.domain.model.Visit
import com.torritia.mbi.domain.usecase.visit.VisitUseCase
import com.torritia.mbi.extension.toString
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.ZonedDateTime
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

@HiltViewModel
class HistoryViewModel @Inject constructor(private val visitUseCase: VisitUseCase) : ViewModel() {

    /**
     * Starts at the current date and time. The screen can reassign it to load another day, and
     * getVisitList uses only its date part.
     */
    var date: ZonedDateTime = DateUtils.getCurrentDateTime()
    val listVisit = arrayListOf<Visit>()

    suspend fun getVisitList(
        token: String,
        employeeId: Long,
        ): Flow<Resource<List<Visit>>> {
        // Only the date part is sent, as yyyy-MM-dd, and isForceRefresh and isHistory are always true
        // here.
        return visitUseCase.getVisitList(
            token,
            employeeId,
            date.toString("yyyy-MM-dd"),
            isForceRefresh = true,
            isHistory = true
        )
    }

}
