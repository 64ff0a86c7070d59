/*
 * Maps each day bean to a cell's state text and background with one shared precedence, so the text
 * and colour always agree.
 */
package a.earn.walkmoney.adapter

import a.earn.walkmoney.R
import a.earn.walkmoney.bean.SignInBean
import android.support.v4.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * One cell per day of the sign-in week: its title and whether it is signed, today, or still to
 * come, each with its own colour.
 */
class SignInAdapter(mDatas: ArrayList<SignInBean>) :
    BaseQuickAdapter<SignInBean, BaseViewHolder>(R.layout.adapter_sign_in, mDatas) {

    override fun convert(helper: BaseViewHolder, item: SignInBean) {
        helper.setText(R.id.tv_title, item.title)
        // Today wins over signed, so a day signed today still shows as today.
        helper.setText(R.id.tv_state, if (item.isToday) "今天" else if (item.isSign) "已签到" else "")
        // The order matches the text: today first, then signed, else not yet; isToday=false with
        // isSign=true gives the gray cell.
        val color = if (item.isToday) R.color.dialogs_button else if (item.isSign) R.color.dialogs_gray else R.color.dialogs_skin
        // ContextCompat.getColor turns the resource id into an ARGB value; passing the raw id
        // would paint an unrelated colour.
        helper.itemView.setBackgroundColor(ContextCompat.getColor(helper.itemView.context, color))
    }
}
