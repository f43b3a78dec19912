/*
 * Shows a share sheet with four targets: Weibo through WeiboModel, WeiXin friends and WeiXin
 * circle through the Umeng UMSocialService, and a generic share through Share.share. onCreate
 * loads a default title, text and link from string resources and reads the url, content, icon,
 * title, mPath and imgPath extras. Each click handler overrides the defaults with any extras
 * present, records the share category for a logged-in user, and passes the result to a platform.
 * On success the posting paths show a toast and finish the activity; on failure they only show a
 * toast. Weibo results come back through the SendMessBack callback and are relayed to the handler.
 */
package com.mirono.newmobilestore.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.sina.weibo.sdk.exception.WeiboException;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.CircleShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.WeiXinShareContent;
import com.umeng.socialize.sso.UMWXHandler;
import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.login.model.LoginModel;
import com.mirono.newmobilestore.message.CountUtil;
import com.mirono.newmobilestore.util.Share;
import com.mirono.newmobilestore.util.WxTail;
import com.mirono.weibo.demo.WeiboModel;
import com.mirono.weibo.demo.WeiboModel.SendMessBack;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 分享对话框
 */
public class ShareDialogActivity extends BaseActivity implements OnClickListener {
	/**
	 * 好友
	 */
	private static final String SHARE_FRIEND = "0";
	/**
	 * 好友圈
	 */
	private static final String SHARE_CIRCLE = "1";
	/**
	 * 微博
	 */
	private static final String SHARE_WEIBO = "2";
	/**
	 * 其它
	 */
	private static final String SHARE_OTHER = "3";

	/**
	 * 分享微博
	 */
	private View mItem1;
	/**
	 * 分享微信好友
	 */
	private View mItem2;
	/**
	 * 分享微信朋友圈
	 */
	private View mItem3;
	/**
	 * 更多...
	 */
	private View mItem4;

	/**
	 * Raw intent extras; any of them is null when the sender did not supply it.
	 */
	private String iurl;
	private String icontent;
	private String iicon;
	private String iTitle;
	/**
	 * The values actually sent to a platform. They start as resource defaults and are overwritten
	 * by extras on each click, so they carry over between clicks.
	 */
	private String contentUrl;
	private String content;
	private String contentTitle;
	private String mPath;
	private String imgPath;
	/**
	 *  第三方分享任务控制器
	 */
	final UMSocialService mController = UMServiceFactory.getUMSocialService(
			"com.umeng.share", RequestType.SOCIAL);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share, false);
		contentUrl = getResources().getString(R.string.share_default_content_url);
		contentTitle = getResources().getString(R.string.share_common_title);
		content = getResources().getString(R.string.share_common);
		iurl = getIntent().getStringExtra("url");
		icontent = getIntent().getStringExtra("content");
		iicon = getIntent().getStringExtra("icon");
		iTitle = getIntent().getStringExtra("title");
		mPath = getIntent().getStringExtra("mPath");
		imgPath = getIntent().getStringExtra("imgPath");
		mItem1 = findViewById(R.id.share_dialog_item1);
		mItem1.setOnClickListener(this);
		mItem2 = findViewById(R.id.share_dialog_item2);
		mItem2.setOnClickListener(this);
		mItem3 = findViewById(R.id.share_dialog_item3);
		mItem3.setOnClickListener(this);
		mItem4 = findViewById(R.id.share_dialog_item4);
		mItem4.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Share statistics are recorded only for a logged-in user, using the title extra and the
		// user's login phone; the share itself happens either way.
		boolean islogin = LoginModel.getInstance().isLogin();
		switch (v.getId()) {
		case R.id.share_dialog_item1:
			if (islogin)
				CountUtil.addShareCategory(SHARE_WEIBO, iTitle, LoginModel
						.getInstance().getUserInfo().getLoginPhone());
			shareWeibo();
			break;
		case R.id.share_dialog_item2:
			if (islogin)
				CountUtil.addShareCategory(SHARE_FRIEND, iTitle, LoginModel
						.getInstance().getUserInfo().getLoginPhone());
			shareWeixin();
			break;
		case R.id.share_dialog_item3:
			if (islogin)
				CountUtil.addShareCategory(SHARE_CIRCLE, iTitle, LoginModel
						.getInstance().getUserInfo().getLoginPhone());
			shareWeixinCircle();
			break;
		case R.id.share_dialog_item4:
			if (islogin)
				CountUtil.addShareCategory(SHARE_OTHER, iTitle, LoginModel
						.getInstance().getUserInfo().getLoginPhone());
			// Unlike the other targets, content is reset to the default whenever no content extra
			// was given, and the text sent is the content followed by " 地址：" and the link.
			if (iurl != null) {
				contentUrl = iurl;
			}
			if (icontent != null) {
				content = icontent;
			} else {
				content = getResources().getString(R.string.share_common);
			}
			Share.share(ShareDialogActivity.this, content + " 地址："
					+ contentUrl);
			break;

		}

	}

	private void shareWeixin() {
		final String appID = "YOUR_WECHAT_APP_ID";
		// Empty strings are skipped here through TextUtils.isEmpty, while the circle and Weibo
		// paths test only for null, so an empty extra replaces the default there.
		if(!TextUtils.isEmpty(iurl))
		contentUrl = iurl;
		if(!TextUtils.isEmpty(icontent))
		content = icontent;
		if(!TextUtils.isEmpty(iTitle))
		contentTitle = iTitle;
		// The link passes through WxTail.addWxTail before it is set as the target URL and handed
		// to the handler.
		contentUrl = WxTail.addWxTail(contentUrl);
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setTargetUrl(contentUrl);
		weixinContent.setShareContent(content);
		weixinContent.setTitle(contentTitle);
		// The launcher drawable is the image unless an icon extra is given, in which case the
		// image is built from that string.
		UMImage img = new UMImage(this, com.example.testpush.R.drawable.ic_launcher);
		if (iicon != null) {
			img = new UMImage(this, iicon);
		}
		weixinContent.setShareImage(img);
		// 设置微信分享内容
		mController.setShareMedia(weixinContent);
		// 设置微信好友分享
		UMWXHandler wxHandler = mController.getConfig().supportWXPlatform(this,
				appID, contentUrl);
		wxHandler.setWXTitle(contentTitle);
		// 分享
		mController.postShare(this, SHARE_MEDIA.WEIXIN,
				new SnsPostListener() {

					@Override
					public void onStart() {
						Toast.makeText(ShareDialogActivity.this, "开始分享", Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void onComplete(SHARE_MEDIA platform, int eCode,
							SocializeEntity entity) {
						// Code 200 counts as success and closes the dialog. Code -101 adds a
						// not-authorized note, giving "分享失败[-101] 没有授权". Any other code shows only
						// the code, and the dialog stays open.
						if (eCode == 200) {
							Toast.makeText(ShareDialogActivity.this, "分享成功",
									Toast.LENGTH_SHORT).show();
							finish();
						} else {
							String eMsg = "";
							if (eCode == -101) {
								eMsg = "没有授权";
							}
							Toast.makeText(ShareDialogActivity.this,
									"分享失败[" + eCode + "] " + eMsg,
									Toast.LENGTH_SHORT).show();
						}
					}
				});

	}

	/**
	 * Kept as a field so onActivityResult can pass results to the Weibo flow that shareWeibo
	 * started; it is null until Weibo is first chosen.
	 */
	WeiboModel model;

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (model != null)
			model.onActivityResult(requestCode, resultCode, data);
	}

	private void shareWeixinCircle() {
		final String appID = "YOUR_WECHAT_APP_ID";

		if (iurl != null)
			contentUrl = iurl;
		if (icontent != null)
			content = icontent;
		if (iTitle != null)
			contentTitle = iTitle;
		contentUrl = WxTail.addWxTail(contentUrl);

		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(content);
		circleMedia.setTitle(contentTitle);
		UMImage img = new UMImage(this, com.example.testpush.R.drawable.ic_launcher);
		if (iicon != null) {
			img = new UMImage(this, iicon);
		}
		circleMedia.setShareImage(img);
		// 设置微信分享内容
		mController.setShareMedia(circleMedia);
		// 设置微信朋友圈分享
		UMWXHandler circleHandler = mController.getConfig()
				.supportWXCirclePlatform(this, appID, contentUrl);
		// The circle handler title always comes from share_common_title, while the media title can
		// come from the title extra.
		circleHandler.setCircleTitle(getResources().getString(
				R.string.share_common_title));
		mController.postShare(this, SHARE_MEDIA.WEIXIN_CIRCLE,
				new SnsPostListener() {

					@Override
					public void onStart() {
						Toast.makeText(ShareDialogActivity.this, "开始分享", Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void onComplete(SHARE_MEDIA platform, int eCode,
							SocializeEntity entity) {
						// Same outcome rules as the friend share callback: only code 200 finishes
						// the activity.
						if (eCode == 200) {
							Toast.makeText(ShareDialogActivity.this, "分享成功",
									Toast.LENGTH_SHORT).show();
							finish();
						} else {
							String eMsg = "";
							if (eCode == -101) {
								eMsg = "没有授权";
							}
							Toast.makeText(ShareDialogActivity.this,
									"分享失败[" + eCode + "] " + eMsg,
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	private void shareWeibo() {
		if (iurl != null)
			contentUrl = iurl;
		if (icontent != null)
			content = icontent;
		if (iTitle != null)
			contentTitle = iTitle;
		// A missing icon falls back to a URL from resources. The field itself is overwritten, so
		// later clicks keep that URL.
		if (iicon == null)
			iicon = getString(R.string.home_share_icon_url);
		model = new WeiboModel();
		
		// A non-empty imgPath selects the local-picture init, which takes both the local path and
		// the icon; otherwise only the icon is passed.
		if(!TextUtils.isEmpty(imgPath)){
			model.setShareLocalPic(true);
			model.init(this, contentTitle, content, imgPath ,iicon, contentUrl,
					callback);
		}else{
			model.setShareLocalPic(false);
			model.init(this, contentTitle, content, iicon, contentUrl,
					callback);
		}

	}

	/**
	 * Turns Weibo results into handler messages: 1 for success, 2 for a login error, 3 for an
	 * error with the exception message. onIOException and onComplete4binary post nothing, so no
	 * toast appears for them.
	 */
	private SendMessBack callback = new SendMessBack() {

		@Override
		public void onIOException(IOException e) {

		}

		@Override
		public void onError(WeiboException e) {
			Message msg = new Message();
			msg.what = 3;
			msg.obj = "分享失败" + e.getMessage();
			hander.sendMessage(msg);
		}

		@Override
		public void onComplete4binary(ByteArrayOutputStream responseOS) {
		}

		@Override
		public void onComplete(String result) {
			Message msg = new Message();
			msg.what = 1;
			msg.obj = "分享成功";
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
	 * Created without an explicit looper, so it runs on the thread that built the activity. It
	 * shows msg.obj as a toast and finishes the activity only when what is 1.
	 */
	Handler hander = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Messages without a text object are ignored.
			if (msg == null || msg.obj == null)
				return;
			Toast.makeText(ShareDialogActivity.this, (String) msg.obj,
					Toast.LENGTH_SHORT).show();
			;
			switch (msg.what) {
			case 1:
				finish();
				break;
			case 2:

				break;
			case 3:

				break;
			}
		}

	};
}
