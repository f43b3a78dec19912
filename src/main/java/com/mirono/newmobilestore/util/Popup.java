/*
 * Builds modal dialogs from inflated layouts, using the title, content, button texts and listeners
 * that a constructor stores. Each show variant except show(boolean) builds a new Dialog into the
 * shared field pd, and cancel() dismisses whichever dialog pd holds last. Only the no-argument
 * constructor leaves context null; the show variants that read context need it set, and show1
 * simply returns if it is null. guideShow and cancelAppPopup get their activity elsewhere instead.
 */
package com.mirono.newmobilestore.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirono.mobilestore.BaseApplication;
import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.ActivityStack;

public class Popup {
	private String content;

	private Activity context;

	private String title;

	private View centerView;

	private String cancle_text;

	private Dialog pd;

	private String str_bt;

	/**
	 * This is the OK button's listener; the content-only constructor installs one that just closes
	 * this popup.
	 */
	private OnClickListener clickListener;

	public Popup() {
	}

	public Popup(Activity context, String title, String content,
			OnClickListener clickListener, String str_bt, String cancle_text) {
		this.context = context;
		this.title = title;
		this.clickListener = clickListener;
		this.content = content;
		this.cancle_text = cancle_text;
		this.str_bt = str_bt;
	}

	public Popup(Activity context, String title, String content,
			OnClickListener clickListener, String str_bt) {
		this.context = context;
		this.title = title;
		this.clickListener = clickListener;
		this.content = content;
		this.str_bt = str_bt;
	}

	public Popup(Activity context, String title, final String content,
			String str_bt) {
		this.context = context;
		this.title = title;
		this.clickListener = new OnClickListener() {
			public void onClick(View v) {
				Popup.this.cancel();
			}
		};
		this.content = content;
		this.str_bt = str_bt;
	}

	public Popup(Activity context, String title, View centerView,
			String okBtnStr, OnClickListener okBtnListener) {
		this.context = context;
		this.title = title;
		this.centerView = centerView;
		this.clickListener = okBtnListener;
		this.str_bt = okBtnStr;
	}

	/**
	 * When centerView is set, the custom view replaces the content text. If the view is still
	 * attached to an earlier parent, it is removed first, because addView throws for a view that
	 * already has a parent.
	 */
	public void show() {
		View view = context.getLayoutInflater().inflate(R.layout.popup_dialog,
				null);
		pd = new Dialog(context, R.style.userlogin);
		pd.setContentView(view);
		TextView tv_title = (TextView) view.findViewById(R.id.popup_title);
		tv_title.setText(title);
		TextView tv_content = (TextView) view.findViewById(R.id.popup_content);
		LinearLayout centerLinear = (LinearLayout) view
				.findViewById(R.id.popup_linear);
		if (content != null) {
			tv_content.setText(content);
		}
		if (centerView != null) {
			centerLinear.setVisibility(View.VISIBLE);
			tv_content.setVisibility(View.GONE);
			if (centerView.getParent() != null) {
				((ViewGroup) centerView.getParent()).removeView(centerView);
			}
			centerLinear.addView(centerView);
		}

		Button ok = (Button) view.findViewById(R.id.popup_bt_ok);
		ok.setText(str_bt);
		ok.setOnClickListener(clickListener);

		Button cancle = (Button) view.findViewById(R.id.popup_bt_cancle);
		cancle.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				pd.cancel();
			}
		});
		// Exceptions from pd.show() are swallowed, for example when the activity window is already
		// gone.
		try {
			pd.show();
		} catch (Exception e) {

		}
	}

	/**
	 * Does nothing while pd is showing, and re-shows an existing hidden pd without rebuilding it,
	 * so field changes made after the first build are not applied. This path ignores centerView
	 * and cancle_text.
	 */
	public void show(final boolean isfouce) {
		if (pd != null && pd.isShowing()) {
		} else {
			if (pd != null && !pd.isShowing()) {
				pd.show();
			} else {
				View view = context.getLayoutInflater().inflate(
						R.layout.popup_dialog, null);
				pd = new Dialog(context, R.style.userlogin);
				pd.setContentView(view);
				TextView tv_title = (TextView) view
						.findViewById(R.id.popup_title);
				tv_title.setText(title);
				TextView tv_content = (TextView) view
						.findViewById(R.id.popup_content);
				tv_content.setText(content);

				Button ok = (Button) view.findViewById(R.id.popup_bt_ok);
				ok.setText(str_bt);
				ok.setOnClickListener(clickListener);

				Button cancle = (Button) view.findViewById(R.id.popup_bt_cancle);
				cancle.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						pd.cancel();
					}
				});
				pd.show();
				// With isfouce true, every dismissal calls show(true) again. Because pd is then
				// non-null and hidden, that call goes to the re-show branch, so the cancel button
				// and back key only close the dialog briefly.
				if (isfouce) {
					pd.setOnDismissListener(new OnDismissListener() {

						public void onDismiss(DialogInterface dialog) {
							if (isfouce)
								show(isfouce);
						}
					});
				}
			}
		}
	}

	/**
	 * The caller's listener replaces the default cancel behaviour, so that listener must close the
	 * returned dialog itself. cancle_text is applied only when it is non-null.
	 */
	public Dialog show(OnClickListener onClickListener) {
		View view = context.getLayoutInflater().inflate(R.layout.popup_dialog,
				null);
		pd = new Dialog(context, R.style.userlogin);
		pd.setContentView(view);
		TextView tv_title = (TextView) view.findViewById(R.id.popup_title);
		tv_title.setText(title);
		TextView tv_content = (TextView) view.findViewById(R.id.popup_content);
		tv_content.setText(content);

		Button ok = (Button) view.findViewById(R.id.popup_bt_ok);
		ok.setText(str_bt);
		ok.setOnClickListener(clickListener);

		Button cancle = (Button) view.findViewById(R.id.popup_bt_cancle);
		if (cancle_text != null) {
			cancle.setText(cancle_text);
		}
		cancle.setOnClickListener(onClickListener);
		pd.show();
		return pd;
	}

	/**
	 * Static and independent of pd. It returns the dialog unshown, and a tap on the layout or
	 * outside it cancels the dialog.
	 */
	public static Dialog guideShow(Activity context, int layout) {
		View view = context.getLayoutInflater().inflate(layout, null);
		final Dialog pd = new Dialog(context, R.style.userlogin2);
		pd.setCanceledOnTouchOutside(true);
		pd.setContentView(view);
		view.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				pd.cancel();
			}
		});
		return pd;
	}

	/**
	 * Uses the result layout, which has only an OK button. A new dialog is built only while the
	 * activity is not finishing.
	 */
	public void show1() {
		if (context == null) {
			return;
		}
		View view = context.getLayoutInflater().inflate(
				R.layout.popup_result_dialog, null);

		if (context != null && !context.isFinishing()) {
			pd = new Dialog(context, R.style.userlogin);
			pd.setContentView(view);
			TextView tv_title = (TextView) view
					.findViewById(R.id.result_popup_title);
			tv_title.setText(title);
			TextView tv_content = (TextView) view
					.findViewById(R.id.result_popup_content);
			tv_content.setText(content);

			Button ok = (Button) view.findViewById(R.id.result_popup_bt_ok);
			ok.setText(str_bt);
			ok.setOnClickListener(clickListener);
		}
		if (pd != null) {
			pd.show();
		}
	}

	/**
	 * 注销退出应用的弹窗
	 */

	public void cancelAppPopup() {
		// Takes the topmost activity from ActivityStack instead of the stored context, so this
		// method also works on a popup made with the no-argument constructor.
		Activity mActivity = ActivityStack.getInstance().theLast();
		View view = mActivity.getLayoutInflater().inflate(
				R.layout.popup_dialog_close, null);
		pd = new Dialog(mActivity, R.style.userlogin);
		pd.setContentView(view);
		Button button1 = (Button) view.findViewById(R.id.close_popup_bt_ok);
		Button button2 = (Button) view.findViewById(R.id.close_popup_bt_cancle);
		button1.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Popup.this.cancel();
			}
		});
		// The second button closes the dialog and then calls destory on the application.
		button2.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Popup.this.cancel();
				BaseApplication.getBaseApplication().destory();

			}
		});

		pd.show();
	}

	/**
	 * Safe to call when nothing is shown: it acts only on a showing pd and ignores any exception
	 * from dismiss.
	 */
	public void cancel() {
		try {
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * A callback type that hands a Dialog to a caller.
	 */
	public interface returnLis {
		void returnListenter(Dialog dialog);
	}
}
