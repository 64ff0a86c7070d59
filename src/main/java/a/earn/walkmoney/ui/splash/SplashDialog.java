/*
 * Shows a consent dialog whose two buttons call optional callbacks and then dismiss it. The caller
 * sets the callbacks through the chainable clickNext and clickDismiss setters before the dialog is
 * shown. onActivityCreated reads those fields only when a button is tapped, and onDestroyView
 * clears them. When the dialog is created, the content panel plays an entrance animation. The body
 * text then gets two clickable spans, found by searching for the two tag strings, and each span
 * opens ArticleActivity with a title and a page address in its extras.
 */
package a.earn.walkmoney.ui.splash;

import kotlin.jvm.internal.Intrinsics;

import a.earn.walkmoney.R;
import a.earn.walkmoney.callback.CallDialogDismiss;
import a.earn.walkmoney.callback.ClickNext;
import a.earn.walkmoney.ui.dialog.BaseDialog;
import a.earn.walkmoney.ui.web.ArticleActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public final class SplashDialog extends BaseDialog {

	/**
	 * Null until the caller sets it; the confirm handler checks for null, so a dialog without this
	 * callback still dismisses.
	 */
	private ClickNext clickNext;
	private CallDialogDismiss clickDismiss;

	/**
	 * Returns this so setup chains, as in dialog.clickNext(a).clickDismiss(b); a null argument
	 * throws at once through the Intrinsics check.
	 */
	public final SplashDialog clickNext(ClickNext clickNext) {
		Intrinsics.checkParameterIsNotNull(clickNext, "clickNext");
		this.clickNext = clickNext;
		return this;
	}

	public final SplashDialog clickDismiss(CallDialogDismiss clickDismiss) {
		Intrinsics.checkParameterIsNotNull(clickDismiss, "clickDismiss");
		this.clickDismiss = clickDismiss;
		return this;
	}

	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		getView().findViewById(R.id.tv_confirm).
				setOnClickListener(new View.OnClickListener() {
					@Override
					public final void onClick(final View view) {
						// The callback runs before dismiss, so it fires while the dialog is still
						// attached.
						if (clickNext != null)
							clickNext.clickNext();

						dismiss();
					}
				});

		getView().findViewById(R.id.tv_cancel).
				setOnClickListener(new View.OnClickListener() {
					@Override
					public final void onClick(final View view) {
						if (clickDismiss != null)
							clickDismiss.clickDismiss();

						dismiss();
					}
				});

		final Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_reward_top);
		// If the animation resource can't be loaded, the panel just appears without it.
		if (animation != null)
			((LinearLayoutCompat) getView().findViewById(R.id.linear_content)).startAnimation(animation);

		// getContext is null once the dialog is detached; then no spans are built and tv_content
		// keeps whatever text the layout gave it.
		final Context context = getContext();
		if (context != null) {
			final int color = ContextCompat.getColor(context, R.color.main_color);

			// Both tags must occur in the splash_dialog string, because each span's bounds come
			// from indexOf on this text.
			final SpannableString content = new SpannableString(context.getString(R.string.splash_dialog));
			final String userTxt = "《用户协议》";
			final String privacyTxt = "《隐私协议》";

			// Opens ArticleActivity with the extras "title" set to the tag text and "content" set
			// to the agreement page address.
			final ClickableSpan userSpan = new ClickableSpan() {

				@Override
				public void onClick(View view) {
					Intrinsics.checkParameterIsNotNull(view, "view");
					Bundle bundle = new Bundle();
					bundle.putString("title", userTxt);
					bundle.putString("content", "http://files.example/resources/a.earn.walkmoney/html/UserPolicy.html");
					Intent intent = new Intent(context, ArticleActivity.class);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					Intrinsics.checkParameterIsNotNull(ds, "ds");
					AppCompatTextView textView = (AppCompatTextView) (getView().findViewById(R.id.tv_content));
					Intrinsics.checkExpressionValueIsNotNull(textView, "tv_content");
					textView.setText(content);
					ds.setColor(color);
					ds.setUnderlineText(false);
				}
			};

			// The span starts at the value indexOf returns for the tag and ends that
			// value plus the tag length. Each tag is 6 characters, so a start of 10 gives an end
			// of 16. Exclusive bounds keep text inserted at either edge out of the link.
			content.setSpan(userSpan, content.toString().indexOf(userTxt), content.toString().indexOf(userTxt) + userTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			// Built the same way as userSpan, but it carries the privacy tag and the privacy page
			// address.
			final ClickableSpan privacySpan = new ClickableSpan() {
				@Override
				public void onClick(View view) {
					Intrinsics.checkParameterIsNotNull(view, "view");
					Bundle bundle = new Bundle();
					bundle.putString("title", privacyTxt);
					bundle.putString("content", "http://files.example/resources/a.earn.walkmoney/html/PrivacyPolicy_tencent.html");
					Intent intent = new Intent(context, ArticleActivity.class);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					Intrinsics.checkParameterIsNotNull(ds, "ds");
					AppCompatTextView textView = (AppCompatTextView) (getView().findViewById(R.id.tv_content));
					Intrinsics.checkExpressionValueIsNotNull(textView, "tv_content");
					textView.setText(content);
					ds.setColor(color);
					ds.setUnderlineText(false);
				}
			};

			content.setSpan(privacySpan, content.toString().indexOf(privacyTxt), content.toString().indexOf(privacyTxt) + privacyTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			final AppCompatTextView contentView = (AppCompatTextView) getView().findViewById(R.id.tv_content);
			Intrinsics.checkExpressionValueIsNotNull(contentView, "tv_content");
			contentView.setText(content);

			final AppCompatTextView contentView1 = (AppCompatTextView) getView().findViewById(R.id.tv_content);
			Intrinsics.checkExpressionValueIsNotNull(contentView1, "tv_content");
			// LinkMovementMethod is what routes taps on the text to ClickableSpan.onClick; without
			// it the spans are drawn but clicks do nothing.
			contentView1.setMovementMethod(LinkMovementMethod.getInstance());

		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dropping both callbacks here stops the dialog from holding the caller's objects after
		// its view is gone.
		clickNext = null;
		clickDismiss = null;
	}

	@Override
	public boolean cancelable() {
		return false;
	}


	@Override
	public int getMainView() {
		// The layout must contain tv_confirm, tv_cancel, a LinearLayoutCompat linear_content and
		// an AppCompatTextView tv_content, because onActivityCreated looks these up and casts
		// them.
		return R.layout.dialog_splash;
	}
}
