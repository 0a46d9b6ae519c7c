/*
 * Provides the customer-edit screen with lookup lists and writes for customer and image data,
 * delegating every call to an injected use case. Reads (NOO restrictions, attachment fields,
 * payment terms, channels, categories, visit frequencies) return Flows that the caller must
 * collect itself. Writes are launched in viewModelScope and return at once, so callers cannot
 * await or observe their completion, and they are cancelled when the ViewModel is cleared. The
 * only state held here is listImageFailedUpload, which getImageUploadByCustomer fills
 * asynchronously.
 */
package com.torritia.mbi.ui.visit.editCustomerInfo

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.ChannelDomain
import com.torritia.mbi.domain.model.Customer
import com.torritia.mbi.domain.model.CustomerCategoryDomain
import com.torritia.mbi.domain.model.ImageDomain
import com.torritia.mbi.domain.model.NooRestrictionDomain
import com.torritia.mbi.domain.model.PaymentTermDomain
import com.torritia.mbi.domain.model.VisitFrequencyDomain
import com.torritia.mbi.domain.usecase.applicationSettings.ApplicationSetingsUseCase
import com.torritia.mbi.domain.usecase.channel.ChannelUseCase
import com.torritia.mbi.domain.usecase.customer.CustomerUseCase
import com.torritia.mbi.domain.usecase.customerCategory.CustomerCategoryUseCase
import com.torritia.mbi.domain.usecase.image.ImageUseCase
import com.torritia.mbi.domain.usecase.paymentTerm.PaymentTermUseCase
import com.torritia.mbi.domain.usecase.visit.VisitUseCase
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

@HiltViewModel
class EditCustomerViewModel @Inject constructor(
    private val customerUseCase: CustomerUseCase,
    private val paymentTermUseCase: PaymentTermUseCase,
    private val imageUseCase: ImageUseCase,
    private val applicationSetingsUseCase: ApplicationSetingsUseCase,
    private val channelUseCase: ChannelUseCase,
    private val customerCategoryUseCase: CustomerCategoryUseCase,
    private val visitUseCase: VisitUseCase
) : ViewModel() {

    /**
     * Filled only by getImageUploadByCustomer and replaced on each Success emission; it is empty
     * until the first emission arrives, so reading it right after that call may see old or empty
     * contents.
     */
    val listImageFailedUpload = arrayListOf<ImageDomain>()

    fun updateCustomer(customer: Customer) {
        // Runs on the IO dispatcher; this method returns before the update finishes.
        viewModelScope.launch(Dispatchers.IO) {
            customerUseCase.updateCustomer(customer)
        }
    }

    /**
     * Passes the token and refresh flag straight through; isForceRefresh defaults to false.
     */
    suspend fun getNooRestrictionUseCase(
        token: String,
        isForceRefresh: Boolean = false
    ): Flow<Resource<List<NooRestrictionDomain>>> {
        return applicationSetingsUseCase.getNooRestrictions(token, isForceRefresh)
    }

    suspend fun getAttachmentFields(
        token: String,
        isForceRefresh: Boolean = false
    ): Flow<Resource<List<NooRestrictionDomain>>> {
        return applicationSetingsUseCase.getAttachmentFields(token, isForceRefresh)
    }

    suspend fun getAllPaymentTerm(): Flow<Resource<List<PaymentTermDomain>>> =
        paymentTermUseCase.getAllPaymentTerm()

    suspend fun getAllChannel(): Flow<Resource<List<ChannelDomain>>> =
        channelUseCase.getAllChannel()

    suspend fun getAllCategory(): Flow<Resource<List<CustomerCategoryDomain>>> =
        customerCategoryUseCase.getAllCustomerCategory()

    suspend fun getAllVisitFrequency(): Flow<Resource<List<VisitFrequencyDomain>>> {
        return visitUseCase.getAllVisitFrequency("")
    }

    fun insertImage(imagesDomain: List<ImageDomain>) {
        // No dispatcher is given, so this runs on viewModelScope's default main dispatcher, unlike
        // updateCustomer and the delete methods.
        viewModelScope.launch {
            imageUseCase.insert(imagesDomain)
        }
    }

    /**
     * Single-item variant of insertImage, passing one ImageDomain to the use case's insert.
     */
    fun insertAttachment(imageDomain: ImageDomain) {
        viewModelScope.launch {
            imageUseCase.insert(imageDomain)
        }
    }

    fun getImageUploadByCustomer(customerCode: String) {
        viewModelScope.launch {
            // This collector stays active for as long as the flow emits, so each call adds another
            // collector that writes into the same list.
            imageUseCase.getImageUploadByCustomer(customerCode).collect {
                when (it) {
                    is Resource.Success -> {
                        // Clearing before addAll makes each Success replace the list instead of
                        // appending. Null data leaves it empty, and non-Success states keep the
                        // previous contents.
                        listImageFailedUpload.clear()
                        it.data?.let { it1 -> listImageFailedUpload.addAll(it1) }
                    }
                    else -> {}
                }
            }
        }
    }

    fun deleteFailedUploadImage(ids:List<Long>, isDeleted:Boolean, customerCode: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Forwards the ids, the isDeleted flag and the customer code unchanged, on the IO
            // dispatcher.
            imageUseCase.updateAndDeleteUploadImage(ids,isDeleted,customerCode)
        }
    }

    fun deleteFailedUploadAttachment(ids:List<Long>, isDeleted:Boolean, customerCode: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Same as deleteFailedUploadImage, but for attachments.
            imageUseCase.updateAndDeleteAttachment(ids,isDeleted,customerCode)
        }
    }
}
