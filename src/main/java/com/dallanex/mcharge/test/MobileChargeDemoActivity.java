/*
 * Test activity for the charge flow: it wires the select-amount and buy buttons to listeners that
 * read three text fields, and it shows the result codes returned by the payment screen.
 */
package com.dallanex.mcharge.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dallanex.mcharge.BuyClickListener;
import com.dallanex.mcharge.SelectAmountClickListener;
import com.mirono.mobilestore.R;

public class MobileChargeDemoActivity extends Activity {
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 0 is handled; the returned intent carries umpResultCode and
		// umpResultMessage extras, shown together in a long toast.
		if (requestCode == 0) {
			if (data != null) {
				Toast.makeText(this, "收到SDK返回错误编码:"+data.getStringExtra("umpResultCode")+"错误描述:"+
						data.getStringExtra("umpResultMessage"), Toast.LENGTH_LONG).show();
			} else {
				// A null intent, such as when the launched screen finishes without setting a
				// result, is only logged.
				System.out.println("没有返回数据");
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_affirmindent);
        
        EditText sellParticular = (EditText)findViewById(R.raw.commendtel);
        EditText moneyCount = (EditText)findViewById(R.raw.shake_match);
        EditText telPhoneNumber = (EditText)findViewById(R.raw.recommend);
        
        Button selectAmount = (Button)findViewById(R.raw.shake_sound);
        Button buy = (Button)findViewById(2131034119);
        
        selectAmount.setOnClickListener(new SelectAmountClickListener(this,sellParticular,telPhoneNumber));
        
        buy.setOnClickListener(new BuyClickListener(this,sellParticular,moneyCount,telPhoneNumber));
    }
}
