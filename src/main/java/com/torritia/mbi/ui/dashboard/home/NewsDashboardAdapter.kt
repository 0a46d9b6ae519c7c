/*
 * Shows news items on the dashboard as a RecyclerView list. setListNews replaces the whole backing
 * list and redraws it. onBindViewHolder passes each row's NewsModel to ViewHolder.bind and
 * attaches a click that reports the item to the optional listener. A Glide RequestManager, taken
 * from the Hilt entry point at construction, draws each row's type icon.
 */
package com.torritia.mbi.ui.dashboard.home

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.torritia.mbi.R
import com.torritia.mbi.databinding.ItemNewsDashboardBinding
import com.torritia.mbi.di.AdapterEntryPoint
import com.torritia.mbi.ui.news.newsList.adapter.OnNewsClickListener
import com.torritia.mbi.ui.news.newsList.model.NewsModel
import dagger.hilt.android.EntryPointAccessors

class NewsDashboardAdapter(
    private val context: Context
) : RecyclerView.Adapter<NewsDashboardAdapter.ViewHolder>() {

    /**
     * The adapter keeps its own copy of the items, so later changes to a caller's list only show
     * after another setListNews call.
     */
    private val listNews = ArrayList<NewsModel>()
    /**
     * This is null until setOnClickListener is called, so taps before then do nothing.
     */
    private var onNewsClickListener: OnNewsClickListener? = null
    private var glide: RequestManager

    init {
        // The adapter gets Glide through a Hilt entry point on the application. The stored context
        // is also used to load the drawables in bind.
        val hiltEntryPoint = EntryPointAccessors.fromApplication(context, AdapterEntryPoint::class.java)
        glide = hiltEntryPoint.getGlideInstance()
    }

    fun setListNews(list: List<NewsModel>) {
        this.listNews.clear()
        this.listNews.addAll(list)
        // Every row is redrawn because no diffing is done on the new list.
        notifyDataSetChanged()
    }

    fun setOnClickListener(onNewsClickListener: OnNewsClickListener) {
        this.onNewsClickListener = onNewsClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemNewsDashboardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val news = listNews[position]

        holder.bind(news)

        // The click is set on every bind, so a recycled view reports the item now at its position,
        // not one it showed earlier.
        holder.itemView.setOnClickListener {
            onNewsClickListener?.onClick(news)
        }
    }

    override fun getItemCount(): Int = listNews.size

    inner class ViewHolder(
        private val binding: ItemNewsDashboardBinding
    ): RecyclerView.ViewHolder(binding.root) {

        fun bind(item: NewsModel) {
            binding.tvName.text = item.name
            binding.tvType.text = item.type

            // This is an exact, case-sensitive match. Only "Broadcast" gets the broadcast icon,
            // and every other type value gets the promotion icon.
            val drawable = if(item.type == "Broadcast")
                ContextCompat.getDrawable(context, R.drawable.ic_broadcast_dashboard)
            else
                ContextCompat.getDrawable(context, R.drawable.ic_promotion_dashboard)

            glide.load(drawable)
                .into(binding.ivItemType)
        }

    }

}
