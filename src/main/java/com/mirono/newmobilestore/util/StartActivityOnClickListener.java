/*
 * Click handler that opens an Activity of the given class, passing the stored string under the
 * extra key "uri", then finishes the screen it was started from.
 */
package com.mirono.newmobilestore.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

public class StartActivityOnClickListener implements View.OnClickListener {

    private String uri;
    private Context context;
    private Class<?> classes;

    public StartActivityOnClickListener(String uri, Context context,
            Class<?> classes) {
        this.uri = uri;
        this.context = context;
        this.classes = classes;
    }

    @Override
    public void onClick(View v) {
        // 打开目标页面并关闭当前页面
        Intent intent = new Intent(context, classes);
        intent.putExtra("uri", uri);
        // The new screen is started before the cast below, so a Context that is not an Activity
        // throws ClassCastException only after navigation has already happened.
        context.startActivity(intent);
        ((Activity) (context)).finish();
    }
}
