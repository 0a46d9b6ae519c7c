/*
 * Fills the payment-term spinner from collected results on the main thread. It keeps the term
 * objects on the fragment and preselects the visit customer's current term.
 */
package com.torritia.mbi.ui.visit.editCustomerInfo

import android.widget.ArrayAdapter
import com.torritia.mbi.R
import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.PaymentTermDomain
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

class PaymentTermsCollector(
    private val fragment: EditCustomerFragment
) : FlowCollector<Resource<List<PaymentTermDomain>>> {

    /**
     * Loading, error and no-internet results leave the spinner as it was.
     */
    override suspend fun emit(value: Resource<List<PaymentTermDomain>>) {
        withContext(Dispatchers.Main) {
            when (value) {
                is Resource.Loading -> {
                }
                is Resource.Success -> {
                    // A null data payload leaves both the spinner and the stored list untouched.
                    value.data?.let { paymentTerms ->
                        fragment.listPaymentTerm.clear()
                        fragment.listPaymentTerm.addAll(paymentTerms)

                        val listPaymentTerm = mutableListOf<String>()
                        // The blank first entry lets the spinner show no term, so spinner position
                        // i maps to paymentTerms[i - 1].
                        listPaymentTerm.add("")
                        paymentTerms.forEach { listPaymentTerm.add(it.name) }

                        val arrayAdapter = ArrayAdapter(fragment.requireContext(), R.layout.item_spinner, listPaymentTerm)
                        arrayAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown)
                        fragment.binding.spinnerPaymentTerm.adapter = arrayAdapter

                        fragment.visit?.let { visit ->
                            visit.customer.paymentTermId?.toLong()?.let { termId ->
                                val termIndex = paymentTerms.indexOfLast { it.paymentId == termId }
                                // Shifted by one for the blank first spinner entry
                                fragment.binding.spinnerPaymentTerm.setSelection(termIndex + 1, false)
                            }
                        }
                    }
                }
                is Resource.Error, is Resource.NoInternet -> {
                }
            }
        }
    }
}
