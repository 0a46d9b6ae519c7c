/*
 * A bottom sheet for a checked-in visit that offers merchandising photos, a survey, outlet stock
 * and documents, each opening its own activity and then closing the sheet. Each time it starts, it
 * reads three counts for the visit on the IO dispatcher, stores them on OtherViewModel, and only
 * then sets badges and click listeners on the main thread. The visit id, customer, token and
 * read-mode flag all come from the host, and the cast in onViewCreated requires that host to be a
 * VisitActivity.
 */
package com.torritia.mbi.ui.visit.checkin.other

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.torritia.mbi.R
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.data.utils.GsonUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torritia.mbi.databinding.FragmentBottomSheetOtherBinding
import com.torritia.mbi.extension.toString
import com.torritia.mbi.ui.document.DocumentActivity
import com.torritia.mbi.ui.merchandising.MerchandisingActivity
import com.torritia.mbi.ui.stockOutlet.StockOutletActivity
import com.torritia.mbi.ui.survey.SurveyActivity
import com.torritia.mbi.ui.visit.VisitActivity
import dagger.hilt.android.AndroidEntryPoint
import java.time.ZoneId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.firstOrNull

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class OthersFragment : Hilt_OthersFragment() {
    /**
     * Set in onCreateView; setView goes through binding?.apply, so it does nothing while this is
     * null.
     */
    private var binding: FragmentBottomSheetOtherBinding? = null
    private val viewModel: OtherViewModel by viewModels()
    /**
     * When this is null, the visit id falls back to 0 and read mode falls back to false in every
     * query and extra below.
     */
    private var visitActivity: VisitActivity? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentBottomSheetOtherBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (activity != null) {
            visitActivity = activity as VisitActivity
            visitActivity?.preventCloseResultByBackPressed = false
            // Reading the property makes the lazy viewModels() delegate create the view model
            // here, before the IO coroutine first uses it.
            viewModel
        }
    }

    override fun onStart() {
        super.onStart()
        // The counts are reloaded on every start, so the badges reflect the latest stored data
        // whenever the sheet becomes visible.
        getBadgeState()
    }

    private fun getBadgeState() {
        // The current time is moved to the device zone before formatting, so the survey lookup
        // uses the local calendar day, not the day in the source zone.
        val today = DateUtils.getCurrentDateTime().withZoneSameInstant(ZoneId.systemDefault())
            .toString("yyyy-MM-dd")
        // The coroutine is tied to the view lifecycle, so it is cancelled and setView never runs
        // once the view is destroyed. The three queries run one after another.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            viewModel.getCountStockOutletByVisitId(visitActivity?.viewModel?.visitId ?: 0)
                .firstOrNull()?.let {
                    // firstOrNull reads only the first emission. If the flow emits nothing, the
                    // count keeps its previous value.
                    viewModel.countStockOutlet = it
                }
            viewModel.getSurveyCount(
                today,
                visitActivity?.viewModel?.checkInCustomer?.warehouseId,
                visitActivity?.viewModel?.checkInCustomer?.channelId,
                visitActivity?.viewModel?.checkInCustomer?.categoryId,
                visitActivity?.viewModel?.visitId ?: 0,
                visitActivity?.viewModel?.checkInCustomer?.customerId ?: 0
            ).firstOrNull()?.let {
                // Only a Success result is stored. Any other state leaves surveyCount unchanged,
                // possibly still null.
                when (it) {
                    is Resource.Success -> {
                        viewModel.surveyCount = it.data
                    }

                    else -> {}
                }
            }
            viewModel.getCountMerchandiseNotComplete(visitActivity?.viewModel?.visitId ?: 0)
                .firstOrNull()?.let {
                    viewModel.countMerchandiseNotComplete = it
                }

            // The views can only be touched on the main thread, so the switch must happen after
            // all three counts are stored.
            withContext(Dispatchers.Main) {
                setView()
            }
        }
    }

    fun setView() {
        binding?.apply {
            val btnTakeImage = llTakeImage
            val btnFillSurvey = llFillSurvey
            // For example, a count of 0 shows the badge, while 3 or -1 hides it.
            ivTakeImageBadge.isVisible =
                viewModel.countMerchandiseNotComplete <= 0 && viewModel.countMerchandiseNotComplete != -1
            btnTakeImage.setOnClickListener {
                val intent = Intent(requireContext(), MerchandisingActivity::class.java).apply {
                    putExtra(
                        "VISIT_ID",
                        visitActivity?.viewModel?.visitId
                    )
                    putExtra(
                        "IS_READ_MODE",
                        visitActivity?.viewModel?.isReadMode == true
                    )
                }
                startActivity(intent)
                dismiss()
            }
            // When surveyCount is null, the survey badge keeps whatever state the layout gave it.
            viewModel.surveyCount?.let { survey ->
                if (survey.requiredQuestion > 0 && survey.requiredQuestion == survey.requiredQuestionAnswered) {
                    ivSurveyBadge.isVisible = true
                    ivSurveyBadge.setImageResource(R.drawable.ic_other_completed)
                } else if (survey.requiredQuestion > 0 && survey.requiredQuestion >= survey.requiredQuestionAnswered) {
                    ivSurveyBadge.isVisible = true
                    ivSurveyBadge.setImageResource(R.drawable.ic_other_not_complete)
                } else if (survey.requiredQuestion == 0 && survey.questionAnswered > 0) {
                    ivSurveyBadge.isVisible = true
                    ivSurveyBadge.setImageResource(R.drawable.ic_other_completed)
                } else {
                    ivSurveyBadge.isVisible = false
                }
            }
            btnFillSurvey.setOnClickListener {
                val intent = Intent(requireContext(), SurveyActivity::class.java).apply {
                    // The customer object is serialized to a JSON string so it can be sent as a
                    // plain string extra.
                    val customerJson = GsonUtils.getGsonParser().toJson(visitActivity?.viewModel?.checkInCustomer)
                    putExtra("VISIT_ID", visitActivity?.viewModel?.visitId)
                    putExtra("customer_domain", customerJson)
                    // The host's token is sent only to the survey screen.
                    putExtra("token", visitActivity?.token)
                    putExtra(
                        "IS_READ_MODE",
                        visitActivity?.viewModel?.isReadMode == true
                    )
                }
                startActivity(intent)
                dismiss()
            }
            val btnStockOutlet = llStockOutlet
            // The badge appears once at least one stock-outlet record exists for this visit.
            ivStockBadge.isVisible = viewModel.countStockOutlet > 0
            btnStockOutlet.setOnClickListener {
                val intent = Intent(requireContext(), StockOutletActivity::class.java).apply {
                    val customerJson =
                        GsonUtils.getGsonParser().toJson(visitActivity?.viewModel?.checkInCustomer)
                    putExtra(
                        "VISIT_ID",
                        visitActivity?.viewModel?.visitId
                    )
                    putExtra("customer_domain", customerJson)
                    putExtra(
                        "IS_READ_MODE",
                        visitActivity?.viewModel?.isReadMode == true
                    )
                }
                startActivity(intent)
                dismiss()
            }
            llDocument.setOnClickListener {
                // Unlike the other targets, the document screen gets no visit extras.
                val intent = Intent(requireContext(), DocumentActivity::class.java)
                startActivity(intent)
                dismiss()
            }
        }
    }
}
