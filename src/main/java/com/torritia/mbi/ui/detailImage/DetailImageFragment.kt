/*
 * Shows a profile image full screen in a transparent dialog, using the "profile_path" argument. A
 * path containing "/api/employees/" is loaded with an Authorization header taken from the host
 * EditProfileActivity; any other path is loaded directly. Neither load uses the disk or memory
 * cache. Tapping the background dismisses the dialog, and the delete button sets a flag on the
 * host activity's view model before dismissing.
 */
package com.torritia.mbi.ui.detailImage

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.torritia.mbi.R
import com.torritia.mbi.databinding.FragmentDetailImageBinding
import com.torritia.mbi.ui.editProfile.EditProfileActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(DialogFragment::class)
class DetailImageFragment : Hilt_DetailImageFragment() {
    private val viewModel: DetailImageViewModel by viewModels()

    @Inject
    lateinit var glide: RequestManager

    /**
     * Nullable because it is created in onCreateView; every use goes through binding?.let.
     */
    private var binding: FragmentDetailImageBinding? = null
    /**
     * The host activity, cast in onViewCreated. The token and the delete flag are read from it.
     */
    private var editProfileActivity: EditProfileActivity? = null

    private var path: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentDetailImageBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (activity != null) {
            // The cast throws if this dialog is shown from any other activity.
            editProfileActivity = activity as EditProfileActivity
            // Creates the view model eagerly
            viewModel
            // A null path skips the image load and leaves the delete button without a listener.
            path = arguments?.getString("profile_path")
            setContentView()
        }
    }

    private fun setContentView() {
        binding?.let {
            it.clDetailImage.setOnClickListener {
                dismiss()
            }

            if (path != null) {
                glideImage()
                it.btnDelete.setOnClickListener {
                    deleteImage()
                }
            }
        }
    }

    private fun glideImage() {
        binding?.let {
            // path is non-null here, because glideImage is called only after the null check in
            // setContentView.
            if (path!!.contains("/api/employees/")) {
                // LazyHeaders attaches the activity's token as the Authorization header of this
                // one request.
                val url = GlideUrl(
                    path,
                    LazyHeaders.Builder()
                        .addHeader(
                            "Authorization",
                            editProfileActivity?.token ?: ""
                        )
                        .build()
                )
                glide
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.ic_no_profile_picture)
                    .error(R.drawable.ic_no_profile_picture)
                    .dontAnimate()
                    .into(it.ivImage)
            } else {
                // Local or non-API paths are loaded directly, with no header and without
                // dontAnimate.
                glide
                    .load(path!!)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.ic_no_profile_picture)
                    .error(R.drawable.ic_no_profile_picture)
                    .into(it.ivImage)
            }
        }
    }

    private fun deleteImage() {
        // Only sets the flag on the activity's view model; the deletion itself happens wherever
        // that flag is observed.
        editProfileActivity?.viewModel?.setIsDeleteImage(true)
        dismiss()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart, so the layout and background are applied here and
        // again on each start.
        setWindowParams()
    }

    /**
     * A transparent background and MATCH_PARENT in both directions make the dialog fill the screen
     * with no frame.
     */
    private fun setWindowParams() {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
    }
}
