/*
 * A background worker that uploads one customer visit. It reads a Gson-serialized Customer from
 * input key "visit_id" plus a token, sends it through the use case, and marks the item uploaded or
 * not with updateUploadData. The number of Success emissions is returned as "WORKER_OUTPUT" and
 * added to the shared TotalUploadHolder.currentUpload, which UploadCleanerService clears once all
 * "WORKER_TAG" work is finished. Missing input or a null parse skips the upload but still returns
 * success with a count of 0.
 */
package com.torritia.mbi.service.worker

import android.content.Context
import android.text.TextUtils
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.utils.GsonUtils
import com.torritia.mbi.domain.model.Customer
import com.torritia.mbi.domain.usecase.upload.UploadUseCase
import com.torritia.mbi.utils.TotalUploadHolder
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

@HiltWorker
class UploadCustomerWorker @AssistedInject constructor(
    @Assisted ctx: Context,
    @Assisted params: WorkerParameters,
    private val uploadUseCase: UploadUseCase
) : CoroutineWorker(ctx, params) {

    /**
     * Counts Success emissions from the upload flow; one Success gives an output of 1.
     */
    private var countSuccessUploadedItem: Int = 0
    override suspend fun doWork(): Result {
        val gsonCustomer = inputData.getString("visit_id")
        val token = inputData.getString("token")

        // TextUtils.isEmpty is true for null too, so passing this check is what keeps token!!
        // below from throwing.
        if (!TextUtils.isEmpty(gsonCustomer) && !TextUtils.isEmpty(token)) {

            val customer: Customer? =
                GsonUtils.getGsonParser().fromJson(gsonCustomer, Customer::class.java)

            customer?.let {
                // collect suspends until the flow completes; Loading and NoInternet change
                // nothing, so with no connection the item's upload data stays as it was.
                uploadUseCase.uploadVisitCustomer(token!!, null, customer).collect { read ->
                    when (read) {
                        is Resource.Success -> {
                            countSuccessUploadedItem++
                            uploadUseCase.updateUploadData(null, customer, true)
                        }
                        is Resource.Error -> {
                            uploadUseCase.updateUploadData(null, customer, false)
                        }
                        is Resource.Loading -> {
                        }
                        is Resource.NoInternet -> {
                        }
                    }
                }
            }
        }

        val data = Data.Builder()
            .put(
                "WORKER_OUTPUT",
                countSuccessUploadedItem
            )
            .build()
        val result = Result.success(data)
        // Null means nothing has been counted since the last reset; starting at 0 lets plus
        // produce a number, e.g. null becomes 0, then adding 1 gives 1.
        if (TotalUploadHolder.currentUpload == null) {
            TotalUploadHolder.currentUpload = 0
        }

        TotalUploadHolder.currentUpload =
            TotalUploadHolder.currentUpload?.plus(countSuccessUploadedItem)
        return result
    }
}
