/*
 * Handles the loaded upload for a visit. On success with data, it stores the upload in the
 * fragment and gives the customer and visit to the activity view model. It then starts the survey
 * count and the customer completeness check, builds the content view, starts the read-mode or live
 * timer, and shows the root view.
 */
package com.torritia.mbi.ui.visit.checkin

import android.view.View
import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.UploadDomain
import kotlinx.coroutines.flow.FlowCollector

class VisitWithDeletedImageCollector(
    private val fragment: CheckInFragment,
    private val visitId: Long,
) : FlowCollector<Resource<UploadDomain>> {
    override suspend fun emit(value: Resource<UploadDomain>) {
        if (value is Resource.Success) {
            // Null data ends handling with the view left as it was.
            val upload = value.data ?: return
            fragment.visitUpload = upload
            fragment.visitActivity.viewModel.checkInCustomer =
                upload.customer
            fragment.visitActivity.viewModel.addVisit(upload.visit)
            fragment.getSurveyCount(visitId)
            upload.customer?.let {
                fragment.isCustomerDataCompleted(
                    it,
                    upload.images
                )
            }
            fragment.setContentView()
            // Read mode decides both the extra view setup and whether a fixed or a running
            // duration is shown.
            if (fragment.visitActivity.viewModel.isReadMode)
                fragment.setReadModeView()
            if (fragment.visitActivity.viewModel.isReadMode)
                fragment.getElapseTimeReadMode()
            else
                fragment.getElapseTime()
            fragment.binding.root.visibility = View.VISIBLE
            fragment.binding.tvCustomerName.text = upload.visit!!.customer.name
        }
    }
}
