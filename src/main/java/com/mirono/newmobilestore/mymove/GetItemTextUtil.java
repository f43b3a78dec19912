/*
 * Static helpers for list-item text. They fetch a mail count badge over the network, build star
 * rows from StarState codes, run regex checks and colour the middle part of a text. setMailText
 * hands the phone number to MailTask, which posts it as "tel" to MAIL_URL through
 * NewBaseAsyncTask. The parser copies the num and url attributes of a mail tag into a MailBean,
 * and the callback then shows the count on the TextView through isNumeric and
 * setTestView3StyleText, or hides it. setStar turns a star code into a colour and a count and
 * calls createStar, which appends that many ImageViews to the layout.
 */
package com.mirono.newmobilestore.mymove;

import android.app.Activity;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.bean.MailBean;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.util.StringUntil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;

public class GetItemTextUtil {

	/**
	 * Returns as soon as the request is started; the TextView only changes later, inside the
	 * task's nomalBack callback.
	 */
	public static void setMailText(TextView tv,
			RelativeLayout mailCilckLayout, String tel) {

		MailTask mailTask = new MailTask(tv, mailCilckLayout);
		mailTask.execute(tel);
	}

	/**
	 * 生成影视星级
	 * 
	 * @param layout
	 * @param starType
	 */
	public static void setStar(LinearLayout layout, String starType,
			Activity activity) {
		// "0" and "-0" add no stars, "1" to "5" add that many star_y images, and "-1" to "-5" add
		// that many star_g images; for example "-3" matches STAR10 and adds three star_g views. A
		// null or unknown code matches no branch and adds nothing. Existing children of the layout
		// are not removed, so a second call on the same layout appends a second row.
		if (StarState.STAR1.equals(starType)) {

		} else if (StarState.STAR2.equals(starType)) {
			createStar(layout, StarState.STARCOLOR_Y, 1, activity);
		} else if (StarState.STAR3.equals(starType)) {
			createStar(layout, StarState.STARCOLOR_Y, 2, activity);
		} else if (StarState.STAR4.equals(starType)) {
			createStar(layout, StarState.STARCOLOR_Y, 3, activity);
		} else if (StarState.STAR5.equals(starType)) {
			createStar(layout, StarState.STARCOLOR_Y, 4, activity);
		} else if (StarState.STAR6.equals(starType)) {
			createStar(layout, StarState.STARCOLOR_Y, 5, activity);
		}

		else if (StarState.STAR7.equals(starType)) {

		}

		else if (StarState.STAR8.equals(starType)) {
			createStar(layout, StarState.STARCOLOR_G, 1, activity);
		} else if (StarState.STAR9.equals(starType)) {
			createStar(layout, StarState.STARCOLOR_G, 2, activity);
		} else if (StarState.STAR10.equals(starType)) {
			createStar(layout, StarState.STARCOLOR_G, 3, activity);
		} else if (StarState.STAR11.equals(starType)) {
			createStar(layout, StarState.STARCOLOR_G, 4, activity);
		} else if (StarState.STAR12.equals(starType)) {
			createStar(layout, StarState.STARCOLOR_G, 5, activity);
		}
	}

	/**
	 * 动态生成影片星级
	 * 
	 * @param layout
	 * @param starcolor
	 */
	public static void createStar(LinearLayout layout, int starcolor, int i,
			Activity activity) {
		// Adds i views, so an i of zero or less adds none.
		for (int j = 0; j < i; j++) {
			ImageView img = new ImageView(activity);
			// A colour other than STARCOLOR_Y or STARCOLOR_G still adds an ImageView, but one with
			// no image set.
			if (StarState.STARCOLOR_Y == starcolor) {
				img.setImageResource(R.drawable.star_y);
			} else if (StarState.STARCOLOR_G == starcolor) {
				img.setImageResource(R.drawable.star_g);
			}
			layout.addView(img);
		}

	}

	/**
	 * Builds the request parameters, a single "tel" entry, that MailTask sends to MAIL_URL.
	 */
	private static Map<String, String> getParmater(String tel) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("tel", tel);

		return map;

	}

	/**
	 * @param Str
	 *            被匹配的字符串
	 * @param regex
	 *            正则表达式字符串
	 */
	public static boolean regex(String Str, String regex) {
		// The pattern is compiled on every call, and find() succeeds on a match anywhere in the
		// string unless the regex is anchored; regex("a12b", "\\d+") returns true.
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(Str);
		return m.find();
	}

	/**
	 * 判断非0数字
	 * 
	 * @param reg
	 * @return
	 */
	public static boolean isNumeric(String reg) {
		// Anchored at both ends, so the whole string must be digits starting with 1-9: "12"
		// passes, while "0", "05", "-1" and " 3" fail.
		return regex(reg, "^[1-9]\\d*$");
	}

	/**
	 * 三段不通染色
	 * 
	 * @param first
	 * @param second
	 * @param third
	 */
	public static void setTestView3Style(TextView tv, String first,
			String second, String third, int middleColor) {
		// Nothing happens when third is null, and the TextView keeps its old text. Otherwise the
		// span covers only the middle part; for first "ab" and second "123" it runs from index 2
		// to 5. SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at the span's end take the colour too.
		if (third != null) {
			Spannable WordtoSpan = new SpannableString(first + second + third);
			WordtoSpan.setSpan(new ForegroundColorSpan(middleColor),
					first.length(), (first + second).length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			tv.setText(WordtoSpan);

		}
	}

	/**
	 * The badge text comes only from middle: an empty middle hides and clears the view, and
	 * anything longer than two characters is shown as "99+" ("7" shows "7", "123" shows "99+").
	 */
	public static void setTestView3StyleText(TextView tv, String start,
			String middle, String end, int middleColor) {
		if (tv != null) {
			if (StringUntil.isEmpty(middle)) {
				tv.setVisibility(View.GONE);
				tv.setText("");
			} else {
				tv.setVisibility(View.VISIBLE);
				tv.setText(middle.length() > 2 ? "99+" : middle);
			}
		}
	}

	/**
	 * Keeps the views that the request callback updates after the network reply.
	 */
	static class MailTask {
		private RelativeLayout mailCilckLayout;
		TextView tv;

		public MailTask(TextView tv, RelativeLayout mailCilckLayout) {
			this.tv = tv;
			this.mailCilckLayout = mailCilckLayout;
		}

		protected void execute(String... params1) {
			// With no phone number, no request is made and the views are left untouched.
			if (null == params1 || params1.length == 0) {
				return;
			}
			MailBean bean = new MailBean();
			bean.setCode("0");
			// The parser callbacks write straight into the bean passed here, and the task later
			// hands that bean to nomalBack.
			NewBaseAsyncTask<MailBean> task = new NewBaseAsyncTask<MailBean>(
					bean, Config.getConfig().MAIL_URL, getParmater(params1[0]),
					new BaseXmlDoing<MailBean>() {

						@Override
						public void initXmlPull(XmlPullParser parser) {

						}

						@Override
						public void startTagDo(String tag, XmlPullParser parser,
								MailBean object) {
							// A missing num attribute leaves msg null, and nomalBack then hides
							// the badge.
							if (tag.equals("mail")) {
								object.setMsg(parser.getAttributeValue(null,
										"num"));
								object.setUrl(parser
										.getAttributeValue(null, "url"));
							}

						}

						@Override
						public void endTagDo(String tag, XmlPullParser parser,
								MailBean object) {

						}
					}, new NewBaseAsyncTask.AsyncTaskBack<MailBean>() {

						@Override
						public void nomalBack(MailBean result) {
							if (null != result) {
								if (null != result) {
									// The badge is shown only for a count that passes isNumeric;
									// for example "5" shows "5", "150" shows "99+", and null or
									// "abc" hides the view.
									if (result.getMsg() == null) {
										tv.setVisibility(View.GONE);
									} else if (!isNumeric(result.getMsg())) {
										tv.setVisibility(View.GONE);

									} else if ("0".equalsIgnoreCase(result
											.getMsg().trim())) {
										tv.setVisibility(View.GONE);

									} else {
										try {
											GetItemTextUtil
													.setTestView3StyleText(tv,
															"",
															result.getMsg(),
															"",
															R.color.home_text_pink);
										} catch (Resources.NotFoundException e) {
											e.printStackTrace();
										}
									}

								}
							}
						}

						// Errors and back presses are ignored, so the badge keeps whatever state
						// it had before the request.
						@Override
						public void errorBack(String error) {

						}

						@Override
						public void backPress() {

						}
					});
			// Starts the request; results arrive only through the callbacks above.
			task.execute();

		}
	}
}
