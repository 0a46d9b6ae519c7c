/*
 * Shows a confirmation screen after an absence upload, and its close button records the employee
 * as not absent before returning to the main screen. onCreateView inflates the view binding.
 * onViewCreated casts the host to AbsentActivity and wires the button. A click launches a
 * coroutine that writes "false" under IS_EMPLOYEE_ABSENT on the IO dispatcher, then switches to
 * the main thread to start MainActivity and finish the host with a fade.
 */
package com.torritia.mbi.ui.absent

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.torritia.mbi.data.utils.DataStoreUtils
import com.torritia.mbi.databinding.FragmentAbsentUploadSuccessBinding
import com.torritia.mbi.ui.BaseFragment
import com.torritia.mbi.ui.dashboard.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AbsentUploadSuccessFragment : BaseFragment() {

    private var binding: FragmentAbsentUploadSuccessBinding? = null

    var absentActivity: AbsentActivity? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentAbsentUploadSuccessBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (activity != null) {
            // The cast throws ClassCastException if the fragment is hosted by any activity other
            // than AbsentActivity.
            absentActivity = requireActivity() as AbsentActivity
            setContentView()
        }
    }

    private fun setContentView() {
        binding?.let {
            it.btnClose.setOnClickListener {
                setEmployeeNotAbsent()
            }
        }
    }

    private fun setEmployeeNotAbsent() {
        // This scope follows the view's lifecycle, so the coroutine is cancelled if the view is
        // destroyed before it finishes.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            DataStoreUtils.write(requireContext(), DataStoreUtils.IS_EMPLOYEE_ABSENT, "false")

            // The Main dispatcher keeps activity calls on the UI thread, and navigation waits
            // until the write has returned.
            withContext(Dispatchers.Main) {
                val intent = Intent(requireContext(), MainActivity::class.java)
                startActivity(intent)

                // Finishing the host keeps back navigation from returning to this screen; the fade
                // is applied right after finish.
                absentActivity?.finish()
                absentActivity?.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
        }

    }
}
