package com.torritia.mbi.ui.absent

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.torritia.mbi.R
import com.torritia.mbi.data.utils.DataStoreUtils
import com.torritia.mbi.databinding.ActivityAbsentBinding
import com.torritia.mbi.extension.datastore
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

/**
 * One step per absent date (the "absent_date" extra from LoadingActivity): each step is an
 * AbsentFragment on the back stack, then AbsentUploadSuccessFragment once the reasons are sent.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class AbsentActivity : Hilt_AbsentActivity() {

    private lateinit var binding: ActivityAbsentBinding
    private val viewModel: AbsentViewModel by viewModels()

    var token: String = ""
    var employeeId: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAbsentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        lifecycleScope.launch {
            // The fragments read the token and employee id from here, so the first step opens
            // after the session is read.
            applicationContext.datastore.data.firstOrNull()?.let { preferences ->
                token = preferences[DataStoreUtils.TOKEN] ?: ""
                employeeId = preferences[DataStoreUtils.EMPLOYEE_ID]?.toLong() ?: 0
            }
            if (savedInstanceState == null) {
                viewModel.setAbsentItems(intent.getStringArrayListExtra("absent_date") ?: arrayListOf())
                toAbsentFragment()
            }
        }
    }

    /** Opens the step of viewModel.currentProgress; every step after the first can be gone back from. */
    fun toAbsentFragment() {
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.flAbsentContainer, AbsentFragment())
            if (supportFragmentManager.findFragmentById(R.id.flAbsentContainer) != null) addToBackStack(null)
        }.commit()
    }

    /** The steps are done: they leave the back stack, so Back cannot return to them. */
    fun toAbsentSuccessUploadFragment() {
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        supportFragmentManager.beginTransaction()
            .replace(R.id.flAbsentContainer, AbsentUploadSuccessFragment())
            .commit()
    }

    override fun onBackPressed() {
        // Going back one step also moves the progress back to that step.
        if (supportFragmentManager.backStackEntryCount > 0) viewModel.subtractCurrentProgress()
        super.onBackPressed()
    }
}
