/*
 * Plain data row shown in the news list, tagged with a type string.
 */
package com.torritia.mbi.ui.news.newsList.model

data class NewsModel (
    var id: Long,
    var type : String,
    var name: String,
    var createdAt: String
)
