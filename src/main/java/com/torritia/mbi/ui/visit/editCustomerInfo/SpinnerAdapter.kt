/*
 * Spinner adapter that shows the plain strings from list in the closed spinner, and a custom
 * dropdown row built from the matching ChannelTreeModel. The string list and trees are read by the
 * same position, so both must have the same length and order.
 */
package com.torritia.mbi.ui.visit.editCustomerInfo

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.torritia.mbi.databinding.ItemTreeDropdownitemBinding
import com.torritia.mbi.ui.visit.editCustomerInfo.model.ChannelTreeModel

class SpinnerAdapter(context: Context,
                     viewResourceId: Int,
                     list: ArrayList<String>,
                     private val trees : List<ChannelTreeModel>) :
        ArrayAdapter<String>(context, viewResourceId, list) {

        /**
         * The closed spinner keeps ArrayAdapter's default rendering of the string at this
         * position.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View = super.getView(position, convertView, parent)

        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
            return getCustomView(position, parent)
        }
        private fun getCustomView(position: Int, parent: ViewGroup): View {
            // convertView is ignored, so a new row is inflated for every dropdown item.
            val binding: ItemTreeDropdownitemBinding = ItemTreeDropdownitemBinding.inflate(LayoutInflater.from(parent.context),parent,false)
            // Throws IndexOutOfBoundsException if trees is shorter than the string list.
            val model = trees[position]
            // Ancestor path of the channel, joined with arrows
            val parents = StringBuilder("")
            model.parents.forEach {
                // A separator goes in only after text already exists, so parents A then B give "A
                // ➝ B", with no leading arrow.
                if (parents.isNotBlank()) parents.append(" ➝ ")
                parents.append(it.name)
            }
            // Hides the path line when there are no parents, or all their names are blank, so no
            // empty line is shown.
            if(parents.isBlank()){
                binding.tvParents.visibility = View.GONE
            }else{
                binding.tvParents.visibility = View.VISIBLE
            }
            binding.tvParents.text = parents
            binding.tvChannelName.text = model.item.name
            return binding.root
        }
}
