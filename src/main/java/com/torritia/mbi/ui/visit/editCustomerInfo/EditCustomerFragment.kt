/*
 * Lets the user edit a visit's customer: the Visit arrives as JSON in the fragment arguments, its
 * fields fill the form, and view-model flows (collected on the IO dispatcher by the collector
 * classes) supply restrictions, channels, categories, payment terms, visit frequencies and
 * attachment fields. Main photos (up to three) and per-field attachment photos are kept in
 * fragment-owned lists that the delete callbacks, drag handler and image-result path all mutate,
 * and the save path writes those same lists back into the customer. Channel choice is a cascade: a
 * top-level spinner plus child spinners that are added and removed level by level, kept in three
 * parallel lists. Two loops keep polling for as long as the fragment lives: one enables the save
 * button from listValidation and isNameValid, and one shows or hides the main add-photo control.
 * Saving runs validateForm, then getDataFromForm, then view-model writes and deletes, and finally
 * goes back.
 */
package com.torritia.mbi.ui.visit.editCustomerInfo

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
import androidx.activity.result.ActivityResult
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
import com.torritia.mbi.data.utils.GsonUtils
import com.torritia.mbi.databinding.FragmentEditCustomerBinding
import com.torritia.mbi.databinding.LayoutCustomerNooAttachmentBinding
import com.torritia.mbi.databinding.LayoutSpinnerChannelBinding
import com.torritia.mbi.domain.model.ChannelDomain
import com.torritia.mbi.domain.model.Customer
import com.torritia.mbi.domain.model.CustomerCategoryDomain
import com.torritia.mbi.domain.model.ImageDomain
import com.torritia.mbi.domain.model.NooRestrictionDomain
import com.torritia.mbi.domain.model.PaymentTermDomain
import com.torritia.mbi.domain.model.Visit
import com.torritia.mbi.domain.model.VisitFrequencyDomain
import com.torritia.mbi.ui.visit.VisitActivity
import com.torritia.mbi.ui.visit.editCustomerInfo.model.ChannelTreeModel
import com.torritia.mbi.ui.visit.model.AttachmentColumnItem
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
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hilt entry point, so the viewModels() delegate below can obtain a Hilt-provided view model.
 */
@AndroidEntryPoint(Fragment::class)
class EditCustomerFragment : Hilt_EditCustomerFragment() {

    /**
     * Lazily created and scoped to this fragment; onViewCreated touches it early so it is built on
     * the main thread before any coroutine uses it.
     */
    private val viewModel: EditCustomerViewModel by viewModels()
    /**
     * Assigned in onCreateView; any access before that throws because the property is lateinit.
     */
    lateinit var binding: FragmentEditCustomerBinding
    /**
     * Set in onViewCreated from the hosting activity, which must be a VisitActivity; it supplies
     * the token passed to the adapters and to the view-model requests.
     */
    private lateinit var visitActivity: VisitActivity
    /**
     * Adapter for the main photo row, created in setContentView; getImage and galleryAddPic call
     * it, so they must run after that method.
     */
    private lateinit var editCustomerAdapter: EditCustomerAdapter
    /**
     * Written as a side effect of createImageFile; galleryAddPic reads its path, so a file must
     * have been created before any image result is handled.
     */
    private lateinit var currentPhotoFile: File

    /**
     * Customer visit being edited; it stays null when no CUSTOMER argument is present, and in that
     * case the form is never filled.
     */
    var visit: Visit? = null
    /**
     * Tells galleryAddPic whether the next image result is an attachment (true) or a main photo
     * (false); it is set on each add tap and reset after an attachment is added.
     */
    private var isAttachment = false
    /**
     * Field key of the attachment column that started the current image request; Cancel sets it to
     * an empty string and addAttachmentImage sets it to null.
     */
    private var attachmentField: String? = null

    /**
     * The top spinner's lookup lists are read as list[position - 1], because position 0 of each
     * spinner is a default entry that means "nothing chosen".
     */
    val listChannel = arrayListOf<ChannelDomain>()
    val listCategory = arrayListOf<CustomerCategoryDomain>()
    val listPaymentTerm = arrayListOf<PaymentTermDomain>()
    val listVisitFrequency = arrayListOf<VisitFrequencyDomain>()
    /**
     * Main photos whose label is blank; the add-photo loop hides the add control once this holds
     * three or more.
     */
    private val listImages = arrayListOf<ImageDomain>()
    /**
     * Main photos the user removed; on save, only those with an imageId are passed to the view
     * model for deletion.
     */
    private val listDeleteImages = arrayListOf<ImageDomain>()
    /**
     * Attachment photos of every column, told apart by label; the sequence numbers run 0..n-1
     * within each label.
     */
    private val listImageAttachments = arrayListOf<ImageDomain>()
    private val listDeleteImageAttachments = arrayListOf<ImageDomain>()
    /**
     * Field restrictions: required decides whether a marker shows and whether a field is checked,
     * and attachment marks entries that get their own photo column.
     */
    val listRestrictions = arrayListOf<NooRestrictionDomain>()
    /**
     * Pairs each field key with its "must fill" marker; setValidation matches entries by substring
     * of the key.
     */
    private val listValidationTextView = arrayListOf<ValidationTextViewItem>()
    /**
     * One entry per attachment column, so a field key can be mapped back to that column's views
     * and adapter.
     */
    private val listAttachmentColumn = arrayListOf<AttachmentColumnItem>()
    /**
     * This list, listChannelSpinnerLayout and listChannelPerLevel run in parallel: index i in all
     * three is child level i, and listChannelPerLevel[i] holds the options shown in
     * listChannelSpinner[i] in the same order.
     */
    private val listChannelSpinner = arrayListOf<AppCompatSpinner>()
    private val listChannelSpinnerLayout = arrayListOf<LayoutSpinnerChannelBinding>()
    private val listChannelPerLevel = arrayListOf<List<ChannelDomain>>()
    /**
     * Top-level channels, offset by one in binding.spinnerChannel because of its default entry.
     */
    val listChannelParent = arrayListOf<ChannelDomain>()
    /**
     * Saved channel path below the top level: entry i is pre-selected in child level i. It is
     * filled by getParentChannelId and cleared once a chosen channel has no children.
     */
    private val listSelectedChannelHierarchy = arrayListOf<ChannelDomain>()

    /**
     * Child spinner whose selection the shared child listener attributes to its level; it is set
     * when a level is filled or the user touches it, and is null when no deeper level exists.
     */
    private var lastActiveSpinnerChannel: AppCompatSpinner? = null

    /**
     * Read by the save-button loop; false disables saving whatever listValidation holds.
     */
    var isNameValid = true
    /**
     * Every entry starts valid; checkValidation can turn an entry invalid, and any invalid entry
     * keeps the save button disabled.
     */
    val listValidation = arrayListOf(
        Validation("phone", true),
        Validation("email", true),
        Validation("paymentTermId", true),
        Validation("address", true),
        Validation("pic", true)
    )

    /**
     * Inflates with the fragment's own layoutInflater rather than the inflater parameter; the
     * binding must exist before onViewCreated reads it.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentEditCustomerBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    /**
     * The order matters: markers are registered before restrictions load, because setValidation
     * reads them. The visit must be parsed before setContentView, which returns early when visit
     * is null.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (activity != null) {
            visitActivity = activity as VisitActivity
            // Bare access that forces the lazy view model to be created now, on the main thread.
            viewModel
            getListValidationTextView()
            getNooRestrictions()
            visitActivity.preventCloseResultByBackPressed = false

            // The customer is passed as Gson JSON under the CUSTOMER key; when it is missing,
            // visit stays null and both the form fill and the image fetch are skipped.
            val getGson = arguments?.getString(CUSTOMER)
            if (getGson != null) {
                visit = GsonUtils.getGsonParser().fromJson(getGson, Visit::class.java)
            }
            // Both loops start before any data arrives, and they use the fragment's
            // lifecycleScope, so they outlive a destroyed view until the fragment itself is
            // destroyed.
            setBtnSaveEnabledListener()
            setContentView()
            setAddImageListener()
            visit?.let { viewModel.getImageUploadByCustomer(it.customer.customerCode) }
            getChannel()
            getCategory()
            getPaymentTerm()
            getAllVisitFrequency()
        }
    }

    /**
     * Keys here are matched by substring against restriction fields; channelId, categoryId and
     * images have markers but no listValidation entry, so they only affect validateForm.
     */
    private fun getListValidationTextView() {
        val tvContactMustFill = binding.tvContactMustFill
        val tvEmailMustFill = binding.tvEmailMustFill
        val tvPaymentMustFill = binding.tvPaymentTermFill
        val tvChannelMustFill = binding.tvChannelMustFill
        val tvCategoryMustFill = binding.tvCategoryMustFill
        val tvAddressMustFill = binding.tvAddressMustFill
        val tvPhotoMustFill = binding.tvPhotoMustFill
        val tvPicMustFill = binding.tvPicMustFill

        listValidationTextView.apply {
            add(ValidationTextViewItem("phone", tvContactMustFill))
            add(ValidationTextViewItem("email", tvEmailMustFill))
            add(ValidationTextViewItem("paymentTermId", tvPaymentMustFill))
            add(ValidationTextViewItem("channelId", tvChannelMustFill))
            add(ValidationTextViewItem("categoryId", tvCategoryMustFill))
            add(ValidationTextViewItem("address", tvAddressMustFill))
            add(ValidationTextViewItem("images", tvPhotoMustFill))
            add(ValidationTextViewItem("pic", tvPicMustFill))
        }
    }

    /**
     * Runs in the view lifecycle scope on IO, so collection stops when the view is destroyed.
     */
    private fun getNooRestrictions() {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            viewModel.getNooRestrictionUseCase(visitActivity.token)
                .collect(NooRestrictionsCollector(this@EditCustomerFragment))
        }
    }

    /**
     * Suspends in the caller's coroutine and returns only when the attachment-field flow
     * completes.
     */
    suspend fun getAttachmentFields() {
        viewModel.getAttachmentFields(visitActivity.token)
            .collect(AttachmentFieldsCollector(this))
    }

    /**
     * Rebuilds every attachment column from scratch. First come columns for labels already on the
     * customer's attachments that match no attachment restriction (case-insensitively), in label
     * order. Then come restriction columns, sorted by sequence. Example: labels x, y, x with one
     * restriction "X" gives distinct [x, y]; x matches "X", so only y gets an extra column,
     * followed by the "X" column.
     */
    fun setAttachmentView() {
        listAttachmentColumn.clear()
        binding.llAttachment.removeAllViews()
        var restrictions = listRestrictions.filter { it.attachment }.toMutableList()

        val filteredAttachmentField = visit?.customer?.attachment?.mapNotNull { it.label }?.distinct() ?: listOf()
        if (filteredAttachmentField.isNotEmpty()) {
            filteredAttachmentField.forEachIndexed { index, field ->
                val availableField = restrictions.filter { it.field.lowercase() == field.lowercase() }
                // An unmatched label gets a synthetic restriction built from the label, with index
                // as its last argument, so its existing images still have a column to appear in.
                if ((availableField.isNullOrEmpty())) {
                    createAttachmentLayout(
                        NooRestrictionDomain(0L, field, field, true, false, index)
                    )
                }
            }
        }

        if (restrictions.isNotEmpty()) {
            restrictions.sortWith(NooRestrictionSequenceComparator())
            restrictions.forEach { noo ->
                createAttachmentLayout(noo)
            }
        }
    }

    /**
     * Inflates one column; the local binding shadows the fragment binding, so this.binding is
     * needed to reach the fragment's container. Each column has its own adapter and delete
     * callback keyed by noo.field.
     */
    private fun createAttachmentLayout(noo: NooRestrictionDomain) {
        val binding = LayoutCustomerNooAttachmentBinding.inflate(layoutInflater, binding.llAttachment, false)
        // photo section
        binding.tvPhotoTitle.text = noo.name
        binding.tvPhotoMustFill.visibility = if(noo.required) View.VISIBLE else View.GONE

        // Records which column asked for the image before the chooser opens, so the asynchronous
        // image result can be routed back to it.
        binding.tvAddPhotoBackground.setOnClickListener {
            attachmentField = noo.field
            isAttachment = true
            binding.tvPhotoError.visibility = View.GONE
            selectImage()
        }

        val adapter = EditCustomerAdapter(visitActivity.applicationContext)
        adapter.setToken(visitActivity.token)

        // Deleting moves the image to the delete list, renumbers the rest of that label 0..n-1
        // (0,1,2 with the middle one removed becomes 0,1), then refreshes the add control and the
        // column's list.
        adapter.setOnDeleteListener(
            object : DeleteItemCallback {
                override fun onDelete(data: ImageDomain) {
                    listDeleteImageAttachments.add(data)
                    listImageAttachments.remove(data)

                    listImageAttachments.filter { it.label == data.label }
                        .forEachIndexed { index, image ->
                            image.sequence = index
                        }

                    setTvAddAttachmentVisibility(binding, noo.field)
                    setAttachmentImageToAdapter(binding.rvImage.adapter as EditCustomerAdapter?, noo.field)
                }
            }
        )

        binding.rvImage.apply {
            layoutManager = LinearLayoutManager(
                requireContext(), LinearLayoutManager.HORIZONTAL, false
            )

            setHasFixedSize(true)
            this.adapter = adapter
        }

        // Registered before the view is added, so getImage, validateForm and addAttachmentImage
        // can find this column by field.
        listAttachmentColumn.add(
            AttachmentColumnItem(
                noo.field, binding
            )
        )

        this.binding.llAttachment.addView(binding.root)
    }

    /**
     * For each restriction, only the first marker whose key contains the restriction field is
     * toggled: visible when required, otherwise gone. Example: field "email" shows the email
     * marker.
     */
    fun setValidation() {
        listRestrictions.forEach { restriction ->
            val validation = listValidationTextView.filter { it.field.contains(restriction.field) }
            if (validation.isNotEmpty()) {
                validation[0].tvValidation.visibility = if (restriction.required) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Busy-polls on IO and hops to Main on every pass, so validation changes made anywhere take
     * effect without explicit callbacks.
     */
    private fun setBtnSaveEnabledListener() {
        // poll the validation state and toggle the save button accordingly
        lifecycleScope.launch(Dispatchers.IO) {
            while (coroutineContext.isActive) {
                val isAnyInvalid = listValidation.any { !it.valid }

                if (!isNameValid || isAnyInvalid) {
                    setBtnSaveState(DISABLE, 0.7f)
                } else {
                    setBtnSaveState(ENABLE, 1.0f)
                }
            }
        }
    }

    /**
     * Sets clickable, focusable and enabled together, with alpha 0.7 as the disabled look.
     */
    private suspend fun setBtnSaveState(isEnable: Boolean, alpha: Float) {
        withContext(Dispatchers.Main) {
            binding.btnSave.isClickable = isEnable
            binding.btnSave.isFocusable = isEnable
            binding.btnSave.isEnabled = isEnable
            binding.btnSave.alpha = alpha
        }
    }

    /**
     * Also a continuous poll; three or more main photos hide the add control and fewer show it
     * again after a delete.
     */
    private fun setAddImageListener() {
        lifecycleScope.launch(Dispatchers.IO) {
            while (coroutineContext.isActive) {
                if (listImages.size >= 3) {
                    withContext(Dispatchers.Main) {
                        hideAddPhoto(this@EditCustomerFragment)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        showAddPhoto(this@EditCustomerFragment)
                    }
                }
            }
        }
    }

    private fun getChannel() {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            viewModel.getAllChannel().collect(ChannelCollector(this@EditCustomerFragment))
        }
    }

    /**
     * Finds the tree node for the customer's channel. If it has parents, it returns parents[0]'s
     * id and appends the other parents plus the node itself to listSelectedChannelHierarchy.
     * Example: parents [A, B] with item C returns A and appends [B, C]. With no parents it returns
     * C and appends [C]. A null customer or an unknown channel returns null and changes nothing.
     * The list is appended to, not cleared.
     */
    fun getParentChannelId(
        channels: ArrayList<ChannelTreeModel>, customer: Customer?
    ): Long? {
        var channelId: Long? = null

        if (customer == null) {
            return null
        }

        val selectedChannel = channels.filter { it.item.channelId == customer.channelId }
        if (selectedChannel.isNotEmpty()) {
            if (selectedChannel[0].parents.isNotEmpty()) {
                listSelectedChannelHierarchy.addAll(selectedChannel[0].parents.takeLast(selectedChannel[0].parents.size - 1))
                listSelectedChannelHierarchy.add(selectedChannel[0].item)

                channelId = selectedChannel[0].parents[0].channelId
            } else {
                listSelectedChannelHierarchy.add(selectedChannel[0].item)

                channelId = selectedChannel[0].item.channelId
            }
        }

        return channelId
    }

    private fun getCategory() {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            viewModel.getAllCategory().collect(CategoryCollector(this@EditCustomerFragment))
        }
    }

    private fun getPaymentTerm() {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            viewModel.getAllPaymentTerm().collect(PaymentTermsCollector(this@EditCustomerFragment))
        }
    }

    private fun getAllVisitFrequency() {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            viewModel.getAllVisitFrequency().collect(VisitFrequencyCollector(this@EditCustomerFragment))
        }
    }

    /**
     * Resets both image lists from the visit. Only images with a null or blank label become main
     * photos; every attachment goes to listImageAttachments. When the customer has neither, both
     * lists end up empty and the adapters are left as they were.
     */
    fun getImage(visit: Visit) {
        listImages.clear()
        listImageAttachments.clear()

        if (visit.customer.images.isNotEmpty() ||
            visit.customer.attachment.isNotEmpty()
        ) {
            val images = visit.customer.images.filter { it.label.isNullOrBlank() }
            listImages.addAll(images)

            listImageAttachments.addAll((visit.customer.attachment))

            editCustomerAdapter.setListImage(images)
            // Only attachments whose label matches an existing column are pushed to an adapter, so
            // columns created later must be refilled separately.
            visit.customer.attachment.forEach { attachment ->
                val filteredLayout = listAttachmentColumn.filter { it.field == attachment.label }
                if (filteredLayout.isNotEmpty()) {
                    val adapter = filteredLayout[0].layout.rvImage.adapter as EditCustomerAdapter?
                    setAttachmentImageToAdapter(
                        adapter,
                        attachment.label!!
                    )
                }
            }
        }
    }

    /**
     * Returns early without a visit. The fields are filled before setEditTextListener adds the
     * watchers, so the initial setText calls do not fire the validators.
     */
    private fun setContentView() {
        val visit = this.visit ?: return
        binding.tvTitle.text = "Ubah Info Pelanggan"

        binding.tvCodeValue.text = visit.customer.customerCode
        binding.edNameValue.setText(visit.customer.name)
        binding.edContactValue.setText(visit.customer.phone)
        binding.edEmailValue.setText(visit.customer.email)
        binding.edAddressValue.setText(visit.customer.address)
        binding.edPicValue.setText(visit.customer.pic)

        setEditTextListener()

        binding.ivBack.setOnClickListener {
            openDialog()
        }

        // Invalid forms stop here, and validateForm has already shown the error texts; only a
        // valid form is read and saved.
        binding.btnSave.setOnClickListener {
            if (validateForm()) {
                getDataFromForm()
            }
        }

        editCustomerAdapter = EditCustomerAdapter(visitActivity.applicationContext)
        editCustomerAdapter.setToken(visitActivity.token)

        // After a delete, the remaining main photos are renumbered by position (0,1,2 with 0
        // removed becomes 0,1), so the stored sequence follows the displayed order.
        editCustomerAdapter.setOnDeleteListener(
            object : DeleteItemCallback {
                override fun onDelete(data: ImageDomain) {
                    listDeleteImages.add(data)
                    listImages.remove(data)

                    listImages.forEachIndexed { index, image ->
                        image.sequence = index
                    }

                    editCustomerAdapter.setListImage(listImages)
                }
            }
        )

        binding.rvImage.apply {
            layoutManager = LinearLayoutManager(
                requireContext(), LinearLayoutManager.HORIZONTAL, false
            )

            setHasFixedSize(true)
            adapter = editCustomerAdapter
        }

        // The main photo row opens the camera directly, with no gallery option, and clears
        // attachment mode so the result goes to listImages.
        binding.tvAddPhotoBackground.setOnClickListener {
            binding.tvPhotoError.visibility = View.GONE
            isAttachment = false
            attachmentField = null

            takePictureFromCamera()
        }

        // Must follow the creation of editCustomerAdapter, because getImage calls setListImage on
        // it.
        getImage(visit)

        // Returning false lets the spinner still handle the touch and open; the error text is
        // hidden once the finger lifts.
        binding.spinnerPaymentTerm.setOnTouchListener { view, motionEvent ->
            view.performClick() // for accessibility

            if (motionEvent.action == MotionEvent.ACTION_UP) {
                binding.tvPaymentTermError.visibility = View.GONE
            }

            false
        }

        binding.spinnerChannel.setOnTouchListener { view, motionEvent ->
            view.performClick() // for accessibility

            if (motionEvent.action == MotionEvent.ACTION_UP) {
                binding.tvChannelError.visibility = View.GONE
            }

            false
        }

        // Position 0 is the default entry and removes every child level. Otherwise the children of
        // listChannelParent[position - 1] fill child level 0, which is created if needed. A parent
        // with no children removes all child levels. Deeper levels are not removed here; they are
        // refilled as level 0's own selection cascades.
        binding.spinnerChannel.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val isNotDefaultText = position > 0
                if (isNotDefaultText) {
                    val selectedId = listChannelParent[position - 1].channelId
                    val filterChannel = listChannel.filter { it.parent == selectedId }
                    if (filterChannel.isNotEmpty()) {
                        if (listChannelSpinner.isEmpty()) {
                            createSpinnerLayout()
                        }

                        lastActiveSpinnerChannel = listChannelSpinner[0]
                        listChannelPerLevel[0] = filterChannel
                        lastActiveSpinnerChannel?.let {
                            ArrayAdapter(
                                requireContext(),
                                R.layout.item_spinner,
                                filterChannel.map { data -> data.name }).also { adapter ->
                                adapter.setDropDownViewResource(R.layout.item_spinner_dropdown)
                                it.adapter = adapter
                            }
                        }


                        // pre-select the customer's saved channel on this level
                        if (listSelectedChannelHierarchy.isNotEmpty()) {
                            // Pre-selects listSelectedChannelHierarchy[0] when it is among the
                            // options; otherwise index 0 stays, so the first child is chosen.
                            // Example: options [P, Q, R] with saved Q selects 1.
                            val channel = listSelectedChannelHierarchy[0]
                            var selectedItem = 0

                            filterChannel.forEachIndexed { index, channelDomain ->
                                if (channelDomain.channelId == channel.channelId) {
                                    selectedItem = index
                                }
                            }
                            lastActiveSpinnerChannel?.setSelection(selectedItem)
                        }
                    } else {
                        lastActiveSpinnerChannel = null
                        removeSpinnerLayout(0)
                    }
                } else {
                    removeSpinnerLayout(0)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        binding.spinnerCategory.setOnTouchListener { view, motionEvent ->
            view.performClick() // for accessibility

            if (motionEvent.action == MotionEvent.ACTION_UP) {
                binding.tvCategoryError.visibility = View.GONE
            }

            false
        }

        ItemTouchHelper(simpleCallback).attachToRecyclerView(binding.rvImage)
    }

    /**
     * Drag in the main photo row is horizontal only, and swipe is disabled (0). Each move swaps
     * two neighbours in listImages, rewrites their sequence to their new index and marks both
     * unsynchronized. Example: moving 0 to 1 swaps them, and the item now first gets 0 and the
     * other gets 1.
     */
    private val simpleCallback: ItemTouchHelper.SimpleCallback =
        object : ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT,
            0
        ) {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                val fromPosition = viewHolder.bindingAdapterPosition
                val toPosition = target.bindingAdapterPosition

                Collections.swap(listImages, fromPosition, toPosition)

                listImages[fromPosition].sequence = fromPosition
                listImages[fromPosition].isSynchronized = false
                listImages[toPosition].sequence = toPosition
                listImages[toPosition].isSynchronized = false

                recyclerView.adapter?.notifyItemMoved(fromPosition, toPosition)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
        }

    /**
     * Adds one child level to the three parallel lists, with empty options as a placeholder until
     * the level is filled, then adds its view.
     */
    private fun createSpinnerLayout() {
        val spinnerLayout =
            LayoutSpinnerChannelBinding.inflate(layoutInflater, binding.llChannelChild, false)

        spinnerLayout.spinnerChannel.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // The level is found from lastActiveSpinnerChannel, not from the parent
                    // argument; the options have no default entry, so position indexes
                    // listChannelPerLevel directly.
                    lastActiveSpinnerChannel?.let {
                        val currentPosition = listChannelSpinner.indexOf(it)
                        if (currentPosition > -1) {
                            val selectedId = listChannelPerLevel[currentPosition][position].channelId

                            val filter = listChannel.filter { channel -> channel.parent == selectedId }
                            // The next level is created only when this is the last one; then it is
                            // filled and the saved path entry for it is pre-selected. Example:
                            // path [B, C] with B chosen at level 0 fills level 1 and selects C.
                            if (filter.isNotEmpty()) {
                                if ((listChannelSpinner.size - 1) <= currentPosition) {
                                    createSpinnerLayout()
                                }

                                lastActiveSpinnerChannel =
                                    listChannelSpinner[currentPosition + 1]
                                listChannelPerLevel[currentPosition + 1] = filter
                                lastActiveSpinnerChannel?.let { spinner ->
                                    ArrayAdapter(
                                        requireContext(),
                                        R.layout.item_spinner,
                                        filter.map { data -> data.name }).also { adapter ->
                                        adapter.setDropDownViewResource(R.layout.item_spinner_dropdown)
                                        spinner.adapter = adapter
                                    }
                                }

                                // pre-select the customer's saved channel on this level
                                if (listSelectedChannelHierarchy.isNotEmpty()
                                    && listSelectedChannelHierarchy.size > currentPosition + 1
                                ) {
                                    val channel = listSelectedChannelHierarchy[currentPosition + 1]
                                    var selectedItem = 0

                                    filter.forEachIndexed { index, channelDomain ->
                                        if (channelDomain.channelId == channel.channelId) {
                                            selectedItem = index
                                        }
                                    }
                                    lastActiveSpinnerChannel?.setSelection(selectedItem)
                                }
                            } else {
                                // A leaf channel ends the cascade: the saved path is cleared so no
                                // later level is pre-selected, and any deeper levels are removed.
                                lastActiveSpinnerChannel = null
                                listSelectedChannelHierarchy.clear()
                                if ((currentPosition + 1) < listChannelSpinnerLayout.size) {
                                    removeSpinnerLayout(currentPosition + 1)
                                }
                            }
                        }
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }

        // Marks this spinner as active on touch, so a user change at any level is handled as that
        // level's selection.
        spinnerLayout.spinnerChannel.setOnTouchListener { view, motionEvent ->
            view.performClick() // for accessibility

            if (motionEvent.action == MotionEvent.ACTION_UP) {
                lastActiveSpinnerChannel = spinnerLayout.spinnerChannel
            }

            false
        }

        listChannelSpinnerLayout.add(spinnerLayout)
        listChannelSpinner.add(spinnerLayout.spinnerChannel)
        listChannelPerLevel.add(emptyList())

        binding.llChannelChild.addView(spinnerLayout.root)
    }

    /**
     * Removes every level from startPosition onward. Each removeAt(startPosition) shifts the next
     * level into that index, so repeating it drops them all. Example: three levels with start 1
     * remove views 1 and 2, call removeAt(1) twice, and leave only level 0.
     */
    private fun removeSpinnerLayout(startPosition: Int) {
        if (listChannelSpinnerLayout.isNotEmpty()) {
            listChannelSpinnerLayout.forEachIndexed { index, layout ->
                if (index >= startPosition) {
                    binding.llChannelChild.removeView(layout.root)
                    listChannelSpinner.removeAt(startPosition)
                    listChannelPerLevel.removeAt(startPosition)
                }
            }
            listChannelSpinnerLayout.removeAll(
                listChannelSpinnerLayout.subList(
                    startPosition,
                    listChannelSpinnerLayout.size
                )
            )
        }
    }

    /**
     * Each check runs only when some required restriction's field contains its key; each shows or
     * hides its error text and returns false if any check fails. The selected ids come from
     * spinner position minus one, where position 0 means none.
     */
    private fun validateForm(): Boolean {
        var isValid = true
        val paymentTermId: Long? =
            if (binding.spinnerPaymentTerm.selectedItemPosition - 1 >= 0) listPaymentTerm[binding.spinnerPaymentTerm.selectedItemPosition - 1].paymentId
            else null

        val categoryId: Long? =
            if (binding.spinnerCategory.selectedItemPosition - 1 >= 0) listCategory[binding.spinnerCategory.selectedItemPosition - 1].customerCategoryId
            else null

        val channelId: Long? =
            if (binding.spinnerChannel.selectedItemPosition - 1 >= 0) listChannel[binding.spinnerChannel.selectedItemPosition - 1].channelId
            else null

        if (listRestrictions.any{ it.field.contains("paymentTermId") && it.required }) {
            if (paymentTermId == null) {
                binding.tvPaymentTermError.visibility = View.VISIBLE
                isValid = false
            } else {
                binding.tvPaymentTermError.visibility = View.GONE
                isValid = true
            }
        }

        if (listRestrictions.any{ it.field.contains("categoryId") && it.required }) {
            if (categoryId == null) {
                binding.tvCategoryError.visibility = View.VISIBLE
                isValid = false
            } else {
                binding.tvCategoryError.visibility = View.GONE
            }
        }

        if (listRestrictions.any{ it.field.contains("channelId") && it.required }) {
            if (channelId == null) {
                binding.tvChannelError.visibility = View.VISIBLE
                isValid = false
            } else {
                binding.tvChannelError.visibility = View.GONE
            }
        }

        if (listRestrictions.any{ it.field.contains("images") && it.required }) {
            if (listImages.isEmpty()) {
                binding.tvPhotoError.visibility = View.VISIBLE
                isValid = false
            } else {
                binding.tvPhotoError.visibility = View.GONE
            }
        }

        // An attachment column is required when a required restriction's field contains its key;
        // it then needs at least one attachment with exactly that label, and the error text is
        // built from the field.
        val filteredField = listAttachmentColumn.map { it.field }.toSet()
        filteredField.forEach { field ->
            if (listRestrictions.any{ it.field.contains(field) && it.required }) {
                val attachments = listImageAttachments.filter { it.label == field }

                val column = listAttachmentColumn.filter { it.field == field }[0].layout

                if (attachments.isEmpty()) {
                    column.tvPhotoError.text = "$field tidak boleh kosong"
                    column.tvPhotoError.visibility = View.VISIBLE
                    isValid = false
                } else {
                    column.tvPhotoError.visibility = View.GONE
                }
            }
        }

        return isValid
    }

    /**
     * Acts only when a required restriction's field contains itemName. It then marks the first
     * matching listValidation entry invalid for a null or blank value, and never marks it valid.
     * Example: "phone" with "  " makes phone invalid, and the polling loop disables save.
     */
    fun checkValidation(itemName: String, itemValue: String?) {
        val restrictions = listRestrictions.filter { it.field.contains(itemName) && it.required }

        if (restrictions.isNotEmpty()) {
            val validation = listValidation.filter { it.field.contains(itemName) }
            if (validation.isNotEmpty()) {
                if (itemValue.isNullOrBlank()) {
                    validation[0].valid = false
                }
            }
        }
    }

    /**
     * Each watcher launches on the fragment's lifecycleScope (main dispatcher) and passes the
     * fragment, binding and new text to its helper; the PIC field has no watcher.
     */
    private fun setEditTextListener() {
        binding.edNameValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                lifecycleScope.launch {
                    validateName(
                        this@EditCustomerFragment,
                        binding,
                        s
                    )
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
                    validateContact(
                        this@EditCustomerFragment,
                        binding,
                        s
                    )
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
                    checkEmailField(
                        this@EditCustomerFragment,
                        s,
                        binding
                    )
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
                    checkAddressField(
                        this@EditCustomerFragment,
                        s,
                        binding
                    )
                }
            }
        })
    }

    /**
     * Asks before leaving: the negative button goes back through the activity without saving, and
     * the positive one only closes the dialog. The transparent window background leaves the
     * inflated layout's own look visible. The dialog is null when there is no activity.
     */
    private fun openDialog() {
        val dialog = activity?.let { AlertDialog.Builder(it).create() }
        val dialogView = layoutInflater.inflate(R.layout.dialog_cancel_current_visit, null)
        val btnNegative = dialogView.findViewById<TextView>(R.id.btnNegative)
        btnNegative.text = "Keluar"
        btnNegative.setOnClickListener {
            visitActivity.onBackPressed()
            dialog?.dismiss()
        }
        val btnPositive = dialogView.findViewById<Button>(R.id.btnPositive)
        btnPositive.text = "Tetap di halaman ini"
        btnPositive.setOnClickListener { dialog?.dismiss() }

        val tvWarning = dialogView.findViewById<TextView>(R.id.tvWarning)
        tvWarning.text = "Perubahan tidak akan disimpan jika anda meninggalkan halaman ini."

        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setView(dialogView)
        dialog?.show()
    }

    /**
     * Actions are dispatched by the text of the tapped option. Closing the dialog any other way
     * than Cancel leaves isAttachment and attachmentField as the tap set them.
     */
    private fun selectImage() {
        val options =
            arrayOf("Take Photo", "Choose from Gallery", "Cancel")
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        builder.setItems(options) { dialog, item ->
            when (options[item]) {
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
     * Launches only when some activity resolves the capture intent and the file could be created;
     * otherwise nothing happens. The camera writes to the FileProvider URI, whose authority must
     * match the app's declared provider.
     */
    private fun takePictureFromCamera() {
        Intent(MediaStore.ACTION_IMAGE_CAPTURE).also { intent ->
            intent.resolveActivity(requireContext().packageManager)?.also {
                val photoFile: File? = try {
                    createImageFile()
                } catch (ex: IOException) {
                    null
                }

                photoFile?.also {
                    val photoURI: Uri = FileProvider.getUriForFile(
                        requireContext(),
                        "com.torritia.mbi.fileprovider",
                        it
                    )

                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    launchGetImageActivity.launch(intent)
                }
            }
        }
    }

    /**
     * Picking returns a content URI in the result data, which onGetImageResult copies into a local
     * file.
     */
    private fun takePictureFromGallery() {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        launchGetImageActivity.launch(intent)
    }

    /**
     * Creates a uniquely named file in app-internal storage; createTempFile adds random
     * characters, so two calls in the same second do not collide. It also records the file in
     * currentPhotoFile.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        val timeStamp: String =
            SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val directory = requireContext().filesDir

        return File.createTempFile(
            "JPEG_${timeStamp}_",
            ".jpg",
            directory
        ).apply {
            currentPhotoFile = this
        }
    }

    /**
     * Wraps currentPhotoFile as a not-yet-uploaded image for this customer, with the sequence from
     * getSequence. It is routed to the attachment column or to the main list, where sorting by
     * sequence puts a filled gap in order.
     */
    private fun galleryAddPic() {
        val newImage = ImageDomain(
            null,
            visit?.customer?.customerCode ?: "",
            null,
            getSequence(),
            currentPhotoFile.absolutePath,
            "not_uploaded",
            "",
            false
        )

        if (isAttachment) addAttachmentImage(newImage)
        else {
            listImages.add(newImage)

            if (listImages.size > 1) {
                listImages.sortBy { it.sequence }
            }

            editCustomerAdapter.setListImage(listImages)
        }
    }

    /**
     * Returns the smallest free slot among 0, 1 and 2. Example: used [0, 2] gives 1; when all
     * three are used it falls back to the list size, 3.
     */
    private fun getSequence(): Int {
        var listSequence = arrayListOf(0, 1, 2)

        listImages.forEach {
            if (listSequence.contains(it.sequence)) {
                listSequence.remove(it.sequence)
            }
        }
        return listSequence.minOrNull() ?: listImages.size
    }

    /**
     * Registered as a property initializer, so registration happens while the fragment is being
     * created, as the activity-result API requires.
     */
    private val launchGetImageActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onGetImageResult(it)
        }

    /**
     * A result with no data URI means the camera already wrote to currentPhotoFile. A URI means a
     * picked image, which is copied into a new file first. Non-OK results are ignored, and any
     * exception is shown as a toast.
     */
    private fun onGetImageResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            try {
                if (result.data?.data == null) {
                    galleryAddPic()
                } else {
                    val imageUri: Uri? = result.data?.data
                    val inputStream = requireActivity().contentResolver.openInputStream(imageUri!!)
                    createImageFile()
                    inputStream?.use { input ->
                        FileOutputStream(currentPhotoFile).use { output ->
                            input.copyTo(output)
                        }
                    }
                    galleryAddPic()
                }
            } catch (e: Exception) {
                Toast.makeText(
                    requireContext(),
                    "Error: ${e.localizedMessage}",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Numbers the image after the attachments already under that label (two existing gives
     * sequence 2), then refreshes that column's add control and list. If no column matches, the
     * image is still kept in the list. Attachment mode is reset afterwards.
     */
    private fun addAttachmentImage(image: ImageDomain) {
        val attachment = listImageAttachments.filter { it.label == attachmentField }
        image.label = attachmentField
        image.sequence = attachment.size
        listImageAttachments.add(image)

        // find the attachment column and update its "add image" button and images
        val views = listAttachmentColumn.filter { it.field == attachmentField }
        if (views.isNotEmpty()) {
            val layout = views[0].layout
            setTvAddAttachmentVisibility(layout, attachmentField ?: "")

            val adapter = layout.rvImage.adapter as EditCustomerAdapter?

            setAttachmentImageToAdapter(
                adapter,
                attachmentField!!
            )
        }
        isAttachment = false
        attachmentField = null
    }

    /**
     * Each column's adapter receives only the images whose label equals its field.
     */
    private fun setAttachmentImageToAdapter(adapter: EditCustomerAdapter?, field: String) {
        val attachments = listImageAttachments.filter { it.label == field }
        adapter?.setListImage(attachments)
    }

    /**
     * Counts only this field's attachments; fewer than three keep the add control visible.
     */
    private fun setTvAddAttachmentVisibility(
        binding: LayoutCustomerNooAttachmentBinding,
        field: String
    ) {
        val totalImage = listImageAttachments.filter { it.label == field }.size
        if (totalImage < 3) {
            binding.tvAddPhoto.visibility = View.VISIBLE
            binding.tvAddPhotoBackground.visibility = View.VISIBLE
        } else {
            binding.tvAddPhoto.visibility = View.GONE
            binding.tvAddPhotoBackground.visibility = View.GONE
        }
    }

    /**
     * The channel comes from the deepest child spinner when child levels exist, otherwise from the
     * top spinner. Example: two levels with the last at position 3 gives
     * listChannelPerLevel[1][3]. Each id defaults to -1, which is stored as null. The customer is
     * edited in place and flagged unsynchronized, then written, images and attachments inserted,
     * deletions sent, and the screen closed.
     */
    private fun getDataFromForm() {
        val name = binding.edNameValue.text.toString()
        val contact = binding.edContactValue.text.toString()
        val email = binding.edEmailValue.text.toString()
        val address = binding.edAddressValue.text.toString()
        val pic = binding.edPicValue.text?.toString()

        val channelId: Long =
            if (listChannelSpinner.isNullOrEmpty()) {
                 if (binding.spinnerChannel.selectedItemPosition - 1 >= 0) listChannelParent[binding.spinnerChannel.selectedItemPosition - 1].channelId
                 else -1
            }
            else {
                listChannelPerLevel[listChannelSpinner.size - 1][listChannelSpinner[listChannelSpinner.size - 1].selectedItemPosition].channelId
            }

        val categoryId =
            if (binding.spinnerCategory.selectedItemPosition - 1 >= 0) listCategory[binding.spinnerCategory.selectedItemPosition - 1].customerCategoryId
            else -1L

        val paymentTerm =
            if (binding.spinnerPaymentTerm.selectedItemPosition - 1 >= 0) listPaymentTerm[binding.spinnerPaymentTerm.selectedItemPosition - 1].paymentId
            else -1L
        val visitFrequencyId: Long =
            if (binding.spinnerVisitFrequency.selectedItemPosition - 1 >= 0) listVisitFrequency[binding.spinnerVisitFrequency.selectedItemPosition - 1].id
            else -1

        visit?.customer?.let {
            it.name = name
            it.phone = contact
            it.email = email
            it.address = address
            it.channelId = if (channelId >= 0) channelId else null
            it.categoryId = if (categoryId >= 0) categoryId else null
            it.paymentTermId = if (paymentTerm >= 0) paymentTerm else null
            it.visitFrequencyId = if (visitFrequencyId >= 0) visitFrequencyId else null
            it.images = listImages
            it.isSynchronize = false
            it.attachment = listImageAttachments
            it.pic = if (pic.isNullOrBlank()) null else pic
        }

        visit?.let { visit ->
            viewModel.apply {
                updateCustomer(visit.customer)
                insertImage(visit.customer.images)
                visit.customer.attachment.forEach { insertAttachment(it) }
            }
            this@EditCustomerFragment.deleteFailedUploadImage(visit)
        }

        visitActivity.onBackPressed()
    }

    /**
     * Only deleted images that already have an imageId are sent; images added and removed in this
     * session have no id and are dropped.
     */
    private fun deleteFailedUploadImage(visit: Visit) {
        if (listDeleteImages.isNotEmpty()) {
            val id = listDeleteImages.mapNotNull { it.imageId }
            if (id.isNotEmpty()) {
                viewModel.deleteFailedUploadImage(id, true, visit.customer.customerCode)
            }
        }

        if (listDeleteImageAttachments.isNotEmpty()) {
            val id = listDeleteImageAttachments.mapNotNull { it.imageId }
            if (id.isNotEmpty()) {
                viewModel.deleteFailedUploadAttachment(id, true, visit.customer.customerCode)
            }
        }
    }

    companion object {
        /**
         * Argument key under which the caller passes the visit as JSON.
         */
        const val CUSTOMER = "customer"
        /**
         * Named flags so calls to setBtnSaveState read as enable or disable.
         */
        const val ENABLE = true
        const val DISABLE = false
    }
}
