/*
 * Lists supporting files from the shared view model and, on tap, either opens the local copy in
 * the public Downloads folder or queues a DownloadManager download for it. Once the view exists,
 * the adapter is wired up, the file list is observed and requested, and the session values are
 * read from the datastore. readSession fills baseUrl and token, which downloadFile later reads, so
 * a download started before the first datastore emission gets the empty defaults. The first
 * observer emission also starts one background loop that hands the current list to the view model
 * every second.
 */
package com.torritia.mbi.ui.document

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.torritia.mbi.R
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.utils.DataStoreUtils
import com.torritia.mbi.databinding.FragmentDocumentBinding
import com.torritia.mbi.domain.model.SalesmanSupportingFileDomain
import com.torritia.mbi.extension.datastore

import dagger.hilt.android.AndroidEntryPoint

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class DocumentFragment : Hilt_DocumentFragment() {

    /**
     * Set in onCreateView and only reached through safe calls, so a UI update after the view is
     * gone does nothing.
     */
    private var binding: FragmentDocumentBinding? = null

    /**
     * Scoped to the activity, so the file list and download state outlive this fragment's view.
     */
    private val viewModel: DocumentViewModel by activityViewModels()

    private var documentAdapter: DocumentAdapter? = null

    /**
     * The single polling coroutine. It is created lazily by downloadManagerJob and cancelled in
     * onDestroy.
     */
    private var downloadJob: Job? = null

    var baseUrl = ""

    var token = ""

    companion object {
        const val DOWNLOAD_TIMEOUT = 60000
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentDocumentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (activity != null) {
            setContentView()
            subscribeToObserver()
            // The observer is registered before this request, so the response is not missed.
            viewModel.getAllSupportingFiles()
            readSession()
        }
    }

    private fun readSession() {
        // collect keeps running while the view exists, and each emission overwrites both fields,
        // so a changed URL or token applies to the next download.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            this@DocumentFragment.activity?.applicationContext?.let {
                it.datastore.data.collect { preferences ->
                    baseUrl =
                        preferences[DataStoreUtils.NEW_BASE_URL]
                            ?: "https://app.example"
                    token =
                        (preferences[DataStoreUtils.TOKEN] ?: "")
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the listener releases the callback that captures this fragment.
        documentAdapter?.setOnClickListener(null)
        downloadJob?.cancel()
        downloadJob = null
    }

    private fun setContentView() {
        // The adapter lives in a field that survives view recreation, so it is built only once and
        // reattached to each new RecyclerView.
        if (documentAdapter == null) {
            initializeAdapter()
        }
        binding?.apply {
            ivBack.setOnClickListener {
                activity?.onBackPressed()
            }
            rvDocument.layoutManager = LinearLayoutManager(rvDocument.context)
            rvDocument.setHasFixedSize(true)
            rvDocument.adapter = documentAdapter
            layoutEmpty.apply {
                ivEmptyLayout.setImageResource(R.drawable.ic_document_empty)
                tvTitle.text = getString(R.string.document_empty_title)
                tvSubtitle.text = getString(R.string.document_empty_subtitle)
            }
        }
    }

    private fun initializeAdapter() {
        documentAdapter = DocumentAdapter()
        documentAdapter?.setOnClickListener(object : DocumentAdapterCallback {
            override fun onClick(data: SalesmanSupportingFileDomain) {
                checkPDFFile(data)
            }
        })
    }

    private fun showEmptyLayout() {
        binding?.apply {
            rvDocument.visibility = View.GONE
            layoutEmpty.root.visibility = View.VISIBLE
        }
    }

    private fun hideEmptyLayout() {
        binding?.apply {
            rvDocument.visibility = View.VISIBLE
            layoutEmpty.root.visibility = View.GONE
        }
    }

    private fun subscribeToObserver() {
        viewModel.supportingFiles.observe(viewLifecycleOwner) { response ->
            when (response) {
                is Resource.Success -> {
                    // A null or empty list shows the empty layout. The Error, Loading and
                    // NoInternet states leave the views as they are.
                    if (response.data.isNullOrEmpty()) {
                        showEmptyLayout()
                    } else {
                        hideEmptyLayout()
                        setDocumentsState(response.data)
                    }
                }
                is Resource.Error -> {}
                is Resource.Loading -> {}
                is Resource.NoInternet -> {}
            }
            // Runs on every emission, but downloadManagerJob creates the loop only once, so
            // repeated emissions add no extra pollers.
            downloadManagerJob()
            downloadJob?.start()
        }
    }

    private fun setDocumentsState(data: List<SalesmanSupportingFileDomain>) {
        data.forEach {
            // Each item is flagged by checking for its file in Downloads before the list reaches
            // the adapter.
            it.isExist = getFile(it).exists()
        }
        documentAdapter?.setSupportingFiles(data)
    }

    private fun checkPDFFile(data: SalesmanSupportingFileDomain) {
        val file = getFile(data)
        // The extension is the text after the last dot. For example, "a.b.PDF" splits to [a, b,
        // PDF] and gives "PDF". A name with no dot yields the whole name.
        val extensions = data.fileName.trim().split(".")
        val fileExtension = extensions[extensions.size - 1]
        // A readable file opens in a viewer. An existing but unreadable file opens the document
        // picker at its location. A missing file is downloaded only when it has no downloadId;
        // otherwise a toast is shown.
        if (file.exists()) {
            if (file.canRead()) {
                openPDFFile(file, fileExtension)
            } else {
                val uri = Uri.fromFile(file)
                openFile(uri)
            }
        } else {
            if (data.downloadId == null) {
                downloadFile(data)
            } else {
                Toast.makeText(context, "Already downloading...", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * This is the same location that downloadFile writes to, so the exists() checks find finished
     * downloads.
     */
    private fun getFile(data: SalesmanSupportingFileDomain): File {
        return File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
            "/${data.fileName}"
        )
    }

    private fun openFile(pickerInitialUri: Uri) {
        context?.let {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "application/pdf"
            // EXTRA_INITIAL_URI is only available from API 26.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, pickerInitialUri)
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            it.startActivity(intent)
        }
    }

    private fun openPDFFile(file: File, extension: String) {
        context?.let {
            val intent = Intent(Intent.ACTION_VIEW)
            val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val applicationContext = it.applicationContext
                FileProvider.getUriForFile(
                    it,
                    "${applicationContext?.packageName}.fileprovider",
                    file
                )
            } else {
                Uri.fromFile(file)
            }
            // Without this grant, the receiving app cannot read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            if (extension.lowercase().contains("pdf")) {
                intent.setDataAndType(
                    uri,
                    "application/pdf"
                )
            } else {
                intent.setDataAndType(
                    uri,
                    "image/*"
                )
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            val chooser = Intent.createChooser(intent, "Buka dengan")
            it.startActivity(chooser)
        }
    }

    private fun downloadFile(document: SalesmanSupportingFileDomain) {
        val downloadManager =
            context?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager?
        val request = DownloadManager.Request(Uri.parse("$baseUrl/api/salesman-supporting-files/${document.id}/file"))
        request.addRequestHeader("Authorization", token)
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, document.fileName)
        request.setAllowedOverMetered(true)
        request.setAllowedOverRoaming(true)
        request.setTitle(document.name)
        request.setDescription("Downloading ${document.fileName}")
        // enqueue returns the download id, which is null when the service is unavailable. It is
        // passed to the view model with the document id, and checkPDFFile treats a non-null
        // downloadId as a download already in progress.
        val downloadId = downloadManager?.enqueue(request)
        // This uses the fragment's lifecycleScope rather than the view's, so the update is not
        // cancelled when only the view is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.updateSalesmanSupportingFile(document.id, downloadId)
        }
    }

    // Polls the current file list every second so the view model can track running downloads
    private fun downloadManagerJob() {
        // This guard keeps a single poller per fragment instance.
        if (downloadJob == null) {
            downloadJob = lifecycleScope.launch(Dispatchers.IO) {
                // The list is reused and cleared on each pass. Any state other than Success sends
                // an empty list.
                val data = arrayListOf<SalesmanSupportingFileDomain>()
                while (isActive) {
                    data.clear()
                    val resource = viewModel.supportingFiles.value
                    if (resource is Resource.Success) {
                        data.addAll(resource.data ?: emptyList())
                    }
                    viewModel.handleDocumentDownload(data)
                    delay(1000)
                }
            }
        }
    }
}
