/*
 * Shows a full-screen rating popup anchored at the bottom of a given view and sends the chosen
 * score to the server. showStarDialog inflates grade_layout and keeps the rating in a
 * GradeResultBean that both the rating listener and the confirm button share. The listener swaps a
 * result image as the rating changes. Confirming truncates the rating to an int, posts it with sid
 * and starType to the Config GRADEURL through NewBaseAsyncTask, and closes the popup. The server's
 * reply goes to empty handlers and is ignored.
 */
package com.mirono.newmobilestore.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RatingBar;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.bean.BaseBean;
import com.mirono.newmobilestore.bean.GradeResultBean;
import com.mirono.newmobilestore.config.Config;

import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class StarUtils {
	// 当前Activity
	private Activity activity;
	// 弹窗依附的控件
	private View view;
	// id
	private String sid;
	// 类型
	private String starType;

	/**
	 * activity supplies the layout inflater; view only anchors showAtLocation, which needs its
	 * window token, so it must be attached to a window when showStarDialog runs.
	 */
	public StarUtils(Activity activity, View view, String sid, String starType) {
		super();
		this.activity = activity;
		this.view = view;
		this.sid = sid;
		this.starType = starType;
	}

	// 初始化VIEW
	public void showStarDialog() {
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewGroup vPopupWindow = (ViewGroup) inflater.inflate(
				R.layout.grade_layout, null, true);
		// 实例化popupwindow；
		final PopupWindow window = new PopupWindow(vPopupWindow,-1,-1,true);
		// The window created above fills its parent in both directions (-1 is MATCH_PARENT) and is
		// focusable. Giving it a background drawable lets PopupWindow close on outside touches and
		// on the back key.
		window.setBackgroundDrawable(new BitmapDrawable());
		window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		// Declared final so both anonymous listeners can reach it; it carries the latest rating
		// from the bar to the confirm button.
		final GradeResultBean graderesultbean = new GradeResultBean();
		final ImageView grade_result_img = (ImageView) vPopupWindow
				.findViewById(R.id.grade_result_img);
		RatingBar ratingbar = (RatingBar) vPopupWindow
				.findViewById(R.id.grade_ratingbar);
		ratingbar
				.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

					@Override
					public void onRatingChanged(RatingBar ratingBar,
							float rating, boolean fromUser) {
						graderesultbean.setGraderesult(rating);

						// Only the exact whole ratings 0 through 5 change the image; a rating such
						// as 2.5 leaves the previous image showing.
						if (rating == 0.0) {
							grade_result_img
									.setImageResource(R.drawable.zero_point);
							grade_result_img.setVisibility(View.VISIBLE);
						} else if (rating == 1.0) {
							grade_result_img
									.setImageResource(R.drawable.one_point);
							grade_result_img.setVisibility(View.VISIBLE);
						} else if (rating == 2.0) {
							grade_result_img
									.setImageResource(R.drawable.two_point);
							grade_result_img.setVisibility(View.VISIBLE);
						} else if (rating == 3.0) {
							grade_result_img
									.setImageResource(R.drawable.three_point);
							grade_result_img.setVisibility(View.VISIBLE);
						} else if (rating == 4.0) {
							grade_result_img
									.setImageResource(R.drawable.four_point);
							grade_result_img.setVisibility(View.VISIBLE);
						} else if (rating == 5.0) {
							grade_result_img
									.setImageResource(R.drawable.five_point);
							grade_result_img.setVisibility(View.VISIBLE);
						}
					}
				});
		Button into_button = (Button) vPopupWindow
				.findViewById(R.id.grade_yes_button);
		Button out_button = (Button) vPopupWindow
				.findViewById(R.id.grade_no_button);

		into_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The cast drops the fraction, so a rating of 3.5 is sent as "3".
				int point = (int) graderesultbean.getGraderesult();
				gradeMethod(sid, point + "", starType);
				window.dismiss();
			}
		});

		out_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});

	}

	// 提交评分，结果不做处理
	private void gradeMethod(String sid, String fraction, String starType) {
		// bean only serves as the task's result holder; every parse and callback method below is
		// empty, so neither success nor error is shown to the user.
		BaseBean bean = new BaseBean();
		NewBaseAsyncTask task = new NewBaseAsyncTask(true, bean,
				Config.getConfig().GRADEURL, getParmater(starType, fraction,
						sid), new BaseXmlDoing<BaseBean>() {

					@Override
					public void initXmlPull(XmlPullParser pull) {
					}

					@Override
					public void startTagDo(String qName, XmlPullParser pulll,
							BaseBean object) {
					}

					@Override
					public void endTagDo(String qName, XmlPullParser pulll,
							BaseBean object) {
					}
				}, new NewBaseAsyncTask.AsyncTaskBack<BaseBean>() {

					@Override
					public void nomalBack(BaseBean t) {
					}

					@Override
					public void errorBack(String error) {
					}

					@Override
					public void backPress() {
					}
				});
		task.execute();
	}

	private Map<String, String> getParmater(String starType, String fraction,
			String sid) {
		// The keys starType, fraction and sid become the request parameter names sent to GRADEURL.
		Map<String, String> map = new HashMap<String, String>();
		map.put("starType", starType);
		map.put("fraction", fraction);
		map.put("sid", sid);
		return map;
	}
}
