/*
 * Backs a ViewPager with a fixed list of prebuilt views, attaching a view when its page is needed
 * and detaching it when the page is dropped.
 */
package a.earn.walkmoney.adapter

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup

/**
 * Pages over views that are already built, one page per view.
 */
class ViewAdapter(private val views: ArrayList<View>) : PagerAdapter() {

    override fun getCount(): Int = views.size

    /**
     * instantiateItem returns the view itself, so identity is the match.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(views[position])
        return views[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // A view can have only one parent, so adding it again when the page returns would throw
        // unless it is removed here.
        container.removeView(obj as View)
    }
}
