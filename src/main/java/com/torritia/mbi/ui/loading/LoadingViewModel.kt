/*
 * Drives the loading screen's sequence of downloads. Each public step records that it ran, sets
 * the progress LiveData to a fixed percentage and returns the matching use case's Flow for the
 * caller to collect. The steps never call one another; the caller chains them, as the warehouse
 * collector does by starting payment terms on success. The fixed percentages, from 5 for login to
 * 100 for absence dates, only rise steadily if the steps run in declaration order. Flags and
 * progress change before the flow is returned, so the bar moves as soon as a step starts, not when
 * its data arrives.
 */
package com.torritia.mbi.ui.loading

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.AbsentReasonDomain
import com.torritia.mbi.domain.model.ApplicationSettingDomain
import com.torritia.mbi.domain.model.BroadcastDomain
import com.torritia.mbi.domain.model.ChannelDomain
import com.torritia.mbi.domain.model.Customer
import com.torritia.mbi.domain.model.CustomerCategoryDomain
import com.torritia.mbi.domain.model.GeofenceDomain
import com.torritia.mbi.domain.model.MerchandisingTypeDomain
import com.torritia.mbi.domain.model.NooRestrictionDomain
import com.torritia.mbi.domain.model.PaymentTermDomain
import com.torritia.mbi.domain.model.ProductDomain
import com.torritia.mbi.domain.model.SalesFailedReasonDomain
import com.torritia.mbi.domain.model.SalesmanSupportingFileDomain
import com.torritia.mbi.domain.model.UserDomain
import com.torritia.mbi.domain.model.Visit
import com.torritia.mbi.domain.model.VisitFrequencyDomain
import com.torritia.mbi.domain.model.WarehouseDomain
import com.torritia.mbi.domain.model.promotion.ProductPromotionDomain
import com.torritia.mbi.domain.usecase.absent.AbsentUseCase
import com.torritia.mbi.domain.usecase.applicationSettings.ApplicationSetingsUseCase
import com.torritia.mbi.domain.usecase.broadcast.BroadcastUseCase
import com.torritia.mbi.domain.usecase.channel.ChannelUseCase
import com.torritia.mbi.domain.usecase.customer.CustomerUseCase
import com.torritia.mbi.domain.usecase.customerCategory.CustomerCategoryUseCase
import com.torritia.mbi.domain.usecase.login.LoginUseCase
import com.torritia.mbi.domain.usecase.merchandising.MerchandisingUseCase
import com.torritia.mbi.domain.usecase.mustStock.MustStockUseCase
import com.torritia.mbi.domain.usecase.paymentTerm.PaymentTermUseCase
import com.torritia.mbi.domain.usecase.product.ProductUseCase
import com.torritia.mbi.domain.usecase.productPromotion.ProductPromotionUseCase
import com.torritia.mbi.domain.usecase.salesFailedReason.SalesFailedReasonUseCase
import com.torritia.mbi.domain.usecase.salesmanSupportingFiles.SalesmanSupportingFilesUseCase
import com.torritia.mbi.domain.usecase.survey.SurveyUseCase
import com.torritia.mbi.domain.usecase.user.UserUseCase
import com.torritia.mbi.domain.usecase.visit.VisitUseCase
import com.torritia.mbi.domain.usecase.warehouse.WarehouseUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.withContext

const val TAG = "LoadingViewModel"

/**
 * Hilt injects every use case through the constructor, so instances must come from a Hilt-aware
 * ViewModelProvider factory, not direct construction.
 */
@HiltViewModel
class LoadingViewModel @Inject constructor(
    private val loginUseCase: LoginUseCase,
    private val userUseCase: UserUseCase,
    private val visitUseCase: VisitUseCase,
    private val paymentTermUseCase: PaymentTermUseCase,
    private val productUseCase: ProductUseCase,
    private val warehouseUseCase: WarehouseUseCase,
    private val salesFailedReasonUseCase: SalesFailedReasonUseCase,
    private val customerUseCase: CustomerUseCase,
    private val productPromotionUseCase: ProductPromotionUseCase,
    private val applicationSettingsUseCase: ApplicationSetingsUseCase,
    private val channelUseCase: ChannelUseCase,
    private val customerCategoryUseCase: CustomerCategoryUseCase,
    private val absentUseCase: AbsentUseCase,
    private val broadcastUseCase: BroadcastUseCase,
    private val surveyUseCase: SurveyUseCase,
    private val merchandisingUseCase: MerchandisingUseCase,
    private val salesmanSupportingFilesUseCase: SalesmanSupportingFilesUseCase,
    private val mustStockUseCase: MustStockUseCase,
) : ViewModel() {

    /**
     * Each is*Executed pair below is a plain backing field with a pass-through property. The
     * matching step sets it to true when it starts, and nothing in this class resets it. It
     * therefore stays true for the ViewModel's lifetime, including across the activity's
     * configuration changes.
     */
    private var _isLoginExecuted : Boolean = false
    var isLoginExecuted : Boolean
        set(value) {
            _isLoginExecuted = value
        }
        get() = _isLoginExecuted

    private var _isGetUserExecuted : Boolean = false
    var isGetUserExecuted : Boolean
        set(value) {
            _isGetUserExecuted = value
        }
        get() = _isGetUserExecuted

    private var _isGetProductExecuted : Boolean = false
    var isGetProductExecuted : Boolean
        set(value) {
            _isGetProductExecuted = value
        }
        get() = _isGetProductExecuted

    private var _isGetWarehouseExecuted : Boolean = false
    var isGetWarehouseExecuted : Boolean
        set(value) {
            _isGetWarehouseExecuted = value
        }
        get() = _isGetWarehouseExecuted

    /**
     * Set by getNooRestriction, which getNooRestrictionAndAttachmentField also calls, so a merged
     * call sets this flag and the attachment-field flag together.
     */
    private var _isGetNooRestrictionExecuted : Boolean = false
    var isGetNooRestrictionExecuted : Boolean
        set(value) {
            _isGetNooRestrictionExecuted = value
        }
        get() = _isGetNooRestrictionExecuted

    private var _isGetVisitListExecuted : Boolean = false
    var isGetVisitListExecuted : Boolean
        set(value) {
            _isGetVisitListExecuted = value
        }
        get() = _isGetVisitListExecuted

    private var _isGetVisitFrequencyExecuted : Boolean = false
    var isGetVisitFrequencyExecuted : Boolean
        set(value) {
            _isGetVisitFrequencyExecuted = value
        }
        get() = _isGetVisitFrequencyExecuted

    private var _isGetSalesFailedReasonExecuted : Boolean = false
    var isGetSalesFailedReasonExecuted : Boolean
        set(value) {
            _isGetSalesFailedReasonExecuted = value
        }
        get() = _isGetSalesFailedReasonExecuted

    private var _isGetCustomerExecuted : Boolean = false
    var isGetCustomerExecuted : Boolean
        set(value) {
            _isGetCustomerExecuted = value
        }
        get() = _isGetCustomerExecuted

    /**
     * Set by getAttachmentField, which is also reached through
     * getNooRestrictionAndAttachmentField.
     */
    private var _isGetAttachmentFieldExecuted : Boolean = false
    var isGetAttachmentFieldExecuted : Boolean
        set(value) {
            _isGetAttachmentFieldExecuted = value
        }
        get() = _isGetAttachmentFieldExecuted

    private var _isGetProductPromotionExecuted : Boolean = false
    var isGetProductPromotionExecuted : Boolean
        set(value) {
            _isGetProductPromotionExecuted = value
        }
        get() = _isGetProductPromotionExecuted

    private var _isGetApplicationSettingsExecuted : Boolean = false
    var isGetApplicationSettingsExecuted : Boolean
        set(value) {
            _isGetApplicationSettingsExecuted = value
        }
        get() = _isGetApplicationSettingsExecuted

    private var _isGetChannelExecuted : Boolean = false
    var isGetChannelExecuted : Boolean
        set(value) {
            _isGetChannelExecuted = value
        }
        get() = _isGetChannelExecuted

    private var _isGetCustomerCategoryExecuted : Boolean = false
    var isGetCustomerCategoryExecuted : Boolean
        set(value) {
            _isGetCustomerCategoryExecuted = value
        }
        get() = _isGetCustomerCategoryExecuted

    private var _isGetAbsentReasonExecuted : Boolean = false
    var isGetAbsentReasonExecuted : Boolean
        set(value) {
            _isGetAbsentReasonExecuted = value
        }
        get() = _isGetAbsentReasonExecuted

    /**
     * Set by getAbsentDate, the step that moves progress to 100.
     */
    private var _isGetAbsentDateExecuted : Boolean = false
    var isGetAbsentDateExecuted : Boolean
        set(value) {
            _isGetAbsentDateExecuted = value
        }
        get() = _isGetAbsentDateExecuted

    private var _isGetBroadcastExecuted : Boolean = false
    var isGetBroadcastExecuted : Boolean
        set(value) {
            _isGetBroadcastExecuted = value
        }
        get() = _isGetBroadcastExecuted

    /**
     * Set even when getSurveyFromRemote skips the request because isForceRefresh is false.
     */
    private var _isGetSurveyExecuted : Boolean = false
    var isGetSurveyExecuted : Boolean
        set(value) {
            _isGetSurveyExecuted = value
        }
        get() = _isGetSurveyExecuted


    private var _isGetMerchandisingExecuted : Boolean = false
    var isGetMerchandisingExecuted : Boolean
        set(value) {
            _isGetMerchandisingExecuted = value
        }
        get() = _isGetMerchandisingExecuted

    /**
     * Has its own flag although getTomorrowVisitList calls the same use case method as
     * getVisitList.
     */
    private var _isGetTomorrowVisitListExecuted : Boolean = false
    var isGetTomorrowVisitListExecuted : Boolean
        set(value) {
            _isGetTomorrowVisitListExecuted = value
        }
        get() = _isGetTomorrowVisitListExecuted

    private var _isGetPaymentTermExecuted : Boolean = false
    var isGetPaymentTermExecuted : Boolean
        set(value) {
            _isGetPaymentTermExecuted = value
        }
        get() = _isGetPaymentTermExecuted

    private var _isGetGeofenceExecuted : Boolean = false
    var isGetGeofenceExecuted : Boolean
        set(value) {
            _isGetGeofenceExecuted = value
        }
        get() = _isGetGeofenceExecuted

    private var _isGetSalesmanSupportingFilesExecuted : Boolean = false
    var isGetSalesmanSupportingFilesExecuted : Boolean
        set(value) {
            _isGetSalesmanSupportingFilesExecuted = value
        }
        get() = _isGetSalesmanSupportingFilesExecuted

    private var _isGetMustStockExecuted : Boolean = false
    var isGetMustStockExecuted : Boolean
        set(value) {
            _isGetMustStockExecuted = value
        }
        get() = _isGetMustStockExecuted

    private val visitFlow = Channel<Resource<List<Visit>>>(Channel.BUFFERED)
    val listVisit =
        visitFlow.receiveAsFlow().asLiveData()

    /**
     * Progress percentage for the loading bar. It holds no value until the first step runs, and
     * each step overwrites it with its own fixed number rather than adding to it.
     */
    private val _progress = MutableLiveData<Int>()
    val progress: LiveData<Int> get() = _progress

    /**
     * First step: sets the login flag and progress 5, then returns the login use case flow. Unlike
     * later steps, it writes _progress without switching to the main dispatcher. It must therefore
     * be called on the main thread, which LiveData's value setter requires.
     */
    suspend fun login(username: String, password: String) : Flow<Resource<String>>{
        Firebase.crashlytics.log("LoadingViewModel_login")
        // Each step waits 50 ms before updating progress. If all 24 steps run, that adds about 1.2
        // seconds (24 × 50 ms) to loading.
        delay(50)
        _progress.value = 5
        isLoginExecuted = true
        return loginUseCase.login(username, password)
    }

    /**
     * Sets progress to 10 and returns the user use case flow. isForceRefresh defaults to false and
     * is passed on unchanged, as in most steps below.
     */
    suspend fun getUser(
        token: String,
        isForceRefresh: Boolean = false
    ): Flow<Resource<UserDomain>> {
        Firebase.crashlytics.log("LoadingViewModel_getUser")
        // Flags and progress change inside withContext(Dispatchers.Main), so the LiveData write
        // happens on the main thread whatever dispatcher the caller uses. The delay also runs
        // there but suspends rather than blocks.
        withContext(Dispatchers.Main) {
            isGetUserExecuted = true
            delay(50)
            _progress.value = 10
        }
        // This method does not collect the returned flow; collecting it is left to the caller.
        return userUseCase.getUser(
            token,
            isForceRefresh
        )
    }

    /**
     * Progress 15. distributorId may be null and is passed through unchanged.
     */
    suspend fun getProductList(
        token: String,
        isForceRefresh: Boolean = false,
        distributorId: Long?
    ): Flow<Resource<List<ProductDomain>>> {
        Firebase.crashlytics.log("LoadingViewModel_getProductList")
        withContext(Dispatchers.Main) {
            isGetProductExecuted = true
            delay(50)
            _progress.value = 15
        }
        return productUseCase.getProductList(
            token,
            isForceRefresh = isForceRefresh,
            distributorId = distributorId
        )
    }

    /**
     * Progress 20. Its flow type matches DownloadWarehouseDataCollector, whose success branch
     * starts the payment-term download.
     */
    suspend fun getWarehouse(
        token: String,
        isForceRefresh: Boolean = false
    ): Flow<Resource<List<WarehouseDomain>>> {
        Firebase.crashlytics.log("LoadingViewModel_getWarehouses")
        withContext(Dispatchers.Main) {
            isGetWarehouseExecuted = true
            delay(50)
            _progress.value = 20
        }
        return warehouseUseCase.getWarehouseList(token, isForceRefresh = isForceRefresh)
    }

    suspend fun getPaymentTerm(
        token: String,
        isForceRefresh: Boolean = false
    ): Flow<Resource<List<PaymentTermDomain>>> {
        Firebase.crashlytics.log("LoadingViewModel_getPaymentTerm")
        withContext(Dispatchers.Main) {
            isGetPaymentTermExecuted = true
            delay(50)
            _progress.value = 25
        }
        return paymentTermUseCase.getAllPaymentTerm(token, isForceRefresh)
    }

    /**
     * Progress 30; the flag and progress are updated even when nothing is fetched.
     */
    suspend fun getSurveyFromRemote(
        token: String, date: String,
        isForceRefresh: Boolean = false
    ): Flow<Resource<String>> {
        Firebase.crashlytics.log("LoadingViewModel_getSurveyFromRemote")
        withContext(Dispatchers.Main) {
            isGetSurveyExecuted = true
            delay(50)
            _progress.value = 30
        }
        // Without a forced refresh, the survey is not requested: a single
        // Resource.Success("Success") is returned, so a collector sees success at once and the
        // survey use case is never called.
        if(!isForceRefresh) return flowOf(Resource.Success("Success"))
        return surveyUseCase.getRemoteSurvey(token, date)
    }
    suspend fun getMerchandisingTypeFromRemote(
        token: String,
        isForceRefresh: Boolean = false
    ): Flow<Resource<List<MerchandisingTypeDomain>>> {
        Firebase.crashlytics.log("LoadingViewModel_getMerchandisingTypeFromRemote")
        withContext(Dispatchers.Main) {
            isGetMerchandisingExecuted = true
            delay(50)
            _progress.value = 35
        }
        return merchandisingUseCase.getMerchandisingType(token,isForceRefresh)
    }

    /**
     * Progress 40. visitDate is passed to the use case as given, so its format is whatever
     * visitUseCase.getVisitList expects.
     */
    suspend fun getVisitList(
        token: String,
        employeeId: Long,
        visitDate: String,
        isForceRefresh: Boolean = false
    ): Flow<Resource<List<Visit>>> {
        Firebase.crashlytics.log("LoadingViewModel_getVisitList")
        withContext(Dispatchers.Main) {
            isGetVisitListExecuted = true
            delay(50)
            _progress.value = 40
        }
        return visitUseCase.getVisitList(token, employeeId, visitDate, isForceRefresh)
    }

    /**
     * Makes the same visitUseCase.getVisitList call as getVisitList. Only the flag, the progress
     * value 45 and the caller's visitDate differ, so the caller chooses which day is fetched.
     */
    suspend fun getTomorrowVisitList(
        token: String,
        employeeId: Long,
        visitDate: String,
        isForceRefresh: Boolean = false
    ): Flow<Resource<List<Visit>>> {
        Firebase.crashlytics.log("LoadingViewModel_getTomorrowVisitList")
        withContext(Dispatchers.Main) {
            isGetTomorrowVisitListExecuted = true
            delay(50)
            _progress.value = 45
        }
        return visitUseCase.getVisitList(token, employeeId, visitDate, isForceRefresh)
    }

    /**
     * Progress 50; visit frequencies come from the same visit use case as the visit lists.
     */
    suspend fun getVisitFrequency(
        token: String,
        isForceRefresh: Boolean = false
    ): Flow<Resource<List<VisitFrequencyDomain>>> {
        Firebase.crashlytics.log("LoadingViewModel_getVisitFrequency")
        withContext(Dispatchers.Main) {
            isGetVisitFrequencyExecuted = true
            delay(50)
            _progress.value = 50
        }
        return visitUseCase.getAllVisitFrequency(token, isForceRefresh = isForceRefresh)
    }

    suspend fun getSalesFailedReason(
        token: String,
        isForceRefresh: Boolean = false
    ): Flow<Resource<List<SalesFailedReasonDomain>>> {
        Firebase.crashlytics.log("LoadingViewModel_getSalesFailedReason")
        withContext(Dispatchers.Main) {
            isGetSalesFailedReasonExecuted = true
            delay(50)
            _progress.value = 55
        }
        return salesFailedReasonUseCase.getSalesFailedReasonList(token, isForceRefresh)
    }

    /**
     * Progress 60; customers are requested for the given employeeId.
     */
    suspend fun getCustomer(
        token: String,
        employeeId: Long,
        isForceRefresh: Boolean = false
    ): Flow<Resource<List<Customer>>> {
        Firebase.crashlytics.log("LoadingViewModel_getCustomer")
        withContext(Dispatchers.Main) {
            isGetCustomerExecuted = true
            delay(50)
            _progress.value = 60
        }
        return customerUseCase.getCustomer(token, employeeId, isForceRefresh)
    }

    suspend fun getProductPromotionFromRemote(
        token: String,
        isForceRefresh: Boolean = false
    ): Flow<Resource<List<ProductPromotionDomain>>> {
        Firebase.crashlytics.log("LoadingViewModel_getProductPromotionFromRemote")
        withContext(Dispatchers.Main) {
            isGetProductPromotionExecuted = true
            delay(50)
            _progress.value = 65
        }
        return productPromotionUseCase.getProductPromotionFromRemote(token, isForceRefresh = isForceRefresh)
    }

    /**
     * Calls getNooRestriction and then getAttachmentField before merging, so progress goes to 70
     * and then 75 and both flags are set before either flow is collected. The merged flow collects
     * both sources concurrently and interleaves their emissions. Both carry
     * List<NooRestrictionDomain>, so a collector cannot tell by type which source a Resource came
     * from. The merged flow completes only after both flows complete.
     */
    suspend fun getNooRestrictionAndAttachmentField(
        token: String,
        isForceRefresh: Boolean = false
    ): Flow<Resource<List<NooRestrictionDomain>>> {
        return merge(getNooRestriction(token,isForceRefresh),
                getAttachmentField(token,isForceRefresh))
    }

    /**
     * Progress 70. Restrictions come from the application settings use case, which also supplies
     * attachment fields, the geofence and the settings list below.
     */
    suspend fun getNooRestriction(
        token: String,
        isForceRefresh: Boolean = false
    ): Flow<Resource<List<NooRestrictionDomain>>> {
        Firebase.crashlytics.log("LoadingViewModel_getNooRestriction")
        withContext(Dispatchers.Main) {
            isGetNooRestrictionExecuted = true
            delay(50)
            _progress.value = 70
        }
        return applicationSettingsUseCase.getNooRestrictions(token, isForceRefresh)
    }

    suspend fun getAttachmentField(
        token: String,
        isForceRefresh: Boolean = false
    ): Flow<Resource<List<NooRestrictionDomain>>> {
        Firebase.crashlytics.log("LoadingViewModel_getAttachmentField")
        withContext(Dispatchers.Main) {
            isGetAttachmentFieldExecuted = true
            delay(50)
            _progress.value = 75
        }
        return applicationSettingsUseCase.getAttachmentFields(token, isForceRefresh)
    }

    suspend fun getChannel(
        token: String,
        isForceRefresh: Boolean = false
    ): Flow<Resource<List<ChannelDomain>>> {
        Firebase.crashlytics.log("LoadingViewModel_getChannel")
        withContext(Dispatchers.Main) {
            isGetChannelExecuted = true
            delay(50)
            _progress.value = 80
        }
        return channelUseCase.getAllChannel(token, isForceRefresh)
    }

    suspend fun getCustomerCategory(
        token: String,
        isForceRefresh: Boolean = false
    ): Flow<Resource<List<CustomerCategoryDomain>>> {
        Firebase.crashlytics.log("LoadingViewModel_getCustomerCategory")
        withContext(Dispatchers.Main) {
            isGetCustomerCategoryExecuted = true
            delay(50)
            _progress.value = 85
        }
        return customerCategoryUseCase.getAllCustomerCategory(token, isForceRefresh)
    }

    /**
     * Progress 88. Unlike most steps, the result is a single GeofenceDomain rather than a list.
     */
    suspend fun getGeofence(
        token: String,
        isForceRefresh: Boolean = false
    ): Flow<Resource<GeofenceDomain>> {
        Firebase.crashlytics.log("LoadingViewModel_getGeofence")
        withContext(Dispatchers.Main) {
            isGetGeofenceExecuted = true
            delay(50)
            _progress.value = 88
        }
        return applicationSettingsUseCase.getGeofence(token, isForceRefresh)
    }

    suspend fun getBroadcast(
        token: String,
        isForceRefresh: Boolean = false
    ): Flow<Resource<List<BroadcastDomain>>> {
        Firebase.crashlytics.log("LoadingViewModel_getBroadcast")
        withContext(Dispatchers.Main) {
            isGetBroadcastExecuted = true
            delay(50)
            _progress.value = 90
        }
        return broadcastUseCase.getBroadcastListFromRemote(token, isForceRefresh)
    }

    /**
     * Progress 92. From 85 onward the gaps shrink to 2 or 3 points (88, 90, 92, 94, 96, 98), then
     * reach 100.
     */
    suspend fun getApplicationSettings(
        token: String,
        isForceRefresh: Boolean = false
    ): Flow<Resource<List<ApplicationSettingDomain>>> {
        Firebase.crashlytics.log("LoadingViewModel_getApplicationSettings")
        withContext(Dispatchers.Main) {
            isGetApplicationSettingsExecuted = true
            delay(50)
            _progress.value = 92
        }
        return applicationSettingsUseCase.getAllApplicationSettings(token, isForceRefresh)
    }

    suspend fun getSalesmanSupportingFiles(
        token: String,
        isForceRefresh: Boolean = false
    ): Flow<Resource<List<SalesmanSupportingFileDomain>>> {
        Firebase.crashlytics.log("LoadingViewModel_getSalesmanSupportingFiles")
        withContext(Dispatchers.Main) {
            isGetSalesmanSupportingFilesExecuted = true
            delay(50)
            _progress.value = 94
        }
        return salesmanSupportingFilesUseCase.getAllSupportingFiles(token, isForceRefresh)
    }

    /**
     * Progress 96; the result is a Resource<String> rather than domain objects.
     */
    suspend fun getMustStock(
        token: String,
        isForceRefresh: Boolean = false
    ): Flow<Resource<String>> {
        Firebase.crashlytics.log("LoadingViewModel_getMustStock")
        withContext(Dispatchers.Main) {
            isGetMustStockExecuted = true
            delay(50)
            _progress.value = 96
        }
        return mustStockUseCase.getMustStock(token, isForceRefresh)
    }

    /**
     * Progress 98. isForceRefresh has no default here, so every caller must pass it.
     */
    suspend fun getAbsentReason(
        token: String,
        isForceRefresh: Boolean
    ): Flow<Resource<List<AbsentReasonDomain>>> {
        Firebase.crashlytics.log("LoadingViewModel_getAbsentReason")
        withContext(Dispatchers.Main) {
            isGetAbsentReasonExecuted = true
            delay(50)
            _progress.value = 98
        }
        return absentUseCase.getAbsentReasonList(token, isForceRefresh)
    }

    /**
     * Last step, setting progress to 100. It takes no isForceRefresh. Its Resource<List<String>>
     * matches what AbsentListCollector consumes, where a non-empty list marks the employee absent.
     */
    suspend fun getAbsentDate(
        token: String,
        employeeId: Long
    ): Flow<Resource<List<String>>> {
        Firebase.crashlytics.log("LoadingViewModel_getAbsentDate")
        withContext(Dispatchers.Main) {
            isGetAbsentDateExecuted = true
            delay(50)
            _progress.value = 100
        }
        return absentUseCase.getAbsentDate(token, employeeId)
    }
}
