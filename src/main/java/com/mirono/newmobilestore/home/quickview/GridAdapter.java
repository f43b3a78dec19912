/*
 * Array adapter that draws each Business as a grid cell with a theme icon, its name and a tag
 * text. Icons are looked up by resource name in ThemeManager; when the icon field is a URL, the
 * name is derived from the file name. The tag view ends up hidden for every cell. The remaining
 * helpers fetch a count through an XML request, or count user-installed apps in the background,
 * and write the figure into a given text view in pink.
 */
package com.mirono.newmobilestore.home.quickview;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.bean.GOQCount;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.login.model.LoginModel;
import com.mirono.newmobilestore.mymove.GetItemTextUtil;
import com.mirono.newmobilestore.util.ThemeManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * 一页应用的Adapter
 * 
 */
public class GridAdapter extends ArrayAdapter<Business> {

    private static final String TAG = GridAdapter.class.getSimpleName();

    LayoutInflater mInflater;
    Context mContext;
    ThemeManager mThemeManager;

    public GridAdapter(Context context, List<Business> list) {
        // Resource id 0 is passed because getView inflates its own row layout.
        super(context, 0, list);
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mThemeManager = ThemeManager.getInstance();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Business businessItem = getItem(position);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.home_grid_item, null);
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.imageView1);
        TextView category = (TextView) convertView.findViewById(R.id.textView1);
        TextView tag = (TextView)convertView.findViewById(R.id.tag);
        // Recycled cells may carry a previous color filter, so it is reset first.
        icon.clearColorFilter();
        
        String iconName = businessItem.getBusinessicon();

        // URL icons are mapped to a local name: .../img/12_icon_th_abc.png gives
        // 12_icon_th_abc.png, then icon_th_abc.png after the first underscore, then icon_th_abc.
        // Without an underscore the whole file name is kept. Any exception, such as a name with no
        // dot, is swallowed and the icon is left unchanged.
        if (iconName.startsWith("http")) {
            try {
                String  url_name =  	iconName.substring(iconName.lastIndexOf("/")+1);
                String  icon_name_png = url_name.substring(url_name.indexOf("_")+1);
                String res_icon_name = icon_name_png.substring(0,icon_name_png.lastIndexOf("."));
                Drawable drawable = mThemeManager.getDrawable(res_icon_name);
                if(drawable != null){
                    icon.setImageDrawable(drawable);
                }
            } catch (Exception e) {
            }
        } else {
            // A plain icon name is used directly; a null drawable clears the image.
            Drawable drawable = mThemeManager.getDrawable(iconName);
            icon.setImageDrawable(drawable);
        }
        
		if (LoginModel.getInstance().isLogin()) {
			if (iconName.equalsIgnoreCase("icon_th_ybyw")) {
			}else if(iconName.equalsIgnoreCase("icon_th_139yx")) {
				GetItemTextUtil.setMailText(tag, null, LoginModel.getInstance().getUserInfo().getLoginPhone());
			}else if(iconName.equalsIgnoreCase("icon_th_yzyy")){
			}else {
				tag.setVisibility(View.GONE);
			}
		} else {
			tag.setVisibility(View.GONE);
		}
		// Hides the tag on every path, after the login-dependent branches above.
		tag.setVisibility(View.GONE);

        category.setText(businessItem.getBusinessname());

        return convertView;
    }


	public String getLoginPhoneNumber(){
		return LoginModel.getInstance().getUserInfo().getLoginPhone();
	}
	public String getPwd(){
		return LoginModel.getInstance().getUserInfo().getPassword();
	}

	/**
	 * Requests the count from the GOQCOUNT address with the login phone as tel and reads it from
	 * the attributes of the data element. On success it writes infocount into tag in pink; errors
	 * and back presses do nothing.
	 */
	private void loadTong(final TextView tag) {
		 
		GOQCount count = new GOQCount();
		NewBaseAsyncTask asyncTask = new NewBaseAsyncTask(true, count, Config
				.getConfig().GOQCOUNT, getParmater(),
				new BaseXmlDoing<GOQCount>() {

					@Override
					public void initXmlPull(XmlPullParser pull) {

					}

					@Override
					public void startTagDo(String name, XmlPullParser pull,
							GOQCount object) {

						if (name.equals("data")) {
							object.setInfocount(pull
									.getAttributeValue(null, "infocount"));
							object.setName(pull.getAttributeValue(null, "name"));
							object.setDescription(pull.getAttributeValue(null,
									"description"));
						}

					}

					@Override
					public void endTagDo(String name, XmlPullParser pull,
							GOQCount object) {

					}
				}, new NewBaseAsyncTask.AsyncTaskBack<GOQCount>() {

					@Override
					public void nomalBack(GOQCount result) {
						if(result!=null){
							GetItemTextUtil.setTestView3StyleText(tag,"",result.getInfocount(),"", mContext.getResources().getColor(R.color.home_text_pink));
						}
					}

					@Override
					public void errorBack(String error) {

					}

					@Override
					public void backPress() {

					}
				});

		asyncTask.execute();
	}
	
	private Map<String, String> getParmater() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("tel", getLoginPhoneNumber());
		return map;
	}
	private int getAppCount(){
		int appcount = 0;
		// Counts installed packages whose application flags lack FLAG_SYSTEM, i.e. apps not part
		// of the system image; AppCount runs this from its background method.
		List<PackageInfo> paklist = mContext.getPackageManager().getInstalledPackages(0);
		for ( PackageInfo pi : paklist ){
		    if (( pi.applicationInfo.flags & pi.applicationInfo.FLAG_SYSTEM ) == 0){
		    	appcount+=1;
		    }
		}  
		return appcount;
	}
	/**
	 * Counts apps on a worker thread and writes the total into the text view given to the
	 * constructor, on the UI thread; the execute arguments are ignored.
	 */
	class AppCount extends AsyncTask<TextView, Void, Integer>{
		TextView textView;
		
		public AppCount(TextView textView) {
			this.textView = textView;
		}
		@Override
		protected Integer doInBackground(TextView... params) {
			return getAppCount();
		}
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if(result!=null&&textView!=null){
				GetItemTextUtil.setTestView3StyleText(textView,"",String.valueOf(result),"", mContext.getResources().getColor(R.color.home_text_pink));
				
			}
			
		}
	} 
	
    
}
