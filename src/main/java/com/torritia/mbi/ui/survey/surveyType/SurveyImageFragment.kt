/*
 * Shows one image-type survey question: it loads the saved response for the current question,
 * marks the saved options as selected, lists the saved images and lets the user add photos from
 * the camera or the gallery or remove them. onViewCreated registers the image-source observer and
 * calls getResponse, which fills surveyItem and then calls setView and setButtonListener on the
 * main thread. Choices made in the bottom sheet arrive through the shared view model's
 * takeImageState and start the camera or gallery flow. Both flows end in launchGetImageActivity,
 * which relies on createImageFile having set currentPhotoFile before addPicture appends it to
 * surveyItem's images.
 */
package com.torritia.mbi.ui.survey.surveyType

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torritia.mbi.R
import com.torritia.mbi.data.Resource
import com.torritia.mbi.databinding.FragmentSurveyImageBinding
import com.torritia.mbi.domain.model.survey.SurveyImageDomain
import com.torritia.mbi.domain.model.survey.SurveyQuestionWithOptionDomain
import com.torritia.mbi.ui.survey.BaseSurveyFragment
import com.torritia.mbi.ui.survey.SurveyActivity
import com.torritia.mbi.ui.survey.SurveyViewModel
import com.torritia.mbi.ui.survey.surveyType.adapter.DeleteImageCallback
import com.torritia.mbi.ui.survey.surveyType.adapter.SurveyImageAdapter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Compared in subscribeToObserver with values from viewModel.takeImageState; only an exact match
 * starts the camera or gallery flow.
 */
const val textTakeImageFromCamera = "Buka kamera"
const val textTakeImageFromGallery = "Ambil dari galeri"

class SurveyImageFragment : BaseSurveyFragment() {

    /**
     * Scoped to the activity, so the bottom sheet and the other question fragments share the same
     * progress, token and image-source state.
     */
    val viewModel: SurveyViewModel by activityViewModels()
    private var surveyItem: SurveyQuestionWithOptionDomain? = null
    private var binding: FragmentSurveyImageBinding? = null
    private var surveyImageAdapter: SurveyImageAdapter? = null
    /**
     * Set only by createImageFile; addPicture reads it, so calling addPicture before any
     * createImageFile throws UninitializedPropertyAccessException.
     */
    private lateinit var currentPhotoFile: File
    /**
     * Makes the response load once per fragment instance; when the view is recreated, the
     * surveyItem already in memory is shown again without a new query.
     */
    private var isGetResponseExecuted = false
    /**
     * Kept so setButtonListener can cancel the previous polling loop before it starts another one.
     */
    private var buttonJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSurveyImageBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (activity == null) return
        surveyActivity = activity as SurveyActivity

        subscribeToObserver()
        getResponse()
    }

    private fun getResponse() {
        if (!isGetResponseExecuted) {
            isGetResponseExecuted = true
            // currentProgress counts from 1, so question 3 is item index 2.
            surveyItem = viewModel.getSurveyItem(viewModel.currentProgress - 1)
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                // Each emission, whether or not it succeeds, ends with setView and
                // setButtonListener on the main thread; only the first returned response is
                // applied.
                viewModel.getResponsesByVisitIdAndQuestionId(
                    viewModel.visitId,
                    surveyItem?.surveyQuestionDomain?.questionId ?: 0,
                ).collect { response ->
                    if (response is Resource.Success && response.data.isNullOrEmpty().not()) {
                        surveyItem?.surveyAnswerText = response.data!!.get(0).optionTitle
                        response.data?.get(0)?.options?.forEach { surveyResponseOption ->
                            surveyItem?.surveyQuestionOptions?.filter {
                                // Marks the first question option whose id matches a saved option
                                // id; saved ids with no matching option are skipped.
                                it.optionId == surveyResponseOption.id
                            }?.run {
                                if (this.isNotEmpty()) {
                                    this.get(0).isSelected = true
                                }
                            }
                        }
                        // Replaces the question's image list with the saved images, so the images
                        // come from the stored response.
                        surveyItem?.surveyImages = response.data!!.get(0).images
                    }
                    withContext(Dispatchers.Main) {
                        setView()
                        setButtonListener()
                    }
                }
            }
        } else {
            setView()
            setButtonListener()
        }

    }

    /**
     * Deletion is soft: the entry stays in surveyImages with isDeleted set, and the adapter gets a
     * filtered list. When indexOf finds no equal entry (-1), the list is only refreshed.
     */
    private val onDeleteImageCallback = object : DeleteImageCallback {
        override fun onDelete(data: SurveyImageDomain) {
            surveyItem?.surveyImages?.run {
                val indexFromInitialData = indexOf(data)
                if (indexFromInitialData > -1) this[indexFromInitialData].isDeleted = true
                setImageToAdapter(this)
            }
        }
    }

    @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
    private fun setView() {
        binding?.let { binding ->
            setProgress()
            // The adapter is built once and reused when the view is recreated, so the delete
            // listener and token are set only once.
            if (surveyImageAdapter == null) {
                surveyImageAdapter =
                    SurveyImageAdapter(surveyActivity?.applicationContext ?: requireContext())

                surveyImageAdapter?.apply {
                    setOnDeleteListener(onDeleteImageCallback)
                    setToken(viewModel.token)
                }

            }

            binding.tvTitle.text = StringBuilder("Isi Survey")
            val isMandatoryQuestion = surveyItem?.surveyQuestionDomain?.required ?: false
            // With currentProgress 2 and a null title this gives "2. ".
            val originalQuestion =
                (viewModel.currentProgress.toString() + ". " + (surveyItem?.surveyQuestionDomain?.title
                    ?: ""))

            if (isMandatoryQuestion) {
                binding.tvQuestion.text = setMandatoryQuestion(
                    originalQuestion, ContextCompat.getColor(
                        requireContext(), R.color.red_snackbar
                    )
                )
            } else {
                binding.tvQuestion.text = StringBuilder(originalQuestion)
            }

            // A new horizontal layout manager is attached each time setView runs, because the view
            // may be new.
            binding.rvImage.apply {
                this.layoutManager =
                    LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
                this.setHasFixedSize(true)
                adapter = surveyImageAdapter
            }

            surveyItem?.surveyImages?.let {
                setImageToAdapter(it)
            }

            binding.cvAddImage.setOnClickListener {
                surveyActivity?.toSurveyBottomSheetFragment()
            }

            // On the last question, for example 5 of 5, the button shows the done label and opens
            // the save screen; otherwise it advances progress and navigates to the next question.
            if (viewModel.currentProgress == viewModel.getSurveyItemSize()) {
                val buttonDrawable =
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_survey_done)
                binding.tvButton.text = context?.getString(R.string.survey_done)
                binding.ivButton.setImageDrawable(buttonDrawable)
            } else {
                val buttonDrawable =
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_survey_next)
                binding.tvButton.text = context?.getString(R.string.next)
                binding.ivButton.setImageDrawable(buttonDrawable)
            }
            binding.btnNext.setOnClickListener {
                if (viewModel.currentProgress == viewModel.getSurveyItemSize()) {
                    surveyActivity?.toSaveSurveyFragment()
                } else {
                    viewModel.addCurrentProgress()
                    navigateToSurvey(viewModel.getSurveyItem(viewModel.currentProgress - 1).surveyQuestionDomain)
                }
            }

            binding.ivBack.setOnClickListener {
                surveyActivity?.onBackPressed()
            }
        }

    }

    private fun setProgress() {
        // Double division keeps the fraction: 3 of 8 gives 37.5, shown as 37.
        val persentase = viewModel.currentProgress.toDouble() / viewModel.getSurveyItemSize() * 100
        binding?.progressBar?.progress = persentase.toInt()
    }

    /**
     * Registered as a field initializer, so registration happens before the fragment starts, as
     * the Activity Result API requires. It serves both flows, and non-OK results are ignored. A
     * gallery pick returns a content URI that is copied into a new private file. A camera capture
     * that wrote to EXTRA_OUTPUT returns no URI, so the file created in takePictureFromCamera is
     * added directly.
     */
    private val launchGetImageActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                try {
                    val originalImageUri = result.data?.data
                    if (originalImageUri == null) {
                        addPicture()
                        return@registerForActivityResult
                    }
                    val originalImageStream =
                        requireActivity().contentResolver.openInputStream(originalImageUri)
                    // create image file
                    createImageFile()
                    originalImageStream?.use { input ->
                        FileOutputStream(currentPhotoFile).use { output ->
                            input.copyTo(output)
                        }
                    }
                    addPicture()
                } catch (e: Exception) {
                    // Any failure while opening, creating or copying the file is shown as a toast,
                    // and no image is added.
                    Toast.makeText(
                        requireContext(),
                        "Error: ${e.localizedMessage}",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }

    private fun takePictureFromCamera() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // make sure there is an activity to handle take picture intent
        if (takePictureIntent.resolveActivity(requireContext().packageManager) != null) {
            var photoFile: File? = null
            try {
                // Also sets currentPhotoFile, which the result callback adds once the camera
                // returns.
                photoFile = createImageFile()
            } catch (e: IOException) {
                // without a file the camera is not started
            }
            photoFile?.also {
                // FileProvider throws IllegalArgumentException unless this authority is configured
                // for the app and covers filesDir.
                val photoURI: Uri = FileProvider.getUriForFile(
                    requireContext(), "com.torritia.mbi.fileprovider", it
                )
                takePictureIntent.apply {
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    // The camera app writes the photo straight into the prepared file instead of
                    // returning it in the result.
                    putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                }
                launchGetImageActivity.launch(takePictureIntent)
            }
        }
    }

    private fun takePictureFromGallery() {
        // The picked item comes back as a content URI in the result data.
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        launchGetImageActivity.launch(intent)
    }

    private fun createImageFile(): File {
        // create an image file name
        val timeStamp: String =
            SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val storageDir: File? = requireContext().filesDir
        // createTempFile inserts a unique part between the prefix and ".jpg", so two photos taken
        // in the same second still get separate files in the app's internal storage.
        return File.createTempFile(
            "JPEG_${timeStamp}_",  /* prefix */
            ".jpg",  /* suffix */
            storageDir /* directory */
        ).apply {
            currentPhotoFile = this
        }
    }

    private fun addPicture() {
        // id is the current time in milliseconds; imageUri is a local absolute path, not a content
        // URI.
        val newData = SurveyImageDomain(
            id = System.currentTimeMillis(), imageUri = currentPhotoFile.absolutePath,
            isSynchronized = false, isDeleted = false, serverId = null,
        )
        // A new list is built, so the existing list object is not changed; when surveyImages is
        // null, the result holds just the new image.
        surveyItem?.surveyImages = surveyItem?.surveyImages.orEmpty() + listOf(newData)
        surveyItem?.surveyImages?.let { setImageToAdapter(it) }
    }

    private fun setButtonListener() {
        // keeps the next button and the add-image card in sync with the current images
        buttonJob?.cancel()
        // Runs until it is cancelled or the view lifecycle ends, and switches to the main thread
        // for each UI change. For a required question, Next is clickable and fully opaque only
        // while at least one image is not deleted. For other questions the button is left as it
        // is.
        buttonJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            while (this.isActive) {
                surveyItem?.run {
                    if (surveyQuestionDomain?.required == true) {
                        if (surveyItem?.surveyImages?.filter { !it.isDeleted }
                                ?.isNotEmpty() == true) {
                            withContext(Dispatchers.Main) {
                                binding?.apply {
                                    btnNext.isClickable = true
                                    btnNext.alpha = 1f
                                    tvButton.alpha = 1f
                                    ivButton.alpha = 1f
                                }
                            }
                        } else {
                            withContext(Dispatchers.Main) {
                                binding?.apply {
                                    btnNext.isClickable = false
                                    btnNext.alpha = 0.7f
                                    tvButton.alpha = 0.7f
                                    ivButton.alpha = 0.7f
                                }
                            }
                        }
                    }
                    surveyQuestionDomain?.run {
                        surveyImages?.run {

                            withContext(Dispatchers.Main) {

                                val maxNumberOfImage = maxNbOfImage
                                // Only images that are not deleted count: with a maximum of 3 and
                                // 3 kept images the add card is hidden, and after one deletion it
                                // shows again. With no maximum it always shows.
                                if (maxNumberOfImage != null && this@run.filter { !it.isDeleted }.size >= maxNumberOfImage) {
                                    binding?.cvAddImage?.visibility = View.GONE
                                } else {
                                    binding?.cvAddImage?.visibility = View.VISIBLE
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    fun setImageToAdapter(images: List<SurveyImageDomain>) {
        // The adapter never receives soft-deleted entries, though surveyImages still holds them.
        surveyImageAdapter?.setListImage(images.filter { it.isDeleted.not() })
    }

    private fun subscribeToObserver() {
        // Each non-null value starts the matching flow and is then reset, so an observer attached
        // again, for example after the view is recreated, does not start the same flow twice.
        // Unmatched values are reset as well.
        viewModel.takeImageState.observe(viewLifecycleOwner) { activate ->
            activate?.let {
                when (activate) {
                    textTakeImageFromCamera -> takePictureFromCamera()

                    textTakeImageFromGallery -> takePictureFromGallery()
                }
                viewModel.resetImageState()
            }
        }


    }
}
