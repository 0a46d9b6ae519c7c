/*
 * Holds the state that the merchandising activity and its fragments share for one visit, and
 * passes data requests straight to the merchandising use case. The activity fills visitId and
 * isReadMode from its intent and reads countMerchandiseNotComplete on back press. The remaining
 * fields carry values between screens, such as the photo being taken and the selected merchandise.
 */
package com.torritia.mbi.ui.merchandising

import androidx.lifecycle.ViewModel
import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.MerchandisingDomain
import com.torritia.mbi.domain.model.MerchandisingTypeDomain
import com.torritia.mbi.domain.usecase.merchandising.MerchandisingUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

@HiltViewModel
class MerchandisingViewModel @Inject constructor(
    private val merchandisingUseCase: MerchandisingUseCase
) : ViewModel() {

    var visitId: Long = 0
    var isReadMode: Boolean = false
    var currentPhotoFile: File? = null
    var merchandiseId: Long = 0
    /**
     * Not updated by getCountMerchandiseNotComplete, so whoever collects that flow must write the
     * value here for the back-press check to see it.
     */
    var countMerchandiseNotComplete: Int = 0

    /**
     * Each call returns a new flow from the use case, and nothing runs until the caller collects
     * it.
     */
    suspend fun getMerchandisingType(token: String): Flow<Resource<List<MerchandisingTypeDomain>>> {
        return merchandisingUseCase.getMerchandisingType(token)
    }

    suspend fun insertMerchandising(merchandising: MerchandisingDomain) {
        merchandisingUseCase.insertMerchandising(merchandising)
    }

    suspend fun getMerchandising(visitId: Long): Flow<Resource<List<MerchandisingDomain>>> {
        return merchandisingUseCase.getMerchandisingByVisitId(visitId)
    }

    suspend fun deleteMerchandisingById(id: Long) {
        merchandisingUseCase.deleteMerchandisingById(id)
    }

    /**
     * Overload that passes the deleted and synchronized flags to the use case along with the ID.
     */
    suspend fun deleteMerchandisingById(
        id: Long,
        isDeleted: Boolean,
        isSynchronized: Boolean
    ) {
        merchandisingUseCase.deleteMerchandisingById(id, isDeleted, isSynchronized)
    }

    suspend fun getCountMerchandiseNotComplete(visitId: Long): Flow<Int> {
        return merchandisingUseCase.getCountMerchandiseNotComplete(visitId)
    }
}
