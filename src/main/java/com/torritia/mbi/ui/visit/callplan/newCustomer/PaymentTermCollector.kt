/*
 * Fills the payment-term spinner from a flow of payment-term resources. A success with non-null
 * data replaces the fragment's listPaymentTerm and builds an adapter with a blank entry followed
 * by each term's name. It then preselects the current customer's term. Loading, error and
 * no-internet states leave the spinner unchanged. All of this runs on the main thread because it
 * touches views and requireContext.
 */
package com.torritia.mbi.ui.visit.callplan.newCustomer

import android.widget.ArrayAdapter
import com.torritia.mbi.R
import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.PaymentTermDomain
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class PaymentTermCollector(
    private val fragment: NewCustomerFragment,
) : FlowCollector<Resource<List<PaymentTermDomain>>> {

    @Suppress("SENSELESS_COMPARISON")
    override suspend fun emit(value: Resource<List<PaymentTermDomain>>) {

        withContext(Dispatchers.Main) {
            when (value) {
                is Resource.Success -> {
                    val data = value.data
                    if (data != null) {
                        // set item in spinner
                        fragment.listPaymentTerm.clear()
                        fragment.listPaymentTerm.addAll(data)

                        val listSpinner = mutableListOf<String>()
                        // Because of the blank entry, spinner position minus one gives the index
                        // in listPaymentTerm.
                        listSpinner.add("")
                        data.forEach { listSpinner.add(it.name) }
                        val arrayAdapter = ArrayAdapter(
                            fragment.requireContext(),
                            R.layout.item_spinner,
                            listSpinner
                        )
                        arrayAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown)
                        fragment.binding.spinnerPaymentTerm.adapter = arrayAdapter

                        // set selected item
                        var selectedItem = -1
                        // Keeps the last term whose paymentId matches the customer's
                        // paymentTermId. The value stays -1 when there is no customer or no match.
                        data.forEachIndexed { index, paymentTerm ->
                            if (fragment.visitActivity.viewModel.customer != null) if (paymentTerm.paymentId == fragment.visitActivity.viewModel.customer!!.paymentTermId) selectedItem =
                                index
                        }

                        // Adds one for the blank entry. For example, a match at index 2 selects
                        // position 3, and -1 selects the blank entry at 0.
                        fragment.binding.spinnerPaymentTerm.setSelection(selectedItem + 1)
                    }
                }
                is Resource.Loading -> {

                }
                is Resource.Error, is Resource.NoInternet -> {

                }
            }
        }
    }

}
