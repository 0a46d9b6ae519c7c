/*
 * A started service that watches WorkManager work tagged "WORKER_TAG" and, once every item in that
 * list has reached a finished state, prunes finished work and clears both counters in
 * TotalUploadHolder. The observer is tied to this service's lifecycle, so callbacks stop when the
 * service is destroyed. START_STICKY asks the system to recreate the service after it is killed.
 */
package com.torritia.mbi.service

import android.app.Service
import android.content.Intent
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.torritia.mbi.utils.TotalUploadHolder
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(LifecycleService::class)
class UploadCleanerService : Hilt_UploadCleanerService() {
    override fun onCreate() {
        super.onCreate()
    }

    private lateinit var workManager: WorkManager
    private lateinit var outputWorkInfos: LiveData<List<WorkInfo>>

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        workManager = WorkManager.getInstance(applicationContext)
        // The LiveData emits the full list again whenever any tagged work changes state.
        outputWorkInfos = workManager.getWorkInfosByTagLiveData("WORKER_TAG")
        outputWorkInfos.observe(this, workInfosObserver())
        return Service.START_STICKY
    }

    private fun workInfosObserver(): Observer<List<WorkInfo>> {
        return Observer { listOfWorkInfo ->
            // If there are no matching work info, do nothing
            if (listOfWorkInfo.isNullOrEmpty()) {
                return@Observer
            }

            // Once every tagged work is finished, prune it and reset the upload counters
            val isAllDone = listOfWorkInfo.all { it.state.isFinished }
            if (isAllDone) {
                // Removes finished work records, so the next batch is judged without them.
                workManager.pruneWork()
                TotalUploadHolder.currentUpload = null
                TotalUploadHolder.totalUpload = null
            }
        }
    }
}
