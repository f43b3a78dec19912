/*
 * Shows a list of messages in one of two modes, chosen by the isPushShow extra. Push mode reads
 * messages saved on the device by SaveMessage and keeps only those matching the msgType extra.
 * Server mode fetches an XML message list from MESSAGE_URL and pages through it using moreUrl.
 * show() is the one loading entry point, reached from onCreate, pull-to-refresh, a tap on the
 * empty view and the flush callback. Both modes write into the shared messageListBean, which the
 * inner Adapter reads for its row count, cached row views and click handling, while row buttons
 * report praise or share through OnClickGood and praiseShare.
 */
package com.mirono.newmobilestore.message;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.CommonDetailManager;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.bean.ResultBean;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.home.PopClass;
import com.mirono.newmobilestore.login.model.LoginModelSharePreference;
import com.mirono.newmobilestore.mymove.GetItemTextUtil;
import com.mirono.newmobilestore.push.KeyBean;
import com.mirono.newmobilestore.push.MessageItemBean;
import com.mirono.newmobilestore.push.SaveMessage;
import com.mirono.newmobilestore.util.ImageUtil;
import com.mirono.newmobilestore.util.Loading;
import com.mirono.newmobilestore.util.Share;
import com.mirono.newmobilestore.util.StringUtil;
import com.mirono.newmobilestore.util.ToastUtils;
import com.mirono.newmobilestore.view.ptr.PtrClassicFrameLayout;
import com.mirono.newmobilestore.view.ptr.PtrDefaultHandler;
import com.mirono.newmobilestore.view.ptr.PtrFrameLayout;
import com.mirono.newmobilestore.view.ptr.PtrHandler;
import com.mirono.newmobilestore.webview.WebStart;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MessageListActivity extends BaseActivity implements
		View.OnClickListener {
	public static final String TAG = "MessageListActivity";
	private RadioGroup radioGroup;
	private PtrClassicFrameLayout ptrFrame;
	private Adapter adapter;
	private MessageListBean messageListBean;
	/**
	 * nid and pid are the tags held in type: show() sets nid in server mode and pid in push mode.
	 * praiseShare maps pid to stype "2" and anything else to "1".
	 */
	public static final String nid = "nid";
	public static final String pid = "pid";
	private String msgType;
	/**
	 * Set before a server request starts and cleared in each of its three callbacks. While it is
	 * set, messageTask returns early, so a load-more and a refresh never run at the same time.
	 */
	boolean messageTaskRunning;
	private String messageUrl = Config.getConfig().MESSAGE_URL;
	public static final int ADD_TYPE_GOOD = 1;
	public static final int ADD_TYPE_SHARE = 2;
	private String type = pid;
	/**
	 * Item the XML parser is currently filling; keys, key, content and info tags all write to the
	 * one most recently started by a message tag.
	 */
	MessageItemBean messageBean;
	ListView listView;
	/**
	 * True unless the starting intent passes false, which switches show() to server mode.
	 */
	boolean isPushShow = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message);
		// Must run before show(), since show() calls refreshComplete on ptrFrame before anything
		// else.
		initViewTitel();
		String title = getIntent().getStringExtra("title");
		if (!StringUtil.isNullOrWhitespaces(title)) {
			setTitleText(title);
		} else {
			setTitleText("公告消息");
		}
		listTemp();
		listView = (ListView) findViewById(R.id.message_listview);
		radioGroup = (RadioGroup) findViewById(R.id.message_rg);
		isPushShow = getIntent().getBooleanExtra("isPushShow", true);
		// The int extra is turned into a string, so a missing extra gives "-1"; getLocalMessage
		// compares it with each stored message's type.
		msgType = getIntent().getIntExtra("msgType", -1) + "";

		// Created before show(), because both modes notify the adapter during the first load.
		adapter = new Adapter();
		adapter.bindListView(listView);
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("intent_action_msg_error");
		mFilter.addAction("intent_action_bat_mes");
		show();
		// The flush callback reloads through show(), the same path as a pull-to-refresh.
		setFlushClick(new PopClass.FlushDo() {

			@Override
			public void flush() {
				show();
			}
		});
	}

	private void initViewTitel() {
		ptrFrame = (PtrClassicFrameLayout) findViewById(R.id.ptrFrame);
		// A pull runs show(), which in server mode fetches again only when no list has been loaded
		// yet.
		ptrFrame.setPtrHandler(new PtrHandler() {

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				show();
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,
					View content, View header) {
				// Passes listView rather than the content view given here, so the list itself
				// decides whether a pull may start.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame,
						listView, header);
			}
		});
	}

	/**
	 * The empty view stands in for the list while the adapter has no rows, and a tap on it
	 * reloads.
	 */
	private void listTemp() {
		View finger = findViewById(R.id.empty);
		ListView temp = (ListView) findViewById(R.id.message_listview);
		temp.setEmptyView(finger);
		finger.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				show();
			}
		});

	}

	private void show() {

		// Called first so the pull header closes even when no request follows.
		ptrFrame.refreshComplete();
		// In server mode a list that is already loaded is only redrawn. The true flag is passed
		// only when moreUrl is non-empty, and later pages come from load-more or a radio click.
		// Push mode rebuilds the list from local storage on every call.
		if (!isPushShow) {
			type = nid;
			if (messageListBean == null
					|| messageListBean.getMoreUrl() == null
					|| messageListBean.getMoreUrl().equals("")) {

				adapter.notifyDataSetChanged();
			} else {
				adapter.notifyDataSetChanged(true);
			}
			if (messageListBean == null) {
				messageTask(messageUrl, false);
			} else {
				ptrFrame.refreshComplete();
			}

		} else {
			type = pid;
			getLocalMessage();
		}

	}

	@Override
	public void onClick(View v) {
		// Clears the items, moreUrl and cached row views together, so a new list cannot pick up
		// rows built for the old one.
		if (messageListBean != null) {
			messageListBean.getMessageBeans().clear();
			messageListBean.setMoreUrl("");
			messageListBean.getViewSparseArray().clear();
		}
		Loading.showloading(this);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

		// A fetch starts only when message_rb_hdgg is checked; with any other button checked, the
		// list is left empty.
		if (radioGroup.getCheckedRadioButtonId() == R.id.message_rb_hdgg) {
			messageTask(messageUrl, false);
		} else {
			radioGroup.getCheckedRadioButtonId();
		}

	}

	/**
	 * Click listener for the praise and share buttons of one row. Each instance has its own set,
	 * so what it remembers lasts only as long as the row view that holds it.
	 */
	public class OnClickGood implements View.OnClickListener {
		private String id;
		private String type;
		private int addType;
		private Activity activity;
		private Set<String> set1;

		public OnClickGood(String id, String type, int addType, MessageListActivity activity) {
			this.id = id;
			this.type = type;
			this.addType = addType;
			this.activity = activity;
			set1 = new HashSet<String>();

		}

		@Override
		public void onClick(View v) {
			// The first click records the id and sends the report. The set never holds anything
			// but this id, so every later click finds a match: a praise button shows a toast, and
			// a repeated share sends nothing.
			if (set1 == null || set1.size() == 0) {
				set1.add(id);
				praiseShare(addType, type, id);
			} else {
				for (String str : set1) {
					if (str.equals(id + "")) {
						if (addType == ADD_TYPE_GOOD) {
							ToastUtils.showToast(activity, "已赞");
						}
					} else {
						set1.add(id);
						praiseShare(addType, type, id);
					}
				}
			}
		}

	}

	/**
	 * ADD_TYPE_GOOD posts {type: id} to MESSAGE_PRAISE. Any other value posts {stype: "2" for pid,
	 * else "1"; info: id} to SHARE_STAT. The reply is neither parsed nor used.
	 */
	private void praiseShare(int addType, String type, String id) {
		ResultBean bean = new ResultBean();
		bean.setCode("0");
		Map<String, String> map = new HashMap<String, String>();
		if (addType == ADD_TYPE_GOOD) {
			map.put("type", id);
		} else {
			map.put("stype", type.equals(pid) ? "2" : "1");
			map.put("info", id);
		}
		initAsyncTask(bean,
				addType == ADD_TYPE_GOOD ? Config.getConfig().MESSAGE_PRAISE
						: Config.getConfig().SHARE_STAT
				, map, new BaseXmlDoing<ResultBean>() {

			@Override
			public void startTagDo(String tag, XmlPullParser xmlPullParser,
					ResultBean t) {

			}

			@Override
			public void initXmlPull(XmlPullParser xmlPullParser) {

			}

			@Override
			public void endTagDo(String tag, XmlPullParser xmlPullParser,
					ResultBean t) {

			}
		}, new NewBaseAsyncTask.AsyncTaskBack<ResultBean>() {

			@Override
			public void nomalBack(ResultBean result) {
			}

			@Override
			public void errorBack(String msg) {

			}

			@Override
			public void backPress() {
			}
		});
	}

	/**
	 * A blank URL sends no request and notifies the adapter with false. Otherwise a fresh bean
	 * receives the parsed reply, and nomalBack merges it into messageListBean, appending when
	 * ismore is true and replacing the items otherwise.
	 */
	private void messageTask(final String url, final boolean ismore) {
		if (StringUtil.isNullOrWhitespaces(url)) {
			adapter.notifyDataSetChanged(false);
		} else {

			MessageListBean bean = new MessageListBean();
			bean.setCode("0");
			if (messageTaskRunning) {
				// A call made while a request is running only notifies the adapter again with
				// true, the flag also used when more pages exist.
				adapter.notifyDataSetChanged(true);
				return;
			}
			messageTaskRunning = true;
			initAsyncTask(bean, url, new BaseXmlDoing<MessageListBean>() {

				@Override
				public void startTagDo(String tag, XmlPullParser xmlPullParser,
						MessageListBean t) {
					// The root tag carries moreUrl and noticeNewCount. A missing, blank or
					// non-numeric count is stored as 0, and so is one that fails Integer.parseInt,
					// such as a value beyond int range.
					if (xmlPullParser.getName().equals("message_list")) {
						t.setMoreUrl(xmlPullParser.getAttributeValue(null,
								"moreUrl"));
						String countstr = xmlPullParser.getAttributeValue(null,
								"noticeNewCount");
						int noticeNewCount = 0;
						if (StringUtil.isNullOrWhitespaces(countstr)) {
							noticeNewCount = 0;
						} else {
							if (!GetItemTextUtil.isNumeric(countstr)) {

							} else {
								try {
									noticeNewCount = Integer
											.parseInt(countstr);
								} catch (Exception e) {
								}
							}

						}

						t.setNoticeNewCount(noticeNewCount);
					} else if (xmlPullParser.getName().equals("message")) {
						// Each message tag starts a new item from its attributes. The content and
						// info values set here are replaced if child tags with those names follow.
						messageBean = new MessageItemBean();
						messageBean.setId(xmlPullParser.getAttributeValue(null,
								"id"));
						messageBean.setName(xmlPullParser.getAttributeValue(
								null, "name"));
						messageBean
								.setBundleVersion(xmlPullParser
										.getAttributeValue(null,
												"bundleVersion"));
						messageBean.setType(xmlPullParser.getAttributeValue(
								null, "type"));
						messageBean.setDate(xmlPullParser.getAttributeValue(
								null, "date"));
						messageBean.setLinkUrl(xmlPullParser.getAttributeValue(
								null, "linkUrl"));
						messageBean.setTargetUrl(xmlPullParser
								.getAttributeValue(null, "targetUrl"));
						messageBean.setVid(xmlPullParser.getAttributeValue(
								null, "vid"));
						messageBean.setVtitle(xmlPullParser.getAttributeValue(
								null, "vtitle"));
						messageBean.setVurl(xmlPullParser.getAttributeValue(
								null, "vurl"));
						messageBean.setShareUrl(xmlPullParser
								.getAttributeValue(null, "shareUrl"));
						messageBean.setVaddv(xmlPullParser.getAttributeValue(
								null, "vaddv"));
						messageBean.setVimgurl(xmlPullParser.getAttributeValue(
								null, "vimgurl"));
						messageBean.setVpraise(xmlPullParser.getAttributeValue(
								null, "vpraise"));
						messageBean.setContent(xmlPullParser.getAttributeValue(
								null, "content"));
						messageBean.setInfo(xmlPullParser.getAttributeValue(
								null, "info"));
						messageBean.setIswap(xmlPullParser.getAttributeValue(
								null, "iswap"));
						messageBean.setWapurl(xmlPullParser.getAttributeValue(
								null, "wapurl"));
					} else if (xmlPullParser.getName().equals("keys")) {
						// A key tag adds to the list made by the latest keys tag, so keys must
						// come before any key inside a message.
						List<KeyBean> keyBeans = new ArrayList<KeyBean>();
						messageBean.setKeyBeans(keyBeans);
					} else if (xmlPullParser.getName().equals("key")) {
						KeyBean bean = new KeyBean();
						bean.setId(xmlPullParser.getAttributeValue(null, "id"));
						bean.setName(xmlPullParser
								.getAttributeValue(null, "name"));
						bean.setType(xmlPullParser.getAttributeValue(null,
								"type"));
						bean.setUrl(xmlPullParser.getAttributeValue(null, "url"));
						bean.setPhone(xmlPullParser.getAttributeValue(null,
								"phone"));
						bean.setIsWap(xmlPullParser.getAttributeValue(null,
								"iswap"));
						bean.setWapUrl(xmlPullParser.getAttributeValue(null,
								"wapurl"));
						messageBean.getKeyBeans().add(bean);

					} else if (xmlPullParser.getName().equals("content")) {
						try {
							// nextText reads the element's text. On a parser or IO error only the
							// stack trace is printed, and the value taken from the attribute
							// remains.
							messageBean.setContent(xmlPullParser.nextText());
						} catch (XmlPullParserException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					} else if (xmlPullParser.getName().equals("info")) {
						try {
							messageBean.setInfo(xmlPullParser.nextText());
						} catch (XmlPullParserException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
						// An item joins the list only when its info child is read. A message with
						// no info element is never listed, and one with two info elements is
						// listed twice.
						t.getMessageBeans().add(messageBean);
					}

				}

				@Override
				public void initXmlPull(XmlPullParser xmlPullParser) {

				}

				@Override
				public void endTagDo(String tag, XmlPullParser xmlPullParser,
						MessageListBean t) {

				}
			}, new NewBaseAsyncTask.AsyncTaskBack<MessageListBean>() {

				@Override
				public void nomalBack(MessageListBean result) {
					// The flag is cleared and the intent_action_bat_mes broadcast (showmsg false,
					// index 2, count 0) goes out before the result is checked, so both happen even
					// when result is null.
					messageTaskRunning = false;
					Intent mIntent = new Intent("intent_action_bat_mes");
					mIntent.putExtra("showmsg", false);
					mIntent.putExtra("index", 2);
					mIntent.putExtra("count", 0);
					sendBroadcast(mIntent);

					ptrFrame.refreshComplete();
					if (result == null) {
						ToastUtils.showToast(MessageListActivity.this, "没有对应信息，请稍后重试");
						adapter.notifyDataSetChanged(false);
					} else {
						// When a list already exists, moreUrl always takes the new value, while
						// the items are merged only if both lists are non-null.
						if (messageListBean != null) {
							messageListBean.setMoreUrl(result.getMoreUrl());
							if (messageListBean.getMessageBeans() != null
							        && result.getMessageBeans() != null) {

								if (ismore) {
									messageListBean.getMessageBeans().addAll(
									        result.getMessageBeans());
								} else {
									messageListBean.setMessageBeans(result
									        .getMessageBeans());
								}
							}
						} else {
							messageListBean = result;
						}
						if (messageListBean != null) {
							if (messageListBean != null
							        && messageListBean.getMessageBeans() != null
							        && messageListBean.getMessageBeans().size() > 0) {
								// Stores the id of the first listed message under the tag mess_gg.
								LoginModelSharePreference.changeStringTag(
								        MessageListActivity.this,
								        messageListBean.getMessageBeans()
								                .get(0).getId(), "mess_gg");

							}

							// getView reads this cache without a null check, so it is created here
							// before the adapter is notified.
							if (messageListBean.getViewSparseArray() == null) {
								messageListBean
								        .setViewSparseArray(new SparseArray<View>());
							}
							// Only an exact empty string passes false. A null moreUrl, as when the
							// root tag lacks the attribute, passes true.
							if ("".equals(messageListBean.getMoreUrl())) {
								adapter.notifyDataSetChanged(false);
							} else {
								adapter.notifyDataSetChanged(true);
							}
						} else {
							adapter.notifyDataSetChanged(false);
						}

						Log.i("msgdebug", adapter.getCount() + "");
					}
				}

				@Override
				public void errorBack(String msg) {
					messageTaskRunning = false;
					// A failed request leaves the loaded list as it was and notifies with true.
					adapter.notifyDataSetChanged(true);
				}

				@Override
				public void backPress() {
					// Backing out only clears the running flag, so a later call can start a new
					// request.
					messageTaskRunning = false;

				}
			});
		}
	}

	/**
	 * Reads everything from messageListBean, so getCount is 0 until a list exists. Both loading
	 * paths set the view cache before notifying, and getView relies on that.
	 */
	private class Adapter extends MoreBaseAdapter {

		@Override
		public void onLoadingMore() {
			// Requests the page at moreUrl and appends it to the current items.
			messageTask(messageListBean.getMoreUrl(), true);
		}

		@Override
		public int getCount() {
			return messageListBean == null
					|| messageListBean.getMessageBeans() == null ? 0
					: messageListBean.getMessageBeans().size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each position's row is built once and kept in the view cache; convertView is not
			// used and a cached row is never rebound. It keeps showing the message it was built
			// for until the cache is cleared, as onClick does.
			View itemView = messageListBean.getViewSparseArray().get(position);
			if (itemView == null) {
				itemView = getLayoutInflater().inflate(
						R.layout.item_message_list, null);
				final MessageItemBean messageBean = messageListBean
						.getMessageBeans().get(position);
				// A null item gets a freshly inflated row that is not cached, so it is inflated
				// again on the next call.
				if (messageBean != null) {
					TextView textView = (TextView) itemView
							.findViewById(R.id.item_message_list_textView1);
					textView.setText(messageBean.getDate());

					textView = (TextView) itemView
							.findViewById(R.id.item_message_list_textView2);
					textView.setText(messageBean.getName());

					textView = (TextView) itemView
							.findViewById(R.id.item_message_list_textView3);
					// trim needs a non-null info. Server items always have one, because they are
					// only added once their info tag has been read.
					textView.setText(messageBean.getInfo().trim());

					// The share button shares the text first, then reports it through OnClickGood
					// with ADD_TYPE_SHARE.
					itemView.findViewById(R.id.item_message_list_textView5)
							.setOnClickListener(
									new OnClickGood(messageBean.getId(), type,
											ADD_TYPE_SHARE, MessageListActivity.this) {
										@Override
										public void onClick(View v) {
											Share.share(MessageListActivity.this,
													messageBean.getInfo());
											super.onClick(v);
										}
									});

					final View v = itemView
							.findViewById(R.id.item_message_list_textView6);
					// type is captured when the row is built, so the report uses the mode that was
					// active at that moment.
					v.setOnClickListener(new OnClickGood(messageBean.getId(),
							type, ADD_TYPE_GOOD, MessageListActivity.this));

					if ("0".equals(messageListBean.getMessageBeans()
							.get(position).getVaddv())) {
						itemView.findViewById(
								R.id.item_message_list_linearlayout)
								.setVisibility(View.INVISIBLE);
					}

					if (messageBean.getVimgurl() != null
							&& !"".equals(messageBean.getVimgurl())) {
						ImageView imageView = (ImageView) itemView
								.findViewById(R.id.item_message_list_imageView);
						ImageUtil.display(messageBean.getVimgurl(), imageView);
						imageView.setVisibility(View.VISIBLE);
					}
					itemView.findViewById(R.id.line).setVisibility(
							View.INVISIBLE);
					itemView.findViewById(R.id.item_message_list_linearlayout)
							.setVisibility(View.GONE);

					messageListBean.getViewSparseArray().put(position, itemView);
				}
			}
			return itemView;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The iswap and wapurl fields are read for both modes; only server mode tests iswap.
			final String iswap = messageListBean.getMessageBeans()
					.get(position).getIswap();
			String wapurl = messageListBean.getMessageBeans().get(position)
					.getWapurl();
			if (isPushShow) {
				Intent intent = null;
				MessageItemBean bean = messageListBean.getMessageBeans().get(
						position);
				// Push mode picks the screen from the item: pushType 0 or type "2" opens
				// MessageDetailsActivity, type "1" opens the web page, and anything else opens
				// MessageDetailsPnActivity with type pid.
				if (bean.getPushType() == 0
						|| (!StringUtil.isNullOrWhitespaces(bean.getType())
								&& bean.getType().equalsIgnoreCase("2"))) {
					intent = new Intent(MessageListActivity.this,
							MessageDetailsActivity.class);
					intent.putExtra("bean", bean);
				}

				else if (!StringUtil.isNullOrWhitespaces(bean.getType())
						&& bean.getType().equalsIgnoreCase("1")) {
					if (TextUtils.isEmpty(wapurl)) {
						// Falls back to linkUrl when the item has no wapurl.
						wapurl = bean.getLinkUrl();
					}
					intent = WebStart.getWebIntent(MessageListActivity.this,
							"公告消息", wapurl, false);
					// Also sends an updateReadFlag request to the push API for this item's msgId.
					new CommonDetailManager(MessageListActivity.this,
							getString(R.string.push_api_url) + "/updateReadFlag?msgId="
									+ bean.getMsgId(), "code").startManager(
							null);
				} else {
					intent = new Intent(MessageListActivity.this,
							MessageDetailsPnActivity.class);
					intent.putExtra("bean", bean);
					intent.putExtra("type", pid);
				}

				MessageListActivity.this.startActivity(intent);
				return;
			}
			// In server mode a non-empty wapurl together with iswap "1" opens the web page
			// directly, ahead of the vaddv check.
			if (!TextUtils.isEmpty(wapurl) && "1".equals(iswap)) {
				if (TextUtils.isEmpty(wapurl)) {
					wapurl = messageListBean.getMessageBeans().get(position)
							.getLinkUrl();
				}
				MessageListActivity.this.startActivity(WebStart.getWebIntent(
						MessageListActivity.this, "公告消息", wapurl, false));
				return;
			}
			// vaddv "0" opens MessageDetailsActivity with only the targetUrl. Any other value,
			// including null, passes the whole item and the current type to
			// MessageDetailsNewActivity.
			if ("0".equals(messageListBean.getMessageBeans().get(position)
					.getVaddv())) {
				Intent intent = new Intent(MessageListActivity.this,
						MessageDetailsActivity.class);
				intent.putExtra("targetUrl", messageListBean.getMessageBeans()
						.get(position).getTargetUrl());
				MessageListActivity.this.startActivity(intent);
			} else {
				Intent intent = new Intent(MessageListActivity.this,
						MessageDetailsNewActivity.class);
				intent.putExtra("bean", (Serializable) messageListBean.getMessageBeans().get(
						position));
				intent.putExtra("type", type);
				MessageListActivity.this.startActivity(intent);
			}
		}
	}

	/**
	 * Reads firsttime from the private preferences file "time" and returns "" when it has never
	 * been stored.
	 */
	public String isFirstInto() {
		SharedPreferences setting = getSharedPreferences("time", 0);
		String firsttime = setting.getString("firsttime", "");
		return firsttime;
	}

	/**
	 * Both strings lose every '-', ':' and space, then keep their first ten characters for an int
	 * comparison. A string with fewer than ten characters left throws
	 * StringIndexOutOfBoundsException. Ten digits above 2147483647 make parseInt throw
	 * NumberFormatException.
	 */
	private boolean dataMineTime(String data, String firstData) {
		String dataString = data.replaceAll("-", "");
		dataString = dataString.replaceAll(":", "");
		dataString = dataString.replaceAll(" ", "");
		dataString = dataString.substring(0, 10);
		String firstDataString = firstData.replaceAll("-", "");
		firstDataString = firstDataString.replaceAll(":", "");
		firstDataString = firstDataString.replaceAll(" ", "");
		firstDataString = firstDataString.substring(0, 10);

		if (Integer.parseInt(dataString) > Integer.parseInt(firstDataString)) {
			return true;
		}
		return true;
	}

	private void getLocalMessage() {
		// Builds a fresh bean and view cache on every call, so stale rows from an earlier load are
		// never reused.
		messageListBean = new MessageListBean();
		messageListBean.setViewSparseArray(new SparseArray<View>());
		List<MessageItemBean> list = SaveMessage
				.getMessages(getApplicationContext());
		List<MessageItemBean> typeList = new ArrayList<MessageItemBean>();
		for (MessageItemBean bean : list) {
			// Each stored message needs a non-null msgType, because equals is called on it.
			if (bean.getMsgType().equals(msgType)) {
				typeList.add(bean);
			}
		}
		messageListBean.setMessageBeans(typeList);
		// 置已读标志
		if (messageListBean == null
				|| messageListBean.getMessageBeans() == null
				|| messageListBean.getMessageBeans().size() == 0) {
			ToastUtils.showToast(MessageListActivity.this, "没有推送消息");
		} else {
			// Records the current time under msgType followed by "mm", for example "3mm" for
			// msgType "3". This happens only when at least one message is listed, and the push
			// count service is started right after.
			LoginModelSharePreference.setLongTime(this, msgType + "mm",
					System.currentTimeMillis());

			PushCountService.startPushCountService(MessageListActivity.this);
			adapter.notifyDataSetChanged();
			// The local bean gets no moreUrl here, so which branch runs depends only on
			// MessageListBean's own default for that field.
			if (messageListBean == null
					|| messageListBean.getMoreUrl() == null
					|| messageListBean.getMoreUrl().equals("")) {
				adapter.notifyDataSetChanged();

			} else {
				adapter.notifyDataSetChanged(true);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
