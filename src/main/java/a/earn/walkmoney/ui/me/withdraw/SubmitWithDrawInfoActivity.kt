/*
 * Withdrawal form: the caller passes a GoodsBean under "data", and its price is shown. The screen
 * checks that the name and account fields are filled in, then asks the presenter to exchange. On
 * success, submitSuc sends a statistics event and saves a local redeem record. It may also update
 * the withdraw config, then sets a preference flag, opens the status screen, posts a user refresh
 * event and closes.
 */
package a.earn.walkmoney.ui.me.withdraw

import a.earn.walkmoney.R
import a.earn.walkmoney.base.BaseMVPActivity
import a.earn.walkmoney.bean.GoodsBean
import a.earn.walkmoney.bean.RedeemRecordDao
import a.earn.walkmoney.event.RefreshUserData
import a.earn.walkmoney.event.RefreshWithdrawEvent
import a.earn.walkmoney.mvp.presenter.me.SubmitWithDrawInfoPresenter
import a.earn.walkmoney.mvp.view.SubmitWithDrawInfoView
import a.earn.walkmoney.provider.UserDataProvider
import a.earn.walkmoney.sql.MySQLiteHelper
import a.earn.walkmoney.statistic.StatisticSdkHelper
import a.earn.walkmoney.utils.RegularlyUtils
import android.os.Bundle
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import com.techteam.statisticssdklib.bean.StatisticBean
import org.freeman.coffee.utils.SPUtils
import org.freeman.coffee.utils.selectphoto.util.DateUtils
import org.greenrobot.eventbus.EventBus

class SubmitWithDrawInfoActivity : BaseMVPActivity<SubmitWithDrawInfoPresenter>(), SubmitWithDrawInfoView {

    override fun createPresenter() = SubmitWithDrawInfoPresenter()

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        val ivTitle = findViewById<AppCompatTextView>(R.id.tv_title)
        val title = "输入提现账号"
        ivTitle.text = title
        // The as cast throws if the extra is missing or is of another type, so every caller must
        // put a GoodsBean under "data".
        val goodsBean = intent.getSerializableExtra("data") as GoodsBean
        findViewById<AppCompatTextView>(R.id.tv_price).text = goodsBean.price
        findViewById<AppCompatTextView>(R.id.tv_confirm_withdraw).setOnClickListener {
            val name = findViewById<AppCompatEditText>(R.id.et_name).text.toString()
            val aliAccount = findViewById<AppCompatEditText>(R.id.et_ali_account).text.toString()
            // The request and its click statistic are sent only when the chained empty checks
            // report isPass; each check carries the message for its own field.
            if (RegularlyUtils()
                            .isNull(name, "请输入支付宝实名")
                            .isNull(aliAccount, "请输入支付宝账号")
                            .isPass) {
                presenter.exchangeMoney(name, aliAccount, goodsBean.id)
                StatisticSdkHelper.statisticActionRealTime(StatisticBean("mypage_click").setValue("4"))
            }

        }
    }

    override fun getContentViewId() = R.layout.activity_submit_with_draw_info

    /**
     * Success callback of SubmitWithDrawInfoView. The amount it logs, stores and forwards is the
     * tv_price text, which was set from goodsBean.price.
     */
    override fun submitSuc() {
        StatisticSdkHelper.statisticActionRealTime(StatisticBean("withdrawal").setValue(findViewById<AppCompatTextView>(R.id.tv_price).text.toString()))
        val date = DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm")
        val redeemRecordDao = RedeemRecordDao()
        // The record is built with id 0 and a time formatted to the minute. The helper opens a new
        // writable database for each save.
        redeemRecordDao.addData(RedeemRecordDao.RedeemRecord(0, getString(R.string.withdraw_for_alipay), date, findViewById<AppCompatTextView>(R.id.tv_price).text.toString()), MySQLiteHelper(this).writableDatabase)
        // The extra defaults to false, so only callers that pass true set isGetMoney and post
        // RefreshWithdrawEvent.
        if (intent.getBooleanExtra("isGetNewWithdraw", false)) {
            val withdrawConfig = UserDataProvider.getWithdrawConfig()
            withdrawConfig.isGetMoney = true
            UserDataProvider.putWithdrawConfig(withdrawConfig)
            EventBus.getDefault().post(RefreshWithdrawEvent())
        }
        // Nothing here sets this key back to false.
        SPUtils.put("TODAY_IS_WITHDRAW", true)

        val bundle = Bundle()
        bundle.putString("money", findViewById<AppCompatTextView>(R.id.tv_price).text.toString())
        openActivity(WithDrawStatusActivity::class.java, bundle)
        EventBus.getDefault().post(RefreshUserData())
        // Finishing after opening the status screen means pressing back there skips this form.
        finish()
    }

}
