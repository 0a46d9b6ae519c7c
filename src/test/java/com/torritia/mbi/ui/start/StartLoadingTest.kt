package com.torritia.mbi.ui.start

import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.torritia.mbi.data.utils.DataStoreUtils
import com.torritia.mbi.data.utils.ImageUtils
import com.torritia.mbi.databinding.ActivityBaseUrlBinding
import com.torritia.mbi.databinding.ActivityLoginBinding
import com.torritia.mbi.databinding.FragmentAbsentBinding
import com.torritia.mbi.databinding.FragmentAbsentUploadSuccessBinding
import com.torritia.mbi.databinding.ItemAbsentReasonBinding
import com.torritia.mbi.databinding.LayoutNetworkDisconnectedBinding
import com.torritia.mbi.di.DatabaseModule
import com.torritia.mbi.ui.absent.AbsentActivity
import com.torritia.mbi.ui.absent.AbsentFragment
import com.torritia.mbi.ui.absent.AbsentUploadSuccessFragment
import com.torritia.mbi.ui.baseUrl.BaseUrlActivity
import com.torritia.mbi.ui.dashboard.MainActivity
import com.torritia.mbi.ui.loading.LoadingActivity
import com.torritia.mbi.ui.loading.LoadingViewModel
import com.torritia.mbi.ui.loading.NoInternetActivity
import com.torritia.mbi.ui.login.LoginActivity
import com.torritia.mbi.ui.start.StartScreens.absentDates
import com.torritia.mbi.ui.start.StartScreens.app
import com.torritia.mbi.ui.start.StartScreens.content
import com.torritia.mbi.ui.start.StartScreens.freshStart
import com.torritia.mbi.ui.start.StartScreens.load
import com.torritia.mbi.ui.start.StartScreens.logIn
import com.torritia.mbi.ui.start.StartScreens.next
import com.torritia.mbi.ui.start.StartScreens.open
import com.torritia.mbi.ui.start.StartScreens.splash
import com.torritia.mbi.ui.start.StartScreens.stored
import com.torritia.mbi.ui.start.StartScreens.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The loading chain from login, in a JVM of its own: a chain left running by an earlier start (Robolectric
 * keeps a finished screen alive) would overlap it.
 */
@RunWith(RobolectricTestRunner::class)
class StartLoadingTest {

    @Before
    fun setUp() = StartScreens.initWorkManager()

    @Test
    fun loadingDownloadsTheMasterDataThenOpensTheAbsenceScreenOrTheMainScreen() {
        val stub = freshStart(withAddress = true, absentsNeedReason = true)
        val absent = load(logIn(), AbsentActivity::class.java)
        assertEquals(absentDates, absent.getStringArrayListExtra("absent_date"))
        assertEquals("1001", stored(DataStoreUtils.EMPLOYEE_ID))
        assertTrue(stored(DataStoreUtils.TOKEN)!!.startsWith("Bearer "))
        assertEquals("true", stored(DataStoreUtils.IS_EMPLOYEE_ABSENT))
        // every master data table of the chain is filled
        val db = DatabaseModule().provideDatabase(app).openHelper.readableDatabase
        for (table in listOf("product_table", "warehouse", "payment_term", "merchandising_type", "visit_frequency",
            "sales_failed_reason", "customers", "product_promotion_table", "channels", "customer_category", "geofence",
            "broadcasts", "application_settings", "salesman_supporting_file", "must_stock", "absent_reason")) {
            db.query("SELECT COUNT(*) FROM $table").use { c -> c.moveToFirst(); assertTrue(table, c.getInt(0) > 0) }
        }

        // no absent date left without a reason: the next start with the session ends on the main screen
        StartScreens.absentsNeedReason(stub, needReason = false)
        val loading = open(LoadingActivity::class.java, next(splash(), LoadingActivity::class.java))
        waitUntil(90) { shadowOf(loading).peekNextStartedActivity() != null }
        // a step is marked run as it is launched: the customer step's next Success (its flow emits again on each
        // change of its table) then finds the promotion step running and does not download it a second time
        val steps = ViewModelProvider(loading)[LoadingViewModel::class.java]
        steps.isGetProductPromotionExecuted = false
        loading.downloadProductPromotion()
        assertTrue(steps.isGetProductPromotionExecuted)
        val main = next(loading, MainActivity::class.java)
        assertFalse(main.getBooleanExtra("isNoInternet", true))
        assertEquals("false", stored(DataStoreUtils.IS_EMPLOYEE_ABSENT))
    }
}
