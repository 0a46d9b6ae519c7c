/*
 * Callback through which NewsListAdapter hands over the tapped news item.
 */
package com.torritia.mbi.ui.news.newsList.adapter

import com.torritia.mbi.ui.news.newsList.model.NewsModel

interface OnNewsClickListener {
    fun onClick(item: NewsModel)
}
