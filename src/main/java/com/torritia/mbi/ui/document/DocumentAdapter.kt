/*
 * Keeps its own copy of the supporting files it was last given and binds each one to a row. The
 * row's status text is chosen from the file's flags. A tap on a row goes to the registered
 * DocumentAdapterCallback with that file.
 */
package com.torritia.mbi.ui.document

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torritia.mbi.R
import com.torritia.mbi.databinding.ItemDocumentBinding
import com.torritia.mbi.domain.model.SalesmanSupportingFileDomain

/** The salesman's supporting files: name, file name and whether it is downloaded or downloading. */
class DocumentAdapter : RecyclerView.Adapter<DocumentAdapter.ViewHolder>() {

    /**
     * Refilled in place by setSupportingFiles, so later changes to the caller's list don't show up
     * until the next call.
     */
    private val supportingFiles = arrayListOf<SalesmanSupportingFileDomain>()
    private var callback: DocumentAdapterCallback? = null

    fun setOnClickListener(callback: DocumentAdapterCallback?) {
        this.callback = callback
    }

    fun setSupportingFiles(data: List<SalesmanSupportingFileDomain>) {
        supportingFiles.clear()
        supportingFiles.addAll(data)
        // Every row is rebound, so any status change appears after the list is set again.
        notifyDataSetChanged()
    }

    class ViewHolder(val binding: ItemDocumentBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemDocumentBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = supportingFiles.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = supportingFiles[position]
        holder.binding.apply {
            tvName.text = data.name
            tvFileName.text = data.fileName
            tvStatus.setText(
                when {
                    data.isExist -> R.string.document_downloaded
                    data.downloadId != null -> R.string.document_downloading
                    else -> R.string.document_not_downloaded
                }
            )
            // With no callback set, a tap does nothing.
            root.setOnClickListener { callback?.onClick(data) }
        }
    }
}
