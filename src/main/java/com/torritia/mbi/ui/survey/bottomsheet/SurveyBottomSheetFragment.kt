/*
 * Shows a bottom sheet that lists the image-source entries from a string array resource, using
 * VisitBottomSheetAdapter with its checkmarks turned off. Tapping an entry writes a matching state
 * into the activity-scoped SurveyViewModel's takeImageState, where the host activity can observe
 * it, and then closes the sheet. onCreateView inflates the binding, and onViewCreated opens the
 * sheet fully before building the list.
 */
package com.torritia.mbi.ui.survey.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torritia.mbi.R
import com.torritia.mbi.databinding.FragmentVisitBottomSheetBinding
import com.torritia.mbi.ui.survey.SurveyActivity
import com.torritia.mbi.ui.survey.SurveyViewModel
import com.torritia.mbi.ui.visit.BaseFilterBottomSheetAdapter
import com.torritia.mbi.ui.visit.callplan.bottomsheet.VisitBottomSheetAdapter

class SurveyBottomSheetFragment : BottomSheetDialogFragment() {
    /**
     * Assigned in onCreateView, and always read with safe calls.
     */
    private var binding: FragmentVisitBottomSheetBinding? = null
    private lateinit var surveyActivity: SurveyActivity
    /**
     * activityViewModels returns the host activity's instance, so the state set here reaches
     * whatever the activity observes.
     */
    val viewModel: SurveyViewModel by activityViewModels()

    private lateinit var visitBottomAdapter: VisitBottomSheetAdapter


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentVisitBottomSheetBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (activity != null) {
            // The cast requires the host to be a SurveyActivity; any other host throws
            // ClassCastException.
            surveyActivity = activity as SurveyActivity
            (dialog as BottomSheetDialog?)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED

            setContentView()
        }
    }

    private fun setContentView() {
        // Entries come from R.array.array_survey_image and are copied into a list for the adapter.
        val imageArray = resources.getStringArray(R.array.array_survey_image)

        binding?.tvTitle?.text = "Tambah gambar"

        val listImage = arrayListOf<String>()

        listImage.addAll(imageArray)
        setItem(listItem = listImage)
    }

    @Suppress("UNCHECKED_CAST")
    private fun setItem(listItem: List<String>) {
        // A new adapter is created on each call, replacing any earlier one.
        visitBottomAdapter = VisitBottomSheetAdapter()
        visitBottomAdapter.setDisableCheckmarkIcon(true)
        visitBottomAdapter.setItemClickListener(object :
            BaseFilterBottomSheetAdapter.OnItemClickListener<String> {
            override fun onClick(item: String, position: Int) {
                // The match is exact and case-sensitive, so the array entries must equal these two
                // strings. Any other entry changes no state and only closes the sheet.
                if (item == "Ambil dari galeri") {
                    viewModel.setImageState("Ambil dari galeri")
                } else if (item == "Buka kamera") {
                    viewModel.setImageState("Buka kamera")
                }
                // Runs for every tap, whether or not a state was set.
                dismiss()
            }

        })
        binding?.rvItem?.apply {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            adapter = visitBottomAdapter
        }
        // Items are supplied after the adapter is attached to the RecyclerView.
        visitBottomAdapter.setListItem(listItem)
    }
}
