/*
 * Lets an employee enter a new customer. The form shows a generated customer code, text fields,
 * spinners for channel, category, payment term and visit frequency, a row of main photos, and one
 * photo column for each attachment restriction. On save it builds a Customer and hands it to the
 * host VisitActivity's view model. Restrictions and reference data come from view-model flows,
 * collected on the IO dispatcher by collector objects that receive this fragment; several internal
 * lists and methods, such as listRestrictions, setValidation, setAttachmentView and
 * setCacheDataToView, are not filled or called in this class. Text watchers run validators, a
 * polling coroutine enables save only while the name and every validation entry are valid, and
 * picking a channel grows a chain of child spinners kept in three parallel lists indexed by level.
 */
package com.torritia.mbi.ui.visit.callplan.newCustomer

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torritia.mbi.R
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.data.utils.DeepCopyUtils
import com.torritia.mbi.databinding.FragmentEditCustomerBinding
import com.torritia.mbi.databinding.LayoutCustomerNooAttachmentBinding
import com.torritia.mbi.databinding.LayoutSpinnerChannelBinding
import com.torritia.mbi.domain.model.ChannelDomain
import com.torritia.mbi.domain.model.Customer
import com.torritia.mbi.domain.model.CustomerCategoryDomain
import com.torritia.mbi.domain.model.ImageDomain
import com.torritia.mbi.domain.model.NooRestrictionDomain
import com.torritia.mbi.domain.model.PaymentTermDomain
import com.torritia.mbi.domain.model.VisitFrequencyDomain
import com.torritia.mbi.ui.visit.VisitActivity
import com.torritia.mbi.ui.visit.editCustomerInfo.DeleteItemCallback
import com.torritia.mbi.ui.visit.editCustomerInfo.EditCustomerAdapter
import com.torritia.mbi.ui.visit.editCustomerInfo.model.ChannelTreeModel
import com.torritia.mbi.ui.visit.model.AttachmentColumnItem
import com.torritia.mbi.ui.visit.model.AttachmentImageItem
import com.torritia.mbi.ui.visit.model.Validation
import com.torritia.mbi.ui.visit.model.ValidationTextViewItem
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint(Fragment::class)
class NewCustomerFragment : Hilt_NewCustomerFragment() {

    internal lateinit var binding: FragmentEditCustomerBinding
    /**
     * Assigned in onViewCreated by casting the host activity. It supplies the token for every data
     * request, the employeeId used in the generated code and in the Customer, and the shared view
     * model that receives the saved customer.
     */
    internal lateinit var visitActivity: VisitActivity
    private val viewModel: NewCustomerViewModel by viewModels()
    /**
     * Starts true, so the back key opens the leave dialog. Only the dialog's "Keluar" button sets
     * it to false, and that lets the next back press pass through to the activity.
     */
    private var shouldInterceptBackPress = true

    /**
     * Assigned only as a side effect of createImageFile. The camera path creates it before
     * launching and the gallery path creates it inside the result callback, so galleryAddPic reads
     * the file of the latest request.
     */
    private lateinit var currentPhotoFile: File
    private lateinit var editCustomerAdapter: EditCustomerAdapter
    /**
     * Computed once in onViewCreated, before setContentView shows it. It is reused as the customer
     * code in the saved Customer and in every ImageDomain built by galleryAddPic.
     */
    private lateinit var generatedCode: String
    private var customer: Customer? = null
    /**
     * The child channel spinner whose next selection event is handled. The child listener resolves
     * its level from this reference, not from the spinner that fired. It is updated when a level
     * is filled with new items and when a child spinner is touched.
     */
    private var lastActiveSpinnerChannel: AppCompatSpinner? = null
    /**
     * Together with attachmentField, this routes the next picked image. When it is true,
     * galleryAddPic hands the image to addAttachmentImage under attachmentField instead of adding
     * it to the main photo list.
     */
    private var isAttachment = false
    private var attachmentField: String? = null
    /**
     * Read by the save-button poll together with listValidation. Nothing in this class sets it;
     * the fragment is passed to NameValidationAction, which receives the name text.
     */
    internal var isNameValid: Boolean = false

    /**
     * Lists of reference data, indexed against their spinners with an offset of one for the
     * placeholder at position 0. For example, category spinner position 3 maps to listCategory[2].
     */
    internal val listChannel = arrayListOf<ChannelDomain>()
    internal val listCategory = arrayListOf<CustomerCategoryDomain>()
    internal val listPaymentTerm = arrayListOf<PaymentTermDomain>()
    internal val listVisitFrequency = arrayListOf<VisitFrequencyDomain>()
    /**
     * Main photos (those with no label). The delete callback, the drag callback, the add-button
     * poll and validateForm all read this list, and getDataFromForm appends the attachment images
     * to it just before building the Customer.
     */
    private val listImages = arrayListOf<ImageDomain>()
    /**
     * Attachment images, each paired with the restriction field of its column. Sequences are
     * counted per field, and an adapter shows only the images for its own field.
     */
    internal val listImageAttachments = arrayListOf<AttachmentImageItem>()
    private val listDeleteImages = arrayListOf<ImageDomain>()
    /**
     * Each restriction carries a field name, a required flag, an attachment flag and a display
     * name. setValidation, setAttachmentView and validateForm match restrictions to form parts by
     * these field names.
     */
    internal val listRestrictions = arrayListOf<NooRestrictionDomain>()
    /**
     * One entry per attachment column, holding its field and its inflated layout.
     * setAttachmentView rebuilds the list, and every later lookup takes the first entry whose
     * field equals the image label.
     */
    private val listAttachmentColumn = arrayListOf<AttachmentColumnItem>()
    /**
     * listChannelSpinner, listChannelSpinnerLayout and listChannelPerLevel must keep the same
     * length and order. Entry i of each is child level i, and listChannelPerLevel[i] holds the
     * channels shown by listChannelSpinner[i] in adapter order, so a selected position indexes
     * straight into it.
     */
    private val listChannelSpinner: ArrayList<AppCompatSpinner> = arrayListOf()
    private val listChannelSpinnerLayout: ArrayList<LayoutSpinnerChannelBinding> = arrayListOf()

    private val listChannelPerLevel =
        arrayListOf<List<ChannelDomain>>() // corresponds with spinner
    /**
     * Items of the top channel spinner after its placeholder, so top position p maps to
     * listChannelParent[p - 1].
     */
    internal val listChannelParent = arrayListOf<ChannelDomain>()
    /**
     * The cached customer's channel path below the top level, filled by getParentChannelId. Entry
     * k is the channel to preselect in child level k.
     */
    private val listSelectedChannelHierarchy = arrayListOf<ChannelDomain>()
    /**
     * Entries start valid and become invalid only when setValidation finds a required restriction
     * for them. The save button stays disabled while any entry is false.
     */
    internal val listValidation = arrayListOf(
        Validation("phone", true),
        Validation("email", true),
        Validation("paymentTermId", true),
        Validation("address", true),
        Validation("pic", true)
    )

    /**
     * Maps field names to their "must fill" markers. It has eight entries, while listValidation
     * has five; channelId, categoryId and images have markers here but are checked only by
     * validateForm at save time.
     */
    private val listValidationTextView = arrayListOf<ValidationTextViewItem>()

    /**
     * Shared result handler for camera and gallery requests. It is registered as a field
     * initializer because the Activity Result API requires registration before the fragment is
     * started. A result that is not OK clears the attachment routing so the next pick does not go
     * to a stale column.
     */
    private val launchGetImageActivity = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode != Activity.RESULT_OK) {
            isAttachment = false
            attachmentField = null
            return@registerForActivityResult
        }
        try {
            // A gallery pick returns a content URI, which is copied into a new private file. A
            // camera launched with EXTRA_OUTPUT normally returns no data URI, so this block is
            // skipped and the photo already sits in the file created before launch.
            it.data?.data?.let { uri ->
                val inputStream = requireActivity().contentResolver.openInputStream(uri)
                createImageFile()
                inputStream?.use { input ->
                    FileOutputStream(currentPhotoFile).use { output ->
                        input.copyTo(output)
                    }
                }

            }
            galleryAddPic()
        } catch (e: Exception) {
            // Any failure while reading or copying is shown as a toast. The image is then not
            // added, because galleryAddPic is inside the same try block.
            Toast.makeText(requireContext(), "Error: " + e.localizedMessage, Toast.LENGTH_SHORT)
                .show()
        }

    }

    companion object {
        const val ENABLE = true
        const val DISABLE = false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Passes false for attach because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentEditCustomerBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    /**
     * Order matters. The marker list must exist before restrictions can be applied, the code must
     * exist before setContentView displays it, and setContentView creates the main adapter used
     * later by getImage. The data requests are asynchronous and complete in any order.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            visitActivity = requireActivity() as VisitActivity
            // Reads the lazy viewModels delegate so the view model is created here, before the
            // loaders use it.
            viewModel

            getListValidationTextView()
            generatedCode = generateCode()
            getNooRestrictions()
            setBtnSaveEnabledListener()
            setContentView()
            setAddImageListener()
            getChannel()
            getCategory()
            getPaymentTerm()
            getAllVisitFrequency()
        }
    }

    /**
     * Builds the field-to-marker table that setValidation searches by field name.
     */
    private fun getListValidationTextView() {
        listValidationTextView.add(ValidationTextViewItem("phone", binding.tvContactMustFill))
        listValidationTextView.add(ValidationTextViewItem("email", binding.tvEmailMustFill))
        listValidationTextView.add(
            ValidationTextViewItem(
                "paymentTermId", binding.tvPaymentTermFill
            )
        )
        listValidationTextView.add(ValidationTextViewItem("channelId", binding.tvChannelMustFill))
        listValidationTextView.add(
            ValidationTextViewItem(
                "categoryId", binding.tvCategoryMustFill
            )
        )
        listValidationTextView.add(ValidationTextViewItem("address", binding.tvAddressMustFill))
        listValidationTextView.add(ValidationTextViewItem("images", binding.tvPhotoMustFill))
        listValidationTextView.add(ValidationTextViewItem("pic", binding.tvPicMustFill))
    }

    /**
     * Runs in the view lifecycle scope, so collection is cancelled when the view is destroyed.
     */
    private fun getNooRestrictions() {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            viewModel.getNooRestriction(token = visitActivity.token).collect(
                NooRestrictionCollector(this@NewCustomerFragment)
            )
        }
    }

    /**
     * Suspends in the caller's coroutine and uses the caller's dispatcher; unlike the other
     * loaders, it does not launch its own coroutine.
     */
    internal suspend fun getAttachmentFields() {
        viewModel.getAttachmentFields(visitActivity.token).collect(
            AttachmentFieldsCollector(this@NewCustomerFragment)
        )
    }

    /**
     * Clears the old columns and views first, so calling this again after restrictions change does
     * not duplicate columns. Each attachment restriction gets its own layout, adapter and required
     * marker, and the order follows RestrictionSequenceComparator.
     */
    internal fun setAttachmentView() {
        listAttachmentColumn.clear()
        binding.llAttachment.removeAllViews()
        val restrictions =
            listRestrictions.filter { restrictionDomain -> restrictionDomain.attachment }
                .sortedWith(RestrictionSequenceComparator())
        if (restrictions.isNotEmpty()) {
            for (attachment in restrictions) {
                val attachmentImageBinding = LayoutCustomerNooAttachmentBinding.inflate(
                    layoutInflater, binding.llAttachment, false
                )
                attachmentImageBinding.tvPhotoTitle.text = attachment.name
                attachmentImageBinding.tvPhotoMustFill.visibility =
                    if (attachment.required) View.VISIBLE else View.GONE

                // Routing is set before the dialog opens, so the image picked from either source
                // lands in this column.
                attachmentImageBinding.tvAddPhotoBackground.setOnClickListener {
                    attachmentField = attachment.field
                    isAttachment = true
                    attachmentImageBinding.tvPhotoError.visibility = View.GONE
                    selectImage()
                }

                val editCustomerAdapter = EditCustomerAdapter(visitActivity.applicationContext)
                editCustomerAdapter.setToken(visitActivity.token)
                editCustomerAdapter.setOnDeleteListener(object : DeleteItemCallback {
                    // Removes the image, then renumbers the remaining images of that label from 0.
                    // For example, deleting sequence 1 of 0, 1, 2 leaves 0, 1. It then refreshes
                    // the column's adapter and the add button, which reappears once fewer than
                    // three images remain.
                    override fun onDelete(data: ImageDomain) {
                        listImageAttachments.removeAll { it.image == data }
                        listImageAttachments.filter { attachmentImageItem -> attachmentImageItem.field == data.label }
                            .mapIndexed { index, item -> item.apply { image.sequence = index } }
                        val column =
                            listAttachmentColumn.filter { attachmentColumnItem -> attachmentColumnItem.field == data.label }
                        if (column.isNotEmpty()) {
                            setAttachmentImageToAdapter(
                                column[0].layout.rvImage.adapter as EditCustomerAdapter?,
                                attachment.field
                            )
                            setTvAddAttachmentVisibility(column[0].layout, attachment.field)
                        }
                    }

                })
                attachmentImageBinding.rvImage.apply {
                    layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                    setHasFixedSize(true)
                    adapter = editCustomerAdapter
                }

                listAttachmentColumn.add(
                    AttachmentColumnItem(
                        attachment.field, attachmentImageBinding
                    )
                )
                binding.llAttachment.addView(attachmentImageBinding.root)
            }
        }
    }

    /**
     * Applies restriction flags to markers and validation entries. Lookup is by substring: the
     * first entry whose name contains the restriction's field is used, so a restriction field of
     * "pic" picks the "pic" entry. Restrictions with no matching entry change nothing.
     */
    internal fun setValidation() {
        for (restriction in listRestrictions) {
            val listValidationTextView = listValidationTextView.filter { field ->
                field.field.contains(restriction.field)
            }
            // A required field starts out invalid and shows its "must fill" marker until its text
            // watcher marks it valid. A field that is not required only hides its marker; its
            // valid value is left unchanged.
            if (restriction.required) {
                val listValidation = listValidation.filter { field ->
                    field.field.contains(restriction.field)
                }
                if (listValidation.isNotEmpty()) {
                    listValidation[0].valid = false
                }

                if (listValidationTextView.isNotEmpty()) {
                    listValidationTextView[0].tvValidation.visibility = View.VISIBLE
                }
            } else {
                if (listValidationTextView.isNotEmpty()) {
                    listValidationTextView[0].tvValidation.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Polls every 100 ms for as long as the fragment's lifecycleScope is active, instead of
     * reacting to events. For example, a valid name with "pic" still false gives a disabled button
     * at 0.7 alpha.
     */
    private fun setBtnSaveEnabledListener() {
        lifecycleScope.launch(Dispatchers.IO) {
            while (isActive) {
                val isValidationFilled = listValidation.all { validation -> validation.valid }
                if (isNameValid && isValidationFilled) {
                    setBtnSaveState(ENABLE, 1f)
                } else {
                    setBtnSaveState(DISABLE, 0.7f)
                }

                delay(100L)
            }
        }
    }

    /**
     * View properties must be changed on the main thread, so this switches there from the polling
     * coroutine.
     */
    private suspend fun setBtnSaveState(isEnable: Boolean, opacity: Float) {
        withContext(Dispatchers.Main) {
            binding.btnSave.apply {
                isClickable = isEnable
                isFocusable = isEnable
                isEnabled = isEnable
                alpha = opacity
            }
        }
    }

    /**
     * Wires the static parts of the form. The back callback is tied to viewLifecycleOwner, so it
     * is removed together with the view.
     */
    private fun setContentView() {
        binding.tvTitle.text = StringBuilder("Pelanggan Baru")
        binding.tvCodeValue.text = generatedCode
        setEditTextListener()
        binding.ivBack.setOnClickListener {
            openDialog()
        }
        activity?.let {
            it.onBackPressedDispatcher?.addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        if (shouldInterceptBackPress) {
                            openDialog()
                        } else {
                            // Disables itself before forwarding, so the dispatcher skips this
                            // callback and the back press reaches the next handler instead of
                            // looping back here.
                            isEnabled = false
                            activity?.onBackPressed()
                        }
                    }
                })
        }
        binding.btnSave.apply {
            setOnClickListener {
                // validateForm shows every error it finds. Only a fully valid form is turned into
                // a Customer.
                if (validateForm()) {
                    getDataFromForm()
                }
            }
        }

        editCustomerAdapter = EditCustomerAdapter(visitActivity.applicationContext)
        editCustomerAdapter.setToken(visitActivity.token)
        // Deleting a main photo moves it to listDeleteImages, renumbers the remaining sequences
        // from 0 and resends the list to the adapter.
        editCustomerAdapter.setOnDeleteListener(object : DeleteItemCallback {
            override fun onDelete(data: ImageDomain) {
                listDeleteImages.add(data)
                listImages.remove(data)
                listImages.mapIndexed { index, imageDomain -> imageDomain.apply { sequence = index } }
                editCustomerAdapter.setListImage(listImages)
            }
        })
        binding.rvImage.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            setHasFixedSize(true)
            adapter = editCustomerAdapter
        }
        // The main photo button always uses the camera and clears attachment routing, so the
        // result goes to listImages.
        binding.tvAddPhotoBackground.setOnClickListener {
            binding.tvPhotoError.visibility = View.GONE
            isAttachment = false
            attachmentField = null
            takePictureFromCamera()
        }

        // Returns false so the spinner still handles the touch and opens its dropdown; the error
        // text is hidden on finger up.
        binding.spinnerPaymentTerm.setOnTouchListener { view, motionEvent ->
            view.performClick()
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                binding.tvPaymentTermError.visibility = View.GONE
            }
            false
        }
        binding.spinnerChannel.setOnTouchListener { view, motionEvent ->
            view.performClick()
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                binding.tvChannelError.visibility = View.GONE
            }
            false
        }
        binding.spinnerChannel.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Position 0 is the placeholder and removes every child level. For a real
                    // channel, its children (channels whose parent is its id) fill child level 0.
                    // For example, position 2 selects listChannelParent[1]. A channel without
                    // children removes all child levels.
                    if (position > 0) {
                        val channelId = listChannelParent[position - 1].channelId
                        val filteredChannel = listChannel.filter { domain ->
                            domain.parent == channelId
                        }
                        if (filteredChannel.isNotEmpty()) {
                            // Deeper levels that already exist are not removed here; they are
                            // replaced or removed when level 0 fires its own selection.
                            if (listChannelSpinner.isEmpty()) {
                                createSpinnerLayout()
                            }

                            lastActiveSpinnerChannel = listChannelSpinner[0]
                            listChannelPerLevel[0] = filteredChannel
                            lastActiveSpinnerChannel?.let {
                                val adapter = ArrayAdapter(
                                    requireContext(),
                                    R.layout.item_spinner,
                                    filteredChannel.map { channel -> channel.name })
                                adapter.setDropDownViewResource(R.layout.item_spinner_dropdown)
                                it.adapter = adapter
                            }

                            // if has data from cache selected channel by selected channel id
                            if (listSelectedChannelHierarchy.isNotEmpty()) {
                                // Falls back to the first item when the cached channel is not
                                // among the children.
                                var selectedPosition = 0
                                val channel = listSelectedChannelHierarchy[0]
                                filteredChannel.forEachIndexed { index, domain ->
                                    if (domain.channelId == channel.channelId) {
                                        selectedPosition = index
                                    }
                                }
                                lastActiveSpinnerChannel?.setSelection(selectedPosition)
                            }
                        } else {
                            lastActiveSpinnerChannel = null
                            removeSpinnerLayout(0)
                        }
                    } else {
                        removeSpinnerLayout(0)
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }
            }
        binding.spinnerCategory.setOnTouchListener { view, event ->
            view.performClick()
            if (event.action == MotionEvent.ACTION_UP) {
                binding.tvCategoryError.visibility = View.GONE
            }
            false
        }

        ItemTouchHelper(simpleCallback).attachToRecyclerView(binding.rvImage)
    }

    /**
     * Appends one child level. All three parallel lists grow together, and the level's channel
     * list starts empty until the caller fills it.
     */
    private fun createSpinnerLayout() {
        val layoutSpinnerChannelChild =
            LayoutSpinnerChannelBinding.inflate(layoutInflater, binding.llChannelChild, false)

        layoutSpinnerChannelChild.spinnerChannel.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?, view: View?, position: Int, id: Long
                ) {
                    lastActiveSpinnerChannel?.let { spinnerChannel ->
                        // get spinner index on list
                        val index = listChannelSpinner.indexOf(spinnerChannel)
                        // A lastActiveSpinnerChannel that is no longer in the list, such as one
                        // already removed, yields -1 and the event is ignored.
                        if (index > -1) {
                            // Child spinners have no placeholder, so the position indexes the
                            // level's channel list directly.
                            val channelId = listChannelPerLevel[index][position].channelId
                            // get child channel for selected current spinner
                            val filteredChannel = listChannel.filter { domain ->
                                domain.parent == channelId
                            }
                            if (filteredChannel.isNotEmpty()) {
                                // Creates the next level only when this is the deepest one. For
                                // example, with two levels, index 1 creates a third, and index 0
                                // reuses level 1.
                                if ((listChannelSpinner.size - 1) <= index) {
                                    createSpinnerLayout()
                                }

                                lastActiveSpinnerChannel = listChannelSpinner[index + 1]
                                // save child channels for the next spinner level
                                listChannelPerLevel[index + 1] = filteredChannel
                                lastActiveSpinnerChannel?.let {
                                    val adapter = ArrayAdapter(
                                        requireContext(),
                                        R.layout.item_spinner,
                                        filteredChannel.map { channel -> channel.name })
                                    adapter.setDropDownViewResource(R.layout.item_spinner_dropdown)
                                    it.adapter = adapter
                                }

                                // if has data from cache selected channel by selected channel id
                                if (listSelectedChannelHierarchy.isNotEmpty() && listSelectedChannelHierarchy.size > (index + 1)) {
                                    var selectedPosition = 0
                                    val channel = listSelectedChannelHierarchy[index + 1]
                                    filteredChannel.forEachIndexed { index, domain ->
                                        if (domain.channelId == channel.channelId) {
                                            selectedPosition = index
                                        }
                                    }
                                    lastActiveSpinnerChannel?.setSelection(selectedPosition)
                                }


                            } else {
                                lastActiveSpinnerChannel = null
                                // Reaching a channel with no children drops the cached path, so
                                // later selections are no longer forced back to the cached
                                // channels.
                                listSelectedChannelHierarchy.clear()
                                if ((index + 1) < listChannelSpinnerLayout.size) {
                                    removeSpinnerLayout(index + 1)
                                }
                            }
                        }
                    }

                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }
            }

        layoutSpinnerChannelChild.spinnerChannel.setOnTouchListener { view, motionEvent ->
            view.performClick()
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                // Marks the touched spinner as active, so its next selection event is handled at
                // its own level.
                lastActiveSpinnerChannel = layoutSpinnerChannelChild.spinnerChannel
            }
            false
        }
        listChannelSpinnerLayout.add(layoutSpinnerChannelChild)
        listChannelSpinner.add(layoutSpinnerChannelChild.spinnerChannel)
        listChannelPerLevel.add(listOf())
        binding.llChannelChild.addView(layoutSpinnerChannelChild.root)

    }

    /**
     * Removes child levels from startIndex to the end. The views are taken by their original
     * index, while the spinner and channel lists are trimmed at startIndex each time because they
     * shift after every removal. The layout list is cut at the end. For example, 3 levels and
     * start 1 leave 1 level. A start at or beyond the size removes nothing.
     */
    private fun removeSpinnerLayout(startIndex: Int) {
        if (listChannelSpinnerLayout.isNotEmpty()) {
            for (index in startIndex until listChannelSpinnerLayout.size) {
                val layout = listChannelSpinnerLayout[index]
                binding.llChannelChild.removeView(layout.root)
                listChannelSpinner.removeAt(startIndex)
                listChannelPerLevel.removeAt(startIndex)
            }
            listChannelSpinnerLayout.subList(startIndex, listChannelSpinnerLayout.size).clear()
        }
    }

    /**
     * Setting the texts fires their watchers, so the cached values are validated as if typed. Only
     * the displayed code changes; generatedCode keeps its value.
     */
    internal fun setCacheDataToView(customer: Customer) {
        binding.tvCodeValue.text = customer.customerCode
        binding.edNameValue.setText(customer.name)
        binding.edContactValue.setText(customer.phone)
        binding.edEmailValue.setText(customer.email)
        binding.edAddressValue.setText(customer.address)
        binding.edPicValue.setText(customer.pic)

        getImage(customer)
    }

    /**
     * Splits the cached images by label. A blank label means a main photo; any other label makes
     * an attachment keyed by that label. Labeled images show only if a column with the same field
     * already exists, but they stay in listImageAttachments either way. editCustomerAdapter must
     * already be created.
     */
    private fun getImage(customer: Customer) {
        listImages.clear()
        listImageAttachments.clear()
        if (customer.images.isNotEmpty()) {
            val listImagesDomain = customer.images.filter {
                it.label.isNullOrBlank()
            }
            listImages.addAll(listImagesDomain)

            val listImageForPerLabel = customer.images.filter {
                it.label.isNullOrBlank().not()
            }
            listImageAttachments.addAll(listImageForPerLabel.map {
                AttachmentImageItem(it.label ?: "", it)
            })
            editCustomerAdapter.setListImage(listImagesDomain)

            for (image in listImageForPerLabel) {
                val attachmentColumn =
                    listAttachmentColumn.filter { column -> column.field == image.label }
                if (attachmentColumn.isNotEmpty()) {
                    val adapter = attachmentColumn[0].layout.rvImage.adapter as EditCustomerAdapter?
                    setAttachmentImageToAdapter(adapter, image.label ?: "")
                }
            }
        }
    }

    /**
     * Each edit launches a coroutine on the main dispatcher that runs the field's validator,
     * passing the current text and the binding.
     */
    private fun setEditTextListener() {
        binding.edNameValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                lifecycleScope.launch {
                    NameValidationAction(s, binding, this@NewCustomerFragment)()
                }
            }

        })
        binding.edPicValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                lifecycleScope.launch {
                    validatePicField(s, binding)
                }
            }
        })
        binding.edContactValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                lifecycleScope.launch {
                    validatePhoneField(s, binding)
                }
            }
        })
        binding.edEmailValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                lifecycleScope.launch {
                    validateEmailField(s, binding)
                }
            }
        })
        binding.edAddressValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                lifecycleScope.launch {
                    validateAddressField(s, binding)
                }
            }

        })
    }


    /**
     * Each spinner position is reduced by one for the placeholder, so no selection gives -1 and a
     * null id. Only required restrictions produce errors. Every check runs even after a failure,
     * so all errors show at once.
     */
    private fun validateForm(): Boolean {
        var isValid = true
        val paymentPosition = binding.spinnerPaymentTerm.selectedItemPosition - 1
        val paymentTermId =
            if (paymentPosition >= 0) listPaymentTerm[paymentPosition].paymentId else null
        val categoryPosition = binding.spinnerCategory.selectedItemPosition - 1
        val categoryId =
            if (categoryPosition >= 0) listCategory[categoryPosition].customerCategoryId else null
        val channelPosition = binding.spinnerChannel.selectedItemPosition - 1
        val channelId =
            if (channelPosition >= 0) listChannel[channelPosition].channelId else null
        val isPaymentRequired = listRestrictions.filter { restriction ->
            restriction.field.contains("paymentTermId") && restriction.required
        }
        if (isPaymentRequired.isNotEmpty()) {
            if (paymentTermId == null) {
                isValid = false
                binding.tvPaymentTermError.visibility = View.VISIBLE
            } else {
                binding.tvPaymentTermError.visibility = View.GONE
            }
        }

        val isCategoryRequired = listRestrictions.filter { restriction ->
            restriction.field.contains("categoryId") && restriction.required
        }
        if (isCategoryRequired.isNotEmpty()) {
            if (categoryId == null) {
                isValid = false
                binding.tvCategoryError.visibility = View.VISIBLE
            } else {
                binding.tvCategoryError.visibility = View.GONE
            }
        }
        val isChannelRequired = listRestrictions.filter { restriction ->
            restriction.field.contains("channelId") && restriction.required
        }
        if (isChannelRequired.isNotEmpty()) {
            if (channelId == null) {
                isValid = false
                binding.tvChannelError.visibility = View.VISIBLE
            } else {
                binding.tvChannelError.visibility = View.GONE
            }
        }

        // Main photos are required as a whole; an empty listImages fails when the "images"
        // restriction is required.
        val isImageRequired = listRestrictions.filter { restriction ->
            restriction.field.contains("images") && restriction.required
        }
        if (isImageRequired.isNotEmpty()) {
            if (listImages.isEmpty()) {
                isValid = false
                binding.tvPhotoError.visibility = View.VISIBLE
            } else {
                binding.tvPhotoError.visibility = View.GONE
            }
        }

        // Checks each attachment column whose restriction is required. A column with no image gets
        // the text "<field> tidak boleh kosong". The [0] lookup cannot fail because each field
        // comes from listAttachmentColumn itself.
        val fieldList = listAttachmentColumn.map { it.field }.distinct()
        for (field in fieldList) {
            val isRequired = listRestrictions.filter { restriction ->
                restriction.field.contains(field) && restriction.required
            }
            if (isRequired.isNotEmpty()) {
                val listForLabel = listImageAttachments.filter {
                    it.field == field
                }
                val layout =
                    listAttachmentColumn.filter { column ->
                        column.field == field
                    }[0].layout
                if (listForLabel.isEmpty()) {
                    isValid = false
                    layout.tvPhotoError.apply {
                        text = StringBuilder("$field tidak boleh kosong")
                        visibility = View.VISIBLE
                    }
                } else {
                    layout.tvPhotoError.visibility = View.GONE
                }
            }
        }



        return isValid
    }

    /**
     * Reads the form into a Customer, passes it to the activity view model, and then moves the
     * activity on with toChangePositionFragment(null).
     */
    private fun getDataFromForm() {
        val name = binding.edNameValue.text.toString()
        val phone = binding.edContactValue.text.toString()
        val email = binding.edEmailValue.text.toString()
        val address = binding.edAddressValue.text.toString()
        val pic = binding.edPicValue.text?.toString()
        // With no child levels, the top spinner decides the channel. Otherwise the deepest level's
        // selected channel is used; for example, level 1 at position 3 gives
        // listChannelPerLevel[1][3].
        val channelId = if (listChannelSpinner.isEmpty()) {
            val position = binding.spinnerChannel.selectedItemPosition - 1
            if (position >= 0) listChannelParent[position].channelId else null
        } else {
            val lastIndex = listChannelSpinner.size - 1
            val selectionPosition = listChannelSpinner[lastIndex].selectedItemPosition
            listChannelPerLevel[lastIndex][selectionPosition].channelId
        }
        val positionCategory = binding.spinnerCategory.selectedItemPosition - 1
        val categoryId =
            if (positionCategory >= 0) listCategory[positionCategory].customerCategoryId else null
        val positionPayment = binding.spinnerPaymentTerm.selectedItemPosition - 1
        val paymentId =
            if (positionPayment >= 0) listPaymentTerm[positionPayment].paymentId else null
        val positionVisitFrequency = binding.spinnerVisitFrequency.selectedItemPosition - 1
        val visitFrequencyId = if (positionVisitFrequency >= 0) listVisitFrequency[positionVisitFrequency].id else null
        val listImageValue = mutableListOf<ImageDomain>()
        // Attachment images keep their label, while main photos have none, so the combined list
        // can be split again by label the way getImage does.
        listImageAttachments.map { it.image }.let { listImageValue.addAll(it) }
        listImages.addAll(listImageValue)
        customer = Customer(
            0L,
            visitActivity.employeeId,
            generatedCode,
            name,
            address,
            null,
            null,
            null,
            DeepCopyUtils.deepCopyImagesUploadDomains(listImages),
            phone,
            channelId,
            categoryId,
            paymentId,
            visitFrequencyId,
            email,
            null,
            false,
            "",
            null,
            true,
            emptyList(),
            false,
            null,
            null,
            null,
            emptyList(),
            null,
            true,
            if (pic.isNullOrBlank()) null else pic
        )
        // Resets the channel chain state before leaving. The child spinner views stay in
        // llChannelChild.
        lastActiveSpinnerChannel = null
        listChannelSpinner.clear()
        listChannelSpinnerLayout.clear()
        listChannelPerLevel.clear()
        listChannelParent.clear()
        listSelectedChannelHierarchy.clear()
        visitActivity.viewModel.addCustomer(customer!!)
        visitActivity.toChangePositionFragment(null)
    }

    /**
     * Takes the date part before "T" and splits it on "-". The second half of the year (the last
     * two digits of a four-digit year), the month and the day give
     * C-<employeeId>-yyMMdd-<DateUtils.getCurrentSecondOfDay()>.
     */
    private fun generateCode(): String {
        val currentDate = DateUtils.getCurrentDateTimeAsString().split("T")[0].split("-")
        val middle = currentDate[0].substring(currentDate[0].length / 2, currentDate[0].length)
        return "C-${visitActivity.employeeId}-$middle${currentDate[1]}${currentDate[2]}-${DateUtils.getCurrentSecondOfDay()}"
    }

    /**
     * Wraps currentPhotoFile as a new ImageDomain with status "not_uploaded". The sequence is the
     * current main-photo count, which addAttachmentImage replaces for attachments.
     */
    private fun galleryAddPic() {
        val imageIndex = listImages.size
        val listImageValue = ImageDomain(
            null,
            generatedCode,
            null,
            imageIndex,
            currentPhotoFile.absolutePath,
            "not_uploaded",
            "",
            false
        )
        // isAttachment is set only by an attachment column's add button. The main photo button
        // clears it before going to the camera.
        if (isAttachment) {
            addAttachmentImage(listImageValue)
        } else {
            listImages.add(listImageValue)
            editCustomerAdapter.setListImage(listImages)
        }


    }

    /**
     * The sequence equals the number of images already in this field; for example, two existing
     * images give sequence 2. attachmentField must be non-null here, which only the column click
     * guarantees. Routing is cleared afterwards.
     */
    private fun addAttachmentImage(image: ImageDomain) {
        val index = listImageAttachments.filter {
            it.field == attachmentField
        }.size
        image.apply {
            label = attachmentField
            sequence = index
        }
        listImageAttachments.add(AttachmentImageItem(attachmentField!!, image))
        val column =
            listAttachmentColumn.filter { attachmentColumnItem -> attachmentColumnItem.field == attachmentField }
        if (column.isNotEmpty()) {
            val layout = column[0].layout
            setTvAddAttachmentVisibility(layout, attachmentField ?: "")
            val adapter = layout.rvImage.adapter as EditCustomerAdapter?
            setAttachmentImageToAdapter(adapter, attachmentField!!)
        }
        isAttachment = false
        attachmentField = null
    }

    /**
     * Shows only the images of the given field. A null adapter leaves nothing to update.
     */
    internal fun setAttachmentImageToAdapter(
        adapter: EditCustomerAdapter?, field: String
    ) {
        adapter?.setListImage(listImageAttachments.filter {
            it.field == field
        }.map { it.image })
    }

    /**
     * The parameter named binding hides the fragment's binding inside this method and refers to
     * the column layout. Fewer than three images keep the add button visible; three or more hide
     * it.
     */
    internal fun setTvAddAttachmentVisibility(
        binding: LayoutCustomerNooAttachmentBinding,
        field: String
    ) {
        if (listImageAttachments.filter { attachmentImageItem -> attachmentImageItem.field == field }
                .map { attachmentImageItem -> attachmentImageItem.image }.size < 3) {
            binding.apply {
                tvAddPhoto.visibility = View.VISIBLE
                tvAddPhotoBackground.visibility = View.VISIBLE
            }
        } else {
            binding.apply {
                tvAddPhoto.visibility = View.GONE
                tvAddPhotoBackground.visibility = View.GONE
            }
        }
    }

    /**
     * Used only by attachment columns. The choice is matched by its label text, so changing a
     * label also means changing the matching branch.
     */
    private fun selectImage() {
        val options = arrayOf<CharSequence>("Take Photo", "Choose from Gallery", "Cancel")

        val builder = AlertDialog.Builder(requireContext())
        builder.setItems(options) { dialog, item ->
            val result = options[item].toString()
            when (result) {
                "Take Photo" -> takePictureFromCamera()
                "Choose from Gallery" -> takePictureFromGallery()
                "Cancel" -> {
                    isAttachment = false
                    attachmentField = ""
                    dialog.dismiss()
                }
            }
        }
        builder.show()
    }

    /**
     * The file is created first, which also sets currentPhotoFile, and is exposed through
     * FileProvider so the camera app can write into it. The authority must match the provider
     * declared for the app. If the file cannot be created, nothing is launched.
     */
    private fun takePictureFromCamera() {
        Intent(MediaStore.ACTION_IMAGE_CAPTURE).also { takePictureIntent ->
            // Create the File where the photo should go
            val photoFile: File? = try {
                createImageFile()
            } catch (e: IOException) {
                null
            }
            // Continue only if the File was successfully created
            photoFile?.also { file ->
                val photoURI: Uri = FileProvider.getUriForFile(
                    requireContext(), "com.torritia.mbi.fileprovider", file
                )
                takePictureIntent.apply {
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                }
                launchGetImageActivity.launch(takePictureIntent)
            }
        }
    }

    /**
     * The picked image is copied into a private file by the result handler.
     */
    private fun takePictureFromGallery() {
        val takeGalleryIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        launchGetImageActivity.launch(takeGalleryIntent)
    }

    /**
     * createTempFile adds a unique part after the timestamp prefix, so two photos taken in the
     * same second still get distinct files in the app's private files directory.
     */
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val storageDir: File = requireContext().filesDir
        return File.createTempFile(
            "JPEG_${timeStamp}_", /* prefix */
            ".jpg", /* suffix */
            storageDir /* directory */
        ).apply {
            currentPhotoFile = this
        }
    }

    /**
     * Asks before leaving. "Keluar" turns off interception before calling onBackPressed, so the
     * back callback forwards the press instead of reopening this dialog, and it clears the
     * activity view model's customer. The other button only closes the dialog.
     */
    private fun openDialog() {
        val dialog: AlertDialog? =
            activity?.let { AlertDialog.Builder(it).create() }
        val dialogView =
            layoutInflater.inflate(R.layout.dialog_cancel_current_visit, null)
        val btnNegative = dialogView.findViewById<TextView>(R.id.btnNegative)
        btnNegative.text = StringBuilder("Keluar")
        btnNegative.setOnClickListener {
            shouldInterceptBackPress = false
            visitActivity.onBackPressed()
            visitActivity.viewModel.customer = null
            dialog?.dismiss()
        }

        val btnPositive = dialogView.findViewById<Button>(R.id.btnPositive)
        btnPositive.text = StringBuilder("Tetap di halaman ini")
        btnPositive.setOnClickListener {
            dialog?.dismiss()
        }

        val tvWarning = dialogView.findViewById<TextView>(R.id.tvWarning)
        tvWarning.text =
            StringBuilder("Perubahan tidak akan disimpan jika anda meninggalkan halaman ini.")
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setView(dialogView)
        dialog?.show()
    }

    private fun getChannel() {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            viewModel.getAllChannel().collect(ChannelResourceCollector(this@NewCustomerFragment))
        }
    }

    /**
     * Splits a customer's place in the channel tree into the top-level id, which it returns, and
     * the lower path, which it appends to listSelectedChannelHierarchy. With parents [A, B] and
     * item C, it returns A's id and appends [B, C]. With no parents, C's own id is returned and
     * [C] is appended. A null customer or a channel missing from the tree gives null.
     */
    internal fun getParentChannelId(
        channelTreeData: ArrayList<ChannelTreeModel>,
        customer: Customer?
    ): Long? {
        val filteredChannel = customer?.let {
            channelTreeData.filter { domain ->
                domain.item.channelId == it.channelId
            }
        }
        return if (filteredChannel?.isNotEmpty() == true) {
            var channelParentId: Long
            if (filteredChannel[0].parents.isNotEmpty()) {
                listSelectedChannelHierarchy.apply {
                    addAll(
                        filteredChannel[0].parents
                            .takeLast(filteredChannel[0].parents.size - 1)
                    )
                }
                listSelectedChannelHierarchy.add(filteredChannel[0].item)
                channelParentId = filteredChannel[0].parents[0].channelId
            } else {
                listSelectedChannelHierarchy.add(filteredChannel[0].item)
                channelParentId = filteredChannel[0].item.channelId
            }
            channelParentId
        } else {
            null
        }
    }

    private fun getCategory() {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            viewModel.getAllCategory().collect(CategoryCollector(this@NewCustomerFragment))
        }
    }

    private fun getPaymentTerm() {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            viewModel.getAllPaymentTerm().collect(
                PaymentTermCollector(
                this@NewCustomerFragment
            )
            )
        }
    }

    private fun getAllVisitFrequency() {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            viewModel.getAllVisitFrequency().collect(
                VisitFrequencyCollector(
                    this@NewCustomerFragment
                )
            )
        }
    }

    /**
     * Drag reorder of main photos, in either horizontal direction. Swipe is turned off by passing
     * 0 swipe directions.
     */
    private val simpleCallback =
        object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0) {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                val fromPosition = viewHolder.bindingAdapterPosition
                val toPosition = target.bindingAdapterPosition
                // Swaps the entries in listImages and notifies the adapter. The sequence fields
                // are not touched.
                Collections.swap(listImages, fromPosition, toPosition)
                recyclerView.adapter?.notifyItemMoved(fromPosition, toPosition)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

            }

        }

    /**
     * Repeats without pause while the fragment's lifecycleScope is active. Each pass switches to
     * the main thread and hides the add-photo button at three or more main photos, or shows it
     * otherwise.
     */
    private fun setAddImageListener() {
        lifecycleScope.launch(Dispatchers.IO) {
            while (isActive) {
                if (listImages.size >= 3) {
                    withContext(Dispatchers.Main) {
                        HideAddPhotoAction(this@NewCustomerFragment)()
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        ShowAddPhotoAction(this@NewCustomerFragment)()
                    }
                }
            }
        }

    }

}
