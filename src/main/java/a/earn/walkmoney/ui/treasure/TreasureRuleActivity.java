/*
 * Shows a static rules page. BaseActivity gets the layout from getContentViewId, and initView
 * wires the back arrow to finish, sets a fixed title and fills the body from the
 * treasure_activity_rule string resource.
 */
package a.earn.walkmoney.ui.treasure;

import kotlin.jvm.internal.Intrinsics;

import a.earn.walkmoney.R;
import a.earn.walkmoney.base.BaseActivity;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

/**
 * 活动规则页面
 */

public final class TreasureRuleActivity extends BaseActivity {

	@Override
	protected int getContentViewId() {
		return R.layout.activity_treasure_rule;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		((AppCompatImageView) findViewById(R.id.iv_back)).
				setOnClickListener(new View.OnClickListener() {
					@Override
					public final void onClick(final View view) {
						// Closes only this page and sets no result.
						finish();
					}
				});

		final AppCompatTextView titleView = (AppCompatTextView) findViewById(R.id.tv_title);
		Intrinsics.checkExpressionValueIsNotNull(titleView, "tv_title");
		titleView.setText("活动规则");
		final AppCompatTextView contentView = (AppCompatTextView) findViewById(R.id.tv_content);
		Intrinsics.checkExpressionValueIsNotNull(contentView, "tv_content");
		contentView.setText(getString(R.string.treasure_activity_rule));

	}


}
