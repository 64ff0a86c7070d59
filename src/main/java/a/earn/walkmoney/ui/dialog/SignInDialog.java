/*
 * Shows a seven-day sign-in calendar as a dialog and plays a reward animation after it opens. When
 * the activity is created, the back key and close button are wired to the cancel callback. A 300
 * ms timer then starts the animation chain: background animator, then drawCenterCircle, then the
 * countdown and coin animation together. The calendar is built from the stored sign-in record and
 * the seven sign-in lottery items. The host supplies three callbacks through the setters. The
 * timer and countdown subscriptions share one CompositeDisposable, which is cleared on dismiss and
 * on view destruction.
 */
package a.earn.walkmoney.ui.dialog;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import a.earn.walkmoney.R;
import a.earn.walkmoney.WalkMoneyApplication;
import a.earn.walkmoney.adapter.SignInAdapter;
import a.earn.walkmoney.bean.LotteryItem;
import a.earn.walkmoney.bean.LotterySignListBean;
import a.earn.walkmoney.bean.SignInBean;
import a.earn.walkmoney.provider.LotteryProvider;
import a.earn.walkmoney.provider.UserDataProvider;
import a.earn.walkmoney.statistic.StatisticSdkHelper;
import a.earn.walkmoney.utils.CheckTimeUtils;
import a.earn.walkmoney.widget.DrawLineFgView;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.TimeInterpolator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateOvershootInterpolator;

import com.techteam.statisticssdklib.event.StatisticEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.freeman.coffee.utils.PreferenceUtils;
import org.freeman.coffee.utils.ToastUtils;
import org.freeman.coffee.utils.decoration.GridItemDecoration;

/**
 * Dialog whose reward animation, countdown and button actions all report back through three
 * host-supplied callbacks; each callback may be null and is checked before it is invoked.
 */
public final class SignInDialog extends BaseDialog {
	private Function0<Unit> getMoreCoin;
	private Function1<? super Integer, Unit> heightSignIn;
	private Function0<Unit> cancelSignIn;
	/**
	 * Holds the delayed-animation timer and the countdown subscription. It is cleared rather than
	 * disposed, so it stays usable if the dialog is shown again.
	 */
	private io.reactivex.disposables.CompositeDisposable composite = new io.reactivex.disposables.CompositeDisposable();

	public final io.reactivex.disposables.CompositeDisposable getComposite() {
		return composite;
	}

	public final void setComposite(io.reactivex.disposables.CompositeDisposable composite) {
		this.composite = composite;
	}

	public final Function0<Unit> getGetMoreCoin() {
		return getMoreCoin;
	}

	public final void setGetMoreCoin(Function0<Unit> getMoreCoin) {
		this.getMoreCoin = getMoreCoin;
	}

	/**
	 * The stored function accepts any supertype of Integer, so it can still be invoked with the
	 * Integer day number that the cash sign-in button passes.
	 */
	@SuppressWarnings("unchecked")
	public final Function1<Integer, Unit> getHeightSignIn() {
		return (Function1<Integer, Unit>) heightSignIn;
	}

	public final void setHeightSignIn(Function1<? super Integer, Unit> heightSignIn) {
		this.heightSignIn = heightSignIn;
	}

	public final Function0<Unit> getCancelSignIn() {
		return cancelSignIn;
	}

	public final void setCancelSignIn(Function0<Unit> cancelSignIn) {
		this.cancelSignIn = cancelSignIn;
	}

	@Override
	public boolean cancelable() {
		return true;
	}


	@Override
	public int getMainView() {
		return R.layout.dialog_sign_in;
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Dialog dialog = this.getDialog();
		if (dialog != null) {
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
					// back key, once a press: the listener sees both its down and its up
					if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
						Function0<Unit> cancelSignIn = SignInDialog.this.getCancelSignIn();
						if (cancelSignIn != null) {
							cancelSignIn.invoke();
						}
					}

					// Returning false lets the dialog's default back handling still run, so the
					// dialog cancels after the callback fires.
					return false;
				}
			});
		}

		((AppCompatImageView) this.getView().findViewById(R.id.iv_dismiss)).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				Function0<Unit> cancelSignIn = SignInDialog.this.getCancelSignIn();
				if (cancelSignIn != null) {
					cancelSignIn.invoke();
				}

				// The cancel callback runs before dismiss, which clears the composite and stops
				// any pending timer or countdown.
				SignInDialog.this.dismiss();
			}
		});
		// Both the success and the error consumers start the animation, so it runs even if the
		// timer fails. Adding the subscription to the composite means that dismissing within 300
		// ms cancels it.
		Disposable disposable = Observable.timer(300L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Long>() {
					@Override
					public final void accept(Long aLong) {
						SignInDialog.this.starAnimator();
					}
				}, new Consumer<Throwable>() {
					@Override
					public final void accept(Throwable throwable) {
						SignInDialog.this.starAnimator();
					}
				});
		composite.add(disposable);
		this.signIn();
		StatisticSdkHelper.statisticActionRealTime(new StatisticEvent("SignIn_show"));
	}

	/**
	 * Needs exactly seven sign-in lottery items; with any other count it only shows a data-error
	 * toast and builds no calendar.
	 */
	private final void signIn() {
		List<LotteryItem> signInLottery = LotteryProvider.INSTANCE.getSignInLottery(this.getContext());
		if (signInLottery.size() != 7) {
			Context context = this.getContext();
			Context messageContext = this.getContext();
			ToastUtils.show(context, messageContext != null ? messageContext.getString(R.string.data_error) : null);
		} else {
			LotterySignListBean signInConfig = UserDataProvider.INSTANCE.getLotterySignInConfig();
			long lastSignInTimeMillis = signInConfig.getLastSignInTimeMillis();
			// Counts the days between the last sign-in and now: 0 means already signed today, 1
			// means signed yesterday, and anything else breaks the streak.
			int differentDays = CheckTimeUtils.INSTANCE.differentDays(lastSignInTimeMillis, System.currentTimeMillis());
			if (differentDays >= 0 && differentDays <= 1) {
				if (differentDays == 1) {
					// A record at day 7 signed yesterday means the week is complete, so the count
					// resets to 0 and the next sign-in is day one again.
					if (signInConfig.getSignInDayOfWeek() == 7) {
						signInConfig.setLastSignInTimeMillis(0L);
						signInConfig.setSignInDayOfWeek(0);
					}

					// For a yesterday record below day 7, the record is saved unchanged. For
					// example, a count of 3 gives showSignDay(3, false), so today is index 3, the
					// fourth cell.
					UserDataProvider.INSTANCE.putLotterySignInConfig(signInConfig);
					this.showSignDay(signInConfig.getSignInDayOfWeek(), false, signInLottery);
				} else if (differentDays == 0) {
					this.showSignDay(signInConfig.getSignInDayOfWeek(), true, signInLottery);
				}
			} else {
				// A gap of two or more days, or a negative gap, resets the streak. For example, a
				// last sign-in three days ago at day 4 shows index 0 as today.
				signInConfig.setLastSignInTimeMillis(0L);
				signInConfig.setSignInDayOfWeek(0);
				UserDataProvider.INSTANCE.putLotterySignInConfig(signInConfig);
				this.showSignDay(signInConfig.getSignInDayOfWeek(), false, signInLottery);
			}
		}

	}

	/**
	 * signInDay is the number of days already signed. Cells before today's index are marked
	 * signed, today's cell is signed only if signedToday is true, and later cells are unsigned.
	 */
	private final void showSignDay(int signInDay, boolean signedToday, List<? extends LotteryItem> lotteryItems) {
		if (lotteryItems.size() != 7) {
			Context application = (Context) WalkMoneyApplication.Companion.getApplication();
			Context context = this.getContext();
			ToastUtils.show(application, context != null ? context.getString(R.string.data_error) : null);
			// Overwrites the sign-in lottery preference as well as showing the toast when the item
			// count is wrong.
			PreferenceUtils.putString("JSON_LOTTERY_SIGN_IN", "");
		} else {
			if (signedToday) {
				// After today's sign-in, the count already includes today, so today's index is
				// count minus one. For example, a count of 3 marks index 2 as today and signed.
				// With a count of 0 the index becomes -1, which matches no cell, so every cell is
				// unsigned.
				signInDay = signInDay + -1;
			}

			ArrayList<SignInBean> signInBeans = new ArrayList<>();
			signInBeans.add(new SignInBean("第一天", true, false));
			signInBeans.add(new SignInBean("第二天", false, true));
			signInBeans.add(new SignInBean("第三天", false, false));
			signInBeans.add(new SignInBean("第四天", false, false));
			signInBeans.add(new SignInBean("第五天", false, false));
			signInBeans.add(new SignInBean("第六天", false, false));
			signInBeans.add(new SignInBean("第七天", false, false));
			// A one-element array so the anonymous click listener can read the index found in the
			// loop.
			final int[] todayPosition = {0};
			int size = lotteryItems.size();

			SignInBean bean;
			// The loop overwrites the flags passed to each SignInBean constructor, so only the
			// loop decides the final today and signed state.
			for (int position = 0; position < size; ++position) {
				bean = signInBeans.get(position);
				if (position == signInDay) {
					todayPosition[0] = position;
					bean.setToday(true);
					bean.setSign(signedToday);
				} else if (position < signInDay) {
					bean.setToday(false);
					bean.setSign(true);
				} else {
					bean.setToday(false);
					bean.setSign(false);
				}
			}

			if (signedToday) {
				// Once signed today, the double badge is hidden and the button switches to the
				// "earn more coins" path.
				AppCompatImageView doubleView = (AppCompatImageView) this.getView().findViewById(R.id.iv_double);
				doubleView.setVisibility(View.GONE);
				AppCompatTextView signInText = (AppCompatTextView) this.getView().findViewById(R.id.tv_gaoji_sign_in);
				signInText.setText("已签到，赚更多金币");
				((AppCompatTextView) this.getView().findViewById(R.id.tv_gaoji_sign_in)).setOnClickListener(new View.OnClickListener() {
					@Override
					public final void onClick(View view) {
						Function0<Unit> getMoreCoin = SignInDialog.this.getGetMoreCoin();
						if (getMoreCoin != null) {
							getMoreCoin.invoke();
						}

						SignInDialog.this.dismiss();
					}
				});
			} else {
				AppCompatImageView doubleView = (AppCompatImageView) this.getView().findViewById(R.id.iv_double);
				doubleView.setVisibility(View.VISIBLE);
				AppCompatTextView signInText = (AppCompatTextView) this.getView().findViewById(R.id.tv_gaoji_sign_in);
				signInText.setText("现金签到");
				((AppCompatTextView) this.getView().findViewById(R.id.tv_gaoji_sign_in)).setOnClickListener(new View.OnClickListener() {
					@Override
					public final void onClick(View view) {
						// The button reports the day number as 1-based. For example, today's index
						// 3 invokes heightSignIn with 4.
						StatisticSdkHelper.statisticActionRealTime(new StatisticEvent("SignIn_click").withValue("0"));
						Function1<Integer, Unit> heightSignIn = SignInDialog.this.getHeightSignIn();
						if (heightSignIn != null) {
							int signDayNumber = todayPosition[0] + 1;
							heightSignIn.invoke(signDayNumber);
						}

						SignInDialog.this.dismiss();
					}
				});
			}

			SignInAdapter adapter = new SignInAdapter(signInBeans);
			// With four columns, days one to four fill the first row. Days five and six take one
			// column each and day seven takes two, so the second row totals 1+1+2=4.
			GridLayoutManager layoutManager = new GridLayoutManager(this.getContext(), 4);
			// the seventh day takes two columns
			layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int position) {
					return position == 6 ? 2 : 1;
				}
			});
			RecyclerView recyclerView = (RecyclerView) this.getView().findViewById(R.id.recyclerView);
			// Adds the divider only once, so building the calendar again on the same RecyclerView
			// does not stack decorations.
			if (recyclerView.getItemDecorationCount() == 0) {
				recyclerView.addItemDecoration(new GridItemDecoration.Builder(recyclerView.getContext())
						.setHorizontalSpace(R.dimen.space_1)
						.setVerticalSpace(R.dimen.space_1)
						.setColorResource(R.color.line_color_ffeee5)
						.build());
			}

			recyclerView.setAdapter(adapter);
			recyclerView.setLayoutManager(layoutManager);
		}
	}

	/**
	 * Shows the reward background and plays its animator with an overshoot easing. When the
	 * animator ends, the next step, drawCenterCircle, starts. With no context nothing runs, and
	 * the later steps never start.
	 */
	private final void starAnimator() {
		ConstraintLayout rewardBackground = (ConstraintLayout) this.getView().findViewById(R.id.cl_reward_bg);
		if (rewardBackground != null) {
			rewardBackground.setVisibility(View.VISIBLE);
		}

		Context context = this.getContext();
		if (context != null) {
			Animator animator = AnimatorInflater.loadAnimator(context, R.animator.anim_reward_bg);
			if (animator != null) {
				animator.setInterpolator((TimeInterpolator) (new AnticipateOvershootInterpolator()));
				animator.addListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationRepeat(Animator animation) {
					}

					@Override
					public void onAnimationEnd(Animator animation) {
						SignInDialog.this.drawCenterCircle();
					}

					@Override
					public void onAnimationCancel(Animator animation) {
					}

					@Override
					public void onAnimationStart(Animator animation) {
					}
				});
				animator.setTarget((ConstraintLayout) this.getView().findViewById(R.id.cl_reward_bg));
				animator.start();
			}
		}

	}

	/**
	 * Starts the line drawing on the custom view. Its end callback starts the countdown and the
	 * coin animation at the same moment.
	 */
	private final void drawCenterCircle() {
		DrawLineFgView drawLineFgView = (DrawLineFgView) this.getView().findViewById(R.id.drawLineFgView);
		if (drawLineFgView != null) {
			drawLineFgView.star(new DrawLineFgView.CallAnimationEnd() {
				@Override
				public void onAnimationEnd() {
					SignInDialog.this.setCountDown();
					SignInDialog.this.showCoin();
				}
			}, 0L);
		}

	}

	private final void setCountDown() {
		AppCompatTextView countView = (AppCompatTextView) this.getView().findViewById(R.id.tv_count);
		if (countView != null) {
			countView.setVisibility(View.VISIBLE);
		}

		// intervalRange(0, 4, 0, 1 s) emits 0 at once and then 1, 2 and 3 a second apart, so the
		// text reads 3s, 2s, 1s, 0s. On completion the count is hidden and the close button is
		// shown.
		Disposable disposable = Flowable.intervalRange(0L, 4L, 0L, 1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
				.doOnNext(new Consumer<Long>() {
					@Override
					public final void accept(Long aLong) {
						AppCompatTextView countView = (AppCompatTextView) SignInDialog.this.getView().findViewById(R.id.tv_count);
						countView.setText(3 - aLong.longValue() + "s");
					}
				}).doOnComplete(new Action() {
					@Override
					public final void run() {
						AppCompatTextView countView = (AppCompatTextView) SignInDialog.this.getView().findViewById(R.id.tv_count);
						if (countView != null) {
							countView.setVisibility(View.GONE);
						}

						AppCompatImageView dismissView = (AppCompatImageView) SignInDialog.this.getView().findViewById(R.id.iv_dismiss);
						if (dismissView != null) {
							dismissView.setVisibility(View.VISIBLE);
						}

					}
				}).subscribe();
		composite.add(disposable);
	}

	/**
	 * Makes the coin image visible before starting its animation, so the coin appears on screen as
	 * it animates.
	 */
	private final void showCoin() {
		Context context = this.getContext();
		if (context != null) {
			AppCompatImageView coinView = (AppCompatImageView) this.getView().findViewById(R.id.iv_coin);
			if (coinView != null) {
				coinView.setVisibility(View.VISIBLE);
			}

			Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_sign_reward_coin);
			AppCompatImageView animatedCoinView = (AppCompatImageView) this.getView().findViewById(R.id.iv_coin);
			if (animatedCoinView != null) {
				animatedCoinView.startAnimation(animation);
			}
		}

	}

	/**
	 * Checks the item count before showing, so the dialog never opens when signIn would find the
	 * wrong number of items.
	 */
	@Override
	public void showCustomDialog(android.support.v7.app.AppCompatActivity owner) {
		// The dialog is not attached yet, so the owner is the context here.
		List<LotteryItem> signInLottery = LotteryProvider.INSTANCE.getSignInLottery(owner);
		if (signInLottery.size() != 7) {
			Context application = (Context) WalkMoneyApplication.Companion.getApplication();
			Context context = owner;
			ToastUtils.show(application, context != null ? context.getString(R.string.data_error) : null);
		} else {
			super.showCustomDialog(owner);
		}

	}

	@Override
	public void dismiss() {
		super.dismiss();
		composite.clear();
	}

	/**
	 * Clears the subscriptions and drops the host callbacks, so the dialog keeps no references to
	 * them once its view is gone.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		composite.clear();
		getMoreCoin = null;
		heightSignIn = null;
		cancelSignIn = null;
	}


}
