/*
 * Makes a finite winner list scroll without end by reporting a huge item count and folding each
 * position back onto the list.
 */
package a.earn.walkmoney.adapter

import a.earn.walkmoney.bean.WinInfoBean
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

/**
 * The winners marquee: an endless list of "name reward" lines, one line as high as the list, the
 * winners repeating in order.
 */
open class ScratchCardMarqueeAdapter(private val list: List<WinInfoBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val textView = TextView(parent.context).apply {
            // Before the list's first layout its height is 0, so the line falls back to
            // wrap_content.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    if (parent.height > 0) parent.height else ViewGroup.LayoutParams.WRAP_CONTENT)
            gravity = Gravity.CENTER_VERTICAL
            setTextColor(Color.parseColor("#FF6700"))
        }
        return object : RecyclerView.ViewHolder(textView) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // With 3 winners, position 7 shows entry 7 % 3 = 1, the second; list.size is never 0 here,
        // because an empty list reports no items.
        val winInfo = list[position % list.size]
        (holder.itemView as TextView).text = "恭喜 ${winInfo.name} ${winInfo.reward}"
    }

    override fun getItemCount(): Int = if (list.isEmpty()) 0 else Int.MAX_VALUE
}
