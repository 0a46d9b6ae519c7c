package com.torritia.mbi.customView.TextViewRecyclerView

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * TextView for recycled list rows: a wrap_content view whose text changes on rebind asks for a new
 * layout, so a row reused for a longer or shorter value is measured again.
 */
class TextViewForRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(text, type)
        requestLayout()
    }
}
