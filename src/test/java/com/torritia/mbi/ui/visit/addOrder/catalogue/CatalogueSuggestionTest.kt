package com.torritia.mbi.ui.visit.addOrder.catalogue

import com.torritia.mbi.data.utils.SearchUtils
import com.torritia.mbi.domain.model.ProductDomain
import com.torritia.mbi.domain.model.UnitItemDomain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The rule behind the catalogue's "did you mean" (SearchUtils.findClosestString) and its name
 * matching (SearchUtils.isStringMatchKeywords), over the stand-in's three products.
 */
class CatalogueSuggestionTest {
    private fun product(name: String, stock: Int?) = ProductDomain(
        productCode = "PRD", name = name, baseUnit = UnitItemDomain(1, "PCS", null), tax = false, image = null, stock = stock
    )

    private val products = listOf(
        product("Teh Botol 350ml", 500), product("Air Mineral 600ml", 0), product("Keripik Singkong 100g", null)
    )

    @Test
    fun theSuggestionIsTheInStockPhraseClosestToTheKeyword() {
        // phrases as long as the keyword, taken from the names
        assertEquals("teh botol", SearchUtils.findClosestString("botol teh", products))
        assertEquals("keripik", SearchUtils.findClosestString("keripk", products))
        // a name no longer than the keyword is offered whole
        assertEquals("teh botol 350ml", SearchUtils.findClosestString("teh botl dingin segar", products))
        // an unknown stock counts as in stock; an empty one is never offered
        assertEquals("keripik singkong", SearchUtils.findClosestString("kripik singkong", products))
        assertEquals("", SearchUtils.findClosestString("air mineral", listOf(products[1])))
        // nothing alike: no suggestion
        assertEquals("", SearchUtils.findClosestString("xyz", products))
    }

    @Test
    fun aNameMatchesWhenItHoldsEveryWordOfTheKeyword() {
        assertTrue(SearchUtils.isStringMatchKeywords("BOTOL teh", "Teh Botol 350ml"))
        assertTrue(SearchUtils.isStringMatchKeywords("", "Teh Botol 350ml"))
        assertFalse(SearchUtils.isStringMatchKeywords("teh kopi", "Teh Botol 350ml"))
    }
}
