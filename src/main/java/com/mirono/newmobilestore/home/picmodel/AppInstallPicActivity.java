/*
 * One-time install hint layer: creating it clears the stored install flag so it is not launched
 * again, and only a tap on the root view closes it.
 */
package com.mirono.newmobilestore.home.picmodel;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;

public class AppInstallPicActivity extends BaseActivity {

    private RelativeLayout finish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pic_down_layer);
        PicStatSave.setAppInstallFalse(getApplicationContext());
        finish = (RelativeLayout) findViewById(R.id.pic_down_view);
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Empty override without a super call, so the back key does not close the layer.
     */
    @Override
    public void onBackPressed() {
    }

}
