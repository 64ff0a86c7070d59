/*
 * Hosts the scratch-card game: a ScratchCardFragment fills the screen, and a FunctionBackProxy
 * gets every lifecycle step and decides whether Back may close the screen. Callers enter through
 * start(), which opens the screen only when UserDataProvider already has probability data and a
 * non-empty scratch-card list. Otherwise it queues a DailyUploadedTask and shows a data-error
 * toast.
 */
package a.earn.walkmoney.ui.game.scratchcard;

import a.earn.walkmoney.R;
import a.earn.walkmoney.base.BaseActivity;
import a.earn.walkmoney.bean.ProbabilityBean;
import a.earn.walkmoney.bean.ScratchItemBean;
import a.earn.walkmoney.provider.UserDataProvider;
import a.earn.walkmoney.schedule.DailyUploadedTask;
import a.earn.walkmoney.ui.functionback.FunctionBackProxy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

import org.freeman.coffee.utils.ThreadUtils;
import org.freeman.coffee.utils.ToastUtils;

/**
 * 刮刮卡
 */
public final class ScratchCardActivity extends BaseActivity {
    public static final Companion Companion = new Companion();

    /**
     * Static entry point that delegates to the Companion's start(), so Java callers need not go
     * through the Companion field.
     */
    public static void start(Context context) {
        Companion.start(context);
    }
    /**
     * The proxy is bound to this activity when the field is set, and it must receive create,
     * resume, stop and destroy in that order through the overrides below.
     */
    private final FunctionBackProxy functionBackProxy = new FunctionBackProxy((BaseActivity) this);

    public final FunctionBackProxy getFunctionBackProxy() {
        return this.functionBackProxy;
    }

    @Override // a.earn.walkmoney.base.BaseActivity
    protected void initView(Bundle bundle) {
        // The screen content is a ScratchCardFragment created with true, hosted in cl_scratch.
        // A recreated screen gets its fragment back from the saved state.
        if (bundle == null) {
            ScratchCardFragment newInstance = ScratchCardFragment.Companion.newInstance(true);
            getSupportFragmentManager().beginTransaction().add(R.id.cl_scratch, (Fragment) newInstance).commit();
        }
        // Runs on every creation, recreated screens included, while the fragment is added only on
        // the first one.
        functionBackProxy.create();
    }

    @Override
    protected void onResume() {
        super.onResume();
        functionBackProxy.resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        functionBackProxy.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        functionBackProxy.destroy();
    }

    @Override
    public void onBackPressed() {
        // The proxy's finish("1") acts as a gate: Back closes the screen only when it returns
        // true, and any other outcome is left to the proxy.
        if (functionBackProxy.finish("1")) {
            super.onBackPressed();
        }
    }

    @Override // a.earn.walkmoney.base.BaseActivity
    protected int getContentViewId() {
        return R.layout.activity_scratch_card;
    }

    public static final class Companion {
        private Companion() {
        }

        public final void start(Context context) {
            // A null context is ignored silently, with no toast and no reload.
            if (context != null) {
                ProbabilityBean probability = UserDataProvider.INSTANCE.getProbability();
                ArrayList<ScratchItemBean> scratchCardList = UserDataProvider.INSTANCE.getScratchCardList();
                if (probability == null || scratchCardList.isEmpty()) {
                    // The DailyUploadedTask goes onto a background thread through ThreadUtils so
                    // the missing data can be fetched again. The screen still does not open on
                    // this call, so the user has to try again.
                    ThreadUtils.execute(new DailyUploadedTask());
                    ToastUtils.show(context, context.getString(R.string.data_error));
                    return;
                }
                context.startActivity(new Intent(context, ScratchCardActivity.class));
            }
        }
    }
}
