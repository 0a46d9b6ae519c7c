/*
 * Shows one expandable card per retry-upload entry in a RecyclerView, with a count of finished
 * uploads, an overall state icon and a button that hands the entry back to the caller. The list is
 * set through listUpload, which AsyncListDiffer diffs in the background before it notifies this
 * adapter. On each bind, ViewHolder fills the header from the entry's status and its two counts.
 * It then rebuilds the collapsed list of per-part rows, one for each of the visit, customer,
 * orders, images, survey images and merchandise. Tapping the card toggles that row list, and the
 * button forwards the entry to the registered OnUploadClickListener.
 */
package com.torritia.mbi.ui.dashboard.upload

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.torritia.mbi.R
import com.torritia.mbi.databinding.ItemUploadBinding
import com.torritia.mbi.databinding.ItemUploadComponentBinding
import com.torritia.mbi.domain.model.RetryUploadDomain

/**
 * The context is kept to resolve the count string and the state drawables on every bind.
 */
class UploadAdapter(private val context: Context) :
    RecyclerView.Adapter<UploadAdapter.ViewHolder>() {

    /**
     * Both checks compare the whole entry with equals, so an entry whose fields changed counts as
     * a different item: the diff reports a removal plus an insertion rather than an in-place
     * change.
     */
    private val diffCallback = object : DiffUtil.ItemCallback<RetryUploadDomain>() {
        override fun areItemsTheSame(oldItem: RetryUploadDomain, newItem: RetryUploadDomain): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: RetryUploadDomain, newItem: RetryUploadDomain): Boolean {
            return oldItem == newItem
        }
    }
    /**
     * The differ owns the list and computes diffs off the main thread, then dispatches insert,
     * remove and move events to this adapter.
     */
    private val differ = AsyncListDiffer(this, diffCallback)
    /**
     * The click lambdas read this field only when a click happens, so a listener set after binding
     * still receives clicks; while it is null, taps on the upload button do nothing.
     */
    private var onUploadClickListener: OnUploadClickListener? = null

    fun setOnClickListener(listener: OnUploadClickListener) {
        this.onUploadClickListener = listener
    }

    /**
     * Setting the list only queues a diff, so reading the getter straight after a set can still
     * return the previous list until the differ publishes the new one.
     */
    var listUpload: List<RetryUploadDomain>
        get() = differ.currentList
        set(value) = differ.submitList(value)

    inner class ViewHolder(
        private val binding: ItemUploadBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        // Holders are recycled, so every visible property is reset here rather than relying on
        // what a previous entry left behind.
        fun bind(item: RetryUploadDomain) {
            binding.tvUploadCustomerName.text = StringBuilder(item.customer.name)
            binding.tvUploadCount.text = context.resources.getString(
                R.string.upload_count,
                countCurrentUpload(item).toString(),
                countTotalUpload(item).toString()
            )
            setItemState(item)
            // The big icon shows uploaded only when both counts match: with 7 of 7 it shows the
            // uploaded drawable, and with 4 of 7 the not-uploaded one.
            if (countCurrentUpload(item) == countTotalUpload(item)) {
                setParentImageViewUploadState(true, binding.ivUploadState)
            } else {
                setParentImageViewUploadState(false, binding.ivUploadState)
            }
            setComponentView(item)
            // The card always starts collapsed with the arrow at 0 degrees, because a recycled
            // holder may have been left expanded by an earlier entry.
            binding.llUploadComponent.visibility = View.GONE
            binding.ivDropdown.rotation = 0f

            // Replaces any listener from an earlier bind, so each tap toggles only this holder's
            // row list.
            itemView.setOnClickListener {
                showComponentView(binding.ivDropdown)
            }

            // The lambda captures the entry bound here, so the listener receives the entry for the
            // current bind even after recycling.
            binding.btnUpload.setOnClickListener {
                onUploadClickListener?.onClick(item)
            }
        }

        // A status outside these six strings matches no branch, leaving the four views as the
        // previous bind left them. Both "failed" and "not_uploaded" show only the upload button,
        // while "upload_one_item" hides all four views.
        private fun setItemState(item: RetryUploadDomain) {
            when (item.itemStatus) {
                "failed" -> showItemState(View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE)
                "upload_one_item" -> showItemState(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE)
                "uploading" -> showItemState(View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE)
                "uploaded" -> showItemState(View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE)
                "waiting" -> showItemState(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE)
                "not_uploaded" -> showItemState(View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE)
            }
        }

        // The argument order is fixed as button, uploaded label, uploading label, waiting label;
        // callers pass View visibility constants.
        private fun showItemState(
            buttonState: Int,
            tvUploadedState: Int,
            tvUploadingState: Int,
            tvWaitingState: Int
        ) {
            binding.btnUpload.visibility = buttonState
            binding.tvUploaded.visibility = tvUploadedState
            binding.tvUploading.visibility = tvUploadingState
            binding.tvWaiting.visibility = tvWaitingState
        }

        private fun showComponentView(view: View) {
            // Rotation keeps growing by 180 per tap (0, 180, 360, ...); 360 looks the same as 0,
            // and bind resets it to 0.
            view.rotation = view.rotation + 180

            // Any state other than VISIBLE, including INVISIBLE, switches to VISIBLE, so the first
            // tap after bind always expands.
            binding.llUploadComponent.visibility = if (binding.llUploadComponent.visibility == View.VISIBLE) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }

        // Adds one status row per uploadable part: visit, store, orders, images, survey images, merchandise
        @SuppressLint("SetTextI18n")
        private fun setComponentView(item: RetryUploadDomain) {
            // Rows are inflated without attaching and then added by hand. A view can have only one
            // parent, so a fresh binding is inflated after every addView.
            var componentBinding =
                ItemUploadComponentBinding.inflate(
                    LayoutInflater.from(binding.llUploadComponent.context),
                    binding.llUploadComponent,
                    false
                )
            // Clears rows from the previous bind; without this, recycled holders would pile up
            // duplicate rows.
            binding.llUploadComponent.removeAllViews()

            if (item.visit != null) {
                componentBinding.tvUploadItemName.text = StringBuilder("Info kunjungan")
                val statusValue = item.visit?.statusUpload
                // For the visit row, a null status is shown as uploaded.
                if (statusValue != null) {
                    setComponentImageViewUploadState(
                        statusValue,
                        componentBinding.ivUploadItemState,
                        componentBinding.tvUploadFailedReason,
                        item.visit?.errorMsg
                    )
                } else {
                    setComponentImageViewUploadState(
                        "uploaded",
                        componentBinding.ivUploadItemState,
                        componentBinding.tvUploadFailedReason,
                        item.visit?.errorMsg
                    )
                }
                binding.llUploadComponent.addView(componentBinding.root)
            }

            componentBinding =
                ItemUploadComponentBinding.inflate(
                    LayoutInflater.from(binding.llUploadComponent.context),
                    binding.llUploadComponent,
                    false
                )
            // The customer row is always added, matching the fixed 1 that countTotalUpload starts
            // from.
            componentBinding.tvUploadItemName.text = StringBuilder("Info toko")
            val statusValue = item.customer.statusUpload
            if (statusValue != null) {
                // As with the visit, a null customer status is shown as uploaded.
                setComponentImageViewUploadState(statusValue, componentBinding.ivUploadItemState, componentBinding.tvUploadFailedReason, item.customer.errorMsg)
            } else {
                setComponentImageViewUploadState("uploaded", componentBinding.ivUploadItemState, componentBinding.tvUploadFailedReason, item.customer.errorMsg)
            }
            binding.llUploadComponent.addView(componentBinding.root)

            componentBinding =
                ItemUploadComponentBinding.inflate(
                    LayoutInflater.from(binding.llUploadComponent.context),
                    binding.llUploadComponent,
                    false
                )

            // Each order needs a non-null salesOrder, since the double-bang operator throws
            // otherwise; rows are named by its order number.
            item.visit?.let { visit ->
                if (visit.salesOrderDomain.isNotEmpty()) {
                    visit.salesOrderDomain.forEach {
                        componentBinding.tvUploadItemName.text =
                            StringBuilder("Order ${it.salesOrder!!.orderNumber}")
                        setComponentImageViewUploadState(
                            it.salesOrder!!.uploadStatus,
                            componentBinding.ivUploadItemState,
                            componentBinding.tvUploadFailedReason,
                            it.salesOrder!!.errorMsg
                        )
                        binding.llUploadComponent.addView(componentBinding.root)
                        componentBinding =
                            ItemUploadComponentBinding.inflate(
                                LayoutInflater.from(binding.llUploadComponent.context),
                                binding.llUploadComponent,
                                false
                            )
                    }
                }
            }

            if (item.images.isNotEmpty()) {
                // Unlabelled images are numbered by their position among unlabelled images only,
                // so images [none, X, none] produce "Gambar 1" and "Gambar 2".
                item.images.filter { it.label.isNullOrEmpty() }.forEachIndexed { index, it ->
                        componentBinding.tvUploadItemName.text =
                            StringBuilder("Gambar ${index + 1}")
                    setComponentImageViewUploadState(
                        it.statusUpload ?: "not_uploaded",
                        componentBinding.ivUploadItemState,
                        componentBinding.tvUploadFailedReason,
                        it.errorMessage
                    )
                        binding.llUploadComponent.addView(componentBinding.root)
                        componentBinding =
                            ItemUploadComponentBinding.inflate(
                                LayoutInflater.from(binding.llUploadComponent.context),
                                binding.llUploadComponent,
                                false
                            )
                    }

                // Labelled images are numbered separately within each label
                val distinctLabels = item.images.filter { !it.label.isNullOrEmpty() }.map {
                    // The double-bang operator cannot fail here, because the filter above keeps
                    // only non-empty labels.
                    it.label!!
                }
                // distinct keeps first-appearance order, so labels X, Y, X give rows "X 1", "X 2",
                // "Y 1".
                distinctLabels.distinct().forEach { label ->
                    item.images.filter { it.label == label }.forEachIndexed { index, it ->
                        componentBinding.tvUploadItemName.text =
                            StringBuilder("${it.label} ${index + 1}")
                        setComponentImageViewUploadState(
                            it.statusUpload ?: "not_uploaded",
                            componentBinding.ivUploadItemState,
                            componentBinding.tvUploadFailedReason,
                            it.errorMessage
                        )
                        binding.llUploadComponent.addView(componentBinding.root)
                        componentBinding =
                            ItemUploadComponentBinding.inflate(
                                LayoutInflater.from(binding.llUploadComponent.context),
                                binding.llUploadComponent,
                                false
                            )
                    }
                }
            }

            // Survey images come only from responses whose imageSize is above zero, flattened in
            // response order.
            item.visit?.surveyResponses?.filter { it.imageSize > 0}?.flatMap { it.images }?.let { imagesFound ->
                if (imagesFound.isNotEmpty()) {
                    // The counter advances only for non-deleted images, so numbering has no gaps:
                    // with deleted, kept, kept the rows read "Gambar Survey 1" and "Gambar Survey
                    // 2".
                    var count = 0
                    imagesFound.forEach { image ->
                        if (!image.isDeleted) {
                            count += 1
                            componentBinding.tvUploadItemName.text =
                                StringBuilder("Gambar Survey $count")
                            setComponentImageViewUploadState(
                                image.statusUpload ?: "not_uploaded",
                                componentBinding.ivUploadItemState,
                                componentBinding.tvUploadFailedReason,
                                image.errorMsg
                            )
                            binding.llUploadComponent.addView(componentBinding.root)
                            componentBinding =
                                ItemUploadComponentBinding.inflate(
                                    LayoutInflater.from(binding.llUploadComponent.context),
                                    binding.llUploadComponent,
                                    false
                                )
                        }
                    }
                }
            }

            if (item.merchandising.isNotEmpty()) {
                item.merchandising.forEachIndexed { index, it ->
                    componentBinding.tvUploadItemName.text =
                        StringBuilder("Merchandise ${index + 1}")
                    // When a merchandise status is null, the isSynchronize flag decides between
                    // uploaded and not uploaded.
                    setComponentImageViewUploadState(
                        it.statusUpload ?: if (it.isSynchronize) {
                            "uploaded"
                        } else {
                            "not_uploaded"
                        },
                        componentBinding.ivUploadItemState,
                        componentBinding.tvUploadFailedReason,
                        it.errorMsg
                    )
                    binding.llUploadComponent.addView(componentBinding.root)
                    componentBinding =
                        ItemUploadComponentBinding.inflate(
                            LayoutInflater.from(binding.llUploadComponent.context),
                            binding.llUploadComponent,
                            false
                        )
                }
            }
        }

        // Header state uses the big drawables, while the per-part rows use the small ones.
        private fun setParentImageViewUploadState(isUploaded: Boolean, ivUploadItemState: ImageView) {
            if (isUploaded) {
                ivUploadItemState.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.ic_upload_state_uploaded_big)
                )
            } else {
                ivUploadItemState.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.ic_upload_state_not_upload_big)
                )
            }
        }

        private fun setComponentImageViewUploadState(
            status: String,
            ivUploadItemState: ImageView,
            tvFailedReason: TextView,
            message: String?
        ) {
            // Only three statuses change the row; any other string leaves the icon and the reason
            // view as the freshly inflated layout defines them.
            when (status) {
                "uploaded" -> {
                    ivUploadItemState.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_upload_state_uploaded_small
                        )
                    )
                    tvFailedReason.visibility = View.GONE
                }

                "not_uploaded" -> {
                    ivUploadItemState.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_upload_state_not_upload_small
                        )
                    )
                    tvFailedReason.visibility = View.GONE
                }

                "failed" -> {
                    ivUploadItemState.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_upload_state_failed_small
                        )
                    )
                    tvFailedReason.visibility = View.VISIBLE
                    // The reason text is shown only for failures; a null message leaves the
                    // visible reason view empty.
                    tvFailedReason.text = message
                }
            }
        }

        // Each part has its own done rule. The visit and customer count when synchronized, and
        // orders when synchronized and their status is "uploaded". Images count on status alone,
        // and merchandise on either the flag or the status. Survey images count when both the flag
        // and the status agree.
        private fun countCurrentUpload(retryUploadDomain: RetryUploadDomain): Int {
            var size = 0
            size += if (retryUploadDomain.visit?.isSynchronize == true) {
                1
            } else {
                0
            }
            size += if (retryUploadDomain.customer.isSynchronize) {
                1
            } else {
                0
            }

            retryUploadDomain.visit?.salesOrderDomain?.forEach { salesOrder ->
                size += if (salesOrder.salesOrder?.isSynchronize == true && salesOrder.salesOrder?.uploadStatus == "uploaded") {
                    1
                } else {
                    0
                }
            }

            size += retryUploadDomain.images.count { image ->
                image.statusUpload == "uploaded"
            }

            size += retryUploadDomain.merchandising.count { merchandising ->
                merchandising.isSynchronize || merchandising.statusUpload == "uploaded"
            }

            // This uses the same response filter and flattening as the rows and the total, so it
            // counts over the same survey image set.
            size +=  retryUploadDomain.visit?.surveyResponses?.filter { it.imageSize > 0}?.flatMap { it.images }?.count { image ->
                image.isSynchronized && image.statusUpload == "uploaded"
            }?: 0

            return size
        }

        // Worked example: with a visit and a customer, 2 orders, 3 images and no merchandise or
        // surveys, the total is 1+1+2+3 = 7. If the visit, customer, one order and one image are
        // done, the current count is 4, giving "4/7".
        private fun countTotalUpload(item: RetryUploadDomain): Int {
            // Starts at 1 for the customer, who always has a row.
            var size = 1
            size += if (item.visit != null) {
                1
            } else {
                0
            }
            size += item.visit?.salesOrderDomain?.size ?: 0
            size += item.images.size
            size += item.merchandising.size
            // Deleted survey images are included here, although the rows skip them.
            val imagesSurveyList = item.visit?.surveyResponses?.filter { it.imageSize > 0}?.flatMap { it.images }
            size += imagesSurveyList?.size?: 0

            return size
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflating against the parent without attaching gives the card the RecyclerView's layout
        // params; RecyclerView attaches it itself.
        val binding =
            ItemUploadBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Positions are read from the differ's current list, the same list whose changes were
        // dispatched to the adapter.
        holder.bind(differ.currentList[position])
    }

    /**
     * The count comes from the same list the differ last published, so it stays consistent with
     * the dispatched updates.
     */
    override fun getItemCount(): Int = differ.currentList.size

}
