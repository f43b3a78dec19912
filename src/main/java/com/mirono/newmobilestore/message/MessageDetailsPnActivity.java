/*
 * Shows one pushed message in detail, with counts from the push management server and a comment
 * thread on a linked Weibo status. The header is filled from the MessageItemBean passed in the
 * intent. When the bean's vid parses as a long, that id drives a chain: fetching the status fills
 * the comment count, then starts a comment-list fetch whose result replaces commentList and
 * rebinds the adapter. Praise and forward taps bump their on-screen counts locally with
 * getAddNumber and report to the server through CommonDetailManager; posted comments go through
 * WeiboModel. Loading dialogs opened before network calls are dismissed from the callbacks and the
 * handlers.
 */
package com.mirono.newmobilestore.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cmcc.wificity.utils.AbstractWebLoadManager;
import com.sina.weibo.sdk.exception.WeiboException;
import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.CommonDetailManager;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.bean.ResultBean;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.home.PopClass;
import com.mirono.newmobilestore.push.MessageItemBean;
import com.mirono.newmobilestore.util.ImageUtil;
import com.mirono.newmobilestore.util.Loading;
import com.mirono.newmobilestore.util.Share;
import com.mirono.newmobilestore.util.StringUtil;
import com.mirono.newmobilestore.util.ToastUtils;
import com.mirono.newmobilestore.util.linkTextUtil.LinkModule;
import com.mirono.newmobilestore.weibo.JosnUtil;
import com.mirono.weibo.demo.WeiboModel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.elderen.client.manager.PersonCountManager;
import org.xmlpull.v1.XmlPullParser;

public class MessageDetailsPnActivity extends BaseActivity implements
		View.OnClickListener {
	public static final String STATUSES = "statuses";
	public static final String COMMENTS = "comments";
	public static final int COMMENT_COUNT = 30;
	/**
	 * Codes matched in the hander switch; the status callback also sends codes 1, 2 and 5, which
	 * reach its default branch.
	 */
	public static final int SUCCESS = 4;
	public static final int FAIL = 3;

	private TextView msassage_name, msassage_time, msassage_text;
	// 消息图
	private ImageView msassage_pic;
	// 消息评论，转发，点赞数
	private TextView msassage_comment, msassage_forward, msassage_praise;
	// 评论内容
	private EditText editText;
	// 评论提交按钮
	private Button comment_submit;
	// 评论列表
	private ListView comment_listview;
	/**
	 * Holds the parsed status fields from JosnParse2; only "comments_count" is read, inside a
	 * UI-thread runnable after the assignment.
	 */
	private HashMap<String, Object> map = new HashMap<String, Object>();
	/**
	 * Each entry is a map whose "title" and "text" values the adapter reads; the whole list is
	 * replaced on the UI thread after each comment fetch.
	 */
	private ArrayList<HashMap<String, Object>> commentList = new ArrayList<HashMap<String, Object>>();

	private WeiboModel model = null;
	private MessageItemBean bean;
	/**
	 * Set only by IDtoLong from the bean's vid, and used as the status id for loading the status,
	 * loading its comments and posting a comment.
	 */
	private long CommentId;
	/**
	 * The default is overwritten in onCreate by the "type" extra, which is null when the intent
	 * lacks it.
	 */
	private String stype = "pid";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fm_message_detail);
		setTitleText("消息详情");
		// Without a bean none of the header views are bound and model stays null; only the layout
		// and title appear.
		bean = (MessageItemBean) getIntent().getSerializableExtra("bean");
		stype = getIntent().getStringExtra("type");
		if (bean != null) {
			ininView();
			showView();
			model = new WeiboModel();
			// The status and comment fetches happen only for a numeric vid; otherwise the header
			// and server counts still show.
			if (IDtoLong()) {
				Loading.showloading(this);
				getStatusesShow(CommentId);
			}
			// Refresh repeats the status fetch when possible and always rebinds the header, which
			// also reloads the praise and share counts.
			setFlushClick(new PopClass.FlushDo() {

				@Override
				public void flush() {

					if (IDtoLong()) {
						Loading.showloading(MessageDetailsPnActivity.this);
						getStatusesShow(CommentId);
					}
					showView();
				}
			});

			// Tells the push server this message has been read, using its msgId.
			new CommonDetailManager(
					this,
					getString(R.string.push_api_url) + "/updateReadFlag?msgId="
							+ bean.getMsgId(), "code").startManager(null);

		}
	}

	/**
	 * Parses vid into CommentId and reports success; for example "3512345678" gives true, while a
	 * null, empty or non-numeric vid makes Long.parseLong throw NumberFormatException, so it
	 * returns false and CommentId keeps its old value.
	 */
	private Boolean IDtoLong() {
		try {
			CommentId = Long.parseLong(bean.getVid());
			return true;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * The header is inflated without a parent and then added to the ListView, so it scrolls
	 * together with the comments.
	 */
	private void ininView() {
		View view = getLayoutInflater().inflate(
				R.layout.fm_message_detail_headview, null);

		msassage_name = (TextView) view
				.findViewById(R.id.fm_message_detail_textView1);
		msassage_time = (TextView) view
				.findViewById(R.id.fm_message_detail_textView2);
		msassage_text = (TextView) view
				.findViewById(R.id.fm_message_detail_textView3);
		msassage_pic = (ImageView) view
				.findViewById(R.id.item_message_detail_imageView);
		msassage_comment = (TextView) view
				.findViewById(R.id.item_message_detail_textView4);
		msassage_forward = (TextView) view
				.findViewById(R.id.item_message_detail_textView5);
		msassage_praise = (TextView) view
				.findViewById(R.id.item_message_detail_textView6);
		editText = (EditText) view.findViewById(R.id.fm_message_detail_editText);
		comment_submit = (Button) view.findViewById(R.id.fm_message_detail_button);
		comment_submit.setOnClickListener(this);

		comment_listview = (ListView) findViewById(R.id.fm_message_detail_listView);
		// The header is added before setAdapter, which older platform versions require for header
		// views.
		comment_listview.addHeaderView(view);
		MessageDetailAdapter adapter = new MessageDetailAdapter();
		comment_listview.setAdapter(adapter);

		// A forward tap sets up the share content, shows the share panel or falls back to the
		// system share text, then reports a share and bumps the shown count.
		msassage_forward.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (bean != null
						&& !StringUtil.isNullOrWhitespaces(bean.getShareUrl())) {

					PopClass.setShare(bean.getShareUrl(), bean.getMessage(),
							bean.getVimgurl(), bean.getName(), null);
				}

				String url = "";

				if (popClass != null) {
					popClass = new PopClass(MessageDetailsPnActivity.this);
				}
				// With a popup the share panel opens; otherwise the message info plus the share
				// URL, or the default URL when none is set, goes to Share.share.
				if (popClass != null) {

					popClass.sharePop(MessageDetailsPnActivity.this);
				} else {

					url = "http://app.mobilestore.example/qjd/";

					if (bean == null) {
						return;
					} else {

						if (!StringUtil.isNullOrEmpty(bean.getShareUrl())) {

							url = bean.getShareUrl();
						}
						Share.share(MessageDetailsPnActivity.this, bean
								.getInfo() + url);
					}

				}

				CommonDetailManager mStatisticsDetailManager = null;

				// Type 2 records a share for this message id at pushCount.do.
				mStatisticsDetailManager = new CommonDetailManager(
						MessageDetailsPnActivity.this,
						getString(R.string.push_mgt_url) + "/pushCount.do?pid="
								+ bean.getId() + "&type="
								+ 2, "code");

				mStatisticsDetailManager.startManager();
				// The count is bumped locally rather than re-read, for example "(12)" becomes
				// "(13)".
				int num = getAddNumber(msassage_forward.getText().toString());
				msassage_forward
						.setText("(" + num + ")");
			}
		});

		// Default share content for the page, set once when the views are built and restored to
		// the app default in onDestroy.
		String url = "http://app.mobilestore.example/qjd/";
		if (bean != null) {
			if (!StringUtil.isNullOrEmpty(bean.getShareUrl())) {

				url = bean.getShareUrl();
			}
			PopClass.setShare(url, bean.getInfo(), null, bean.getName(), null);
		}

		// Praise is guarded per device in the "zhan" preferences under the type extra plus the
		// message id, for example "pid" and 42 give "pid42". Once that key is stored, later taps
		// only show the "已赞" toast.
		msassage_praise.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				SharedPreferences sp = getSharedPreferences("zhan",
						Context.MODE_APPEND);
				Boolean flag = sp.getBoolean(
						getIntent().getStringExtra("type") + bean.getId(),
						false);
				if (flag) {

					ToastUtils.showToast(MessageDetailsPnActivity.this, "已赞");
				} else {

					SharedPreferences.Editor et = sp.edit();
					et.putBoolean(
							getIntent().getStringExtra("type") + bean.getId(),
							true);
					// commit writes the flag synchronously, so a quick second tap already finds it
					// set.
					et.commit();

					int num = getAddNumber(msassage_praise.getText()
							.toString());
					msassage_praise.setText("(" + num + ")");

					CommonDetailManager mStatisticsDetailManager = null;

					// Type 1 records a praise for this message id.
					mStatisticsDetailManager = new CommonDetailManager(
							MessageDetailsPnActivity.this,
							getString(R.string.push_mgt_url) + "/pushCount.do?pid="
									+ bean.getId() + "&type="
									+ 1, "code");

					mStatisticsDetailManager.startManager();
				}

			}
		});
	}

	/**
	 * Sends the id under a key named by the type extra to the praise endpoint; all parser hooks
	 * and callbacks are empty, so the reply changes nothing on screen.
	 */
	private void praiseShare(String id) {

		ResultBean bean = new ResultBean();
		bean.setCode("0");

		Map<String, String> mapPid = new HashMap<String, String>();
		mapPid.put(getIntent().getStringExtra("type"), id);
		initAsyncTask(
				bean,
				Config.getConfig().MESSAGE_PRAISE,
				mapPid,
				new BaseXmlDoing<ResultBean>() {

					@Override
					public void initXmlPull(XmlPullParser xmlPull) {
					}

					@Override
					public void startTagDo(String tagName, XmlPullParser pull,
							ResultBean object) {
					}

					@Override
					public void endTagDo(String tagName, XmlPullParser pull,
							ResultBean object) {
					}
				}, new NewBaseAsyncTask.AsyncTaskBack<ResultBean>() {

					@Override
					public void nomalBack(ResultBean result) {
					}

					@Override
					public void errorBack(String error) {
					}

					@Override
					public void backPress() {
					}
				});
	}

	/**
	 * Fills the header from the bean and then loads the praise and share counts; the message text
	 * goes through LinkModule only when info is non-null.
	 */
	private void showView() {
		if (bean != null) {
			msassage_name.setText(bean.getName());
			msassage_time.setText(bean.getDate());
			if (bean.getInfo() != null) {

				LinkModule.linkText(bean.getInfo(), msassage_text,
						bean.getKeyBeans(), getApplicationContext());
			}
			ImageUtil.display(bean.getVimgurl(), msassage_pic);

			String url = bean.getTargetUrl();
			if (TextUtils.isEmpty(url)) {

				url = bean.getLinkUrl();
			}

			PraiseLoad(getString(R.string.push_mgt_url) + "/pushDetail.do?pid="
					+ bean.getId());
		}
	}

	/**
	 * Loads the praise and share counts with PersonCountManager. A null field shows as "(0)", and
	 * on error or cancel the labels keep their previous text.
	 */
	private void PraiseLoad(String url) {
		PersonCountManager personCountManager = new PersonCountManager(
				MessageDetailsPnActivity.this, url);

		personCountManager
				.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<PraiseBean>() {

					@Override
					public void OnStart() {
					}

					@Override
					public void OnCancel() {
					}

					@Override
					public void OnError(String error) {
					}

					@Override
					public void OnPaserComplete(PraiseBean result) {

						if (result != null) {
							msassage_praise.setText("("
									+ (result.getVpraise() == null ? "0"
											: result.getVpraise()) + ")");
							msassage_forward.setText("("
									+ (result.getSharenums() == null ? "0"
											: result.getSharenums()) + ")");
						}

					}

				});

		personCountManager.startManager();
	}

	/**
	 * Does the same count load with NewBaseAsyncTask, reading the vpraise and sharenums attributes
	 * from the XML element named "message".
	 */
	private void PraiseLoadold(String url) {
		PraiseBean mPraiseBean = new PraiseBean();
		NewBaseAsyncTask asyncTask = new NewBaseAsyncTask(
				false, mPraiseBean, url, null,
				new BaseXmlDoing<PraiseBean>() {

					@Override
					public void initXmlPull(XmlPullParser xmlPull) {
					}

					@Override
					public void startTagDo(String tagName, XmlPullParser pull,
							PraiseBean object) {
						if (pull.getName().equals("message")) {

							object.setVpraise(pull.getAttributeValue(null,
									"vpraise"));
							object.setSharenums(pull.getAttributeValue(null,
									"sharenums"));
						}
					}

					@Override
					public void endTagDo(String tagName, XmlPullParser pull,
							PraiseBean object) {
					}
				}, new NewBaseAsyncTask.AsyncTaskBack<PraiseBean>() {

					@Override
					public void nomalBack(PraiseBean result) {

						if (result != null) {
							msassage_praise.setText("("
									+ (result.getVpraise() == null ? "0"
											: result.getVpraise()) + ")");
							msassage_forward.setText("("
									+ (result.getSharenums() == null ? "0"
											: result.getSharenums()) + ")");
						}
					}

					@Override
					public void errorBack(String error) {
					}

					@Override
					public void backPress() {
					}
				});

		asyncTask.execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		model.onActivityResult(requestCode, resultCode, data);
	}

	// 评论
	private void ItemComment(Long sid, String text) {
		// Posts text as a comment on status sid. On success it reloads the comment list and
		// signals commenthandler, which bumps the count and clears the input on the main thread.
		model.commentCreat(this, sid, text, new WeiboModel.SendMessBack() {

			public void loginError() {
			}

			@Override
			public void onComplete(String response) {
				getCommentsShow(CommentId);
				commenthandler.sendMessage(Message.obtain());
			}

			public void onComplete4binary(ByteArrayOutputStream responseOS) {
			}

			public void onIOException(IOException e) {
			}

			public void onError(WeiboException e) {
			}
		});
	}

	// 获取评论列表
	private void getCommentsShow(Long id) {
		// Fetches the comments of status id; only onComplete acts, so on failure the list stays as
		// it was.
		model.comment(this, id, new WeiboModel.SendMessBack() {

			public void onComplete(String response) {
				// The list is replaced rather than changed in place, and both the replacement and
				// the adapter swap are posted to the UI thread, because this callback may run off it.
				final ArrayList<HashMap<String, Object>> parsedList = JosnUtil.JosnParse(response);
				MessageDetailsPnActivity.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						commentList = parsedList;
						// A fresh adapter is set rather than notifying the old one; it reads the
						// new commentList on every call.
						MessageDetailAdapter adapter = new MessageDetailAdapter();
						comment_listview.setAdapter(adapter);
						// Closes the dialog that onCreate or refresh opened before the status
						// fetch.
						Loading.dismissDialog();
					}
				});
			}

			@Override
			public void loginError() {
			}

			@Override
			public void onComplete4binary(ByteArrayOutputStream responseOS) {
			}

			@Override
			public void onIOException(IOException e) {
			}

			@Override
			public void onError(WeiboException e) {
			}
		});
	}

	// 获取某条指定微博内容
	private void getStatusesShow(Long id) {
		// The result arrives in the shared callback field, which also starts the comment fetch, so
		// comments always load after the status.
		model.getWeiboContent(this, id, callback);
	}

	/**
	 * On success it shows the comment count, then loads the comments on the UI thread. Each
	 * outcome also sends the hander a code with a message: 1 success, 5 IO failure, FAIL with the
	 * error text, 2 not authorised.
	 */
	private WeiboModel.SendMessBack callback = new WeiboModel.SendMessBack() {
		@Override
		public void onComplete(String response) {
			map = JosnUtil.JosnParse2(response);
			MessageDetailsPnActivity.this.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// For example a comments_count of 7 is shown as "(7)".
					String b = "" + map.get("comments_count");
					if (!TextUtils.isEmpty(b)) {
						msassage_comment.setText("(" + b + ")");
					}
					Loading.dismissDialog();
					getCommentsShow(CommentId);
				}
			});
			Message msg = new Message();
			msg.what = 1;
			msg.obj = "获得微博信息成功";
			hander.sendMessage(msg);

		}

		@Override
		public void onComplete4binary(ByteArrayOutputStream responseOS) {
		}

		@Override
		public void onIOException(IOException e) {
			Message msg = new Message();
			msg.what = 5;
			msg.obj = "获得微博信息失败";
			hander.sendMessage(msg);
		}

		@Override
		public void onError(WeiboException e) {
			Message msg = new Message();
			msg.what = FAIL;
			msg.obj = "获得微博信息失败" + e.getMessage();
			hander.sendMessage(msg);
		}

		@Override
		public void loginError() {
			Message msg = new Message();
			msg.what = 2;
			msg.obj = "没有授权";
			hander.sendMessage(msg);
		}
	};
	/**
	 * Created on the main thread, so handleMessage runs there. It dismisses the loading dialog for
	 * any message, and since every branch is empty the message text is not shown.
	 */
	@SuppressLint("HandlerLeak")
	Handler hander = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Loading.dismissDialog();
			if (msg == null || msg.obj == null)
				return;
			switch (msg.what) {
			case SUCCESS:

				break;
			case FAIL:

				break;
			default:
				break;
			}
		}
	};

	/**
	 * Reads the activity's commentList field on every call, so it always reflects the list most
	 * recently assigned.
	 */
	class MessageDetailAdapter extends BaseAdapter {
		private ViewHolder holder;

		@Override
		public int getCount() {
			return commentList.size();
		}

		@Override
		public Object getItem(int position) {
			return commentList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// The holder field is reassigned on every getView call before use, either to a new
				// holder or to the one stored in the recycled row's tag.
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.item_message_detail_list, null);
				holder.name = (TextView) convertView
						.findViewById(R.id.item_message_detail_list_textView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Each entry must have a "title" value, because toString is called on it; a missing
			// "text" shows as "null" after the colon.
			String name = commentList.get(position).get("title").toString();
			String text = (String) commentList.get(position).get("text");
			SpannableStringBuilder style = new SpannableStringBuilder(name
					+ ":" + text);
			// Only the name is coloured, for example "Tom:hi" colours indices 0 to 3, the three
			// characters of "Tom".
			style.setSpan(new ForegroundColorSpan(Color.rgb(47, 104, 153)), 0,
					name.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			holder.name.setText(style);
			return convertView;
		}

	}

	/**
	 * Caches the single TextView of a comment row in the row's tag so recycled rows skip
	 * findViewById.
	 */
	static class ViewHolder {
		TextView name;

	}

	/**
	 * Submits only non-empty text for a numeric vid; the input is cleared later by commenthandler,
	 * only after the post succeeds.
	 */
	@Override
	public void onClick(View v) {
		String s = editText.getText().toString();
		if (!TextUtils.isEmpty(s)) {
			if (IDtoLong()) {
				ItemComment(CommentId, s);
			}
		}
	}

	/**
	 * Removes every non-digit, parses what is left and adds one: "(12)" gives 13 and "(1.5)" gives
	 * 16. Text with no digits, such as "()", gives 0 rather than 1. More digits than an int holds
	 * make parseInt throw NumberFormatException.
	 */
	public static int getAddNumber(String str) {
		String regEx = "[^0-9]"; // 匹配所有非数字字符
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		if (m.replaceAll("").trim() == null || "".equals(m.replaceAll("").trim()))
			return 0;
		int charOne = Integer.parseInt(m.replaceAll("").trim());

		return charOne + 1;
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		titleBackDo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Restores the app-wide default share content that this page replaced.
		PopClass.setDefaultShare();
	}
	/**
	 * Runs on the main thread after a successful comment post; it bumps the shown comment count,
	 * for example "(3)" to "(4)", then refocuses and clears the input.
	 */
	@SuppressLint("HandlerLeak")
	Handler commenthandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int num = getAddNumber(msassage_comment.getText()
					.toString());

			msassage_comment.setText("("
					+ num + ")");
			editText.requestFocus();
			editText.requestFocusFromTouch();
			editText.setText("");
		}
	};
}
