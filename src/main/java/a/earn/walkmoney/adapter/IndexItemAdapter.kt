/*
 * Binds the entry list to rows and gives the home page handles on row views, so it can update the
 * reward, number and coin of one row without a full rebind.
 */
package a.earn.walkmoney.adapter

import a.earn.walkmoney.R
import a.earn.walkmoney.bean.EntryBean
import android.animation.Animator
import android.animation.AnimatorInflater
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * The home page's game entries; a tap on a row's cl_item goes to the item child click listener.
 */
class IndexItemAdapter(data: List<EntryBean>) :
    BaseQuickAdapter<EntryBean, BaseViewHolder>(R.layout.adapter_index_item, data) {

    /**
     * The jumping coin of the video mission row, while it runs.
     */
    var missionAnimator: Animator? = null

    /**
     * The position of the video mission row, -1 without one.
     */
    val positionWatchVideos: Int
        get() = data.indexOfFirst { it.activity == "watch_videos" }

    /**
     * Only the icon and texts are bound here; the reward, number and coin views are left to the
     * page, which reaches them through the getters below.
     */
    override fun convert(helper: BaseViewHolder, item: EntryBean) {
        helper.getView<AppCompatImageView>(R.id.iv_icon).setImageResource(item.itemIcon)
        helper.setText(R.id.tv_title, item.itemTitle)
            .setText(R.id.tv_desc, item.itemDesc)
            .addOnClickListener(R.id.cl_item)
    }

    /**
     * Null when the row is not laid out or the view is not an AppCompatTextView.
     */
    fun getTvReward(position: Int) = getViewByPosition(position, R.id.tv_reward) as? AppCompatTextView

    fun getTvNumBer(position: Int) = getViewByPosition(position, R.id.tv_number) as? AppCompatTextView

    fun setTitle(position: Int, title: String) {
        // The title is written into the bean, so later binds show it too; notifyItemChanged makes
        // convert redraw the row.
        getItem(position)?.itemTitle = title
        notifyItemChanged(position)
    }

    fun startAnimatorMissionCoin() {
        val coin = getViewByPosition(positionWatchVideos, R.id.linear_coin) ?: return
        // The old animator is cancelled first so two never drive the same view; when the row has
        // no view, the method has already returned above.
        missionAnimator?.cancel()
        missionAnimator = AnimatorInflater.loadAnimator(coin.context, R.animator.anim_jump_mission_coin).apply {
            setTarget(coin)
            start()
        }
    }
}
