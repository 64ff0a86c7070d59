package a.earn.walkmoney.ui.simple;

import a.earn.walkmoney.R;
import a.earn.walkmoney.base.BaseActivity;

import android.os.Bundle;

public final class MeSimpleActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Puts a new MeSimpleFragment into R.id.fl_mine when there is no saved state to restore.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fl_mine, new MeSimpleFragment())
                    .commit();
        }

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_me_simple;
    }
}
