/*
 * Renders product-filter options in a bottom-sheet list. Each row shows its name, and a row counts
 * as selected when its type equals the state given through setState, which defaults to hiding
 * out-of-stock products.
 */
package com.torritia.mbi.ui.visit.addOrder.catalogue.bottomsheet

import com.torritia.mbi.databinding.ItemFilterSortBinding
import com.torritia.mbi.ui.visit.BaseFilterBottomSheetAdapter
import com.torritia.mbi.ui.visit.addOrder.catalogue.model.ProductFilterEnum
import com.torritia.mbi.ui.visit.addOrder.catalogue.model.ProductFilterModel

class CatalogueBottomSheetAdapter :
    BaseFilterBottomSheetAdapter<ProductFilterModel>() {
    private var currState: ProductFilterEnum = ProductFilterEnum.HIDE_OUT_OF_STOCK

    fun setState(value: ProductFilterEnum) {
        currState = value
    }

    override fun bindItemToView(binding: ItemFilterSortBinding, data: ProductFilterModel) {
        binding.tvItem.text = data.name
    }

    override fun isItemSelected(data: ProductFilterModel, position: Int): Boolean {
        // Position is ignored, so every row that shares the current type is marked.
        return currState == data.type
    }
}
