/*
 * Shows a visit's customer details and attachment groups inside the visit check-in screen. On
 * start it asks the view model for the visit whose id the host VisitActivity holds. The observed
 * result stores the visit and starts a chain of lookups: channel, then category, then payment
 * term, then visit frequency. Each lookup runs in its own coroutine on the view lifecycle scope
 * and passes its result to the next step on the main thread. The last step builds the detail rows
 * and attachment sections from the stored visit, so that field must be set before the chain
 * starts.
 */
package com.torritia.mbi.ui.visit.checkin.customer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.torritia.mbi.R
import com.torritia.mbi.data.Resource
import com.torritia.mbi.databinding.FragmentCustomerListBinding
import com.torritia.mbi.databinding.LayoutCutomerCheckinAttachmentBinding
import com.torritia.mbi.domain.model.ChannelDomain
import com.torritia.mbi.domain.model.Customer
import com.torritia.mbi.domain.model.CustomerCategoryDomain
import com.torritia.mbi.domain.model.PaymentTermDomain
import com.torritia.mbi.domain.model.Visit
import com.torritia.mbi.domain.model.VisitFrequencyDomain
import com.torritia.mbi.ui.visit.VisitActivity
import com.torritia.mbi.ui.visit.model.CustomerDetailItem
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint(Fragment::class)
class CustomerListFragment : Hilt_CustomerListFragment() {

    private lateinit var binding: FragmentCustomerListBinding
    private lateinit var customerListAdapter: CustomerListAdapter

    private lateinit var visitActivity: VisitActivity

    private val viewModel: CustomerListViewModel by viewModels()

    /**
     * Set by the host before onStart. It is copied into the view model only when not blank, so a
     * blank value keeps whatever date the view model already has.
     */
    var date = ""

    /**
     * Latest successfully loaded visit. The observer writes it before the lookup chain starts, and
     * the row and attachment builders read it.
     */
    private var visit: Visit? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentCustomerListBinding.inflate(layoutInflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (activity != null) {
            // The cast assumes the host is VisitActivity. onStart and the attachment code read its
            // view model and token through this field.
            visitActivity = requireActivity() as VisitActivity
            customerListAdapter = CustomerListAdapter()
            binding.rvCustomerDetail.apply {
                layoutManager = LinearLayoutManager(requireContext())
                isNestedScrollingEnabled = false
                adapter = customerListAdapter
            }
            // The observer is bound to viewLifecycleOwner, and the lookups it triggers launch in
            // that owner's lifecycleScope, so both stop when the view is destroyed.
            subscribeToObserver()
        }
    }

    override fun onStart() {
        super.onStart()
        // Without a visit id nothing is requested and the list stays empty. This runs on every
        // start, so coming back to the fragment requests the visit again.
        val visitId = visitActivity.viewModel.visitId
        if (visitId != null) {
            if (date.isNotBlank()) viewModel.date = date
            viewModel.getVisitById(visitId)
        }
    }

    override fun onResume() {
        super.onResume()
        binding.root.requestLayout()
    }

    private fun getCustomerDetailData(
        visitFrequencyDomain: VisitFrequencyDomain? = null,
        paymentTermDomain: PaymentTermDomain? = null,
        channelDomain: ChannelDomain? = null,
        customerCategoryDomain: CustomerCategoryDomain? = null,
    ) {
        val mappedData: MutableList<CustomerDetailItem> = ArrayList()

        // The local copy allows a smart cast, because the mutable property could change between
        // the null check and its uses.
        val visit = visit

        if (visit != null) {
            val customerCode = visit.customer.customerCode
            // Rows are added in a fixed display order. Optional text fields show "-" when null or
            // empty, and so do lookups that produced nothing.
            mappedData.add(CustomerDetailItem("Kode", customerCode))

            val customerName = visit.customer.name
            mappedData.add(CustomerDetailItem("Nama Pelanggan", customerName))

            val customerAddress = visit.customer.address
            mappedData.add(
                CustomerDetailItem(
                    "Alamat", if (customerAddress.isNullOrEmpty()) "-" else customerAddress
                )
            )

            val customerPicTitle = resources.getString(R.string.pic)
            val customerPic = visit.customer.pic
            mappedData.add(
                CustomerDetailItem(
                    customerPicTitle, if (customerPic.isNullOrEmpty()) "-" else customerPic
                )
            )

            val customerPhone = visit.customer.phone
            mappedData.add(
                CustomerDetailItem(
                    "Kontak", if (customerPhone.isNullOrEmpty()) "-" else customerPhone
                )
            )

            val customerEmail = visit.customer.email
            mappedData.add(
                CustomerDetailItem(
                    "Email", if (customerEmail.isNullOrEmpty()) "-" else customerEmail
                )
            )

            val customerChannel = channelDomain?.name ?: "-"
            mappedData.add(CustomerDetailItem("Channel", customerChannel))

            val customerCategory = customerCategoryDomain?.name ?: "-"
            mappedData.add(CustomerDetailItem("Kategori", customerCategory))

            // The name is shown only when the term's days value is present. A term whose days is
            // null shows "-", even if it has a name.
            val paymentTerm = if (paymentTermDomain?.days == null) {
                "-"
            } else {
                paymentTermDomain.name
            }
            mappedData.add(CustomerDetailItem("Termin pembayaran", paymentTerm))

            val visitFrequency = visitFrequencyDomain?.name ?: "-"
            mappedData.add(CustomerDetailItem("Frekuensi Kunjungan", visitFrequency))

            customerListAdapter.setCustomerDetail(mappedData)
            // Attachments are redrawn together with the rows, so every completed lookup chain
            // refreshes both.
            showAttachment()
        }
    }

    private fun showAttachment() {
        val visit = visit

        if (visit != null) {
            // Clearing first stops repeated calls from stacking duplicate sections.
            binding.llAttachment.removeAllViews()

            val attachments = visit.customer.attachment

            // Distinct labels in first-seen order. For labels A, B, A this gives two sections: A
            // holds two images and B holds one.
            val categories = attachments.map { it.label }.toSet().toList()

            //show attachment data
            for (category in categories) {
                // Each section gets a new adapter, and the activity's token is passed to it before
                // any images are set.
                val adapter = AttachmentImageAdapter(visitActivity.applicationContext)
                adapter.setToken(visitActivity.token)
                val itemBinding = LayoutCutomerCheckinAttachmentBinding.inflate(
                    layoutInflater, binding.llAttachment, false
                )

                itemBinding.apply {
                    tvItemTitle.text = category
                    rvAttachment.apply {
                        layoutManager = LinearLayoutManager(
                            requireContext(), LinearLayoutManager.HORIZONTAL, false
                        )
                        setHasFixedSize(true)
                        this.adapter = adapter
                    }

                    adapter.setListImage(attachments.filter { it.label == category })
                }

                binding.llAttachment.addView(itemBinding.root)
            }
        }
    }

    /**
     * First link of the chain. A null channel id skips the request and passes null on. Otherwise
     * each Success emission continues the chain with that channel, and other results stop it here,
     * leaving the list as it was.
     */
    private fun getChannel(customer: Customer) {
        val limitedScope = viewLifecycleOwner.lifecycleScope
        limitedScope.launch(Dispatchers.IO) {
            if (customer.channelId == null) {
                withContext(Dispatchers.Main) {
                    getCategory(customer, null)
                }
            } else {
                val response = viewModel.getChannelById(customer.channelId!!)
                response.collect { result ->
                    withContext(Dispatchers.Main) {
                        if (result is Resource.Success) {
                            getCategory(customer, result.data)
                        }
                    }
                }
            }
        }
    }

    /**
     * Same pattern as getChannel. A null category id forwards null; otherwise only Success results
     * reach getPaymentTerm, together with the channel carried from before.
     */
    private fun getCategory(customer: Customer, channel: ChannelDomain?) {
        val limitedScope = viewLifecycleOwner.lifecycleScope
        limitedScope.launch(Dispatchers.IO) {
            if (customer.categoryId == null) {
                withContext(Dispatchers.Main) {
                    getPaymentTerm(customer, channel, null)
                }
            } else {
                val response = viewModel.getCategoryById(customer.categoryId!!)
                response.collect { result ->
                    withContext(Dispatchers.Main) {
                        if (result is Resource.Success) getPaymentTerm(
                            customer, channel, result.data
                        )
                    }
                }
            }
        }
    }

    /**
     * Carries channel and category forward. A null payment term id passes null, and only Success
     * results continue to getVisitFrequency.
     */
    private fun getPaymentTerm(
        customer: Customer,
        channel: ChannelDomain?,
        category: CustomerCategoryDomain?
    ) {
        val limitedScope = viewLifecycleOwner.lifecycleScope
        limitedScope.launch(Dispatchers.IO) {
            if (customer.paymentTermId == null) {
                withContext(Dispatchers.Main) {
                    getVisitFrequency(customer, null, channel, category)
                }
            } else {
                val response = viewModel.getPaymentTermById(customer.paymentTermId!!)
                response.collect { result ->
                    withContext(Dispatchers.Main) {
                        if (result is Resource.Success) {
                            getVisitFrequency(customer, result.data, channel, category)
                        }
                    }
                }
            }
        }
    }

    /**
     * Last lookup, and the only one that always renders. A null id, an empty list or any
     * non-Success result still calls getCustomerDetailData with a null frequency.
     */
    private fun getVisitFrequency(
        customer: Customer,
        paymentTerm: PaymentTermDomain? = null,
        channel: ChannelDomain? = null,
        category: CustomerCategoryDomain? = null
    ) {
        val limitedScope = viewLifecycleOwner.lifecycleScope
        limitedScope.launch(Dispatchers.IO) {
            if (customer.visitFrequencyId == null) {
                withContext(Dispatchers.Main) {
                    getCustomerDetailData(
                        null, paymentTerm, channel, category
                    )
                }
            } else {
                val response = viewModel.getVisitFrequencyById(customer.visitFrequencyId!!)
                response.collect { result ->
                    withContext(Dispatchers.Main) {
                        if (result is Resource.Success) {
                            // The lookup returns a list, and only its first element is used. For a
                            // list of two frequencies, the row shows the first one's name.
                            if (result.data.isNullOrEmpty()) {
                                getCustomerDetailData(
                                    null, paymentTerm, channel, category
                                )
                            } else {
                                getCustomerDetailData(
                                    result.data[0], paymentTerm, channel, category
                                )
                            }
                        } else {
                            getCustomerDetailData(
                                null, paymentTerm, channel, category
                            )
                        }
                    }
                }
            }
        }
    }

    private fun subscribeToObserver() {
        // Loading, Error and NoInternet results are ignored, leaving any earlier rows on screen.
        // Only a Success carrying data stores the visit and starts the lookups.
        viewModel.visitItem.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Resource.Loading -> {}
                is Resource.Error -> {}
                is Resource.NoInternet -> {}
                is Resource.Success -> {
                    if (result.data != null) {
                        this.visit = result.data
                        getChannel(result.data.customer)
                    }
                }
            }
        }
    }
}
