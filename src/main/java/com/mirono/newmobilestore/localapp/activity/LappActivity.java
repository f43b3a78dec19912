/*
 * Builds the quick-app configuration screen. onCreate sets the layout and title, then init fills
 * the list view with an adapter over entries from the shared LocalAppModel. getList takes every
 * entry from the model and passes it through filterCws, which drops entries by display name
 * according to model checks. The adapter therefore only ever sees the filtered copy, while add and
 * remove still reach the model by app name.
 */
package com.mirono.newmobilestore.localapp.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.mirono.mobilestore.BaseApplication;
import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.localapp.LappBean;
import com.mirono.newmobilestore.localapp.LocalAppModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 快捷应用配置管理页
 */
public class LappActivity extends BaseActivity {

    private ListView listView;
    private LappListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lapp_activity_layout);
        setTitleText(R.string.add_lapp_title);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        listView = (ListView) findViewById(R.id.lapp_list);
        // The adapter gets the filtered list rather than the model's own list, so entries dropped
        // here never show as rows.
        adapter = new LappListAdapter(getApplicationContext(), getList());
        listView.setAdapter(adapter);
    }

    /**
     * 获得要显示的数据
     */
    private List<LappBean> getList() {
        LocalAppModel model = BaseApplication.getBaseApplication()
                .getLocalAppModel();
        List<LappBean> list = model.getAllList();
        return filterCws(model, list);
    }

    /**
     * 过滤测网速按钮，流量转赠按钮
     */
    private List<LappBean> filterCws(LocalAppModel model, List<LappBean> list) {
        // A new list is built and the model's list is left untouched. Both branches keep the
        // data-transfer entry only on 4G, and they differ only in whether the speed-test entry is
        // skipped. Example: [A, 测网速, 流量转赠] with no speed-test config and no 4G gives [A]; with the
        // config and 4G it stays whole.
        List<LappBean> tempList = new ArrayList<LappBean>();
        // 判断测网速配置
        if (!model.checkHasCeWangSu()) {// 没有测网速配置时过滤测网速
            // 过滤流量转赠
            for (int i = 0; i < list.size(); i++) {
                // Names are matched exactly with equals, so getAppName must not return null for
                // any entry, and a differently spelled name passes through unfiltered.
                if (list.get(i).getAppName().equals("测网速")) {
                    continue;
                }
                // 判断流量转赠，是否是4G
                if (list.get(i).getAppName().equals("流量转赠")) {
                    if (model.checkIs4g()) {
                        tempList.add(list.get(i));
                    }
                } else {
                    tempList.add(list.get(i));
                }
            }
            return tempList;
        } else {
            // 过滤流量转赠
            for (int i = 0; i < list.size(); i++) {
                // 判断流量转赠，是否是4G
                if (list.get(i).getAppName().equals("流量转赠")) {
                    if (model.checkIs4g()) {
                        tempList.add(list.get(i));
                    }
                } else {
                    tempList.add(list.get(i));
                }
            }
            return tempList;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
