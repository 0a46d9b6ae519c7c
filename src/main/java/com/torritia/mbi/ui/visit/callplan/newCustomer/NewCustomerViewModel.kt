/*
 * Serves the new-customer screen with lookup lists and stores its image records. The getAll and
 * settings methods only forward to their use cases and return each Flow of Resource lists for the
 * caller to collect, with no caching here. listPaymentTerm turns the private paymentFlow channel
 * into LiveData for observers. The two image methods return at once and run their storage calls in
 * viewModelScope, so clearing the ViewModel cancels any call still pending.
 */
package com.torritia.mbi.ui.visit.callplan.newCustomer

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.ChannelDomain
import com.torritia.mbi.domain.model.CustomerCategoryDomain
import com.torritia.mbi.domain.model.ImageDomain
import com.torritia.mbi.domain.model.ImagesItem
import com.torritia.mbi.domain.model.NooRestrictionDomain
import com.torritia.mbi.domain.model.PaymentTermDomain
import com.torritia.mbi.domain.model.VisitFrequencyDomain
import com.torritia.mbi.domain.usecase.applicationSettings.ApplicationSetingsUseCase
import com.torritia.mbi.domain.usecase.channel.ChannelUseCase
import com.torritia.mbi.domain.usecase.customerCategory.CustomerCategoryUseCase
import com.torritia.mbi.domain.usecase.image.ImageUseCase
import com.torritia.mbi.domain.usecase.paymentTerm.PaymentTermUseCase
import com.torritia.mbi.domain.usecase.visit.VisitUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@HiltViewModel
class NewCustomerViewModel @Inject constructor(
    private val paymentTermUseCase: PaymentTermUseCase,
    private val imageUploadUseCase: ImageUseCase,
    private val applicationSetingsUseCase: ApplicationSetingsUseCase,
    private val channelUseCase: ChannelUseCase,
    private val customerCategoryUseCase: CustomerCategoryUseCase,
    private val visitUseCase: VisitUseCase
) : ViewModel() {
    /**
     * A buffered channel lets a send return without suspending until its buffer fills, so values
     * can be queued before any observer is attached.
     */
    private val paymentFlow = Channel<Resource<List<PaymentTermDomain>>>(Channel.BUFFERED)
    /**
     * receiveAsFlow hands each value to one collector only, and asLiveData collects only while the
     * LiveData has active observers, so each payment-term value is delivered once.
     */
    val listPaymentTerm: LiveData<Resource<List<PaymentTermDomain>>> = paymentFlow.receiveAsFlow().asLiveData()

    suspend fun getAllPaymentTerm(): Flow<Resource<List<PaymentTermDomain>>> {
        return paymentTermUseCase.getAllPaymentTerm()
    }

    suspend fun getAllChannel(): Flow<Resource<List<ChannelDomain>>> {
        return channelUseCase.getAllChannel()
    }

    suspend fun getAllCategory(): Flow<Resource<List<CustomerCategoryDomain>>> {
        return customerCategoryUseCase.getAllCustomerCategory()
    }

    suspend fun getAllVisitFrequency(): Flow<Resource<List<VisitFrequencyDomain>>> {
        return visitUseCase.getAllVisitFrequency("")
    }

    /**
     * The token and isForceRefresh are passed through unchanged; isForceRefresh defaults to false.
     */
    suspend fun getNooRestriction(token: String, isForceRefresh : Boolean= false): Flow<Resource<List<NooRestrictionDomain>>> = applicationSetingsUseCase.getNooRestrictions(token,isForceRefresh)

    suspend fun getAttachmentFields(token: String, isForceRefresh: Boolean = false): Flow<Resource<List<NooRestrictionDomain>>> = applicationSetingsUseCase.getAttachmentFields(token, isForceRefresh)

    /**
     * Builds a new ImageDomain from the item, tagged with customerCode, and inserts it. The caller
     * gets no result, so it cannot tell when the insert has finished.
     */
    fun insertDeleteImage(imagesItem: ImagesItem, customerCode: String) {
        viewModelScope.launch {
            // A null id leaves the key to storage; each image starts as "not_uploaded", not
            // synchronized and with no error.
            val image = ImageDomain(
                imageId = null,
                customerCode = customerCode,
                imageCode = imagesItem.imageCode,
                sequence = imagesItem.sequence,
                uri = imagesItem.uri,
                statusUpload = "not_uploaded",
                errorMessage = "",
                isSynchronized = false
            )
            imageUploadUseCase.insert(image)
        }
    }

    fun deleteFailedUploadImage(ids: List<Long>, isDeleted: Boolean, customerCode: String) {
        // Runs on Dispatchers.IO, while insertDeleteImage uses the scope's default dispatcher.
        // ids, isDeleted and customerCode are passed through unchanged.
        viewModelScope.launch(Dispatchers.IO) {
            imageUploadUseCase.updateAndDeleteUploadImage(ids, isDeleted, customerCode)
        }
    }

}
