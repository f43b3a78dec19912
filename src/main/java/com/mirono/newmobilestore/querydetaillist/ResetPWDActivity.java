/*
 * Changes the detail password. It checks the three fields, posts the old and new passwords to
 * RESETQUERYPWD, and on a "0" code returns RESULT_OK with the new password under "psd". onResume
 * sets result 1001 each time it runs, so leaving without success hands back that code, which
 * QueryListActivity treats as a plain return without closing.
 */
package com.mirono.newmobilestore.querydetaillist;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.linkurl.ParameterName;
import com.mirono.newmobilestore.util.Loading;
import com.mirono.newmobilestore.util.StringUtil;
import com.mirono.newmobilestore.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class ResetPWDActivity extends BaseActivity implements
		android.view.View.OnClickListener {
    private TextView confirmBtn;
    private EditText oldPSD, newPSD, confirmPSD;
    /**
     * 1001 is the value QueryListActivity checks to tell a back press from a cancel.
     */
    private static int PRESS_BACK=1001;
    /**
     * Holds the new password from the request until the success callback puts it into the result.
     */
    private String psd = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpwd);
        initView();
    }

    private void initView() {
    	setTitleText("修改详单密码");
    	findViewById(R.id.title_right1).setVisibility(View.GONE);
		findViewById(R.id.title_right2).setVisibility(View.GONE);
        findViewById(R.id.title_redtag).setVisibility(View.GONE);
   
        confirmBtn = (TextView) findViewById(R.id.confirm);
        confirmBtn.setOnClickListener(this);
    	oldPSD = (EditText)findViewById(R.id.edit1);
    	newPSD = (EditText)findViewById(R.id.edit2);
    	confirmPSD = (EditText) findViewById(R.id.edit3);

    }

    /**
     * Only the confirm view registers this listener. The checks run in order, and the first blank
     * field stops the click with its own message.
     */
    @Override
    public void onClick(View v) {
		if(StringUtil.isNullOrWhitespaces(oldPSD.getText().toString()))
		{
			ToastUtils.showToast(ResetPWDActivity.this, "旧详单密码不能为空");
			return;
		}
		if(StringUtil.isNullOrWhitespaces(newPSD.getText().toString()))
		{
			ToastUtils.showToast(ResetPWDActivity.this, "新详单密码不能为空");
			return;
		}
		if(StringUtil.isNullOrWhitespaces(confirmPSD.getText().toString()))
		{
			ToastUtils.showToast(ResetPWDActivity.this, "确认新密码不能为空");
			return;
		}
			
		// On a mismatch both new-password fields are cleared, while the old password stays.
		if(!confirmPSD.getText().toString().equals(newPSD.getText().toString()))
		{
			ToastUtils.showToast(ResetPWDActivity.this, "新密码两次输入不一致");
			confirmPSD.setText("");
			newPSD.setText("");
			return;
		}
		
        psd = newPSD.getText().toString();
        Loading.showloading(this);
        CheckDetailCode bean = new CheckDetailCode();
        String url = Config.getConfig().RESETQUERYPWD;
        BaseXmlDoing<CheckDetailCode> baseDoing = new BaseXmlDoing<CheckDetailCode>() {

            @Override
            public void initXmlPull(XmlPullParser xmlPullParser) {

            }

            @Override
            public void startTagDo(String name, XmlPullParser xmlPullParser,
                    CheckDetailCode object) {
                if (xmlPullParser.getName().equals("result")) {
                    object.setmCode(xmlPullParser.getAttributeValue(null, "code"));
                }
            }

            @Override
            public void endTagDo(String name, XmlPullParser xmlPullParser,
                    CheckDetailCode object) {
            }

        };

        NewBaseAsyncTask.AsyncTaskBack<CheckDetailCode> back = new NewBaseAsyncTask.AsyncTaskBack<CheckDetailCode>() {

            @Override
            public void nomalBack(CheckDetailCode obj) {
                Loading.dismissDialog();
                // On failure the screen stays open for a retry, and the result remains the 1001
                // set in onResume.
                if (obj!=null && obj.getmCode().equalsIgnoreCase("0")) {//验证成功
                    ToastUtils.showToast(ResetPWDActivity.this, "详单查询密码修改成功");
                    Intent i = new Intent();
                    i.putExtra("psd", psd);
                    // RESULT_OK replaces the 1001 result, so QueryListActivity case 3 queries
                    // again with this password.
                    setResult(RESULT_OK, i);
                    finish();

                } else {
                    ToastUtils.showToast(ResetPWDActivity.this, "设置失败，请重试");
                }
            }

            @Override
            public void errorBack(String msg) {
                Loading.dismissDialog();
                ToastUtils.showToast(ResetPWDActivity.this, msg);
            }

            @Override
            public void backPress() {
            }

        };

        // The old password is sent under CHECK_DETAIL_OLDPSW and the new one under
        // CHECK_DETAIL_TWOPSW; no code parameter is sent.
        NewBaseAsyncTask<CheckDetailCode> asyncTask = new NewBaseAsyncTask<CheckDetailCode>(
                true, bean, url, getParmater(oldPSD.getText().toString(),psd), baseDoing,
                back);
        asyncTask.execute();
    



    }

    /**
     * Unlike the map built in QueryListActivity, this one has no psw entry: only tel and the
     * non-empty passwords.
     */
    private Map<String, String> getParmater(String oldpsw, String twopsw) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("tel", getLoginPhoneNumber());
        if (!TextUtils.isEmpty(oldpsw)) {
            map.put(ParameterName.CHECK_DETAIL_OLDPSW, oldpsw);
        }
        if (!TextUtils.isEmpty(twopsw)) {
            map.put(ParameterName.CHECK_DETAIL_TWOPSW, twopsw);
        }

        return map;

    }

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first one after onCreate, so the result stays 1001
		// until a success overrides it.
		setResult(PRESS_BACK);
	}

}
