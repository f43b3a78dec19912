/*
 * Runs Weibo operations behind a login check: show one status, list a status's comments, create a
 * comment, or post a share. Each public entry point reads the stored access token. If the session
 * is valid, it calls the API at once. Otherwise it builds a WeiboAuth, starts SSO authorization
 * and gives the request's arguments to an AuthListener, which replays the same operation once a
 * valid token arrives. The token, API objects and SsoHandler are instance fields shared by both
 * paths, so the host activity must forward its onActivityResult here for SSO to finish. Results
 * and login failures reach the caller through SendMessBack.
 */
package com.mirono.weibo.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.legacy.CommentsAPI;
import com.sina.weibo.sdk.openapi.legacy.StatusesAPI;
import com.sina.weibo.sdk.openapi.legacy.WeiboAPI;
import com.mirono.mobilestore.BaseApplication;
import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.util.ToastUtil;

public class WeiboModel {
	private CommentsAPI commentsAPI;
	private StatusesAPI mStatusesAPI;
	private WeiboAuth mWeiboAuth;
	private Oauth2AccessToken mAccessToken;
	private SsoHandler mSsoHandler;

	/**
	 * Set by the caller before a share. The seven-argument init reads it to choose the image it
	 * passes to login, and AuthListener reads it again after login to choose the share path.
	 */
	private boolean shareLocalPic;

	public void setShareLocalPic(boolean shareLocalPic) {
		this.shareLocalPic = shareLocalPic;
	}

	private static final boolean flag = true;

	/**
	 * 获取微博动态
	 * */
	public void getWeiboContent(Activity mActivity, long weiboId,
			SendMessBack messBack) {
		// Overwrites the token field that getWeiboFromId later reads, so the API call uses the
		// value just loaded.
		mAccessToken = AccessTokenKeeper.readAccessToken(mActivity);
		if (mAccessToken.isSessionValid()) {
			getWeiboFromId(weiboId, messBack);
		} else {
			mWeiboAuth = new WeiboAuth(mActivity, Constants.APP_KEY,
					Constants.REDIRECT_URL, Constants.SCOPE);
			// Passing true makes AuthListener fetch this status after login; comment passes false,
			// which replays the comment-list request instead.
			ssoLogin(mActivity, weiboId, messBack, true);
		}
	}

	/**
	 * 生成微博评论
	 * */
	public void commentCreat(Activity mActivity, long weiboId, String comment,
			SendMessBack messBack) {
		mAccessToken = AccessTokenKeeper.readAccessToken(mActivity);
		if (mAccessToken.isSessionValid()) {
			doCreat(weiboId, comment, messBack);
		} else {
			mWeiboAuth = new WeiboAuth(mActivity, Constants.APP_KEY,
					Constants.REDIRECT_URL, Constants.SCOPE);
			// After login, AuthListener calls doCreat with the same weiboId and comment text.
			ssoLogin(mActivity, weiboId, comment, messBack);
		}
	}

	/**
	 * 获取微博动态评论列表
	 * */
	public void comment(Activity mActivity, long weiboId, SendMessBack messBack) {
		mAccessToken = AccessTokenKeeper.readAccessToken(mActivity);
		if (mAccessToken.isSessionValid()) {
			doComment(mActivity, weiboId, messBack);
		} else {
			mWeiboAuth = new WeiboAuth(mActivity, Constants.APP_KEY,
					Constants.REDIRECT_URL, Constants.SCOPE);
			// Passing false sets the listener to GET_COMMENT, so doComment runs once authorization
			// succeeds.
			ssoLogin(mActivity, weiboId, messBack, false);
		}
	}

	/**
	 * 初始化方法
	 * */
	public void init(Activity mActivity, String title, String description,
			String bitmap, String url, SendMessBack sendMessBack) {
		mAccessToken = AccessTokenKeeper.readAccessToken(mActivity);
		if (mAccessToken.isSessionValid()) {
			Log.d("yubo", "已授权");
			shareWeibo(mActivity, title, description, bitmap, url, sendMessBack);
		} else {
			Log.d("yubo", "未授权");
			mWeiboAuth = new WeiboAuth(mActivity, Constants.APP_KEY,
					Constants.REDIRECT_URL, Constants.SCOPE);
			// This six-argument login creates a SHARE_TYPE listener, which shares again after
			// authorization.
			ssoLogin(mActivity, title, description, bitmap, url, sendMessBack);
		}
	}

	/**
	 * 重新登录，再次调用微博授权登录api
	 * */
	public void initLogin(Activity mActivity, String title,
			String description, String bitmap, String url,
			SendMessBack sendMessBack) {
		// There is no session check, so authorization runs even when the stored token is still
		// valid; the field is replaced only when onComplete parses a new token.
		mAccessToken = AccessTokenKeeper.readAccessToken(mActivity);
		mWeiboAuth = new WeiboAuth(mActivity, Constants.APP_KEY,
				Constants.REDIRECT_URL, Constants.SCOPE);
		ssoLogin(mActivity, title, description, bitmap, url, sendMessBack);
	}

	/**
	 * 使用本地图片作为分享图片
	 * */
	public void init(Activity mActivity, String title, String content,
			String filePath, String picUrl, String url,
			SendMessBack sendMessBack) {
		mAccessToken = AccessTokenKeeper.readAccessToken(mActivity);
		if (mAccessToken.isSessionValid()) {
			// With a valid token, this path always uploads the local file with content as its
			// text; shareLocalPic, picUrl, title and url are not used here.
			shareWeibo(mActivity, content, filePath, sendMessBack);
		} else {
			mWeiboAuth = new WeiboAuth(mActivity, Constants.APP_KEY,
					Constants.REDIRECT_URL, Constants.SCOPE);
			// The image handed to login depends on shareLocalPic, and AuthListener tests the same
			// flag again. When it is true, bitmap holds the file path and description holds the
			// text for the upload. When it is false, picUrl is posted as an image link with title,
			// content and url.
			ssoLogin(mActivity, title, content, shareLocalPic ? filePath
					: picUrl, url, sendMessBack);
		}
	}

	/**
	 * 根据微博id从网络获取微博动态api
	 * */
	private void getWeiboFromId(long weiboId, SendMessBack messBack) {
		// The null check skips the request entirely and never notifies messBack.
		if (mAccessToken != null) {
			mStatusesAPI = new StatusesAPI(mAccessToken);
			mStatusesAPI.show(weiboId, messBack);
		}
	}

	/**
	 * 生成评论api调用
	 * */
	private void doCreat(long id, String comment, SendMessBack messBack) {
		// A new CommentsAPI is built on each call, so it always carries the current mAccessToken.
		commentsAPI = new CommentsAPI(mAccessToken);

		// id 为微博id, comment 为评论内容
		commentsAPI.create(comment, id, true, messBack);
	}

	private void doComment(Activity mActivity, long weiboId,
			SendMessBack messBack) {
		// Re-reads the saved token instead of using the field. onComplete writes the new token to
		// storage before it calls this method.
		mAccessToken = AccessTokenKeeper.readAccessToken(mActivity);
		commentsAPI = new CommentsAPI(mAccessToken);

		// A single fixed request is made with the ALL author filter and the constant numeric
		// arguments shown; fetching other pages would need different values here.
		commentsAPI.show(weiboId, 0L, 0L, 50, 1, WeiboAPI.AUTHOR_FILTER.ALL, messBack);
	}

	/**
	 * 授权登录
	 * */
	private void ssoLogin(Activity mActivity, long weiboId,
			SendMessBack sendMessBack, boolean getWeibo) {
		// Each login replaces mSsoHandler, and onActivityResult forwards only to the handler from
		// the most recent login.
		mSsoHandler = new SsoHandler(mActivity, mWeiboAuth);
		mSsoHandler.authorize(new AuthListener(mActivity, weiboId,
				sendMessBack, getWeibo));
	}

	/**
	 * 授权登录api
	 * 
	 * @param mActivity
	 * @param weiboId
	 * @param comment
	 * @param sendMessBack
	 */
	private void ssoLogin(Activity mActivity, long weiboId, String comment,
			SendMessBack sendMessBack) {
		mSsoHandler = new SsoHandler(mActivity, mWeiboAuth);
		mSsoHandler.authorize(new AuthListener(mActivity, weiboId, comment,
				sendMessBack));
	}

	private void ssoLogin(Activity mActivity, String title, String description,
			String bitmap, String url, SendMessBack sendMessBack) {
		mSsoHandler = new SsoHandler(mActivity, mWeiboAuth);
		mSsoHandler.authorize(new AuthListener(mActivity, title, description,
				bitmap, url, sendMessBack));
	}

	/**
	 * 发送分享内容到创建的微博上
	 * */
	private void shareWeibo(Activity mActivity, String title,
			String description, String bitmap, String url,
			SendMessBack sendMessBack) {
		// mAccessToken is either the valid stored token or the one onComplete has just parsed and
		// saved.
		mStatusesAPI = new StatusesAPI(mAccessToken);
		sendMessage(title, description, bitmap, url, sendMessBack);
	}

	private void shareWeibo(Activity mActivity, String content,
			String filePath, SendMessBack callback) {
		mStatusesAPI = new StatusesAPI(mAccessToken);
		sendMsgWithLocalPic(content, filePath, callback);
	}

	private void sendMessage(String title, String description, String bitmap,
			String url, SendMessBack sendMessBack) {
		String urltext = url;
		// The text is title, a colon, description, then url with no separator. For example,
		// "Sale", "Half off " and "x" give "Sale:Half off x". A null part appears as the text
		// null, and bitmap is passed as the image address.
		mStatusesAPI
				.uploadUrlText(title + ":" + description + urltext, bitmap,
						null, null, null, sendMessBack);
	}

	private void sendMsgWithLocalPic(String content, String filePath,
			SendMessBack callback) {
		// filePath names the local image to upload alongside content.
		mStatusesAPI.upload(content, filePath, null, null, callback);
	}

	/**
	 * The host activity must call this from its own onActivityResult. Before any login mSsoHandler
	 * is null, and the call does nothing.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * 微博认证授权回调类。 <br/>
	 * 1. SSO 授权时，需要在 {@link #onActivityResult} 中调用
	 * {@link SsoHandler#authorizeCallBack} 后， 该回调才会被执行。 <br/>
	 * 2. 非 SSO 授权时，当授权结束后，该回调就会被执行。 <br/>
	 * 当授权成功后，请保存该 access_token、expires_in、uid 等信息到 SharedPreferences 中。  <br/>
	 */
	class AuthListener implements WeiboAuthListener {
		/**
		 * These codes tell onComplete which deferred request to replay. Each constructor sets
		 * exactly one of them; the default 0 matches none, so nothing would be replayed.
		 */
		private static final int SHARE_TYPE = 1;
		private static final int GET_COMMENT = 2;
		private static final int SEND_COMMENT = 3;
		private static final int GET_WEIBO = 4;
		private int SCUESS_TYPE = 0;
		private Activity mActivity;
		private long weiboId;
		private String comment;
		private SendMessBack sendMessBack;

		private String title;
		private String description;
		private String bitmap;
		private String url;

		/**
		 * Used for fetching a status and listing comments, both of which need only the id;
		 * getWeibo selects between them.
		 */
		public AuthListener(Activity mActivity, long weiboId,
				SendMessBack sendMessBack, boolean getWeibo) {
			this.mActivity = mActivity;
			this.weiboId = weiboId;
			this.sendMessBack = sendMessBack;
			if (getWeibo) {
				this.SCUESS_TYPE = GET_WEIBO;
			} else {
				this.SCUESS_TYPE = GET_COMMENT;
			}
		}

		public AuthListener(Activity mActivity, long weiboId, String comment,
				SendMessBack sendMessBack) {
			this.mActivity = mActivity;
			this.weiboId = weiboId;
			this.sendMessBack = sendMessBack;
			this.comment = comment;
			this.SCUESS_TYPE = SEND_COMMENT;
		}

		/**
		 * Share requests leave weiboId and comment unset, because onComplete uses only the share
		 * fields for SHARE_TYPE.
		 */
		public AuthListener(Activity mActivity, String title,
				String description, String bitmap, String url,
				SendMessBack sendMessBack) {
			this.mActivity = mActivity;
			this.title = title;
			this.description = description;
			this.bitmap = bitmap;
			this.url = url;
			this.sendMessBack = sendMessBack;
			this.SCUESS_TYPE = SHARE_TYPE;
		}

		@Override
		public void onComplete(Bundle values) {
			// 从 Bundle 中解析 Token
			mAccessToken = Oauth2AccessToken.parseAccessToken(values);
			// The success toast appears before the token is checked, so it also shows when the
			// parsed token turns out to be invalid.
			Toast.makeText(BaseApplication.getBaseApplication(),
					R.string.weibosdk_demo_toast_auth_success,
					Toast.LENGTH_SHORT).show();
			if (mAccessToken.isSessionValid()) {
				// 保存 Token 到 SharedPreferences
				AccessTokenKeeper.writeAccessToken(mActivity, mAccessToken);
				if (SCUESS_TYPE == SHARE_TYPE) {
					Log.d("yubo", "成功授权，shareLocalPic = " + shareLocalPic);
					// shareLocalPic is read when login completes, not when the listener was
					// created. In the local branch, description is the text and bitmap is the file
					// path, matching how the seven-argument init filled them.
					if (shareLocalPic) {
						shareWeibo(mActivity, description, bitmap, sendMessBack);
					} else {
						shareWeibo(mActivity, title, description, bitmap, url,
								sendMessBack);
					}

				} else if (SCUESS_TYPE == GET_COMMENT) {
					doComment(mActivity, weiboId, sendMessBack);
				} else if (SCUESS_TYPE == SEND_COMMENT) {
					doCreat(weiboId, comment, sendMessBack);
				} else if (SCUESS_TYPE == GET_WEIBO) {
					getWeiboFromId(weiboId, sendMessBack);
				}

			} else {
				// 授权失败，提示失败信息及返回的 code
				String code = values.getString("code");
				String message = BaseApplication.getBaseApplication()
						.getString(R.string.weibosdk_demo_toast_auth_failed);
				// The code from the Bundle is added to the message only when it is present and not
				// empty.
				if (!TextUtils.isEmpty(code)) {
					message = message + "\nObtained the code: " + code;
				}

				Toast.makeText(BaseApplication.getBaseApplication(), message,
						Toast.LENGTH_LONG).show();

			}
		}

		@Override
		public void onCancel() {
			Toast.makeText(BaseApplication.getBaseApplication(),
					R.string.weibosdk_demo_toast_auth_canceled,
					Toast.LENGTH_LONG).show();
			// Cancellation and SDK errors both report through loginError. An invalid token in
			// onComplete only shows a toast and calls nothing on sendMessBack.
			sendMessBack.loginError();

		}

		@Override
		public void onWeiboException(WeiboException e) {
			ToastUtil.showMessage(BaseApplication.getBaseApplication(),
					e.getMessage());
			sendMessBack.loginError();

		}

	}

	/**
	 * Because this extends RequestListener, the same object receives API results and login
	 * failures.
	 */
	public interface SendMessBack extends RequestListener {
		public void loginError();
	}

}
