/*
 * Shows news items in a RecyclerView from its own sorted copy of the list, which setListNews
 * replaces in full. Each row shows the type, the name, an icon picked by type and a label computed
 * from createdAt against the current time through DateUtils. Taps go to an optional
 * OnNewsClickListener, and with none set they do nothing.
 */
package com.torritia.mbi.ui.news.newsList.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.torritia.mbi.R
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.databinding.ItemNewsBinding
import com.torritia.mbi.ui.news.newsList.model.NewsModel
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime

class NewsListAdapter(private val context: Context) :
    RecyclerView.Adapter<NewsListAdapter.ViewHolder>() {

    private val listNews: ArrayList<NewsModel> = ArrayList()
    fun setListNews(list: List<NewsModel>) {
        listNews.clear()
        listNews.addAll(list)
        // createdAt is compared as a string, so the order is newest first only when the text sorts
        // like the time it stands for.
        if (listNews.size > 1) {
            listNews.sortByDescending { it.createdAt }
        }
        notifyDataSetChanged()
    }

    private var onNewsClickListener: OnNewsClickListener? = null
    fun setOnClickListener(onNewsClickListener: OnNewsClickListener) {
        this.onNewsClickListener = onNewsClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemNewsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = listNews[position]
        holder.bind(model)
        // The listener is set again on each bind and captures this row's model, so a recycled view
        // reports the item it now shows.
        holder.itemView.setOnClickListener {
            onNewsClickListener?.let {
                it.onClick(model)
            }
        }
    }

    override fun getItemCount(): Int {
        return listNews.size
    }

    inner class ViewHolder(private val binding: ItemNewsBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(news: NewsModel) {
            binding.apply {
                tvItemType.text = news.type
                tvItemName.text = news.name

                // Only the exact text Promo gets the promo icon, and every other type, blank
                // included, gets the broadcast icon.
                if (news.type == "Promo") {
                    ivItemType.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_promo))
                } else {
                    ivItemType.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_broadcast))
                }

                if (news.createdAt.isNotBlank()) {
                    // The value here is non-null, so getDateString returns a time, and the label
                    // is the DateUtils day difference between that time and now, both in the
                    // device zone.
                    tvItemCreatedAt.text = getDateString(news.createdAt)?.let {
                        DateUtils.getCurrentDateTime().withZoneSameInstant(ZoneId.systemDefault())
                            ?.let { now ->
                                DateUtils.getDaysDifference(
                                    it, now
                                )
                            }
                    }
                } else {
                    // Clears text left over from a recycled row.
                    tvItemCreatedAt.text = ""
                }
            }

        }

        // Converts the backend timestamp to a date-time in the device's time zone.
        private fun getDateString(backendTimeStampValue: String?): ZonedDateTime? {
            backendTimeStampValue?.let { timestamp ->
                return Instant.ofEpochMilli(DateUtils.getDateTimeFromString(timestamp))
                    .atZone(ZoneId.systemDefault())
            }
            return null
        }

    }
}
