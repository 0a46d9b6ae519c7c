/*
 * Forwards each Resource that the use case emits for the supporting files through a buffered
 * channel into LiveData. Record updates and download handling go straight to the use case. The
 * LiveData only carries what calls to getAllSupportingFiles send.
 */
package com.torritia.mbi.ui.document

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.SalesmanSupportingFileDomain
import com.torritia.mbi.domain.usecase.salesmanSupportingFiles.SalesmanSupportingFilesUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@HiltViewModel
class DocumentViewModel @Inject constructor(
    private val salesmanSupportingFilesUseCase: SalesmanSupportingFilesUseCase
) : ViewModel() {

    /**
     * Buffered, so values sent while the LiveData has no active observer wait here instead of
     * being lost, and each value reaches exactly one collector.
     */
    private val _supportingFiles =
        Channel<Resource<List<SalesmanSupportingFileDomain>>>(Channel.BUFFERED)

    val supportingFiles: LiveData<Resource<List<SalesmanSupportingFileDomain>>> =
        _supportingFiles.receiveAsFlow().asLiveData()

    fun getAllSupportingFiles(token: String = "", isForceRefresh: Boolean = false) {
        // Each call launches its own collector, so overlapping calls send interleaved results into
        // the same channel.
        viewModelScope.launch(Dispatchers.Main) {
            salesmanSupportingFilesUseCase.getAllSupportingFiles(token, isForceRefresh)
                .collect {
                    _supportingFiles.send(it)
                }
        }
    }

    suspend fun updateSalesmanSupportingFile(
        id: Long,
        downloadId: Long? = null
    ) {
        salesmanSupportingFilesUseCase.updateSalesmanSupportingFile(id, downloadId)
    }

    suspend fun handleDocumentDownload(documents: List<SalesmanSupportingFileDomain>) {
        salesmanSupportingFilesUseCase.handleDocumentDownload(documents)
    }
}
