/*
 * Shows the push messages for the logged-in phone number as a paged list with pull-to-refresh.
 * onCreate makes an empty LoginPush container and binds an Adapter to its item list, then calls
 * loginpush. On success, loginpush fetches page 1 of 30, replaces that container and adapter, and
 * attaches a new ListViewLoadingMoreHelper with this activity as its Loading callback.
 * startLoading runs loadMore, which appends the next page to the same list. The adapter, the click
 * handler and both loaders share the LoginPush field's items and page counters.
 */
package com.mirono.newmobilestore.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.mirono.mobilestore.BaseApplication;
import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.bean.BaseBean;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.home.DetailItemBean;
import com.mirono.newmobilestore.home.center.CenterInetnt;
import com.mirono.newmobilestore.util.ImageUtil;
import com.mirono.newmobilestore.util.ListViewLoadingMoreHelper;
import com.mirono.newmobilestore.util.Loading;
import com.mirono.newmobilestore.util.StringUtil;
import com.mirono.newmobilestore.util.ToastUtils;
import com.mirono.newmobilestore.view.RefreshableView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;

/**
 * 消息列表
 */
public class DetailItemBeanActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, ListViewLoadingMoreHelper.Loading,RefreshableView.RefreshListener
{
	private static String TAG = DetailItemBeanActivity.class.getName();

	/** 消息列表 */
	private LoginPush LoginPush;
	/** 消息列表适配器 */
	private Adapter adapter;
	/** 消息列表控件 */
	ListView listView;
	/**
	 * 下拉刷新，上拉加载更多
	 */
	RefreshableView refreshview;

	/**
	 * 加载更多显示当前页面与总页数的辅助类
	 */
	private ListViewLoadingMoreHelper helper;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.fm_subject_list);
		setTitleText("弹窗信息");
		// initData must come before listTemp, which hands LoginPush.getBeans() to the adapter.
		// loginpush runs last, so the list and refresh view are set up before its callbacks use
		// them.
		initData();
		listTemp();
		initViewTitel();
		loginpush();
	}

	private void listTemp() {

		listView = (ListView) findViewById(R.id.subject_list);
		// The empty view shows while the adapter has no rows, and tapping it retries the
		// first-page load.
		View finge = findViewById(R.id.empty);
		listView.setEmptyView(finge);
		finge.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loginpush();				
			}
		});
		adapter = new Adapter(this, LoginPush.getBeans());

		listView.setAdapter(adapter);

	}
	
	private void initViewTitel() {		
		refreshview = (RefreshableView) findViewById(R.id.refreshView);
		refreshview.setRefreshEnabled(true);
		// The activity is passed as the RefreshListener, and its onRefresh reloads page 1.
		refreshview.setRefreshListener(this,getClass().getSimpleName());
	
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{

		// The size check skips positions at or beyond the loaded items, such as a footer row below
		// the list.
		if (LoginPush != null && LoginPush.getBeans() != null
				&& LoginPush.getBeans().size() > position)
		{

			final DetailItemBean bean = LoginPush.getBeans().get(position);
            CenterInetnt.startPage(this, bean.getRel_type(), bean.getLinkurl(), bean.getTittle(), bean.getWapurl(), bean.getShare_icon(),bean.getShareContent());
            BaseBean baseBean = new BaseBean();
            // After opening the item, this requests its saveurl with no parameters. The parsing
            // hooks and callbacks are empty, so the reply is ignored and a failure shows nothing
            // to the user.
            NewBaseAsyncTask asyncTask = new NewBaseAsyncTask(false, baseBean,
                    bean.getSaveurl(), null, new BaseXmlDoing<LoginPush>() {
                @Override
                public void initXmlPull(XmlPullParser pull) {

                }

                @Override
                public void startTagDo(String name, XmlPullParser pull,
                                       LoginPush object) {

                }

                @Override
                public void endTagDo(String name, XmlPullParser pull,
                                     LoginPush object) {

                }
            }, new NewBaseAsyncTask.AsyncTaskBack<LoginPush>() {
                @Override
                public void nomalBack(LoginPush result) {

                }

                @Override
                public void errorBack(String msg) {

                }

                @Override
                public void backPress() {

                }
            });

            asyncTask.execute();

		}

	}
	
	@Override
	public void startLoading()
	{
		// This is the ListViewLoadingMoreHelper.Loading callback; the helper receives this
		// activity when loginpush builds it.
		loadMore();
	}

     void initData()
     {

         // Starts with an empty container so the adapter can be bound before any data arrives;
         // loginpush later replaces it.
         LoginPush = new LoginPush();
         
     }

     /**
 	 * 同网络获取最新消息数据
 	 * 
 	 */
 	private void loginpush()
 	{
 		// Without a logged-in phone number no request is made, and the list keeps whatever it
 		// already shows.
 		if (!StringUtil.isNullOrEmpty(getLoginPhoneNumber()))
 		{

 			LoginPush bean = new LoginPush();
 			bean.setCode("0");
 			bean.setPhone(getLoginPhoneNumber());
 			Map<String, String> map = new HashMap<String, String>();
 			map.put("tel", bean.getPhone());
 			String citycode =BaseApplication.getBaseApplication().getLocationModel().getCityCode(this);
 			map.put("citycode",citycode );
 			// Always asks for page 1 of 30 items, so a reload drops earlier pages; later pages
 			// come from loadMore.
 			map.put("page", "1");
 			map.put("pagesize", "30");
 			// The dialog is closed in nomalBack and errorBack; backPress only calls finishRefresh.
 			Loading.showloading(this);
 			NewBaseAsyncTask asyncTask = new NewBaseAsyncTask<LoginPush>(true,
 					bean, Config.getConfig().loginpush, map,
 					new BaseXmlDoing<LoginPush>()
 					{
 						@Override
 						public void initXmlPull(XmlPullParser pull) {

 						}

 						@Override
 						public void startTagDo(String name, XmlPullParser pull,
											   LoginPush object) {

 							DetailItemBean tempBean;
 							// Runs for each start tag. The root loginPushs tag carries the paging
 							// attributes, and each push tag becomes one list item.
 							if (pull.getName().equals("loginPushs")){ 								
 								try
 								{
 									// Matches digit strings with at least one non-zero digit: "3"
 									// and "03" pass, while "0", "" and "-1" do not, so a zero or
 									// malformed value leaves the bean's counter as it was. A
 									// missing attribute makes matcher throw, and the empty catch
 									// then skips page_count too. A value like "99999999999" passes
 									// the regex, but parseInt throws and the exception is
 									// swallowed the same way.
 									String regex = "^[0-9]*[1-9][0-9]*$";
 									Pattern p = Pattern.compile(regex);
 									Matcher m = p.matcher(pull.getAttributeValue(null, "current_page"));
 									if (m.matches()) {
 										int current_page = Integer.parseInt(pull
 												.getAttributeValue(null, "current_page"));
 										object.setCurrent_page(current_page);
 									}				
 									m = p.matcher(pull.getAttributeValue(null, "page_count"));
 									if (m.matches()) {
 										int page_count = Integer.parseInt(pull
 												.getAttributeValue(null, "page_count")); 									
 										object.setPage_count(page_count);
 									}
 								}							
 								catch (Exception e)
 								{
 									
 								}

								
 							} else if (pull.getName().equals("push"))
 							{
 								tempBean = new DetailItemBean();
 								tempBean.setId(pull.getAttributeValue(null, "id"));
 								tempBean.setTittle(pull.getAttributeValue(null, "tittle"));
 								tempBean.setIntro(pull.getAttributeValue(null, "remarks"));
 								tempBean.setSort(pull.getAttributeValue(null, "sort"));
 								// The same imgurl attribute fills both image fields. Below, wapurl
 								// fills both wapurl and linkurl, which onItemClick passes to
 								// CenterInetnt.
 								tempBean.setBigimgurl(pull.getAttributeValue(null, "imgurl"));
 								tempBean.setIconimgurl(pull.getAttributeValue(null, "imgurl"));
 								tempBean.setDatetime(pull.getAttributeValue(null, "add_time"));
 								tempBean.setWapurl(pull.getAttributeValue(null, "wapurl"));
								tempBean.setSaveurl(pull.getAttributeValue(null, "saveurl"));

 								tempBean.setRel_type(pull.getAttributeValue(null, "type_id"));
								tempBean.setLinkurl(pull.getAttributeValue(null, "wapurl"));
 								tempBean.setShare_title(pull.getAttributeValue(null, "share_title"));
 								tempBean.setShare_icon(pull.getAttributeValue(null, "share_icon"));
  								tempBean.setShareContent(pull.getAttributeValue(null, "share_info"));
 								
 													
 								// Items are appended to the bean's own list, so the order of push
 								// tags in the reply is the display order.
 								object.getBeans().add(tempBean);// 将成员对象都放
 							

 							}

 						}

 						@Override
 						public void endTagDo(String name, XmlPullParser pull,
											 LoginPush object) {

 						}
 					}, new NewBaseAsyncTask.AsyncTaskBack<LoginPush>()
 					{
 						@Override
 						public void nomalBack(LoginPush result) {
 							Loading.dismissDialog();
 							refreshview.finishRefresh();
 							
 							// A null result is reported as "no more data" and leaves the current
 							// list unchanged.
 							if (result == null)
 							{
 								ToastUtils.showToast(getApplicationContext(), "没有更多数据");
 								
 							} else
 							{
 								if (result!=null&&result.getBeans() != null)
 								{
 									// Replaces the shared container and builds a new adapter over
 									// its list, so a refresh shows only the fresh page 1.
 									LoginPush = result;
 									adapter = new Adapter(
 											DetailItemBeanActivity.this,
 											LoginPush.getBeans());
 									listView.setAdapter(adapter);

 								}
 								// The previous helper's footer is removed before a new helper is
 								// attached to the same ListView.
 								if (helper != null)
 								{
 									helper.removeListViewFootView();
 								}
 								helper = new ListViewLoadingMoreHelper(listView, adapter,
										DetailItemBeanActivity.this);
 								if(result!=null&&result.getBeans() != null)
 							    {
 								// This last-page test is also used by loadMore: current_page must
 								// be non-zero and at least page_count. With current 1 and
 								// page_count 1 the footer is removed; with current 1 of 3 the
 								// helper is armed for more. A current_page of 0, as when the
 								// attribute was missing or "0", counts as more pages remaining.
 								if(result.getCurrent_page()!=0&&result.getCurrent_page()>=result.getPage_count()){
 									helper.removeListViewFootView();
 								}else{
 									if (helper != null)
 	 								{
 										helper.resetLoading();
 										helper.readyLoading();
 	 								}
 									listView.setAdapter(adapter);
 								}
 								// Item clicks are enabled only after a first-page reply that
 								// carries an item list.
 								listView.setOnItemClickListener(DetailItemBeanActivity.this);
 								}
 							}

 						}

 						@Override
 						public void errorBack(String error) {
 							Loading.dismissDialog();
 							ToastUtils.showToast(getApplicationContext(), error);
 							refreshview.finishRefresh();
 							// Resets and re-arms an existing helper, as the more-pages branch of
 							// nomalBack does. Before the first successful load there is no helper,
 							// and only the toast appears.
 							if (helper != null)
								{
									helper.resetLoading();
									helper.readyLoading();
								}				
 							
 						}

						@Override
						public void backPress() {
							
							refreshview.finishRefresh();
						}
 					});
 			asyncTask.execute();

 		}
 	}
 	
 	private void loadMore(){
 
 		// Stops without a request when the shared counters already show the last page.
 		if(LoginPush!=null&&LoginPush.getCurrent_page()!=0&&LoginPush.getCurrent_page()>=LoginPush.getPage_count()){
 			helper.removeListViewFootView();	
 		}else{
 			LoginPush bean = new LoginPush();
 			bean.setCode("0");
 			bean.setPhone(getLoginPhoneNumber());
 			Map<String, String> map = new HashMap<String, String>();
 			map.put("tel", bean.getPhone());
 			String citycode =BaseApplication.getBaseApplication().getLocationModel().getCityCode(this);
 			map.put("citycode",citycode );
 			// Asks for the page after the stored counter: with current_page 2 the request carries
 			// page "3". The other parameters match loginpush.
 			map.put("page", String.valueOf((LoginPush.getCurrent_page()+1)));
 			map.put("pagesize", "30");	
 			// Parses into a fresh bean, and nomalBack appends its items to the shared list instead
 			// of replacing it.
 			NewBaseAsyncTask<LoginPush> task=new NewBaseAsyncTask<LoginPush>(true, bean, Config.getConfig().loginpush, map, new BaseXmlDoing<LoginPush>() {
				
				@Override
				public void initXmlPull(XmlPullParser pull) {
					
					
				}
				
				@Override
				public void startTagDo(String name, XmlPullParser pull, LoginPush object) {
					// Tag handling matches loginpush, so a change to the reply format has to be
					// made in both places.
					DetailItemBean tempBean;
 							if (pull.getName().equals("loginPushs")){ 								
 								try
 								{
 									String regex = "^[0-9]*[1-9][0-9]*$";
 									Pattern p = Pattern.compile(regex);
 									Matcher m = p.matcher(pull.getAttributeValue(null, "current_page"));
 									if (m.matches()) {
 										int current_page = Integer.parseInt(pull
 												.getAttributeValue(null, "current_page"));
 										object.setCurrent_page(current_page);
 									}				
 									m = p.matcher(pull.getAttributeValue(null, "page_count"));
 									if (m.matches()) {
 										int page_count = Integer.parseInt(pull
 												.getAttributeValue(null, "page_count")); 									
 										object.setPage_count(page_count);
 									}
 								}							
 								catch (Exception e)
 								{
 									
 								}

								
 							} else if (pull.getName().equals("push"))
 							{
 								tempBean = new DetailItemBean();
 								tempBean.setId(pull.getAttributeValue(null, "id"));
 								tempBean.setTittle(pull.getAttributeValue(null, "tittle"));
 								tempBean.setIntro(pull.getAttributeValue(null, "remarks"));
 								tempBean.setSort(pull.getAttributeValue(null, "sort"));
 								tempBean.setBigimgurl(pull.getAttributeValue(null, "imgurl"));
 								tempBean.setIconimgurl(pull.getAttributeValue(null, "imgurl"));
 								tempBean.setDatetime(pull.getAttributeValue(null, "add_time"));
 								tempBean.setWapurl(pull.getAttributeValue(null, "wapurl"));
								tempBean.setSaveurl(pull.getAttributeValue(null, "saveurl"));

 								tempBean.setRel_type(pull.getAttributeValue(null, "type_id"));
								tempBean.setLinkurl(pull.getAttributeValue(null, "wapurl"));
 								tempBean.setShare_title(pull.getAttributeValue(null, "share_title"));
 								tempBean.setShare_icon(pull.getAttributeValue(null, "share_icon"));
  								tempBean.setShareContent(pull.getAttributeValue(null, "share_info"));
 								
 													
 								object.getBeans().add(tempBean);// 将成员对象都放
 							

 							}
					
				}
				
				@Override
				public void endTagDo(String name, XmlPullParser pull, LoginPush object) {
					
					
				}
			}, new NewBaseAsyncTask.AsyncTaskBack<LoginPush>() {
				
				@Override
				public void nomalBack(LoginPush result) {
					
					// A null reply removes the footer, which stops further paging.
					if(result==null){
						helper.removeListViewFootView();
					}else{
						if(LoginPush.getBeans()==null){
							LoginPush.setBeans(new ArrayList<DetailItemBean>());
						}
						if(result.getBeans()!=null){
							LoginPush.getBeans().addAll(result.getBeans());
						}
						// The counter advances by one instead of taking the reply's current_page,
						// and page_count keeps its value from the first load. After page 2 of 3 is
						// loaded the counter becomes 3, which meets page_count, so the footer is
						// removed.
						LoginPush.setCurrent_page(LoginPush.getCurrent_page()+1);
						// The adapter was built over this same list in loginpush, so after addAll
						// a notify is enough to show the new rows.
						adapter.notifyDataSetChanged();
						if(LoginPush.getCurrent_page()!=0&&LoginPush.getCurrent_page()>=LoginPush.getPage_count()){
							helper.removeListViewFootView();
						}else{
							helper.readyLoading();
						}		
					}
					
				}
				
				@Override
				public void errorBack(String error) {
					// Failure and back-press both re-arm the helper and remove the footer, leaving
					// the pages already loaded in place.
					helper.readyLoading();
					helper.removeListViewFootView();
				}
				
				@Override
				public void backPress() {
					helper.readyLoading();
					helper.removeListViewFootView();
					
				}
			});
 			task.execute();

 		}
 	}

 	/**
 	 * Rows read LoginPush.getBeans() directly rather than the adapter's own list, so the field and
 	 * the list passed to the constructor must stay the same object. The layout id 0 passed to
 	 * super is not used by this getView, which inflates its own layout.
 	 */
 	private class Adapter extends ArrayAdapter<DetailItemBean>
 	{

 		private Context mContext;

 		public Adapter(Context context, List<DetailItemBean> objects) {

 			super(context, 0, objects);
 			mContext = context;
 		}

 		@Override
 		public View getView(int position, View convertView, ViewGroup parent)
 		{

 			final DetailItemBean messageBean = LoginPush.getBeans().get(position);

 			// Recycled rows are reused as they are; the title and time text are set again for each
 			// position.
 			if (convertView == null)
 			{
 				convertView = LayoutInflater.from(DetailItemBeanActivity.this)
 						.inflate(R.layout.home_push_item, null);

 			}
 			TextView textView = (TextView) convertView
 					.findViewById(R.id.item_message_list_textView2);

 			textView.setText(messageBean.getTittle());

 			TextView textView1 = (TextView) convertView
 					.findViewById(R.id.item_message_list_textView1);

 			textView1.setText(messageBean.getDatetime());
 			final ImageView img = (ImageView) convertView
 					.findViewById(R.id.item_message_list_imageView);
 			// When loading finishes, the bitmap's aspect ratio sets the view height; the
 			// listener's other callbacks do nothing.
 			ImageUtil.display(messageBean.getBigimgurl(), img, new ImageLoadingListener() {
										@Override
										public void onLoadingStarted(String imageUri, View view) {

										}
										
										@Override
										public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

										}
										
										@Override
										public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
											if(loadedImage!=null&&img.getWidth()>0){
												// 按图片宽高比调整控件高度
												int hight=loadedImage.getHeight();
												int width=loadedImage.getWidth();
												ViewGroup.LayoutParams para=img.getLayoutParams();
												// Scales the height to keep the bitmap's aspect
												// ratio. A 720px-wide view showing a 360x200 bitmap
												// gives b = 2.0 and a height of 400. A view not yet
												// measured keeps its layout height.
												double b=(double)img.getWidth()/(double)width;
												para.height=(int) (b*hight);
												img.setLayoutParams(para);
											}
										}
										
										@Override
										public void onLoadingCancelled(String imageUri, View view) {

										}
									});

 		
 			return convertView;
 		}
 		
 	}
 	public class RefurbishOnClickListener implements View.OnClickListener
	{
		
		@Override
		public void onClick(View v) {
			// Runs the same reload as the empty view and pull-to-refresh: page 1 through
			// loginpush.
			loginpush();
			
		}
		
	}

	@Override
	public void onRefresh(RefreshableView view) {
		// Reloads from page 1; each of loginpush's callbacks calls finishRefresh on the refresh
		// view.
		loginpush();
		
	}
}
