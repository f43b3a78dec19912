/*
 * Shows one points-exchange gift, checks the user's balance against the total cost and submits the
 * exchange after an SMS code. The gift comes either from a serializable "bean" extra or, when a
 * "uri" extra is present, from parsing the XML at that address. Two view tags carry the state
 * between steps: the balance label's tag holds the fetched balance and the cost label's tag holds
 * the current count times the unit score. sureChange compares them and opens CodeResultActivity;
 * its result returns through onActivityResult to loadSure, which posts the order and refreshes the
 * balance.
 */
package com.mirono.newmobilestore.home.exchange;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.bean.PointBean;
import com.mirono.newmobilestore.bean.ResultBean;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.home.PopClass;
import com.mirono.newmobilestore.home.search.ScoreSearch;
import com.mirono.newmobilestore.home.search.SearchBack;
import com.mirono.newmobilestore.login.CodeResultActivity;
import com.mirono.newmobilestore.util.ImageUtil;
import com.mirono.newmobilestore.util.PhoneUtils;
import com.mirono.newmobilestore.util.StringUtil;
import com.mirono.newmobilestore.util.ToastUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DetailChangeActivity extends BaseActivity {
	MeanBean bean;
	ImageView pic;
	TextView name;
	TextView explain;
	TextView leave;
	TextView need;
	TextView content;
	ProgressBar progressBar;
	HomePlayView homePlayView;
	String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vip_detail);
		setTitleText("积分兑换");
		url = getIntent().getStringExtra("uri");
		// Views are bound before either branch runs, because every load callback below writes
		// straight into these fields.
		initView();

		if (!StringUtil.isNullOrWhitespaces(url)) {
			loadBean();
			
			// The flush action repeats the same URL fetch, so a failed first load can be retried.
			setFlushClick(new PopClass.FlushDo() {

				@Override
				public void flush() {
					loadBean();
				}
			});
		} else {

			// ExChangeActivtiy's list opens this screen with only this extra and no uri, so the
			// gift renders without a network request; without it the screen closes.
			bean = (MeanBean) getIntent().getSerializableExtra("bean");
			if (bean == null) {
				this.finish();
			} else {
				initPage();
			}
		}
	}

	private void initPage() {
		// Both calls read the bean field, so this runs only after it is set, either from the
		// intent or in nomalBack.
		loadScore();
		initData();
	}

	private void loadBean() {
		// The parser fills this fresh local bean; the field is replaced only in nomalBack, so a
		// failed load leaves any earlier gift on screen.
		MeanBean bean = new MeanBean();
		initAsyncTask(bean, url, new BaseXmlDoing<MeanBean>() {

			@Override
			public void initXmlPull(XmlPullParser pull) {

			}

			@Override
			public void startTagDo(String name, XmlPullParser pull, MeanBean bean) {
				if (pull.getName().equals("mean")) {
					bean.setGift_name(pull.getAttributeValue(null, "gift_name"));
					bean.setGift_no(pull.getAttributeValue(null, "gift_no"));
					bean.setIco(pull.getAttributeValue(null, "ico"));
					bean.setId(pull.getAttributeValue(null, "id"));
					bean.setOrderurl(pull.getAttributeValue(null, "orderurl"));
					bean.setPic(pull.getAttributeValue(null, "pic"));
					bean.setScore(pull.getAttributeValue(null, "score"));
					bean.setShort_desc(pull.getAttributeValue(null, "short_desc"));
					bean.setType(pull.getAttributeValue(null, "type"));
					try {
						// Content is the text of the event that follows the opening tag; if that
						// event is not text, getText returns null.
						pull.next();
						bean.setContent(pull.getText());
					} catch (XmlPullParserException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void endTagDo(String name, XmlPullParser pull, MeanBean object) {

			}
		}, new NewBaseAsyncTask.AsyncTaskBack<MeanBean>() {

			@Override
			public void nomalBack(MeanBean result) {
				if (result == null) {
					getToastPop("没有对应信息");
				} else {
					// Storing the result before initPage matters, since loadScore, initData and
					// later getParmater all read the field.
					DetailChangeActivity.this.bean = result;
					initPage();
				}
			}

			@Override
			public void errorBack(String error) {
				getToastPop(error);

			}

			@Override
			public void backPress() {

			}

		});
	}

	private void loadScore() {
		// Only the label text is reset here; the tag keeps any earlier balance until a later
		// success overwrites it.
		showProgressBar(true);
		ScoreSearch search = new ScoreSearch(getLoginPhoneNumber(),
				new SearchBack<PointBean>() {

					@Override
					public void getInfoBack(PointBean t) {
						showProgressBar(false);
						if (t == null || t.getCurrentPoint() == null) {
							leave.setText("积分余额：获取失败，点击重新获取");
						} else {
							leave.setText(String
									.format("积分余额：%s分", t.getCurrentPoint()));
							int score = Integer.parseInt(t.getCurrentPoint());
							// The numeric balance stored here is what sureChange compares against;
							// failed fetches leave the tag unchanged.
							leave.setTag(Integer.valueOf(score));
						}
					}

					@Override
					public void errorBack(String error) {
						leave.setText("积分余额：获取失败，点击重新获取");
						showProgressBar(false);
					}
				});
		search.getWebInfo();
	}

	private void showProgressBar(boolean b) {
		if (b) {
			leave.setText("积分余额：...");
			progressBar.setVisibility(View.VISIBLE);
		} else {
			progressBar.setVisibility(View.GONE);
		}
	}

	private void initData() {
		ImageUtil.display(bean.getPic(), pic, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {

			}

			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {

			}

			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				if (loadedImage != null) {
					// 设置imageview高度
					int hight = loadedImage.getHeight();
					int width = loadedImage.getWidth();
					ViewGroup.LayoutParams para = pic.getLayoutParams();
					// 获取屏幕宽度，设置高度
					int viewwidthp = PhoneUtils
							.getDisplayScreenResolution(DetailChangeActivity.this)[0];
					int viewwidth = viewwidthp;

					// The image is scaled to the full screen width with its aspect ratio kept: a
					// 540×300 bitmap on a 1080-pixel-wide screen gives (1080/540)×300 = 600.
					para.height = (int) ((1.0 * viewwidth / width) * hight);
					pic.setLayoutParams(para);
				}
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {

			}
		});
		name.setText(bean.getGift_name());
		explain.setText(bean.getScore() + "积分/份");
		// The count is reset before initNeedScore so the first cost shown is for the reset count.
		homePlayView.initNum();
		content.setText(bean.getContent());
		initNeedScore();
	}

	private void initNeedScore() {
		String needStr = "";
		if (!StringUtil.isNullOrEmpty(bean.getScore())) {
			int score = Integer.parseInt(bean.getScore());
			// When the product comes out negative, the count is reset and the method returns
			// without updating the label or its tag.
			if (homePlayView.getNum() * score > Integer.MAX_VALUE
					|| homePlayView.getNum() * score < 0) {
				homePlayView.initNum();
				return;
			}
			// For example, a count of 3 and a score of "200" shows "兑换需要:600分" and stores 600 as
			// the tag.
			needStr = String.format("兑换需要:%s分", homePlayView.getNum() * score);
			need.setTag(Integer.valueOf(homePlayView.getNum() * score));
		} else {
			// With no score the cost tag is 0, so any known balance passes the check in
			// sureChange.
			needStr = String.format("兑换需要:%s分", "");
			need.setTag(Integer.valueOf(0));
		}

		need.setText(needStr);
	}

	private void initView() {

		pic = (ImageView) findViewById(R.id.pic);
		name = (TextView) findViewById(R.id.name);
		explain = (TextView) findViewById(R.id.explain);
		leave = (TextView) findViewById(R.id.leave);
		need = (TextView) findViewById(R.id.need);
		content = (TextView) findViewById(R.id.content);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		homePlayView = (HomePlayView) findViewById(R.id.homePlayView);
		// Every click on the count widget recalculates the cost so the tag always matches the
		// count shown.
		homePlayView.setClickItemListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				initNeedScore();
			}
		});
		// Tapping the balance label retries the fetch, which the failure text tells the user to
		// do.
		leave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadScore();
			}
		});
	}

	public void sureChange(View view) {

		// A null tag means no cost has been stored yet, so the balance is fetched again and the
		// user is asked to wait.
		Integer needScore = (Integer) need.getTag();
		if (needScore == null) {
			loadScore();
			ToastUtils.showToast(this, "获取我的积分信息,请稍等...");
		} else {

			// The balance tag is set only after a successful fetch; until then a tap does nothing.
			Integer leavenScore = (Integer) leave.getTag();
			if (leavenScore == null || leavenScore == null) {

			} else {
				if (needScore > leavenScore) {
					getToastPop("操作失败了，剩余积分不够哦！");
				} else {
					Intent i = new Intent(DetailChangeActivity.this,
							CodeResultActivity.class);
					i.putExtra("smstype", "16");
					i.putExtra("content", String.format(
							"您将兑换%s份“%s”,此次兑换将消耗%s积分,兑换后剩余%s积分",
							homePlayView.getNum(), bean.getGift_name(),
							needScore, leavenScore - needScore));
					// Request code 0 is the one onActivityResult routes to loadSure.
					startActivityForResult(i, 0);
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a confirmed result with data continues, and a blank SMS code ends it without
		// sending anything.
		if (Activity.RESULT_OK == resultCode && data != null)
			switch (requestCode) {
			case 0:
				String smscode = data.getStringExtra("smscode");
				if (StringUtil.isNullOrWhitespaces(smscode))
					return;
				loadSure(smscode);
				break;

			default:
				break;
			}
	}

	private Map<String, String> getParmater(String phoneNumber, String smscode) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("tel", phoneNumber);
		map.put("gift_no", bean.getGift_no());
		// The count is read when the order is built, not when it was confirmed.
		map.put("res_num", "" + homePlayView.getNum());
		map.put("smscode", smscode);
		return map;
	}

	private void loadSure(String smscode) {

		ResultBean baseBean = new ResultBean();
		baseBean.setCode("0");

		initAsyncTask(baseBean, Config.getConfig().orderAct,
				getParmater(getLoginPhoneNumber(), smscode),
				new BaseXmlDoing<ResultBean>() {

					@Override
					public void initXmlPull(XmlPullParser pull) {

					}

					@Override
					public void startTagDo(String name, XmlPullParser pull,
							ResultBean change) {
						if (name.equals("result")) {

							// The message goes into both fields; nomalBack reads mcode and
							// message.
							change.setMcode(pull
									.getAttributeValue(null, "code"));
							change.setMmsg(pull.getAttributeValue(null, "msg"));
							change.setMessage(pull.getAttributeValue(null,
									"msg"));

						}
					}

					@Override
					public void endTagDo(String name, XmlPullParser pull,
							ResultBean object) {

					}
				}, new NewBaseAsyncTask.AsyncTaskBack<ResultBean>() {

					@Override
					public void nomalBack(ResultBean result) {

						if (result == null) {

							getToastPop("兑换失败，请重新尝试！");
						} else {

							// Anything other than a code of "0", ignoring case, counts as failure,
							// and the server's message is shown when it has one.
							if (StringUtil.isNullOrEmpty(result.getMcode())
									|| !result.getMcode().equalsIgnoreCase("0")) {

								if (!StringUtil
										.isNullOrEmpty(result.getMessage())) {
									getToastPop(result.getMessage());
								} else {
									getToastPop("兑换失败，请重新尝试！");
								}

							} else {

								getToastPop(result.getMessage());
								// Reloading the balance after success updates the tag, so a later
								// exchange is checked against the new total.
								DetailChangeActivity.this.loadScore();

							}
						}
					}

					@Override
					public void errorBack(String error) {
						ToastUtils.showToast(getApplicationContext(), error);
					}

					@Override
					public void backPress() {
					}

				});
	}
}
