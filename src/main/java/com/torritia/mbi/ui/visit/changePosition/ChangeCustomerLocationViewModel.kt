/*
 * Saves a customer's changed location locally and queues its upload to the server.
 * updateCustomerToServer records a waiting-upload entry holding only the customer, then enqueues
 * an UploadCustomerWorker under a fixed unique name, passing the token and the customer as JSON.
 * updateCustomer marks the customer unsynchronized and writes it through CustomerUseCase. Results
 * reach the screen through the customer LiveData.
 */
package com.torritia.mbi.ui.visit.changePosition

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.utils.GsonUtils
import com.torritia.mbi.domain.model.Customer
import com.torritia.mbi.domain.model.UploadDomain
import com.torritia.mbi.domain.usecase.customer.CustomerUseCase
import com.torritia.mbi.domain.usecase.upload.UploadUseCase
import com.torritia.mbi.service.worker.UploadCustomerWorker
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ChangeCustomerLocationViewModel @Inject constructor(
    private val customerUseCase: CustomerUseCase,
    private val uploadUseCase: UploadUseCase,
    @ApplicationContext context: Context,
) : ViewModel() {

    /**
     * A buffered channel lets senders continue without suspending until the buffer fills, and
     * receiveAsFlow delivers each item to one collector only.
     */
    private val customerFlow = Channel<Resource<String>>(Channel.BUFFERED)
    val customer: LiveData<Resource<String>> = customerFlow.receiveAsFlow().asLiveData()
    private val workManager: WorkManager = WorkManager.getInstance(context)

    fun insertWaitingUpload(visitUpload: UploadDomain) {
        // The insert runs in its own coroutine, so callers such as updateCustomerToServer go on
        // before the waiting-upload record is written.
        viewModelScope.launch {
            uploadUseCase.insertWaitingUpload(
                visit = visitUpload.visit,
                customer = visitUpload.customer,
            )
        }
    }

    fun updateCustomerToServer(token: String, customer: Customer?) {
        insertWaitingUpload(
            visitUpload = UploadDomain(
                visit = null,
                images = arrayListOf(),
                imagesDelete = arrayListOf(),
                customer = customer,
                merchandising = emptyList(),
                deletedMerchandising = emptyList(),
                deleteSurveyImage = emptyList(),
            ),
        )

        // gather the data to send to worker
        val request = OneTimeWorkRequestBuilder<UploadCustomerWorker>()
            .addTag("WORKER_TAG")
            .setInputData(createInputData(
                token = token,
                customer = customer
            ))
            .build()

        // With APPEND_OR_REPLACE, a request made while earlier work under this name is pending
        // runs after it; if that earlier work failed or was cancelled, a new chain is started.
        workManager
            .beginUniqueWork(
                "upload_customer_worker_name",
                ExistingWorkPolicy.APPEND_OR_REPLACE,
                request,
            ).enqueue()
    }

    private fun createInputData(
        token: String,
        customer: Customer?,
    ): Data {
        // A null customer leaves the JSON null, so the worker receives no customer data under this
        // key.
        val customerJson = customer?.let { GsonUtils.getGsonParser().toJson(it) }
        return Data.Builder().apply {
            putString("visit_id", customerJson)
            putString("token", token)
        }.build()
    }

    fun updateCustomer(customer: Customer) {
        viewModelScope.launch(Dispatchers.IO) {
            // The flag is cleared before saving, so the stored row is marked as still needing
            // synchronization.
            customer.isSynchronize = false
            customerUseCase.updateCustomer(customer)
        }
    }

}
