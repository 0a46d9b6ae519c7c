/*
 * Holds the edit screen's arguments and passes "before" and "after" updates through to
 * MerchandisingUseCase.
 */
package com.torritia.mbi.ui.merchandising.editMerchandising

import androidx.lifecycle.ViewModel
import com.torritia.mbi.domain.usecase.merchandising.MerchandisingUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class EditMerchandisingViewModel @Inject constructor(
    private val merchandisingUseCase: MerchandisingUseCase
) : ViewModel() {

    /**
     * The fragment sets these fields from its arguments on every onViewCreated, overwriting the
     * earlier values.
     */
    var timestamp: String = ""
    var state: String = ""
    var description: String = ""

    /**
     * Because this is a suspend function, the caller chooses the dispatcher, and the fragment
     * calls it on Dispatchers.IO.
     */
    suspend fun updateBefore(imageUri: String, description: String, timestamp: String, id: Long) {
        merchandisingUseCase.updateBefore(imageUri, description, timestamp, id)
    }

    suspend fun updateAfter(imageUri: String, description: String, timestamp: String, id: Long) {
        merchandisingUseCase.updateAfter(imageUri, description, timestamp, id)
    }

}
