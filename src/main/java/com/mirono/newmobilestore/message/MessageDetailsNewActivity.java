/*
 * Shows one pushed message in detail and lets the user comment on it, share it and praise it.
 * onCreate reads the MessageItemBean and a type from the intent and fills a list header with the
 * message's fields. showView then loads praise and share counts over HTTP from the message's
 * target or link URL. When the bean's vid parses as a long, it is used as a Weibo status id:
 * fetching the status gives the comment count, and that in turn starts fetching the comments into
 * commentList, which the inner adapter shows. Network callbacks pass view changes to the UI thread
 * through runOnUiThread or the two handlers.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sina.weibo.sdk.exception.WeiboException;
import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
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

import org.xmlpull.v1.XmlPullParser;

public class MessageDetailsNewActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Weibo status id that IDtoLong parses from the bean's vid; it means something only after that
	 * call has returned true.
	 */
	private long CommentId;
	private TextView msassage_name, msassage_time, msassage_text,
			msassage_comment, msassage_forward, msassage_praise;
	private ImageView msassage_pic;
	private EditText editText;
	private Button comment_submit;
	private ListView comment_listview;
	private MessageItemBean bean;
	/**
	 * Status fields parsed by JosnUtil.JosnParse2; only comments_count is read from it here.
	 */
	private HashMap<String, Object> map = new HashMap<String, Object>();
	/**
	 * Rows for the adapter, each map read by the keys title and text; it is replaced whole after
	 * each comment fetch, never appended to.
	 */
	private ArrayList<HashMap<String, Object>> commentList = new ArrayList<HashMap<String, Object>>();
	private WeiboModel model = null;
	/**
	 * onCreate overwrites this with the intent's type extra; it picks the share kind passed to
	 * CountUtil.
	 */
	private String stype = "pid";
	public static final String COMMENTS = "comments";
	public static final String STATUSES = "statuses";
	public static final int COMMENT_COUNT = 30;
	@SuppressLint("HandlerLeak")
	Handler commenthandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int i = getAddNumber(msassage_comment.getText().toString());
			msassage_comment.setText("(" + i + ")");
			editText.requestFocus();
			editText.requestFocusFromTouch();
			editText.setText("");
		}
	};
	private WeiboModel.SendMessBack callback = new WeiboModel.SendMessBack() {

		@Override
		public void onComplete(String arg0) {
			// Parsing happens on the callback's thread; only the list swap and the adapter binding
			// go to the UI thread.
			final ArrayList<HashMap<String, Object>> parsed = JosnUtil.JosnParse(arg0);
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					commentList = parsed;
					// A fresh adapter makes the ListView redraw with the swapped list; the adapter
					// reads the outer commentList field, so no data is passed in.
					MessageDetailAdapter adapter = new MessageDetailAdapter();
					comment_listview.setAdapter(adapter);
					Loading.dismissDialog();
				}

			});

			Message msg = new Message();
			msg.what = 1;
			msg.obj = "获得评论信息成功";
			hander.sendMessage(msg);
		}

		// &&&&&&&&&&&&&&&&&&&&&&&&&&&&&&失败&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&
		@Override
		public void onError(WeiboException e) {

			Message msg = new Message();
			msg.what = FAIL;
			msg.obj = "获取评论失败" + e.getMessage();
			hander.sendMessage(msg);
		}

		@Override
		public void onIOException(IOException e) {
			Message msg = new Message();
			msg.what = 5;
			msg.obj = "获取评论失败";
			hander.sendMessage(msg);
		}

		@Override
		public void onComplete4binary(ByteArrayOutputStream responseOS) {

		}

		@Override
		public void loginError() {
			Message msg = new Message();
			msg.what = 2;
			msg.obj = "没有授权";
			hander.sendMessage(msg);
		}
	};
	public static final int SUCCESS = 4;
	public static final int FAIL = 3;
	/**
	 * Whatever the code, each message only dismisses the loading dialog, so the codes 1, 2, 3 and
	 * 5 sent by the comment callback differ only in their text.
	 */
	Handler hander = new Handler() {
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			Loading.dismissDialog();
			if (msg != null && msg.obj != null) {
				switch (msg.what) {
				case SUCCESS:
					break;
				case FAIL:
					break;

				default:
					break;
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fm_message_detail);
		setTitleText("消息详情");
		bean = (MessageItemBean) getIntent().getSerializableExtra("bean");
		// The same type extra keys the stored praise flag and names the query parameter in
		// praiseShare.
		stype = getIntent().getStringExtra("type");
		ininView();
		showView();

		// 初始化model
		model = new WeiboModel();
		// A vid that is not a number skips all Weibo loading: no loading dialog is shown and the
		// comment list stays empty.
		if (IDtoLong()) {
			Loading.showloading(this);
			getStatusesShow(CommentId);
		}
		// A refresh reloads the status and comments and, through showView, the header fields and
		// the praise and share counts, without a loading dialog.
		setFlushClick(new PopClass.FlushDo() {

			@Override
			public void flush() {
				if (IDtoLong()) {
					getStatusesShow(CommentId);
				}
				showView();
			}
		});
	}

	/**
	 * Returns true and stores the id in CommentId when vid parses as a long, e.g. "3550" gives
	 * 3550; a non-numeric vid such as "abc" is logged and gives false, leaving CommentId
	 * unchanged.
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

	private void ininView() {
		// The message fields and the comment box live in a header view, so they scroll with the
		// comments in one ListView.
		View v = getLayoutInflater().inflate(
				R.layout.fm_message_detail_headview, null);
		msassage_name = (TextView) v
				.findViewById(R.id.fm_message_detail_textView1);
		msassage_time = (TextView) v
				.findViewById(R.id.fm_message_detail_textView2);
		msassage_text = (TextView) v
				.findViewById(R.id.fm_message_detail_textView3);
		msassage_pic = (ImageView) v
				.findViewById(R.id.item_message_detail_imageView);
		msassage_comment = (TextView) v
				.findViewById(R.id.item_message_detail_textView4);
		msassage_forward = (TextView) v
				.findViewById(R.id.item_message_detail_textView5);
		msassage_praise = (TextView) v
				.findViewById(R.id.item_message_detail_textView6);
		editText = (EditText) v.findViewById(R.id.fm_message_detail_editText);
		comment_submit = (Button) v.findViewById(R.id.fm_message_detail_button);
		comment_submit.setOnClickListener(this);
		// The header is added before setAdapter, because older ListView versions reject
		// addHeaderView once an adapter is set.
		comment_listview = (ListView) findViewById(R.id.fm_message_detail_listView);
		comment_listview.addHeaderView(v);
		MessageDetailAdapter adapter = new MessageDetailAdapter();
		comment_listview.setAdapter(adapter);
		msassage_forward.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (popClass != null) {
					popClass = new PopClass(MessageDetailsNewActivity.this);
				}
				// With a PopClass present, the share pop-up is used; otherwise the bean's info
				// text, followed by its share URL or the default URL when that is empty, goes to
				// Share.share.
				if (popClass != null) {
					popClass.sharePop(MessageDetailsNewActivity.this);
				} else {
					String url = "http://app.example/qjd/";

					if (bean == null) {
						return;
					}
					if (!StringUtil.isNullOrEmpty(bean.getShareUrl())) {
						url = bean.getShareUrl();
					}
					Share.share(MessageDetailsNewActivity.this,
							bean.getInfo() + url);
				}

				// Counts the share as kind 2 for the pid type and as 1 for any other type, then
				// shows the forward counter one higher, e.g. (4) becomes (5).
				CountUtil.addShare("pid".equals(stype) ? "2" : "1", bean
						.getId() + "");

				int i = getAddNumber(msassage_forward.getText().toString());
				msassage_forward.setText("(" + i + ")");
			}
		});
		// Registers the content the share pop-up will use; onDestroy resets it with
		// PopClass.setDefaultShare.
		String url = "http://app.example/qjd/";
		if (bean != null) {
			if (!StringUtil.isNullOrEmpty(bean.getShareUrl())) {
				url = bean.getShareUrl();
			}
			PopClass.setShare(url, bean.getInfo(), null, bean.getName(), null);
		}
		msassage_praise.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Praise is remembered on the device under the key type plus message id in the
				// zhan preferences, so a second tap only shows a toast.
				SharedPreferences sp = getSharedPreferences("zhan",
						Context.MODE_APPEND);
				Boolean bool = sp.getBoolean(
						getIntent().getStringExtra("type") + bean.getId(),
						false);
				if (bool) {
					ToastUtils.showToast(MessageDetailsNewActivity.this, "已赞");
				} else {
					SharedPreferences.Editor editor = sp.edit();
					editor.putBoolean(
							getIntent().getStringExtra("type") + bean.getId(),
							true);
					// The flag is committed before praiseShare sends its request, so a failed
					// request still leaves the message marked as praised and the count raised
					// locally.
					editor.commit();
					int i = getAddNumber(msassage_praise.getText().toString());
					msassage_praise.setText("(" + i + ")");
					praiseShare(bean.getId());
				}
			}
		});
	}

	/**
	 * Sends the praise to MESSAGE_PRAISE with one query parameter, named by the type extra and
	 * valued by the message id; the reply is neither parsed nor acted on.
	 */
	private void praiseShare(String id) {
		ResultBean resultBean = new ResultBean();
		resultBean.setCode("0");
		Map<String, String> querys = new HashMap<String, String>();
		querys.put(getIntent().getStringExtra("type"), id);
		NewBaseAsyncTask<ResultBean> b = new NewBaseAsyncTask<ResultBean>(true,
				resultBean, Config.getConfig().MESSAGE_PRAISE, querys,
				new BaseXmlDoing<ResultBean>() {

					@Override
					public void initXmlPull(XmlPullParser pull) {

					}

					@Override
					public void startTagDo(String name, XmlPullParser pull,
							ResultBean object) {

					}

					@Override
					public void endTagDo(String name, XmlPullParser pull,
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
		b.execute();
	}

	// 显示界面的信息
	private void showView() {
		if (bean != null) {
			msassage_name.setText(bean.getName());
			msassage_time.setText(bean.getDate());
			if (bean.getInfo() != null) {
				LinkModule.linkText(bean.getInfo(), msassage_text,
						bean.getKeyBeans(), getApplicationContext());
			}
			ImageUtil.display(bean.getVimgurl(), msassage_pic);
			// Counts come from the target URL, or from the link URL when the target is null or
			// empty.
			String url = bean.getTargetUrl();
			if (TextUtils.isEmpty(url)) {
				url = bean.getLinkUrl();
			}
			PraiseLoad(url);
		}
	}

	/**
	 * Requests the URL and copies the vpraise and sharenums attributes of a message element into a
	 * PraiseBean; nomalBack writes them to the praise and forward counters and shows 0 for a
	 * missing attribute. Inside this method the local PraiseBean shadows the message bean field.
	 */
	private void PraiseLoad(String url) {
		PraiseBean bean = new PraiseBean();
		NewBaseAsyncTask<PraiseBean> b = new NewBaseAsyncTask<PraiseBean>(true,
				bean, url, null, new BaseXmlDoing<PraiseBean>() {

					@Override
					public void initXmlPull(XmlPullParser pull) {

					}

					@Override
					public void startTagDo(String name, XmlPullParser pull,
							PraiseBean object) {
						if (pull.getName().equals("message")) {
							object.setVpraise(pull.getAttributeValue(null,
									"vpraise"));
							object.setSharenums(pull.getAttributeValue(null,
									"sharenums"));
						}
					}

					@Override
					public void endTagDo(String name, XmlPullParser pull,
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
		b.execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 发回的信息
		model.onActivityResult(requestCode, resultCode, data);
	}

	// 发表评论
	private void ItemComment(Long id, String comment) {
		// Posts the comment to the status. On success it reloads the comment list and raises the
		// counter through commenthandler; every failure is ignored, and the typed text stays in
		// place.
		model.commentCreat(this, id, comment,
				new WeiboModel.SendMessBack() {

					@Override
					public void onComplete(String arg0) {
						// 发表评论成功后 重新获取评论
						getCommentsShow(CommentId);
						// The handler reads nothing from this message; it only serves as a signal.
						commenthandler.sendMessage(Message.obtain());
					}

					// &&&&&&&&&&&&&&&&&&&&&&&&&&&&&&失败&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&
					@Override
					public void onError(WeiboException e) {
					}

					@Override
					public void onIOException(IOException e) {
					}

					@Override
					public void onComplete4binary(
							ByteArrayOutputStream responseOS) {
					}

					@Override
					public void loginError() {
					}
				});
	}

	// 获得评论
	private void getCommentsShow(Long CommentId) {
		// Results arrive in the shared callback, which replaces commentList.
		model.comment(this, CommentId, callback);
	}

	// 获得信息的信息
	private void getStatusesShow(Long id) {
		model.getWeiboContent(this, id, new WeiboModel.SendMessBack() {

			@Override
			public void onComplete(String arg0) {
				// map is replaced on the callback thread and then read in the runnable below.
				map = JosnUtil.JosnParse2(arg0);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// The count is shown in parentheses, e.g. 12 becomes (12), the format that
						// getAddNumber later reads back.
						String comment = map.get("comments_count") + "";
						if (!TextUtils.isEmpty(comment)) {
							msassage_comment.setText("(" + comment + ")");
						}
						Loading.dismissDialog();
						// Comments are fetched only after the status succeeds, so any status error
						// leaves the list unloaded.
						getCommentsShow(CommentId);
					}
				});
			}

			@Override
			public void onError(WeiboException e) {
				// Every failure path here only dismisses the loading dialog; nothing is shown to
				// the user.
				System.out.println(e.getMessage());
				Loading.dismissDialog();
			}

			// &&&&&&&&&&&&&&&&&&&&&&&&&&&&&&失败&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&
			@Override
			public void onIOException(IOException e) {
				Loading.dismissDialog();
			}

			@Override
			public void onComplete4binary(ByteArrayOutputStream responseOS) {
			}

			@Override
			public void loginError() {
				Loading.dismissDialog();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Handles only the submit button; empty text or a vid that does not parse sends nothing.
		String editComment = editText.getText().toString();
		if (!TextUtils.isEmpty(editComment)
				&& IDtoLong()) {
			ItemComment(CommentId, editComment);
		}
	}

	/** 取字符串s中的所有数字组成整数并加1后返回，没有数字时返回0 */
	public static int getAddNumber(String s) {
		// All non-digits are dropped before parsing, so "(12)" gives 13 and "a1b2" gives 13 too;
		// digits beyond the int range make parseInt throw NumberFormatException.
		String regEx = "[^0-9]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(s);

		if (m.replaceAll("").trim() == null
				|| "".equals(m.replaceAll("").trim()))
			return 0;

		int i = Integer.parseInt(m.replaceAll("").trim());
		i = i + 1;
		return i;
	}

	/**
	 * Reads the outer commentList on every call, so it shows whatever list that field points to
	 * when the ListView asks.
	 */
	class MessageDetailAdapter extends BaseAdapter {
		/**
		 * Holds the holder of the row bound last; each getView call reassigns it.
		 */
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
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.item_message_detail_list, null);
				holder.name = (TextView) convertView
						.findViewById(R.id.item_message_detail_list_textView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Each row needs a title entry, since toString is called on it.
			String name = commentList.get(position).get("title").toString();
			String text = (String) commentList.get(position).get("text");
			SpannableStringBuilder ss = new SpannableStringBuilder(name + ":"
					+ text);
			// Only the title part, up to but not including the colon, is coloured; e.g. title ab
			// and text hi give ab:hi with its first two characters coloured.
			ss.setSpan(new ForegroundColorSpan(Color.rgb(47, 104, 153)), 0,
					name.length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			holder.name.setText(ss);
			return convertView;
		}
	}

	static class ViewHolder {
		TextView name;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// titleBackDo runs after the base class has handled the back press.
		titleBackDo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Restores the default share content that PopClass.setShare replaced in ininView.
		PopClass.setDefaultShare();
	}

}
