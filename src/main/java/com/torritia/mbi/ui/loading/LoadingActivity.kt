/*
 * Runs the start-up screen that reads the stored session and then fetches reference data, one step
 * per download method, before sending the user to the dashboard, the absence screen, the login
 * screen or the no-internet screen. onCreate reads the first session snapshot from DataStore into
 * the activity's public fields, then starts either a fresh login or the product download. Each
 * step's flow is collected on the IO dispatcher by a collector object that is handed this
 * activity. Once-only flags on the view model stop a step from starting twice. The public download
 * and navigation methods can therefore be started from outside this class.
 */
package com.torritia.mbi.ui.loading

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.torritia.mbi.data.utils.DataStoreUtils
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.databinding.ActivityLoadingBinding
import com.torritia.mbi.extension.datastore
import com.torritia.mbi.extension.toString
import com.torritia.mbi.ui.absent.AbsentActivity
import com.torritia.mbi.ui.dashboard.MainActivity
import com.torritia.mbi.ui.login.LoginActivity
import dagger.hilt.android.AndroidEntryPoint
import java.time.ZoneId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Hilt creates Hilt_LoadingActivity as a subclass of the class named in the annotation,
 * AppCompatActivity. That is why this class extends it and why viewModels() can hand back an
 * injected LoadingViewModel.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class LoadingActivity : Hilt_LoadingActivity() {
    /**
     * Assigned in onCreate before setContentView. subscribeToObserver reads it, so it must run
     * after the inflate, or the lateinit read throws.
     */
    private lateinit var binding: ActivityLoadingBinding
    /**
     * Scoped to this activity by viewModels(), so it outlives a configuration change. Its
     * once-only flags then stay set when the activity is recreated, and the recreated screen does
     * not restart steps that already began.
     */
    private val viewModel : LoadingViewModel by viewModels()
    /**
     * Read from the launching intent. It picks the login-first path in onCreate and is passed to
     * every fetch in the view model.
     */
    var isForceRefresh: Boolean = false
    /**
     * Zero means there is no stored session. Every download method checks this value first and, on
     * zero, clears the store and opens login.
     */
    var employeeId: Long = 0
    /**
     * Nullable and passed unchanged to getProductList, so a session without this value still
     * fetches products with null.
     */
    var distributorId: Long? = null
    /**
     * Starts empty and is passed as-is to every view model call, so it has to be filled before the
     * first step runs.
     */
    var token : String = ""
    /**
     * Both credentials must be non-null for authenticate to do anything.
     */
    var username: String? = null
    var password: String? = null
    var isEmployeeAbsent: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoadingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The intent key is "isForceUpdate", not the field name, so launchers must use that key. A
        // missing extra gives false.
        isForceRefresh = intent.getBooleanExtra("isForceUpdate", false)
        // Sets a JVM-wide system property, so it affects the whole process and not only this
        // activity.
        System.setProperty("kotlinx.coroutines.debug", "on")
        // Registered before the session read so that progress values posted by the first step
        // already reach the bar.
        subscribeToObserver()
        // The first step runs once the first session values are read.
        readSession {
            // True starts a login with the stored username and password. False goes straight to
            // products using the stored token and employeeId.
            if(isForceRefresh){
                authenticate()
            }else{
                downloadProductData()
            }
        }
    }

    /**
     * Sets the session fields once, runs onRead, and then keeps them in step with later DataStore
     * writes for as long as the activity's lifecycle scope lives.
     */
    private fun readSession(onRead: () -> Unit){
        lifecycleScope.launch {
            // first() suspends until DataStore yields one snapshot. That snapshot is emitted into
            // a collector before onRead, so employeeId, token and the credentials are filled when
            // the first step checks them.
            SessionPreferencesCollector(this@LoadingActivity).emit(applicationContext.datastore.data.first())
            onRead()
            // This collect does not return while the DataStore flow is active. The coroutine stays
            // here until lifecycleScope is cancelled when the activity is destroyed, so nothing
            // may follow it in this block.
            applicationContext.datastore.data.collect(SessionPreferencesCollector(this@LoadingActivity))
        }
    }

    /**
     * Non-suspending entry point: callers outside a coroutine can start writeSessionData, which
     * runs in lifecycleScope and is not awaited here.
     */
    fun writeSession(jsonObject: JSONObject, token: String){
        lifecycleScope.launch{
            writeSessionData(jsonObject, token)
        }
    }

    /**
     * If either credential is null this returns without launching anything and without navigating.
     */
    private fun authenticate(){
        if(username != null && password != null){
            lifecycleScope.launch{
                // The flag is only read here, not set, so the view model decides when a login
                // counts as executed.
                if(viewModel.isLoginExecuted) return@launch
                // username and password are mutable var properties, so the null check above does
                // not smart-cast them. toString() yields the String arguments.
                viewModel.login(username.toString(), password.toString()).collect(AuthenticateCollector(this@LoadingActivity))
            }
        }
    }

    fun downloadUserData(){
        // Every download method below repeats this shape. With a session it fetches on IO behind a
        // once-only flag from the view model, read and set here before the step is launched, so a
        // second call (a step's flow emits Success again on each change of its table) does not run
        // the step again. Without one it clears the stored session and opens login.
        if(employeeId != 0L){
            if(viewModel.isGetUserExecuted) return
            viewModel.isGetUserExecuted = true
            lifecycleScope.launch (Dispatchers.IO){
                viewModel.getUser(token, isForceRefresh).collect( UserDataCollector(this@LoadingActivity))
            }
        }else{
            // toLogin runs after clear returns in the same coroutine, so login is opened only
            // after the clear call finishes.
            lifecycleScope.launch {
                DataStoreUtils.clear(this@LoadingActivity)
                toLogin()
            }
        }
    }

    fun downloadProductData(){
        if(employeeId != 0L){
            if(viewModel.isGetProductExecuted) return
            viewModel.isGetProductExecuted = true
            lifecycleScope.launch (Dispatchers.IO){
                // distributorId comes from the session read and may be null here.
                viewModel.getProductList(token, isForceRefresh, distributorId).collect( ProductDataCollector(this@LoadingActivity))
            }
        }else{
            lifecycleScope.launch {
                DataStoreUtils.clear(this@LoadingActivity)
                toLogin()
            }
        }
    }

    fun downloadWarehouseData(){
        if(employeeId != 0L){
            if(viewModel.isGetWarehouseExecuted) return
            viewModel.isGetWarehouseExecuted = true
            lifecycleScope.launch (Dispatchers.IO){
                viewModel.getWarehouse(token, isForceRefresh).collect( DownloadWarehouseDataCollector(this@LoadingActivity))
            }
        }else{
            lifecycleScope.launch {
                DataStoreUtils.clear(this@LoadingActivity)
                toLogin()
            }
        }
    }

    fun downloadPaymentTermData(){
        if(employeeId != 0L){
            if(viewModel.isGetPaymentTermExecuted) return
            viewModel.isGetPaymentTermExecuted = true
            lifecycleScope.launch (Dispatchers.IO){
                viewModel.getPaymentTerm(token, isForceRefresh).collect( PaymentTermResourceCollector(this@LoadingActivity))
            }
        }else{
            lifecycleScope.launch {
                DataStoreUtils.clear(this@LoadingActivity)
                toLogin()
            }
        }
    }

    fun downloadSurveyData(){
        if(employeeId != 0L){
            if(viewModel.isGetSurveyExecuted) return
            viewModel.isGetSurveyExecuted = true
            lifecycleScope.launch (Dispatchers.IO){
                // The current time is moved into the device zone before formatting, so the string
                // names the local day. For example, 20:00 UTC seen in a zone seven hours ahead is
                // 03:00 the next day, and the string names that next day.
                val date = DateUtils.getCurrentDateTime().withZoneSameInstant(ZoneId.systemDefault()).toString("yyyy-MM-dd")
                viewModel.getSurveyFromRemote(token, date, isForceRefresh).collect( SurveyDataCollector(this@LoadingActivity))
            }
        }else{
            lifecycleScope.launch {
                DataStoreUtils.clear(this@LoadingActivity)
                toLogin()
            }
        }
    }

    fun downloadMerchandisingTypeData(){
        if(employeeId != 0L){
            if(viewModel.isGetMerchandisingExecuted) return
            viewModel.isGetMerchandisingExecuted = true
            lifecycleScope.launch (Dispatchers.IO){
                viewModel.getMerchandisingTypeFromRemote(token, isForceRefresh).collect( MerchandisingTypeResourceCollector(this@LoadingActivity))
            }
        }else{
            lifecycleScope.launch {
                DataStoreUtils.clear(this@LoadingActivity)
                toLogin()
            }
        }
    }

    fun downloadVisitData(){
        if(employeeId != 0L){
            if(viewModel.isGetVisitListExecuted) return
            viewModel.isGetVisitListExecuted = true
            lifecycleScope.launch (Dispatchers.IO){
                val date = DateUtils.getCurrentDateTime().withZoneSameInstant(ZoneId.systemDefault()).toString("yyyy-MM-dd")
                // Unlike most steps, this also sends employeeId along with the local date.
                viewModel.getVisitList(token, employeeId, date, isForceRefresh).collect( VisitDataCollector(this@LoadingActivity))
            }
        }else{
            lifecycleScope.launch {
                DataStoreUtils.clear(this@LoadingActivity)
                toLogin()
            }
        }
    }

    fun downloadTomorrowVisitData(){
        if(employeeId != 0L){
            if(viewModel.isGetTomorrowVisitListExecuted) return
            viewModel.isGetTomorrowVisitListExecuted = true
            lifecycleScope.launch (Dispatchers.IO){
                // The day is added after the conversion to the device zone, so the string names
                // the day after the local today. ZonedDateTime.plusDays rolls over month and year
                // ends.
                val date = DateUtils.getCurrentDateTime()
                    .withZoneSameInstant(ZoneId.systemDefault())
                    .plusDays(1)
                    .toString("yyyy-MM-dd")
                viewModel.getTomorrowVisitList(token, employeeId, date, isForceRefresh).collect( TomorrowVisitDataCollector(this@LoadingActivity))
            }
        }else{
            lifecycleScope.launch {
                DataStoreUtils.clear(this@LoadingActivity)
                toLogin()
            }
        }
    }

    fun downloadVisitFrequencyData(){
        if(employeeId != 0L){
            if(viewModel.isGetVisitFrequencyExecuted) return
            viewModel.isGetVisitFrequencyExecuted = true
            lifecycleScope.launch (Dispatchers.IO){
                viewModel.getVisitFrequency(token, isForceRefresh).collect( VisitFrequencyDataCollector(this@LoadingActivity))
            }
        }else{
            lifecycleScope.launch {
                DataStoreUtils.clear(this@LoadingActivity)
                toLogin()
            }
        }
    }

    fun downloadSalesFailedReasonData(){
        if(employeeId != 0L){
            if(viewModel.isGetSalesFailedReasonExecuted) return
            viewModel.isGetSalesFailedReasonExecuted = true
            lifecycleScope.launch (Dispatchers.IO){
                viewModel.getSalesFailedReason(token, isForceRefresh).collect( SalesFailedReasonCollector(this@LoadingActivity))
            }
        }else{
            lifecycleScope.launch {
                DataStoreUtils.clear(this@LoadingActivity)
                toLogin()
            }
        }
    }

    fun downloadCustomer(){
        if(employeeId != 0L){
            if(viewModel.isGetCustomerExecuted) return
            viewModel.isGetCustomerExecuted = true
            lifecycleScope.launch (Dispatchers.IO){
                // Results go to the activity's own handleCustomerResult instead of a separate
                // collector object.
                viewModel.getCustomer(token, employeeId, isForceRefresh).collect { handleCustomerResult(it) }
            }
        }else{
            lifecycleScope.launch {
                DataStoreUtils.clear(this@LoadingActivity)
                toLogin()
            }
        }
    }

    fun downloadProductPromotion(){
        if(employeeId != 0L){
            if(viewModel.isGetProductPromotionExecuted) return
            viewModel.isGetProductPromotionExecuted = true
            lifecycleScope.launch (Dispatchers.IO){
                viewModel.getProductPromotionFromRemote(token, isForceRefresh).collect( ProductPromotionCollector(this@LoadingActivity))
            }
        }else{
            lifecycleScope.launch {
                DataStoreUtils.clear(this@LoadingActivity)
                toLogin()
            }
        }
    }

    fun downloadNooRestriction(){
        if(employeeId != 0L){
            if(viewModel.isGetNooRestrictionExecuted) return
            viewModel.isGetNooRestrictionExecuted = true
            lifecycleScope.launch (Dispatchers.IO){
                viewModel.getNooRestrictionAndAttachmentField(token, isForceRefresh).collect( NooRestrictionResourceCollector(this@LoadingActivity))
            }
        }else{
            lifecycleScope.launch {
                DataStoreUtils.clear(this@LoadingActivity)
                toLogin()
            }
        }
    }

    fun downloadChannel(){
        if(employeeId != 0L){
            if(viewModel.isGetChannelExecuted) return
            viewModel.isGetChannelExecuted = true
            lifecycleScope.launch (Dispatchers.IO){
                viewModel.getChannel(token, isForceRefresh).collect( ChannelCollector(this@LoadingActivity))
            }
        }else{
            lifecycleScope.launch {
                DataStoreUtils.clear(this@LoadingActivity)
                toLogin()
            }
        }
    }

    fun downloadCustomerCategory(){
        if(employeeId != 0L){
            if(viewModel.isGetCustomerCategoryExecuted) return
            viewModel.isGetCustomerCategoryExecuted = true
            lifecycleScope.launch (Dispatchers.IO){
                viewModel.getCustomerCategory(token, isForceRefresh).collect( CustomerCategoryResourceCollector(this@LoadingActivity))
            }
        }else{
            lifecycleScope.launch {
                DataStoreUtils.clear(this@LoadingActivity)
                toLogin()
            }
        }
    }

    fun downloadGeofence(){
        if(employeeId != 0L){
            if(viewModel.isGetGeofenceExecuted) return
            viewModel.isGetGeofenceExecuted = true
            lifecycleScope.launch (Dispatchers.IO){
                viewModel.getGeofence(token, isForceRefresh).collect( GeofenceResourceCollector(this@LoadingActivity))
            }
        }else{
            lifecycleScope.launch {
                DataStoreUtils.clear(this@LoadingActivity)
                toLogin()
            }
        }
    }

    fun downloadBroadcast(){
        if(employeeId != 0L){
            if(viewModel.isGetBroadcastExecuted) return
            viewModel.isGetBroadcastExecuted = true
            lifecycleScope.launch (Dispatchers.IO){
                viewModel.getBroadcast(token, isForceRefresh).collect( BroadcastCollector(this@LoadingActivity))
            }
        }else{
            lifecycleScope.launch {
                DataStoreUtils.clear(this@LoadingActivity)
                toLogin()
            }
        }
    }

    fun downloadApplicationSettings(){
        if(employeeId != 0L){
            if(viewModel.isGetApplicationSettingsExecuted) return
            viewModel.isGetApplicationSettingsExecuted = true
            lifecycleScope.launch (Dispatchers.IO){
                viewModel.getApplicationSettings(token, isForceRefresh).collect( ApplicationSettingsCollector(this@LoadingActivity))
            }
        }else{
            lifecycleScope.launch {
                DataStoreUtils.clear(this@LoadingActivity)
                toLogin()
            }
        }
    }

    fun downloadSalesmanSupportingFiles(){
        if(employeeId != 0L){
            if(viewModel.isGetSalesmanSupportingFilesExecuted) return
            viewModel.isGetSalesmanSupportingFilesExecuted = true
            lifecycleScope.launch (Dispatchers.IO){
                viewModel.getSalesmanSupportingFiles(token, isForceRefresh).collect( SalesmanSupportingFilesCollector(this@LoadingActivity))
            }
        }else{
            lifecycleScope.launch {
                DataStoreUtils.clear(this@LoadingActivity)
                toLogin()
            }
        }
    }

    fun downloadMustStock(){
        if(employeeId != 0L){
            if(viewModel.isGetMustStockExecuted) return
            viewModel.isGetMustStockExecuted = true
            lifecycleScope.launch (Dispatchers.IO){
                viewModel.getMustStock(token, isForceRefresh).collect( MustStockResourceCollector(this@LoadingActivity))
            }
        }else{
            lifecycleScope.launch {
                DataStoreUtils.clear(this@LoadingActivity)
                toLogin()
            }
        }
    }

    fun downloadAbsentReason(){
        if(employeeId != 0L){
            if(viewModel.isGetAbsentReasonExecuted) return
            viewModel.isGetAbsentReasonExecuted = true
            lifecycleScope.launch (Dispatchers.IO){
                viewModel.getAbsentReason(token, isForceRefresh).collect( AbsentReasonCollector(this@LoadingActivity))
            }
        }else{
            lifecycleScope.launch {
                DataStoreUtils.clear(this@LoadingActivity)
                toLogin()
            }
        }
    }

    fun getAbsentList() {
        if(employeeId != 0L){
            if(viewModel.isGetAbsentDateExecuted) return
            viewModel.isGetAbsentDateExecuted = true
            lifecycleScope.launch (Dispatchers.IO){
                // This is the only fetch here that takes no isForceRefresh argument.
                viewModel.getAbsentDate(token, employeeId).collect( AbsentListCollector(this@LoadingActivity))
            }
        }else{
            lifecycleScope.launch {
                DataStoreUtils.clear(this@LoadingActivity)
                toLogin()
            }
        }
    }

    /**
     * Opens login and finishes this screen.
     */
    fun toLogin(){
        startActivity(Intent(this,LoginActivity::class.java).apply {
            // CLEAR_TASK together with NEW_TASK makes login the only activity in its task, so Back
            // cannot return to this screen or any earlier one.
            this.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        })
        finish()
    }

    /**
     * isNoInternet and message travel as the extras "isNoInternet" and "noInternetMsg". The
     * defaults are false and an empty string, and message may also be passed as null.
     */
    fun toMainActivity(isNoInternet: Boolean = false, message: String? = ""){
        startActivity(Intent(this,MainActivity::class.java).apply {
            this.putExtra("isNoInternet", isNoInternet)
            this.putExtra("noInternetMsg", message)
            this.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        })
        finish()
        // Called right after startActivity and finish, so the fade replaces the default transition
        // between the two screens.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    fun toAbsentActivity(listDate: List<String>){
        // putStringArrayListExtra needs an ArrayList<String>, so the incoming List is copied into
        // one. An empty list still sends an empty extra under "absent_date".
        val absentDateList = arrayListOf<String>().also {
            it.addAll(listDate)
        }
        startActivity(Intent(this,AbsentActivity::class.java).apply {
            this.putStringArrayListExtra("absent_date", absentDateList)
        })
        finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /**
     * Starts NoInternetActivity with no extras and finishes this screen, with the same fade as the
     * other exits.
     */
    fun toNoInternetActivity(){
        startActivity(Intent(this,NoInternetActivity::class.java))
        finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    private fun subscribeToObserver(){
        // The observer is tied to this activity's lifecycle, so progress updates are applied only
        // while the activity is started, and the observer is removed when it is destroyed.
        viewModel.progress.observe(this){
            binding.progressBar.progress = it
        }
    }

}
