/*
 * A background worker that deletes uploaded synchronized items for the current date through the
 * upload use case.
 */
package com.torritia.mbi.service.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.domain.usecase.upload.UploadUseCase
import com.torritia.mbi.extension.toString
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

@HiltWorker
class UploadCleanWorker @AssistedInject constructor(
    @Assisted ctx: Context,
    @Assisted params: WorkerParameters,
    private val uploadUseCase: UploadUseCase
) : CoroutineWorker(ctx, params) {

    override suspend fun doWork(): Result {
        // Only the year-month-day part of the current time is passed on.
        val currentDate = DateUtils.getCurrentDateTime().toString("yyyy-MM-dd")
        uploadUseCase.deleteUploadedSynchronizedItemByDate(currentDate)
        // Success is reported whatever the deletion did; an exception thrown by the use case makes
        // the work count as failed.
        return Result.success()
    }
}
