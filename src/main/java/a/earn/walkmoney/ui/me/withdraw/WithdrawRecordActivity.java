/*
 * Lists withdrawal records through an MVP pair. initView builds an empty adapter, attaches it to
 * the recycler, and asks the presenter to load records. The presenter answers through
 * backRecordList, which replaces the adapter contents. The DAY_LIMIT config value, defaulting to
 * "15", feeds both the adapter and the tips text.
 */
package a.earn.walkmoney.ui.me.withdraw;

import a.earn.walkmoney.R;
import a.earn.walkmoney.adapter.WithdrawRecordAdapter;
import a.earn.walkmoney.base.BaseMVPActivity;
import a.earn.walkmoney.bean.RedeemRecordDao;
import a.earn.walkmoney.mvp.presenter.me.WithdrawRecordPresenter;
import a.earn.walkmoney.mvp.view.WithdrawRecordView;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.freeman.coffee.utils.ConfigUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class WithdrawRecordActivity extends BaseMVPActivity<WithdrawRecordPresenter> implements WithdrawRecordView {
    /**
     * Assigned in initView; backRecordList relies on it being set before any result arrives.
     */
    private WithdrawRecordAdapter withdrawRecordAdapter;

    @Override
    public WithdrawRecordPresenter createPresenter() {
        return new WithdrawRecordPresenter();
    }

    @Override
    public int setMainView() {
        return 2131231224;
    }

    @Override
    protected void initView(Bundle bundle) {
        AppCompatTextView titleView = (AppCompatTextView) findViewById(R.id.tv_title);
        titleView.setText("提现记录");
        ((AppCompatImageView) findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        String dayLimit = ConfigUtils.getString("DAY_LIMIT", "15");
        // The adapter starts with no records and receives the same day limit that is shown in the
        // tips line.
        this.withdrawRecordAdapter = new WithdrawRecordAdapter(new ArrayList(), dayLimit);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_record);
        recyclerView.setAdapter(this.withdrawRecordAdapter);
        // Issued only after the adapter exists and is attached, because the result callback writes
        // straight into withdrawRecordAdapter.
        getPresenter().getRedeem();
        AppCompatTextView limitDayView = (AppCompatTextView) findViewById(R.id.tv_limit_day);
        limitDayView.setText(getString(R.string.withdraw_tips, dayLimit));
    }

    @Override
    public void backRecordList(List<? extends RedeemRecordDao.RedeemRecord> list) {
        // Clearing before adding makes each delivery a full replacement, so two deliveries of
        // three records each show three rows, not six.
        this.withdrawRecordAdapter.getData().clear();
        this.withdrawRecordAdapter.notifyDataSetChanged();
        this.withdrawRecordAdapter.addData((Collection) list);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_withdraw_record;
    }
}
