/*
 * Shows the user's flow packages in two lists and opens a detail screen for any item tapped.
 * createTask sends the login phone and password to the flow-change query URL. Its parser callback
 * fills two lists. One holds "handle" entries for the packages already in use. The other holds
 * "brand" groups, each with its own "service" children. nomalBack then binds the used list to the
 * plain ListView and the groups to the ExpandableListView. The query runs again on a
 * pull-to-refresh, and again when the used-package detail screen returns RESULT_OK.
 */
package com.mirono.newmobilestore.flowchange;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.home.PopClass;
import com.mirono.newmobilestore.login.model.LoginModel;
import com.mirono.newmobilestore.util.AchieveTime;
import com.mirono.newmobilestore.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 流量变更
 */
public class FlowChangeActivity extends BaseActivity {
    private ExpandableListView expandableListView; // 可扩展的ListView
    private ListView mypointlist1;
    private FlowChangeBean flowChangeBean;
    /**
     * The parser callbacks in createTask write straight into otherFlowBeans, used_list and
     * childlist, so these fields must point at the lists held by flowChangeBean before each query
     * starts.
     */
    private List<OtherFlowBean> otherFlowBeans = null;
    private List<FlowItemBean> used_list = null;
    /**
     * Always the child list of the most recently parsed "brand" group. It is null until the first
     * brand tag of a response is seen.
     */
    private List<FlowItemBean> childlist = null;

    private ScrollView flow_scroll;
    private LinearLayout flow_liner;
    private TextView myflow_etitle;

    private TextView flowTime;

    /**
     * Request parameters built once in onCreate from the logged-in user, then reused unchanged for
     * every refresh and reload.
     */
    private HashMap<String, String> map;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flowchange);
        setTitleText("流量变更");
        flowChangeBean = new FlowChangeBean();
        otherFlowBeans = new ArrayList<OtherFlowBean>();
        used_list = new ArrayList<FlowItemBean>();
        initView();
        flowChangeBean.setOtherFlowBeans(otherFlowBeans);
        flowChangeBean.setUsed_list(used_list);
        map = new HashMap<String, String>();
        map.put("tel", LoginModel.getInstance().getUserInfo().getLoginPhone());
        map.put("psw", LoginModel.getInstance().getUserInfo().getPassword());
        createTask(map);


        // A refresh reruns the whole query with the same credentials, which rebuilds both lists
        // from scratch.
        setFlushClick(new PopClass.FlushDo() {

            @Override
            public void flush() {
                createTask(map);
            }
        });
    }

    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 comes only from a tap on a used package. The detail screen returns
        // RESULT_OK after a successful unsubscribe, so the lists are reloaded to show the new
        // state.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    createTask(map);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Starts one query and parse cycle. The response is read tag by tag in startTagDo, and
     * nomalBack builds both adapters from the filled bean.
     */
    private void createTask(HashMap<String, String> map) {

        // New lists on every call, so a reload replaces the earlier results instead of appending
        // to them.
        otherFlowBeans = null;
        used_list = null;
        childlist = null;

        flowChangeBean = new FlowChangeBean();
        otherFlowBeans = new ArrayList<OtherFlowBean>();
        used_list = new ArrayList<FlowItemBean>();

        flowChangeBean.setOtherFlowBeans(otherFlowBeans);
        flowChangeBean.setUsed_list(used_list);

        // flowChangeBean is the object the task fills, and map is sent as the request parameters.
        initAsyncTask(flowChangeBean, Config.getConfig().FLOWCHANGEQUERY_URL,
                map, new BaseXmlDoing<FlowChangeBean>() {

                    @Override
                    public void startTagDo(String name, XmlPullParser pull,
                                           FlowChangeBean object) {
                        // A "handle" element is a package already in use. It goes into used_list,
                        // the source for the plain ListView.
                        if (name.equals("handle")) {
                            FlowItemBean flowItemBean = new FlowItemBean();
                            // Type "1" marks an item that came from a handle tag. Service items
                            // get "2".
                            flowItemBean.setType("1");
                            flowItemBean.setMeal_id(pull.getAttributeValue(null,
                                    "meal_id"));
                            flowItemBean.setMeal_name(pull.getAttributeValue(
                                    null, "meal_name"));
                            flowItemBean.setMeal_effect(pull.getAttributeValue(
                                    null, "meal_effect"));
                            flowItemBean.setAbate_time(pull.getAttributeValue(
                                    null, "abate_time"));
                            flowItemBean.setAccpet(pull.getAttributeValue(null,
                                    "accpet"));
                            flowItemBean.setMeal_type(pull.getAttributeValue(
                                    null, "meal_type"));
                            // The handle's "comment" attribute becomes the description shown on
                            // the list row and on the detail screen.
                            flowItemBean.setMeal_infomation(pull
                                    .getAttributeValue(null, "comment"));
                            flowItemBean.setUnurl(pull.getAttributeValue(null,
                                    "unurl"));
                            flowItemBean.setState(pull.getAttributeValue(null,
                                    "state"));
                            used_list.add(flowItemBean);

                        } else if (name.equals("brand")) {
                            OtherFlowBean otherFlowBean = new OtherFlowBean();
                            otherFlowBean.setName(pull.getAttributeValue(null,
                                    "name"));
                            childlist = new ArrayList<FlowItemBean>();
                            otherFlowBean.setList(childlist);
                            otherFlowBeans.add(otherFlowBean);
                        } else if (name.equals("service")) {
                            FlowItemBean flowItemBean = new FlowItemBean();
                            flowItemBean.setType("2");
                            flowItemBean.setMeal_id(pull.getAttributeValue(null,
                                    "id"));
                            flowItemBean.setMeal_name(pull.getAttributeValue(
                                    null, "name"));
                            flowItemBean.setMeal_effect("");
                            flowItemBean.setMeal_infomation("");
                            flowItemBean.setDeturl(pull.getAttributeValue(null,
                                    "deturl"));
                            // Added to the child list of the last brand seen, so a service only
                            // lands in the right group if it comes after its brand tag.
                            childlist.add(flowItemBean);
                        }

                    }

                    @Override
                    public void endTagDo(String name, XmlPullParser pull,
                                         FlowChangeBean object) {

                    }

                    @Override
                    public void initXmlPull(XmlPullParser pull) {

                    }
                }, new NewBaseAsyncTask.AsyncTaskBack<FlowChangeBean>() {

                    @Override
                    public void backPress() {

                    }

                    @Override
                    public void nomalBack(final FlowChangeBean result) {
                        // A null result means no usable data came back. A toast is shown and the
                        // lists keep their previous adapters.
                        if (result == null) {
                            ToastUtils.showToast(getApplicationContext(),
                                    R.string.httpNoData);
                        } else {
                            // Groups are the brands, and children are each brand's services.
                            MyFlowExpandableListAdapter adapter = new MyFlowExpandableListAdapter(
                                    result.getOtherFlowBeans(),
                                    FlowChangeActivity.this);
                            expandableListView.setAdapter(adapter);

                            expandableListView
                                    .setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                                        public boolean onChildClick(
                                                ExpandableListView parent, View v,
                                                int groupPosition,
                                                int childPosition, long id) {

                                            // Checks that the tapped group and child positions
                                            // exist in the parsed data before reading them.
                                            if (flowChangeBean != null
                                                    && flowChangeBean
                                                    .getOtherFlowBeans() != null
                                                    && flowChangeBean
                                                    .getOtherFlowBeans()
                                                    .size() > groupPosition
                                                    && flowChangeBean
                                                    .getOtherFlowBeans()
                                                    .get(groupPosition)
                                                    .getList() != null
                                                    && flowChangeBean
                                                    .getOtherFlowBeans()
                                                    .get(groupPosition)
                                                    .getList().size() > childPosition) {
                                                FlowItemBean flowItemBean = flowChangeBean
                                                        .getOtherFlowBeans()
                                                        .get(groupPosition)
                                                        .getList()
                                                        .get(childPosition);
                                                // No "type" extra is passed, so the detail screen
                                                // treats the item as not yet ordered and loads its
                                                // description from deturl. It is started without a
                                                // result callback, so ordering from here does not
                                                // trigger a reload.
                                                Intent intent = new Intent(
                                                        FlowChangeActivity.this,
                                                        FlowChangeDetailActivity.class);
                                                intent.putExtra("bean",
                                                        flowItemBean);
                                                startActivity(intent);
                                            }
                                            // Returning false lets the ExpandableListView go on
                                            // with its default child-click handling.
                                            return false;
                                        }
                                    });
                            // 展开一个分组时收起其它分组
                            expandableListView
                                    .setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

                                        // Scrolls the expanded group into view and collapses every
                                        // other index, so only one group stays open at a time.
                                        public void onGroupExpand(int groupPosition) {
                                            srcollView(groupPosition);
                                            for (int i = 0; i < expandableListView
                                                    .getCount(); i++) {
                                                if (groupPosition == i) {
                                                    continue;
                                                } else
                                                    expandableListView
                                                            .collapseGroup(i);
                                            }
                                        }

                                    });

                            // The plain list shows the in-use packages from the same response.
                            MyFlowAdapter flowAdapter = new MyFlowAdapter(
                                    result.getUsed_list(),
                                    FlowChangeActivity.this);
                            mypointlist1.setAdapter(flowAdapter);

                            mypointlist1
                                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        public void onItemClick(
                                                AdapterView<?> parent,
                                                final View view, int position,
                                                long id) {
                                            // result is the parsed bean passed to nomalBack, so
                                            // the position maps directly to an entry of its used
                                            // list.
                                            List<FlowItemBean> flowItemBeans = result
                                                    .getUsed_list();
                                            Intent intent = new Intent(
                                                    FlowChangeActivity.this,
                                                    FlowChangeDetailActivity.class);
                                            // "have" tells the detail screen the package is
                                            // already owned: the order button is hidden and
                                            // unsubscribe becomes available.
                                            intent.putExtra("type", "have");
                                            intent.putExtra("bean",
                                                    flowItemBeans.get(position));
                                            // Request code 0 is matched in onActivityResult to
                                            // reload the lists.
                                            startActivityForResult(intent, 0);
                                        }
                                    });

                        }
                    }

                    @Override
                    public void errorBack(String error) {

                    }
                });
    }

    private void initView() {
        expandableListView = (ExpandableListView) findViewById(R.id.myflowlist);
        mypointlist1 = (ListView) findViewById(R.id.mypointlist1);
        flowTime = (TextView) findViewById(R.id.flow_time);
        // The time label is set once when the views are built, not on each refresh.
        flowTime.setText(AchieveTime.gettime());

        myflow_etitle = (TextView) findViewById(R.id.myflow_etitle);

        flow_scroll = (ScrollView) findViewById(R.id.flow_scroll);
        flow_liner = (LinearLayout) findViewById(R.id.flow_liner);
    }

    /**
     * Scrolls the outer ScrollView after a group expands.
     */
    private void srcollView(final int postion) {
        // Posted so the sizes are read after the expanded group has been laid out.
        flow_scroll.post(new Runnable() {
            @Override
            public void run() {
                // The offset is the content height minus the viewport height. For example, a
                // content height of 1200 and a viewport of 800 give 400, so the view scrolls to
                // the bottom.
                int off = (flow_liner.getMeasuredHeight() - flow_scroll
                        .getHeight());
                // For the first group the target moves 150 px higher. In the example above that
                // gives 250.
                if (postion == 0)
                    off = off - 150;
                // When the content fits the viewport, or the adjusted offset is zero or less, the
                // view does not scroll. For example, 900 − 800 − 150 = −50, so nothing happens.
                if (off > 0)
                    flow_scroll.scrollTo(0, off);
            }
        });
    }
}
