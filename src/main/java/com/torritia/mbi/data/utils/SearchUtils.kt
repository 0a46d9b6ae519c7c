/*
 * Suggests the product-name phrase closest to a search keyword, and tests whether a string matches
 * a keyword. findClosestString keeps the in-stock products and gets phrases with the keyword's
 * word count from getRecommendationDictionary. It then returns the phrase with the highest cosine
 * similarity over 2-character profiles. All comparisons lowercase with Locale.ROOT.
 */
package com.torritia.mbi.data.utils

import com.torritia.mbi.domain.model.ProductDomain

import info.debatty.java.stringsimilarity.Cosine

import java.util.Locale

object SearchUtils {
    /**
     * @param products semua data product
     * @param keyword string cari
     */
    fun findClosestString(keyword: String, products: List<ProductDomain>): String {
        val productStock = mutableListOf<ProductDomain>()
        products.forEach { product ->
            if (product.stock == null || product.stock!! > 0) {
                productStock.add(product)
            }
        }
        val trimmedKeyword = keyword.trim()
        val words = trimmedKeyword.split(" ")
        val combinations = getRecommendationDictionary(productStock, words.size)
        val cs = Cosine(2)
        val profile1 = cs.getProfile(trimmedKeyword.lowercase(Locale.ROOT))
        // Double.MIN_VALUE is positive, so a phrase scoring 0 never wins; if no phrase scores
        // above 0, the empty string is returned.
        var maxSimilarity = Double.MIN_VALUE
        var mostSimilarWord = ""
        combinations.forEach {
            val profile2 = cs.getProfile(it)
            val similarity = cs.similarity(profile1, profile2)
            if (similarity > maxSimilarity) {
                maxSimilarity = similarity
                mostSimilarWord = it
            }
        }
        return mostSimilarWord
    }

    fun getRecommendationDictionary(products: List<ProductDomain>, size: Int): List<String> {
        val dict = mutableSetOf<String>()
        val specialCharRegex = "\\s?[^a-zA-Z0-9 ]\\s?".toRegex()
        products.forEach { product ->
            val tempProductName = specialCharRegex.replace(product.name.trim(), "")
            val productName = tempProductName.lowercase(Locale.ROOT)
            val words = productName.split(" ")
            // Names no longer than the keyword are added whole rather than split into phrases.
            if (words.size <= size) {
                dict.add(
                    specialCharRegex.replace(
                        product.name.trim().lowercase(Locale.ROOT),
                        ""
                    )
                )
                return@forEach
            }
            // E.g. words a b c d with size 2 give a b, a c, a d, b c, b d, c d; with size 1 the
            // sublist is empty, so each word is added alone.
            val range = 0..(words.size - size)
            range.forEach { firstWord ->
                // gabungkan kata pertama dengan (size - 1) kata berurutan yang dimulai setelahnya
                val rangeItem = (firstWord + 1)..(words.size - (size - 1))
                rangeItem.forEach { additionalWord ->
                    val listWords = mutableListOf<String>()
                    listWords.add(words[firstWord])
                    val additionalWords = words.subList(additionalWord, additionalWord + (size - 1))
                    if (additionalWords.isNotEmpty()) listWords.addAll(additionalWords)
                    dict.add(listWords.joinToString(" "))
                }
            }
        }
        return dict.toList()
    }

    fun isStringMatchKeywords(keyword: String, string: String): Boolean {
        val splitKeyword = keyword.lowercase(Locale.ROOT).trim().split(" ")
        var isFound = true
        splitKeyword.forEach { key ->
            if (!string.lowercase(Locale.ROOT).contains(key)) {
                isFound = false
                return@forEach
            }
        }
        return isFound
    }
}
