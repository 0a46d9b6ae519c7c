/*
 * Runs one step of a multi-step absence form: each step shows one absent date, lets the user pick
 * a reason and stores that choice, and the last step uploads all the choices. An AbsentViewModel
 * scoped to the activity holds the shared state: absentItems (the dates), currentProgress (1-based
 * step number) and listAnswer (one saved reason list per step). onViewCreated sets up the adapter,
 * loads the user header, subscribes to absentItems and starts a loop that refreshes the save
 * button. The absentItems observer fills the step's widgets, and then either restores a saved
 * answer or fetches fresh reasons. Saving either moves to the next step through the activity or
 * builds the upload list and posts it.
 */
package com.torritia.mbi.ui.absent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.snackbar.Snackbar
import com.torritia.mbi.R
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.data.utils.DeepCopyUtils
import com.torritia.mbi.data.utils.ImageUtils
import com.torritia.mbi.databinding.FragmentAbsentBinding
import com.torritia.mbi.domain.model.AbsentReasonDomain
import com.torritia.mbi.domain.model.UploadAbsentDomain
import com.torritia.mbi.domain.model.UserDomain
import com.torritia.mbi.extension.toString
import com.torritia.mbi.ui.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collect

@AndroidEntryPoint(BaseFragment::class)
class AbsentFragment : Hilt_AbsentFragment() {

    /**
     * Set in onCreateView; helpers reach views through binding?. so calls made without a view do
     * nothing.
     */
    internal var binding: FragmentAbsentBinding? = null

    private var absentAdapter: AbsentAdapter? = null

    /**
     * Cast from the host activity; throws ClassCastException if the host is not an AbsentActivity.
     */
    internal var absentActivity: AbsentActivity? = null

    /**
     * activityViewModels gives every AbsentFragment in the activity the same instance, so progress
     * and saved answers carry from one step to the next.
     */
    private val viewModel: AbsentViewModel by activityViewModels()

    /**
     * Filled by Hilt field injection when the fragment attaches.
     */
    @Inject
    lateinit var glide: RequestManager

    /**
     * The reason marked selected for this step, or null before a tap or a restore; the save-button
     * loop reads it.
     */
    internal var selectedReason: AbsentReasonDomain? = null

    /**
     * This step's working reasons; the adapter receives these same objects, so a click toggles
     * isSelected on entries here.
     */
    internal val listReason: ArrayList<AbsentReasonDomain> = ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAbsentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let {
            absentActivity = activity as AbsentActivity
            val viewModel = viewModel
            absentAdapter = AbsentAdapter(requireContext()).apply {
                onClickListener = object : AbsentAdapter.OnClickListener {
                    override fun onClick(absentReason: AbsentReasonDomain) {
                        // Unmarking the previous item first keeps at most one reason selected;
                        // tapping the same item again leaves it selected.
                        selectedReason?.isSelected = false
                        absentReason.isSelected = true

                        selectedReason = absentReason
                        // Resubmits the whole list so the adapter redraws both the old and the new
                        // selection.
                        setReasons(listReason)
                    }
                }
            }

            binding?.rvReason?.apply {
                layoutManager = LinearLayoutManager(requireContext())
                setHasFixedSize(true)
                adapter = absentAdapter
            }

            // A missing token falls back to an empty string, and the request is still made.
            val token = absentActivity?.token ?: ""
            getUser(token)

            subscribeToObserver()
            setBtnSaveListener()
        }

    }

    // Keeps polling the selection while the view is alive to enable or disable the save button
    private fun setBtnSaveListener() {
        // Runs until the view lifecycle scope is cancelled; each check switches to Main because it
        // touches views and selectedReason.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            while (isActive) {
                withContext(Dispatchers.Main) {
                    binding?.btnSave?.let {
                        if (selectedReason == null) {
                            setBtnSaveState(0.7f, false)
                        } else if (selectedReason!!.id == 1L && selectedReason!!.description.isEmpty()) {
                            setBtnSaveState(0.7f, false)
                        } else {
                            setBtnSaveState(1f, true)
                        }
                    }
                }
            }
        }
    }

    /**
     * Clickable and focusable follow isEnabled, so a dimmed button also ignores taps.
     */
    internal fun setBtnSaveState(alpha: Float, isEnabled: Boolean) {
        binding?.btnSave?.apply {
            this.alpha = alpha
            isClickable = isEnabled
            isFocusable = isEnabled
            this.isEnabled = isEnabled
        }
    }

    private fun getReasons(token: String) {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // Only Success with non-null data is handled; Loading, Error and NoInternet leave the
            // current list as it is.
            viewModel.getReasons(token).collect {
                if (it is Resource.Success) {
                    it.data?.let { data ->
                        withContext(Dispatchers.Main) {
                            // Replaced on the main thread, the same thread where the click handler
                            // changes selection.
                            listReason.clear()
                            listReason.addAll(data)

                            setReasons(data)
                        }
                    }
                }
            }
        }
    }

    private fun getUser(token: String) {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            viewModel.getUser(token).collect {
                if (it is Resource.Success) {
                    it.data?.let { data ->
                        withContext(Dispatchers.Main) {
                            setUserView(data)
                        }
                    }
                }
            }
        }
    }

    internal fun setReasons(reasons: List<AbsentReasonDomain>) {
        absentAdapter?.setReasons(reasons)
    }

    internal fun setUserView(user: UserDomain) {
        binding?.apply {
            tvUsername.text = user.name
            tvUserStatus.text = user.position

            // For example, employeeId 42 gives BASE_URL + "/api/employees/42/image", which is
            // requested with the activity token.
            val url = ImageUtils.BASE_URL  + "/api/employees/" + user.employeeId + "/image"
            val glideUrl = getGlideUrl(url, absentActivity?.token ?: "")

            // Both caches are off, so every call loads the image again; the placeholder shows
            // while loading and on failure.
            glide.load(glideUrl)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .placeholder(R.drawable.ic_no_profile_picture)
                .error(R.drawable.ic_no_profile_picture)
                .into(ivUser)
        }

    }

    private fun setProgress(progress: Int) {
        binding?.progressBar?.progress = progress
    }

    private fun setWarningText(items: List<String>) {
        // Puts the number of absent dates into the string resource, for example "3" for three
        // items.
        val str = resources.getString(R.string.absent_warning, items.size.toString())
        binding?.tvWarning?.text = str
    }

    private fun setDate(items: List<String>) {
        // currentProgress is 1-based, so step 1 reads items[0]; the date is reparsed from
        // yyyy-MM-dd and shown as dd MMMM yyyy.
        val absentDateStr = items[viewModel.currentProgress - 1]
        binding?.tvDateValue?.text = DateUtils.getDateFromString(absentDateStr, "yyyy-MM-dd")?.toString("dd MMMM yyyy")
    }

    private fun setSaveBtnState(items: List<String>) {
        val currentProgress = viewModel.currentProgress
        binding?.apply {
            // The last step is reached when currentProgress equals the number of dates.
            if (currentProgress == items.size) {
                btnSave.text = "Selesai"
                btnSave.setOnClickListener {
                    // Stores a DeepCopyUtils copy of this step's reasons in slot currentProgress -
                    // 1 before building the upload.
                    viewModel.listAnswer[viewModel.currentProgress - 1] = DeepCopyUtils.deepCopyReasonDomains(listReason)
                    getAnswer()
                }
            } else {
                btnSave.text = "Selanjutnya"
                btnSave.setOnClickListener {
                    viewModel.listAnswer[viewModel.currentProgress - 1] = DeepCopyUtils.deepCopyReasonDomains(listReason)
                    // Advances progress before the activity shows the next fragment, so that
                    // fragment's observer reads the new step.
                    viewModel.addCurrentProgress()
                    absentActivity?.toAbsentFragment()
                }
            }
        }
    }

    /**
     * Builds one entry per step that has a selected reason, using the first selected item and the
     * date at the same index; null slots, steps with nothing selected and indexes past the dates
     * are skipped. For example, answers [A, null, B] with three dates give two entries, for dates
     * 0 and 2.
     */
    private fun getAnswer() {
        val uploadAnswer: ArrayList<UploadAbsentDomain> = arrayListOf()
        val items = viewModel.absentItems.value ?: emptyList()
        viewModel.listAnswer.forEachIndexed { i, listAnswer ->
            if (listAnswer == null) {
                return@forEachIndexed
            } else if (listAnswer.filter { it.isSelected }.isEmpty()) {
                return@forEachIndexed
            } else if (items.size <= i) {
                return@forEachIndexed
            }
            uploadAnswer.add(
                UploadAbsentDomain(
                    listAnswer.filter { it.isSelected }[0].id,
                    listAnswer.filter { it.isSelected }[0].name,
                    listAnswer.filter { it.isSelected }[0].description,
                    items[i]
                )
            )
        }
        // Posts even when no step produced an entry.
        postToServer(uploadAnswer)
    }

    private fun postToServer(uploadAnswer: ArrayList<UploadAbsentDomain>) {
        // Each emitted Resource is handled on Main; Loading swaps the save button for a spinner,
        // and every other state brings the button back.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            viewModel.uploadAbsent(
                absentActivity?.token ?: "",
                uploadAnswer,
                absentActivity?.employeeId ?: 0L
            ).collect {
                withContext(Dispatchers.Main) {
                    when(it) {
                        is Resource.Success -> {
                            hideProgress()
                            absentActivity?.toAbsentSuccessUploadFragment()
                        }
                        is Resource.Error -> {
                            hideProgress()
                            showErrorMsg(it.message ?: "")
                        }
                        is Resource.NoInternet -> {
                            hideProgress()
                            showErrorMsg("Tidak ada koneksi internet.")
                        }
                        is Resource.Loading -> {
                            showProgress()
                        }
                    }
                }
            }
        }
    }

    internal fun showProgress() {
        binding?.let {
            it.btnSave.visibility = View.GONE
            it.progressUpload.visibility = View.VISIBLE
        }
    }

    internal fun hideProgress() {
        binding?.let {
            it.btnSave.visibility = View.VISIBLE
            it.progressUpload.visibility = View.GONE
        }
    }

    internal fun showErrorMsg(errorMsg: String) {
        binding?.let {
            // The indefinite Snackbar stays until its action is tapped; the empty action only
            // dismisses it.
            Snackbar.make(it.root, errorMsg, Snackbar.LENGTH_INDEFINITE)
                .setBackgroundTint(ContextCompat.getColor(requireContext(), R.color.red_snackbar))
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.text_white))
                .setAction("TUTUP") { }
                .setActionTextColor(ContextCompat.getColor(requireContext(), R.color.text_white))
                .show()
        }
    }

    private fun setBackButtonState() {
        val currentProgress = viewModel.currentProgress

        binding?.let {
            // Back is shown only from step 2 onwards, and it hands off to the activity's back
            // handling.
            if (currentProgress > 1) {
                it.btnBack.visibility = View.VISIBLE
            } else {
                it.btnBack.visibility = View.GONE
            }

            it.btnBack.setOnClickListener {
                absentActivity?.onBackPressed()
            }
        }
    }

    private fun subscribeToObserver() {
        viewModel.absentItems.observe(viewLifecycleOwner) { items ->
            if (!items.isNullOrEmpty()) {
                // Percent done, truncated: step 2 of 4 gives 50, and step 1 of 3 gives 33.
                setProgress(((viewModel.currentProgress.toDouble() / items.size.toDouble()) * 100).toInt())
                setWarningText(items)
                setDate(items)
                setSaveBtnState(items)
                setBackButtonState()

                // When a step is revisited, its saved answer and selection are restored instead of
                // fetched again, so going back keeps earlier choices.
                if (viewModel.listAnswer[viewModel.currentProgress - 1] != null) {
                    val listReasonFromVm = viewModel.listAnswer[viewModel.currentProgress - 1]!!
                    listReason.clear()
                    listReason.addAll(listReasonFromVm)
                    selectedReason = listReasonFromVm.find { it.isSelected == true }

                    setReasons(listReasonFromVm)
                } else {
                    val token = absentActivity?.token ?: ""
                    getReasons(token)
                }
            }
        }
    }
}
