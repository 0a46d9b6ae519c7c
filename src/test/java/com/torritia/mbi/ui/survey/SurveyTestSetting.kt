package com.torritia.mbi.ui.survey

import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.torritia.mbi.MyApplication
import com.torritia.mbi.R
import com.torritia.mbi.TestBackend
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.repository.SurveyRepository
import com.torritia.mbi.data.source.local.datasource.LocalSurveyDataSource
import com.torritia.mbi.data.source.local.room.SurveyDao
import com.torritia.mbi.data.source.remote.datasource.RemoteSurveyDataSource
import com.torritia.mbi.data.source.remote.request.BodyLogin
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.data.utils.GsonUtils
import com.torritia.mbi.data.utils.dataMapper.DataMapper
import com.torritia.mbi.di.DatabaseModule
import com.torritia.mbi.di.NetworkModule
import com.torritia.mbi.domain.model.Customer
import com.torritia.mbi.domain.usecase.survey.SurveyInteractor
import com.torritia.mbi.extension.toString
import java.time.Duration
import java.time.ZoneId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The setting of the survey pages' tests: the stand-in's survey 1 ("Survei Display Toko") made to
 * run today with one more question, a number one, and loaded the way the
 * loading screen loads it; CUST-001 (visit 1) as the checked-in customer, as the visit's "Lainnya"
 * sheet hands it to SurveyActivity.
 */
class SurveyTestSetting {
    val app: MyApplication = ApplicationProvider.getApplicationContext()
    val visitId = 1L
    private val stub = TestBackend.useFrom(app)
    private val seedSurvey: JsonObject = survey1().deepCopy()
    private val retrofit = NetworkModule.provideRetrofit(
        TestBackend.client(app)
    )
    val surveyDao: SurveyDao = DatabaseModule().let { it.provideSurveyDao(it.provideDatabase(app)) }
    val surveys = SurveyInteractor(
        SurveyRepository(
            RemoteSurveyDataSource(NetworkModule.provideSurveyApi(retrofit)),
            LocalSurveyDataSource(surveyDao)
        )
    )
    lateinit var token: String
    lateinit var customer: Customer

    private fun survey1(): JsonObject =
        stub.state().getAsJsonArray("surveys").map { it.asJsonObject }.first { it["id"].asLong == 1L }

    fun load() = runBlocking(Dispatchers.IO) {
        val today = DateUtils.getCurrentDateTime().withZoneSameInstant(ZoneId.systemDefault()).toString("yyyy-MM-dd")
        survey1().apply {
            if (today < this["startDate"].asString) addProperty("startDate", today)
            if (today > this["endDate"].asString) addProperty("endDate", today)
            getAsJsonArray("questions").add(JsonParser.parseString(
                """{"id":15,"sequence":4,"title":"Jumlah rak display (angka)","type":"OPEN_ENDED_TEXT",
                   "required":false,"maxNbOfImage":null,"options":[]}"""))
        }
        token = "Bearer " + NetworkModule.provideLoginApi(retrofit).login(BodyLogin("sales1", "sales123", false)).idToken
        val loaded = surveys.getRemoteSurvey(token, today).first { it !is Resource.Loading }
        assertTrue(loaded is Resource.Success)
        val item = NetworkModule.provideCustomerApi(retrofit).getCustomer(token, 1001).first { it.code == "CUST-001" }
        customer = DataMapper.mapCustomerEntityToCustomerDomain(
            DataMapper.mapCustomerResponseToCustomerEntity(item, 1001, true, false))
    }

    private var started: ActivityController<SurveyActivity>? = null

    /** Closes the started SurveyActivity (its pages' polling ends with their views) and puts the stand-in's survey 1 back as seeded. */
    fun restore() {
        started?.pause()?.stop()?.destroy()
        settle()
        val list = stub.state().getAsJsonArray("surveys")
        list.set(list.indexOfFirst { it.asJsonObject["id"].asLong == 1L }, seedSurvey)
    }

    /** SurveyActivity started with the extras that the visit's OthersFragment gives it. */
    fun start(readMode: Boolean): SurveyActivity {
        val intent = Intent(app, SurveyActivity::class.java)
            .putExtra("VISIT_ID", visitId)
            .putExtra("customer_domain", GsonUtils.getGsonParser().toJson(customer))
            .putExtra("token", token)
            .putExtra("IS_READ_MODE", readMode)
        return Robolectric.buildActivity(SurveyActivity::class.java, intent).setup().also { started = it }.get()
    }
}

fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

fun waitFor(what: String, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 15_000
    while (!condition() && System.currentTimeMillis() < end) {
        settle()
        Thread.sleep(20)
    }
    assertTrue(what, condition())
}

/** The page now shown in the survey's navigation host. */
fun SurveyActivity.page(): Fragment =
    (supportFragmentManager.findFragmentById(R.id.surveyNavHost) as NavHostFragment)
        .childFragmentManager.fragments.last()

inline fun <reified T : Fragment> SurveyActivity.waitForPage(): T {
    waitFor("page ${T::class.simpleName}") { page() is T && page().view != null }
    return page() as T
}

/** The row at [position] of a list, once it is laid out. */
fun RecyclerView.row(position: Int): View {
    waitFor("row $position") { findViewHolderForAdapterPosition(position) != null }
    return findViewHolderForAdapterPosition(position)!!.itemView
}

/** A finger's tap: unlike performClick, it does nothing on a view that is not clickable. */
fun View.tap() {
    dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
    dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1f, 1f, 0))
    settle()
}
