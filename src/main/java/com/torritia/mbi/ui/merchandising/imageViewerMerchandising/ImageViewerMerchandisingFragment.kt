/*
 * Shows the photo file from the activity-scoped MerchandisingViewModel and closes through the host
 * activity. The binding is inflated in onCreateView; onViewCreated then binds the host activity
 * and wires the view. The image is whatever currentPhotoFile holds when the view is created.
 */
package com.torritia.mbi.ui.merchandising.imageViewerMerchandising

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.torritia.mbi.databinding.FragmentImageViewerMerchandisingBinding
import com.torritia.mbi.ui.BaseFragment
import com.torritia.mbi.ui.merchandising.MerchandisingActivity
import com.torritia.mbi.ui.merchandising.MerchandisingViewModel

class ImageViewerMerchandisingFragment : BaseFragment() {

    private val viewModel: MerchandisingViewModel by activityViewModels()

    private var merchandisingActivity: MerchandisingActivity? = null

    private var binding: FragmentImageViewerMerchandisingBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentImageViewerMerchandisingBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (activity != null) {
            // The host must be a MerchandisingActivity, because the unchecked cast throws in any
            // other activity.
            merchandisingActivity = activity as MerchandisingActivity
            setView()
        }
    }

    private fun setView() {
        binding?.run {
            // When currentPhotoFile is null, setImageURI gets null and the view shows no image.
            ivImage.setImageURI(viewModel.currentPhotoFile?.let { Uri.fromFile(it) })
            btnClose.setOnClickListener {
                // Closing goes through the activity's back handling, so the activity decides what
                // closing this viewer means.
                merchandisingActivity?.onBackPressed()
            }
        }
    }

}
