/*
 * Shows the upload-success screen at the end of a survey and saves the response when the user
 * closes it. It shares SurveyViewModel with the activity through activityViewModels, so it can
 * read the response that earlier survey screens built up. When its view is created, it sets the
 * activity's back-blocking flag. The close button inserts the response, waits for that job to
 * finish, and then returns to the survey fragment.
 */
package com.torritia.mbi.ui.survey

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.torritia.mbi.databinding.FragmentUploadSurveySuccessBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseSurveyFragment::class)
class SaveSurveyFragment : Hilt_SaveSurveyFragment() {

    private var binding: FragmentUploadSurveySuccessBinding? = null

    val viewModel: SurveyViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentUploadSurveySuccessBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast assumes the host is a SurveyActivity; any other host would throw a
        // ClassCastException.
        if (activity != null) {
            surveyActivity = activity as SurveyActivity
            surveyActivity?.isBackBlocked = true
            setView()
        }
    }

    private fun setView() {
        binding?.btnClose?.setOnClickListener {
            // This coroutine is cancelled if the view is destroyed, but the insert runs in the
            // ViewModel's own scope.
            viewLifecycleOwner.lifecycleScope.launch {
                val job = viewModel.insertResponse(viewModel.getSurveyResponse())
                // Waiting for the job makes sure the response is stored before the screen changes.
                job.join()
                surveyActivity?.toSurveyFragment()
            }
        }
    }
}
