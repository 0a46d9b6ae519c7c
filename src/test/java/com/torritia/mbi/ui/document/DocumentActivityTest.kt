/*
 * Drives DocumentActivity end to end under Robolectric against TestBackend. The test signs in and
 * syncs the supporting files into Room through the repository and interactor. It then opens the
 * activity and checks the list, the download request, the guard against a second tap, the
 * completion and the opening of the finished file. The DAO is shared state: the test reads a row's
 * downloadId from it to follow the screen's progress. The sync must finish before the activity
 * starts, or the list would not have its two rows.
 */
package com.torritia.mbi.ui.document

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.torritia.mbi.MyApplication
import com.torritia.mbi.R
import com.torritia.mbi.TestBackend
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.repository.SalesmanSupportingFileRepository
import com.torritia.mbi.data.source.local.datasource.LocalSalesmanSupportingFilesDataSource
import com.torritia.mbi.data.source.remote.datasource.RemoteSalesmanSupportingFilesDataSource
import com.torritia.mbi.data.source.remote.request.BodyLogin
import com.torritia.mbi.data.utils.AppExecutors
import com.torritia.mbi.data.utils.DataStoreUtils
import com.torritia.mbi.di.DatabaseModule
import com.torritia.mbi.di.NetworkModule
import com.torritia.mbi.domain.usecase.salesmanSupportingFiles.SalesmanSupportingFilesInteractor
import java.io.File
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DocumentActivityTest {
    private val app = ApplicationProvider.getApplicationContext<MyApplication>()

    /**
     * Idles the main looper, checks the condition, then sleeps 20 ms, until a 15,000 ms deadline
     * passes; it then fails with the label. Idling before each check runs callbacks the app
     * posted, and the sleep gives its background threads time to work.
     */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    @Test
    fun listsTheSupportingFilesDownloadsOneAndOpensIt() {
        // signed in and synchronised as the loading step does: session token kept, files fetched and stored
        TestBackend.useFrom(app)
        val retrofit = NetworkModule.provideRetrofit(
            TestBackend.client(app)
        )
        // The same "Bearer "-prefixed string is asserted later as the download's Authorization
        // header, so the stored value must be exactly this one.
        val token = "Bearer " + runBlocking { NetworkModule.provideLoginApi(retrofit).login(BodyLogin("sales1", "sales123", false)).idToken }
        runBlocking { DataStoreUtils.write(app, DataStoreUtils.TOKEN, token) }
        val database = DatabaseModule().let { it.provideDatabase(app) }
        val dao = database.salesmanSupportingFileDao()
        val repository = SalesmanSupportingFileRepository(
            RemoteSalesmanSupportingFilesDataSource(NetworkModule.provideSalesmanSupportingFilesApi(retrofit)),
            LocalSalesmanSupportingFilesDataSource(dao), AppExecutors()
        )
        // first { it is Resource.Success } suspends until the flow emits a Success and skips
        // earlier emissions, so the rows are stored before the activity opens.
        runBlocking { SalesmanSupportingFilesInteractor(app, repository).getAllSupportingFiles(token, true).first { it is Resource.Success } }

        // opened from the dashboard's document card: no extras
        val controller = Robolectric.buildActivity(DocumentActivity::class.java, Intent(app, DocumentActivity::class.java)).setup()
        try {
            val activity = controller.get()
            val list = activity.findViewById<RecyclerView>(R.id.rvDocument)
            // Checking childCount as well as itemCount makes sure both rows are laid out;
            // otherwise findViewHolderForAdapterPosition(0) could return null and the !! below
            // would throw.
            waitUntil("the two supporting files") { list.adapter?.itemCount == 2 && list.childCount == 2 }
            val first = list.findViewHolderForAdapterPosition(0)!!.itemView
            assertEquals("Daftar Harga Januari", first.findViewById<TextView>(R.id.tvName).text.toString())

            // tap: DownloadManager gets the file's URL with the session token, and the download is remembered
            first.performClick()
            val downloads = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
            waitUntil("the download request") { downloads.requestCount == 1 }
            // Each call re-reads row 1 from the DAO on Dispatchers.IO; a null downloadId means no
            // download is recorded. The !! throws if the row itself is missing.
            val storedDownloadId = { runBlocking(Dispatchers.IO) { dao.getSupportingFileById(1)!!.downloadId } }
            waitUntil("the stored download id") { storedDownloadId() != null }
            val downloadId = storedDownloadId()!!
            // The shadow of the enqueued request exposes its URI, headers and destination, and a
            // settable status used below to finish the download.
            val request = shadowOf(downloads.getRequest(downloadId))

            // harmless mistake: a second tap while it downloads does not enqueue it again
            waitUntil("the row marked as downloading") {
                list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tvStatus)?.text.toString() == app.getString(R.string.document_downloading)
            }
            list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            assertEquals("Already downloading...", ShadowToast.getTextOfLatestToast())
            // A count still at 1 shows that the second tap enqueued nothing.
            assertEquals(1, downloads.requestCount)
            assertEquals("http://127.0.0.1/api/salesman-supporting-files/1/file", request.uri.toString())
            assertTrue(request.requestHeaders.any { it.first == "Authorization" && it.second == token })

            // DownloadManager does its work: the file lands where asked and the download succeeds;
            // the fragment's poll sees it and forgets the download id
            val target = File(request.destination.path!!)
            target.parentFile!!.mkdirs()
            val connection = URL(request.uri.toString()).openConnection().apply { setRequestProperty("Authorization", token) }
            connection.getInputStream().use { input -> target.outputStream().use { input.copyTo(it) } }
            // Marking the request successful is what the fragment's poll reacts to; it then clears
            // the stored downloadId, which the next wait checks.
            request.status = DownloadManager.STATUS_SUCCESSFUL
            waitUntil("the finished download") { storedDownloadId() == null }

            // tap again: the downloaded file is opened through the app's file provider
            list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            // nextStartedActivity returns the intent the activity started; here it is a chooser
            // that wraps the real view intent in EXTRA_INTENT.
            val chooser = shadowOf(activity).nextStartedActivity
            assertNotNull(chooser)
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            // The untyped getParcelableExtra is deprecated from API 33 in favour of the
            // class-typed form.
            @Suppress("DEPRECATION")
            val view = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_VIEW, view.action)
            assertEquals("image/*", view.type)
            // A content URI from the app's file provider authority, not a file URI, is what the
            // viewing app receives.
            assertEquals("content", view.data!!.scheme)
            assertEquals("com.torritia.mbi.fileprovider", view.data!!.authority)
            assertTrue(view.data!!.path!!.endsWith("daftar-harga-januari.png"))
        } finally {
            // In finally so that the activity is torn down and the database closed even when an
            // assertion fails.
            controller.pause().stop().destroy()
            database.close()
        }
    }
}
