/*
 * Hosts the survey navigation graph and fills the shared SurveyViewModel from launch intent extras
 * before any destination reads it. It then keeps the employee, token and last-update fields in
 * step with the DataStore session while the activity lifecycle lasts. The navigation helpers move
 * between survey destinations by action id. The back button rewinds the view model's progress and
 * wipes the answers of the question being left.
 */
package com.torritia.mbi.ui.survey

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.torritia.mbi.R
import com.torritia.mbi.data.utils.DataStoreUtils
import com.torritia.mbi.data.utils.GsonUtils
import com.torritia.mbi.databinding.ActivitySurveyBinding
import com.torritia.mbi.domain.model.Customer
import com.torritia.mbi.extension.datastore
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

@AndroidEntryPoint(AppCompatActivity::class)
class SurveyActivity : Hilt_SurveyActivity() {

    private lateinit var binding: ActivitySurveyBinding

    val viewModel: SurveyViewModel by viewModels()
    private var navController: NavController? = null

    var employeeId: Long = 0
    var token: String = ""
    var lastUpdate: String = ""

    /**
     * When true, a back press does nothing at all: no answers are cleared, progress stays the same
     * and no destination is popped.
     */
    var isBackBlocked: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySurveyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Missing extras fall back to visit id 0, edit mode and an empty token. The customer stays
        // unset unless its JSON extra is present.
        viewModel.visitId = intent.getLongExtra("VISIT_ID", 0)
        viewModel.isReadMode = intent.getBooleanExtra("IS_READ_MODE", false)
        intent.getStringExtra("customer_domain")?.let {
            viewModel.customer = GsonUtils.getGsonParser().fromJson(it, Customer::class.java)
        }
        viewModel.token = intent.getStringExtra("token").orEmpty()

        navController = findNavController(R.id.surveyNavHost)

        readSession()
    }

    private fun readSession() {
        lifecycleScope.launch {
            // collect does not return, so these fields refresh on every DataStore emission until
            // the scope is cancelled. Until the first emission they keep their defaults, and a
            // missing employee id becomes 0.
            applicationContext.datastore.data.collect {
                token = it[DataStoreUtils.TOKEN].orEmpty()
                employeeId = it[DataStoreUtils.EMPLOYEE_ID]?.toLong() ?: 0
                lastUpdate = it[DataStoreUtils.LAST_UPDATE].orEmpty()
            }
        }
    }

    /**
     * Each of these helpers does nothing while navController is null.
     */
    fun toSurveyFragment() {
        navController?.navigate(R.id.toSurveyFragment)
    }

    fun toTextSurveyFragment() {
        navController?.navigate(R.id.toSurveyInputTextFragment)
    }

    fun toRadioSurveyFragment() {
        navController?.navigate(R.id.toSurveyRadioFragment)
    }

    fun toCheckboxSurveyFragment() {
        navController?.navigate(R.id.toSurveyMultipleChoiceFragment)
    }

    fun toImageSurveyFragment() {
        navController?.navigate(R.id.toSurveyImageFragment)
    }

    fun toSurveyBottomSheetFragment() {
        navController?.navigate(R.id.toSurveyBottomSheetFragment)
    }

    fun toSaveSurveyFragment() {
        navController?.navigate(R.id.toSaveSurveyFragment)
    }

    fun toSurveyReadOnlyFragment() {
        navController?.navigate(R.id.toSurveyReadOnlyFragment)
    }

    override fun onBackPressed() {
        if (!isBackBlocked) {
            // Clear the answers of the current question before stepping back
            if (viewModel.getSurveyItemSize() > 0) {
                // The item at currentProgress - 1 is the one being left. For example, with
                // progress 3, index 2 has its options deselected and its text emptied, progress
                // drops to 2, and then the default back action pops the destination.
                viewModel.getSurveyItem(viewModel.currentProgress - 1).apply {
                    surveyQuestionOptions.forEach {
                        it.isSelected = false
                    }
                    surveyAnswerText = ""
                }
            }
            // Back never takes progress below 1: at 1, only the answers are cleared before
            // popping.
            if (viewModel.currentProgress > 1) viewModel.subtractCurrentProgress()
            super.onBackPressed()
        }
    }

}
