/*
 * Deletes an attachment image from the new-customer form. It removes the image from the fragment's
 * shared attachment list, renumbers the images that remain, and then asks the fragment to refresh
 * the add-attachment text and the field's image adapter. These steps must run in this order,
 * because the refresh reads the list after it has been updated.
 */
package com.torritia.mbi.ui.visit.callplan.newCustomer

import com.torritia.mbi.databinding.LayoutCustomerNooAttachmentBinding
import com.torritia.mbi.domain.model.ImageDomain
import com.torritia.mbi.domain.model.NooRestrictionDomain
import com.torritia.mbi.ui.visit.editCustomerInfo.DeleteItemCallback
import com.torritia.mbi.ui.visit.editCustomerInfo.EditCustomerAdapter
import com.torritia.mbi.ui.visit.model.AttachmentImageItem

class AttachmentDeleteCallback (
    private val restriction: NooRestrictionDomain,
    private val fragment : NewCustomerFragment,
    private val layout: LayoutCustomerNooAttachmentBinding,
    private val binding: LayoutCustomerNooAttachmentBinding
) : DeleteItemCallback {
    override fun onDelete(data: ImageDomain) {
        // setting list attachments
        val dataDelete = AttachmentImageItem(restriction.field, data)
        fragment.listImageAttachments.remove(dataDelete)

        // set sequence after delete photo
        val listAttachments = mutableListOf<AttachmentImageItem>()
        // Renumbers from 0, in list order, the items whose field equals the deleted image's label.
        // For example, after the second of three is removed, the remaining two get 0 and 1.
        fragment.listImageAttachments.forEach { if (it.field == data.label) listAttachments.add(it) }
        listAttachments.forEachIndexed { index, item ->
            item.image.sequence = index
        }

        // set text and button visibility
        fragment.setTvAddAttachmentVisibility(layout, restriction.field)

        // set adapter
        val adapterImage = binding.rvImage.adapter as EditCustomerAdapter?
        fragment.setAttachmentImageToAdapter(adapterImage, restriction.field)
    }
}
