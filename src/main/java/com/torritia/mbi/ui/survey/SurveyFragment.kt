/*
 * Lists the surveys available to the current customer for today and routes a tapped survey either
 * to the read-only screen or into its question flow. Once the view exists, the fragment attaches
 * to the hosting SurveyActivity and asks the activity-scoped SurveyViewModel for surveys on the IO
 * dispatcher. Each successful emission replaces listSurvey on the main thread and redraws through
 * setView. The adapter is built once and reused. A reset action in a popup menu deletes the stored
 * answers for one survey and then runs the same load again.
 */
package com.torritia.mbi.ui.survey

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.torritia.mbi.R
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.databinding.FragmentSurveyBinding
import com.torritia.mbi.domain.model.survey.SurveyWithQuestionDomain
import com.torritia.mbi.extension.toString
import dagger.hilt.android.AndroidEntryPoint
import java.time.ZoneId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

@AndroidEntryPoint(BaseSurveyFragment::class)
class SurveyFragment : Hilt_SurveyFragment() {

    private var binding: FragmentSurveyBinding? = null

    /**
     * Scoped to the activity, so the customer, visit, progress and read-mode state are shared with
     * the other survey screens hosted by SurveyActivity.
     */
    val viewModel: SurveyViewModel by activityViewModels()

    private var surveyAdapter: SurveyAdapter? = null
    /**
     * Backing list for the adapter; it is cleared and refilled only inside the main-thread block
     * of getSurveyByDate.
     */
    private val listSurvey = arrayListOf<SurveyWithQuestionDomain>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSurveyBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (activity != null) {
            // The cast throws if the host is not a SurveyActivity; this list screen lets back
            // presses through again.
            surveyActivity = activity as SurveyActivity
            surveyActivity?.isBackBlocked = false
            surveyActivity?.lifecycleScope?.launchWhenCreated {
                getSurveyByDate()
            }
        }
    }

    private fun getSurveyByDate() {
        // The current time is shifted to the device zone before formatting, so the query uses the
        // local calendar day.
        val date = DateUtils.getCurrentDateTime().withZoneSameInstant(ZoneId.systemDefault())
            .toString("yyyy-MM-dd")
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            viewModel.getSurveyByDate(
                date = date,
                warehouseId = viewModel.customer?.warehouseId,
                channelId = viewModel.customer?.channelId,
                categoryId = viewModel.customer?.categoryId,
                visitId = surveyActivity?.viewModel?.visitId ?: 0,
                customerId = viewModel.customer?.customerId ?: 0
            )
                .collect { resource ->
                    if (resource is Resource.Success) {
                        // List and view updates need the main thread; emissions other than Success
                        // leave the current list on screen.
                        withContext(Dispatchers.Main) {
                            listSurvey.clear()
                            listSurvey.addAll(resource.data.orEmpty())
                            setView()
                        }
                    }
                }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the fragment becomes visible, so returning from a survey resets the
        // progress that the click handler uses to pick the starting question.
        viewModel.resetCurrentProgress()
    }

    private fun setView() {
        binding?.let {
            it.tvTitle.text = "Pilih Survey"

            // Listeners and isReadMode are set only when the adapter is first created, so later
            // changes to viewModel.isReadMode do not reach an existing adapter.
            if (surveyAdapter == null) {
                surveyAdapter = SurveyAdapter(requireContext())
                surveyAdapter?.setOnClickListener(object : OnSurveyClickListener {
                    override fun onClick(survey: SurveyWithQuestionDomain) {
                        // Questions are ordered by sequence first; currentProgress is treated as
                        // 1-based, so progress 1 opens element 0.
                        survey.surveyQuestionsWithOptions.sortedBy { it.surveyQuestionDomain.sequence }.also {
                            viewModel.setListSurveyQuestionWithOptions(it)
                            if (viewModel.isReadMode) {
                                surveyActivity?.toSurveyReadOnlyFragment()
                            } else {
                                navigateToSurvey(it[viewModel.currentProgress - 1].surveyQuestionDomain)
                            }
                        }
                    }
                })
                surveyAdapter?.setOnOptionMenuClickListener(object :
                    SurveyMenuClickListener {
                    override fun onOptionMenuClick(survey: SurveyWithQuestionDomain, view: View) {
                        performOptionsMenuClick(survey, view)
                    }
                })
                surveyAdapter?.isReadMode = viewModel.isReadMode
            }

            // The layout manager and adapter are reattached on every reload, and the same adapter
            // instance receives the refreshed list.
            it.rvSurvey.layoutManager = LinearLayoutManager(requireContext())
            it.rvSurvey.setHasFixedSize(true)
            it.rvSurvey.adapter = surveyAdapter
            surveyAdapter?.setSurveys(listSurvey)

            if (listSurvey.isEmpty()) {
                showEmptyLayout()
            } else {
                binding?.layoutEmpty?.root?.visibility = View.GONE
            }

            it.ivBack.setOnClickListener {
                surveyActivity?.onBackPressed()
            }
        }
    }

    private fun showEmptyLayout() {
        binding?.layoutEmpty?.let {
            it.root.visibility = View.VISIBLE
            it.tvTitle.text = context?.getText(R.string.survey_empty_title)
            it.tvSubtitle.text = context?.getText(R.string.stock_outlet_empty_subtitle)
            // The subtitle text is assigned but kept invisible, so only the title shows in the
            // empty state.
            it.tvSubtitle.visibility = View.INVISIBLE
        }
    }

    private fun performOptionsMenuClick(survey: SurveyWithQuestionDomain, view: View) {
        val popupMenu = PopupMenu(requireContext(), view)
        popupMenu.inflate(R.menu.menu_survey_item)
        popupMenu.setOnMenuItemClickListener { item ->
            when (item?.itemId) {
                R.id.actionReset -> {
                    // Delete the saved answers for this survey, then reload the list
                    viewLifecycleOwner.lifecycleScope.launch {
                        // The delete finishes on IO before getSurveyByDate is called, so the
                        // reload reads the list after the answers are removed.
                        withContext(Dispatchers.IO) {
                            val questionIds = survey.surveyQuestionsWithOptions.map {
                                it.surveyQuestionDomain.questionId
                            }
                            viewModel.deleteResponseByVisitIdAndQuestionIds(
                                viewModel.visitId,
                                questionIds
                            )
                        }
                        getSurveyByDate()
                    }
                }
            }
            // Returning false tells PopupMenu the item click was not consumed.
            false
        }
        popupMenu.show()
    }
}
