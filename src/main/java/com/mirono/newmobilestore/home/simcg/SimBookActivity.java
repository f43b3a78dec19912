/*
 * Runs the 4G SIM-card exchange booking screen, which collects a card type, receiver, contact
 * phone, district, street address, SMS code and a courier, then submits them in one request. The
 * card types are fetched on the first tap and cached in businessPhones. Picking a city fetches its
 * districts, and picking a district fetches the couriers into beans, which the list shows with
 * single selection. The chosen card type id and city code are kept as view tags on sim_simtype and
 * sim_district. book4G checks every input in a fixed order before book4gLoad sends the booking,
 * and the code button starts a 60-second countdown while a code request is pending.
 */
package com.mirono.newmobilestore.home.simcg;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.base.click.BaseClick;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.home.SelfListView;
import com.mirono.newmobilestore.home.cityselect.CityPop;
import com.mirono.newmobilestore.home.flow.BusinessPhone;
import com.mirono.newmobilestore.home.flow.DialogPhone;
import com.mirono.newmobilestore.login.model.RealLok;
import com.mirono.newmobilestore.util.StringUtil;
import com.mirono.newmobilestore.util.ToastUtil;
import com.mirono.newmobilestore.util.ToastUtils;
import com.mirono.newmobilestore.view.AbstractWebLoadManager;
import com.mirono.newmobilestore.webview.WebStart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * Owns the whole booking form; each server call goes through the base activity's initAsyncTask,
 * except the courier list, which uses SimLogisticsManager.
 */
public class SimBookActivity extends BaseActivity implements View.OnClickListener
{

    /**
     * Its text is the card type name shown to the user, and its tag is the type id set only by the
     * card-type dialog.
     */
    private TextView sim_simtype;
    private EditText sim_receiver;
    private EditText sim_linkphone;
    /**
     * Its text is the district name picked from the dialog, and its tag is the city code that the
     * district belongs to.
     */
    private TextView sim_district;
    private EditText sim_address;

    /**
     * Requests the SMS code; initButton disables it and turns it into a countdown while a code is
     * pending.
     */
    private Button code_btn;
    private EditText code_edt;

    private View sim_district_rela;
    private View sim_simtype_rela;

    /**
     * Visible only while the courier list is loading, between OnStart and OnError or
     * OnPaserComplete.
     */
    private ProgressBar progressBar1;
    private SelfListView logisticsList;
    /**
     * Handles back navigation and also serves as the anchor view for the city popup.
     */
    private View title_left;
    private Button title_right;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sim_book_lay);
        initView();
    }

    /**
     * Validates the form top to bottom, and the first failing check shows its own prompt and
     * stops. It ends by passing the tag ids, not only the visible texts, to book4gLoad.
     */
    public void book4G(View view)
    {
        if (!checkTemp(sim_simtype.getText().toString(), "选择卡类型"))
        {
            return;
        }
        // A non-empty text alone is not enough, because the type id lives in the tag, and only a
        // dialog pick sets that tag.
        if (sim_simtype.getTag() == null)
        {
            getToastPop("重新选择卡类型");
            return;
        }
        if (!checkTemp(sim_receiver.getText().toString(), "填写收件人"))
        {
            return;
        }
        if (!checkTemp(sim_linkphone.getText().toString(), "填写联系电话"))
        {
            return;
        }
        if (!checkTemp(sim_district.getText().toString(), "选择邮寄区县"))
        {
            return;
        }
        if (sim_district.getTag() == null)
        {
            getToastPop("重新选择邮寄地址");
            return;
        }
        if (!checkTemp(sim_address.getText().toString(), "填写详细地址"))
        {
            return;
        }
        if (!checkTemp(code_edt.getText().toString(), "请填写验证码"))
        {
            return;
        }
        // 物流
        if (beans == null || beans.size() == 0)
        {
            getToastPop("请选择邮寄公司");
            return;
        }
        // Takes the first courier with its check flag set. With no list or no flag set, the user
        // is asked to pick a courier.
        String id = null;
        for (Logistics logistics : beans)
        {
            if (logistics.isIscheck())
            {
                id = logistics.getId();
                break;
            }
        }
        if (StringUtil.isNullOrWhitespaces(id))
        {
            getToastPop("请选择邮寄公司");
            return;
        }
        // The arguments are passed in book4gLoad's parameter order; the district tag supplies the
        // city code and the district text supplies the district name.
        book4gLoad(sim_receiver.getText().toString(), sim_linkphone.getText()
                .toString(), (String) sim_simtype.getTag(), sim_address
                .getText().toString(), (String) sim_district.getTag(),
                sim_district.getText().toString(), id, code_edt.getText()
                        .toString());

    }

    /**
     * Binds the form views and click handlers and sets up the title bar: the two right image
     * buttons are hidden, and a text button opens the intro web page.
     */
    private void initView()
    {
        ImageView rightImg1 = (ImageView) findViewById(R.id.title_right1);
        rightImg1.setVisibility(View.GONE);
        ImageView rightImg2 = (ImageView) findViewById(R.id.title_right2);
        rightImg2.setVisibility(View.GONE);

        title_right = (Button) findViewById(R.id.right_btn);
        title_right.setVisibility(View.VISIBLE);
        title_right.setBackgroundResource(R.drawable.business_intro_btn_selector);
        title_right.setText("业务介绍");
        title_right.setTextColor(Color.WHITE);
        // The page address joins the sim_intro_host string resource with a fixed path.
        title_right.setOnClickListener(new BaseClick(WebStart.startWeb("业务介绍",
                getString(R.string.sim_intro_host) + "/busi/exchange4g/"))
        {
        });

        title_left = findViewById(R.id.title_left);
        title_left.setOnClickListener(this);

        setTitleText("4G换卡");
        sim_simtype = (TextView) findViewById(R.id.sim_simtype);
        sim_receiver = (EditText) findViewById(R.id.sim_receiver);
        sim_linkphone = (EditText) findViewById(R.id.sim_linkphone);
        sim_district = (TextView) findViewById(R.id.sim_district);
        sim_address = (EditText) findViewById(R.id.sim_address);

        sim_district_rela = findViewById(R.id.sim_district_rela);
        sim_simtype_rela = findViewById(R.id.sim_simtype_rela);
        // Both rows route through onClick, so tapping anywhere on a row opens its picker.
        sim_district_rela.setOnClickListener(this);
        sim_simtype_rela.setOnClickListener(this);

        code_btn = (Button) findViewById(R.id.code_btn);
        code_edt = (EditText) findViewById(R.id.code_edt);
        code_btn.setOnClickListener(this);

        progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
        logisticsList = (SelfListView) findViewById(R.id.logisticsList);

    }

    /**
     * Dispatches by view id; any id not listed here is ignored.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.code_btn:
                getCodeNet();
                break;
            case R.id.sim_simtype_rela:
                showCardType();
                break;
            case R.id.sim_district_rela:
                chooseCity();
                break;
            case R.id.title_left:
                titleBackDo();
                break;
            default:
                break;
        }
    }

    /**
     * Returns false and shows the given prompt when the text is null or only whitespace, so
     * callers can stop with one line.
     */
    private boolean checkTemp(String temp, String toast)
    {
        if (StringUtil.isNullOrWhitespaces(temp))
        {
            getToastPop(toast);
            return false;
        }
        return true;
    }

    /**
     * The contact phone must be filled first, because the courier query that follows a district
     * pick sends it as the linkphone parameter.
     */
    private void chooseCity()
    {

        if (!checkTemp(sim_linkphone.getText().toString(), "填写联系电话"))
        {
            return;
        }

        CityPop.showPopWindow(this, title_left, new CityPop.OnlyCityBack()
        {

            @Override
            public void getCityCode(String cityCode, String cityName)
            {
                // The city name is dropped, since only the code is needed to query districts.
                loadArea(cityCode);
            }
        });

    }

    /**
     * The district query takes a single citycode parameter.
     */
    private Map<String, String> getParmaterArea(String code)
    {
        Map<String, String> map = new HashMap<String, String>();
        map.put("citycode", code);
        return map;
    }

    /**
     * Fetches the districts of a city. Each district node becomes a BusinessPhone whose phone
     * field carries the district name, so the shared DialogPhone can list it.
     */
    private void loadArea(final String cityCode)
    {
        BusinessPhone businessPhone = new BusinessPhone();
        // The list must exist before parsing, because startTagDo appends to it directly.
        businessPhone.setBeans(new ArrayList<BusinessPhone>());
        /**
         * 参数: citycode 城市编码; 返回的每个 district 节点取 name 属性作为区县名
         */
        initAsyncTask(businessPhone, Config.getConfig().QUERYDISTRICT,
                getParmaterArea(cityCode),
                new BaseXmlDoing<BusinessPhone>()
                {

                    @Override
                    public void initXmlPull(XmlPullParser xmlPull)
                    {
                    }

                    @Override
                    public void startTagDo(String startTag,
                            XmlPullParser xmlPull, BusinessPhone resultBean)
                    {
                        if (startTag.equals("district"))
                        {
                            BusinessPhone phone = new BusinessPhone();
                            phone.setPhone(xmlPull.getAttributeValue(null,
                                    "name"));
                            resultBean.getBeans().add(phone);
                        }
                    }

                    @Override
                    public void endTagDo(String endTag, XmlPullParser xmlPull,
                            BusinessPhone resultBean)
                    {

                    }
                }, new NewBaseAsyncTask.AsyncTaskBack<BusinessPhone>()
                {

                    @Override
                    public void nomalBack(BusinessPhone result)
                    {
                        // An empty district list gets a message and no dialog.
                        if (result == null || result.getBeans() == null
                                || result.getBeans().size() == 0)
                        {
                            getToastPop("没有对应区域信息");
                            return;
                        }
                        // cityCode is captured here so that showArea can store it as the district
                        // tag.
                        showArea(result.getBeans(), cityCode);
                    }

                    @Override
                    public void errorBack(String error)
                    {
                        getToastPop(error);
                    }

                    @Override
                    public void backPress()
                    {

                    }
                });

    }

    /**
     * Caches the card types between taps. showArea has a parameter with the same name, so district
     * lists never land in this field.
     */
    List<BusinessPhone> businessPhones;

    /**
     * Shows the district choices and reads the user's pick when the dialog is cancelled. A null
     * pick leaves the district field and the courier list unchanged.
     */
    private void showArea(List<BusinessPhone> businessPhones,
            final String cityCode)
    {

        final DialogPhone dialogPhone = DialogPhone.newInstance(this,
                businessPhones, "选择区域");
        dialogPhone.setOnCancelListener(new DialogInterface.OnCancelListener()
        {
            @Override
            public void onCancel(DialogInterface dialog)
            {
                BusinessPhone businessPhone = dialogPhone.getBusinessPhone();
                if (businessPhone != null)
                {
                    sim_district.setText(businessPhone.getPhone());
                    // The tag keeps the city code, not the district, because the booking needs the
                    // code while the district name stays in the text.
                    sim_district.setTag(cityCode);
                    // Each new district pick reloads the courier list for that city and district.
                    startLoad(cityCode, businessPhone.getPhone());
                }
            }
        });
        dialogPhone.show();
    }

    /**
     * The courier query sends the login number, city code, district name and the contact phone as
     * currently typed.
     */
    private Map<String, String> getParmaterLogistics(String citycode,
            String district)
    {
        Map<String, String> map = new HashMap<String, String>();
        map.put("tel", getLoginPhoneNumber());
        map.put("citycode", citycode);
        map.put("district", district);
        map.put("linkphone", sim_linkphone.getText().toString());
        return map;
    }

    /**
     * Builds the courier URL with getSameUrl from the query map and starts the manager, and
     * mListener receives the parsed list.
     */
    private void startLoad(String citycode, String district)
    {
        SimLogisticsManager manager = new SimLogisticsManager(this,
                getSameUrl(Config.getConfig().LOGISTICS,
                        getParmaterLogistics(citycode, district)));
        manager.setManagerListener(mListener);
        manager.startManager();
    }

    /**
     * Shared listener for every courier load; its callbacks toggle the progress bar and rebuild
     * the list.
     */
    AbstractWebLoadManager.OnWebLoadListener<List<Logistics>> mListener = new AbstractWebLoadManager.OnWebLoadListener<List<Logistics>>()
    {

        @Override
        public void OnStart()
        {
            progressBar1.setVisibility(View.VISIBLE);
        }

        @Override
        public void OnCancel()
        {
        }

        @Override
        public void OnError(String error)
        {
            // On error the previous courier list stays as it was, and only the spinner is hidden.
            ToastUtil.showMessage(SimBookActivity.this, error);
            progressBar1.setVisibility(View.GONE);
        }

        @Override
        public void OnPaserComplete(List<Logistics> beans)
        {
            progressBar1.setVisibility(View.GONE);
            // A null or empty result shows a message and clears the list and choice loaded for an
            // earlier district.
            if (beans == null || beans.size() == 0)
            {

                ToastUtil.showMessage(SimBookActivity.this, "没有对应的邮寄公司");
                setUpView(new ArrayList<Logistics>());
                return;
            }

            setUpView(beans);
        }
    };

    /**
     * The courier list currently shown; setUpView replaces it as a whole, and book4G reads its
     * check flags.
     */
    List<Logistics> beans;
    /**
     * Rebuilt on each load, so the click handler always notifies the adapter that shows the
     * current beans.
     */
    ListAdapter adapter;

    /**
     * Installs a new list and a click handler that makes the tapped courier the only one checked.
     */
    private void setUpView(List<Logistics> loadBeans)
    {
        beans = loadBeans;
        adapter = new ListAdapter(this, beans);
        logisticsList.setAdapter(adapter);
        logisticsList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id)
            {
                // Gets the tapped item from the adapter, which is backed by the same beans list.
                Logistics logistics = (Logistics) ((Adapter) parent.getAdapter()).getItem(
                        position);
                // Clears every other flag. Items that share the tapped item's id, compared
                // ignoring case, are checked as well.
                for (Logistics logistics2 : beans)
                {
                    if (logistics2 == logistics || (logistics2.getId() != null
                            && logistics2.getId().equalsIgnoreCase(logistics.getId())))
                    {
                        logistics2.setIscheck(true);
                    }
                    else
                    {
                        logistics2.setIscheck(false);
                    }
                }
                // Checked again in case the tapped object is not the same object as any list
                // element.
                logistics.setIscheck(true);

                // Redraws the rows so that each checkbox image matches its new flag.
                adapter.notifyDataSetChanged();

            }
        });

    }

    /**
     * Draws each courier row with a checkbox image, the name, and an HTML description of its
     * delivery time slots and coverage. The layout resource id of 0 is never inflated, because
     * getView inflates sim_logist_item itself.
     */
    private class ListAdapter extends ArrayAdapter<Logistics>
    {
        private Context mContext;

        public ListAdapter(Context context, List<Logistics> objects)
        {
            super(context, 0, objects);
            mContext = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            Logistics logistics = getItem(position);
            // Recycled rows reuse the ViewHolder stored in their tag, so a new row is inflated
            // only when none is passed in.
            if (convertView == null)
            {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.sim_logist_item, null);
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
                viewHolder.name = (TextView) convertView
                        .findViewById(R.id.name);
                viewHolder.dis = (TextView) convertView.findViewById(R.id.dis);
                convertView.setTag(viewHolder);
            }
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.name.setText(logistics.getName());

            // Joins the non-blank time slots, each followed by a semicolon; for example, slots
            // "9-12" and "14-18" give "9-12;14-18;". An empty list leaves only the label.
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("支持的送达时间段：");
            if (logistics.getList() != null && logistics.getList().size() > 0)
            {
                for (ServiceTime serviceTime : logistics.getList())
                {
                    if (serviceTime == null)
                        continue;
                    if (StringUtil.isNullOrWhitespaces(serviceTime.getTime()))
                        continue;
                    stringBuffer.append(serviceTime.getTime()).append(";");
                }
            }
            // The description goes through Html.fromHtml, so this tag starts a new line before the
            // coverage text.
            stringBuffer.append("<br></br>");
            stringBuffer.append("配送范围：").append(logistics.getTotalname())
                    .append("。");
            stringBuffer.append(logistics.getExclude_title()).append(
                    logistics.getExclude_content());
            viewHolder.dis.setText(Html.fromHtml(stringBuffer.toString()));
            // The image reflects the check flag set by the click handler in setUpView.
            if (logistics.isIscheck())
            {
                viewHolder.img
                        .setImageResource(R.drawable.checkbox_style2_b);
            }
            else
            {
                viewHolder.img
                        .setImageResource(R.drawable.checkbox_style2_a);
            }
            return convertView;
        }

    }

    /**
     * Holds the row's child views so that a recycled row does not repeat its findViewById lookups.
     */
    static final class ViewHolder
    {
        ImageView img;
        TextView name;
        TextView dis;
    }

    /**
     * Shows the cached card types. If there are none yet, it loads them, and a successful load
     * calls back into this method to open the dialog.
     */
    private void showCardType()
    {
        if (businessPhones == null || businessPhones.size() == 0)
        {
            loadCardType();
        }
        else
        {
            final DialogPhone cardTypeDialog = DialogPhone.newInstance(
                    SimBookActivity.this, businessPhones, "选择SIM卡类型");
            // The pick is read when the dialog is cancelled; a null pick keeps the previous type.
            cardTypeDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
            {

                @Override
                public void onCancel(DialogInterface dialog)
                {
                    BusinessPhone businessPhone = cardTypeDialog
                            .getBusinessPhone();
                    if (businessPhone != null)
                    {
                        sim_simtype.setText(businessPhone.getPhone());
                        // The id goes into the tag, which book4G requires and sends as simtype.
                        sim_simtype.setTag(businessPhone.getId());
                    }
                }
            });
            cardTypeDialog.show();
        }
    }

    /**
     * Fetches the card types with no parameters. Each type node yields a BusinessPhone whose id is
     * the type attribute and whose phone field is the content attribute.
     */
    private void loadCardType()
    {
        /**
         * 4G 换卡类型, 无参数; 每个 type 节点取 type 属性作为编号, content 属性作为名称
         */
        Map<String, String> map = new HashMap<String, String>();
        CardType bean = new CardType();
        bean.setCode("0");
        initAsyncTask(bean, Config.getConfig().cardType, map,
                new BaseXmlDoing<CardType>()
                {

                    @Override
                    public void initXmlPull(XmlPullParser xmlPull)
                    {
                    }

                    @Override
                    public void startTagDo(String startTag,
                            XmlPullParser xmlPull, CardType resultBean)
                    {
                        if (xmlPull.getName().equals("type"))
                        {
                            BusinessPhone businessPhone = new BusinessPhone();
                            businessPhone.setId(xmlPull.getAttributeValue(null,
                                    "type"));
                            businessPhone.setPhone(xmlPull.getAttributeValue(
                                    null, "content"));
                            resultBean.getBeans().add(businessPhone);
                        }

                    }

                    @Override
                    public void endTagDo(String endTag, XmlPullParser xmlPull,
                            CardType resultBean)
                    {

                    }
                }, new NewBaseAsyncTask.AsyncTaskBack<CardType>()
                {

                    @Override
                    public void nomalBack(CardType result)
                    {
                        if (result == null || result.getBeans() == null
                                || result.getBeans().size() <= 0)
                        {
                            // A failed or empty load leaves the cache empty, so the next tap tries
                            // again.
                            ToastUtils.showToast(SimBookActivity.this,
                                    "获取失败，请重试！");
                        }
                        else
                        {
                            // Caches the list first, so the recursive call takes the dialog branch
                            // instead of loading again.
                            businessPhones = result.getBeans();
                            showCardType();
                        }
                    }

                    @Override
                    public void errorBack(String error)
                    {
                        getToastPop(error);
                    }

                    @Override
                    public void backPress()
                    {

                    }
                });
    }

    /**
     * The countdown for the code button. Only one runs at a time, because initButton cancels the
     * old timer before it starts a new one.
     */
    CountDownTimer countDownTimer;

    /**
     * The SMS request sends the login number and a type that marks what the code is for.
     */
    private Map<String, String> getParmater(String type)
    {
        Map<String, String> map = new HashMap<String, String>();
        map.put("tel", getLoginPhoneNumber());
        map.put("type", type);
        return map;
    }

    /**
     * Locks the button and starts the countdown before the request, so repeated taps cannot send
     * several requests.
     */
    private void getCodeNet()
    {
        initButton(false);
        /**
         * 参数: tel 登录号码; type 验证码用途, 7 为换卡验证码; 返回 result 节点的 code 属性
         */
        RealLok realLok = new RealLok();
        realLok.setCode("0");
        initAsyncTask(realLok, Config.getConfig().GETSMSCODE,
                getParmater("7"), new BaseXmlDoing<RealLok>()
                {

                    @Override
                    public void initXmlPull(XmlPullParser xmlPull)
                    {
                    }

                    @Override
                    public void startTagDo(String startTag,
                            XmlPullParser xmlPull, RealLok resultBean)
                    {
                        if (xmlPull.getName().equals("result"))
                        {
                            resultBean.setmCode(xmlPull.getAttributeValue(null,
                                    "code"));// 0 成功
                        }
                    }

                    @Override
                    public void endTagDo(String endTag, XmlPullParser xmlPull,
                            RealLok resultBean)
                    {

                    }
                }, new NewBaseAsyncTask.AsyncTaskBack<RealLok>()
                {

                    @Override
                    public void nomalBack(RealLok result)
                    {
                        // A null result or a code other than "0" counts as failure and unlocks the
                        // button right away. On success the server's message is shown and the
                        // countdown keeps running.
                        if (result == null || !result.getmCode().equalsIgnoreCase("0"))
                        {
                            ToastUtils.showToast(SimBookActivity.this,"下发验证码失败，请重试");
                            initButton(true);
                        }else{
                            ToastUtils.showToast(SimBookActivity.this, result.getMessage());
                        }
                    }

                    @Override
                    public void errorBack(String error)
                    {
                        getToastPop(error);
                        // Network or parse errors also unlock the button, so the user can retry
                        // without waiting out the countdown.
                        initButton(true);
                    }

                    @Override
                    public void backPress()
                    {

                    }
                });
    }

    /**
     * With true, stops any countdown and restores the button now; with false, restarts the
     * 60-second countdown.
     */
    private void initButton(boolean onEnd)
    {
        if (onEnd)
        {
            if (countDownTimer != null)
            {
                // Calling onFinish directly restores the button text and style, because cancel
                // alone would leave the last tick's text showing.
                countDownTimer.onFinish();
                countDownTimer.cancel();
            }
            code_btn.setClickable(true);
            code_btn.setText("获取验证码");
            drawableColorFilter(code_btn, false);
        }
        else
        {
            if (countDownTimer != null)
            {
                countDownTimer.onFinish();
                countDownTimer.cancel();
            }
            // Lasts 60000 ms with a tick every 1000 ms. Each tick shows the whole seconds left and
            // keeps the button disabled.
            countDownTimer = new CountDownTimer(60000, 1000)
            {

                @Override
                public void onTick(long millisUntilFinished)
                {
                    // The millisecond count is cut to whole seconds by integer division; for
                    // example, 45300 ms shows "45s".
                    code_btn.setText((millisUntilFinished / 1000) + "s再次获取");
                    code_btn.setClickable(false);
                    drawableColorFilter(code_btn, true);

                }

                @Override
                public void onFinish()
                {
                    code_btn.setClickable(true);
                    code_btn.setText("获取验证码");
                    drawableColorFilter(code_btn, false);

                }
            }.start();
        }

    }

    /**
     * True applies the greyed-out style for the locked button, and false applies the normal active
     * style.
     */
    private void drawableColorFilter(Button v, boolean isFilter)
    {
        if (!isFilter)
        {
            v.setBackgroundResource(R.drawable.button_style3_b);
            v.setTextColor(getResources().getColor(R.color.blue_color_line));
        }
        else
        {
            v.setBackgroundResource(R.drawable.button_style3_a);
            v.setTextColor(getResources().getColor(R.color.green_off));
        }
    }

    /**
     * Builds the booking request: the login number plus every form value, the courier id as
     * logisticsid and the typed code as smscode.
     */
    private Map<String, String> getParmaterBook(String receiver,
            String linkphone, String simtype, String address, String citycode,
            String district, String logisticsid, String code)
    {
        Map<String, String> map = new HashMap<String, String>();
        map.put("tel", getLoginPhoneNumber());
        map.put("receiver", receiver);
        map.put("linkphone", linkphone);
        map.put("simtype", simtype);
        map.put("address", address);
        map.put("simtype", simtype);
        map.put("address", address);
        map.put("citycode", citycode);
        map.put("district", district);
        map.put("logisticsid", logisticsid);
        map.put("smscode", code);
        return map;
    }

    /**
     * Submits the booking. Success is judged only by the result's code, which must be "0".
     */
    private void book4gLoad(String receiver, String linkphone, String simtype,
            String address, String citycode, String district,
            String logisticsid, String code)
    {

        RealLok bean = new RealLok();
        initAsyncTask(
                bean,
                Config.getConfig().REGISTER,
                getParmaterBook(receiver, linkphone, simtype, address,
                        citycode, district, logisticsid, code),
                new BaseXmlDoing<RealLok>()
                {

                    @Override
                    public void initXmlPull(XmlPullParser xmlPull)
                    {
                    }

                    @Override
                    public void startTagDo(String startTag,
                            XmlPullParser xmlPull, RealLok resultBean)
                    {
                    }

                    @Override
                    public void endTagDo(String endTag, XmlPullParser xmlPull,
                            RealLok resultBean)
                    {

                    }
                }, new NewBaseAsyncTask.AsyncTaskBack<RealLok>()
                {

                    @Override
                    public void nomalBack(RealLok result)
                    {
                        // A null result gets a message and keeps the screen open.
                        if (result == null)
                        {
                            getToastPop("没有对应信息");
                            return;
                        }
                        else if (result.getCode().equalsIgnoreCase("0"))
                        {
                            // Only code "0" closes the screen after the success message; any other
                            // code leaves the form as it is, with no message.
                            ToastUtil.showMessage(SimBookActivity.this,
                                    "亲，预约成功了！");
                            finish();
                        }

                    }

                    @Override
                    public void errorBack(String error)
                    {
                        getToastPop(error);
                    }

                    @Override
                    public void backPress()
                    {

                    }
                });

    }
}
