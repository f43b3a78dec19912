/*
 * Shows one full-size image page and sends a click on it to a web page or a detail screen. The
 * image comes from the "uri" argument, and the flags read in onCreateView together with the "type"
 * argument decide the target.
 */
package com.mirono.newmobilestore.specialoffer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mirono.newmobilestore.util.ImageUtil;
import com.mirono.newmobilestore.webview.WebStart;

public class ImagePageFragment extends Fragment implements View.OnClickListener,
		View.OnTouchListener {
	private ImageView imageView;
	private String iswap;
	private String  wapurl,imgUrl,short1,title;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		imageView = new ImageView(getActivity());
		imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// The other arguments are cached here so that onClick can use them later.
		ImageUtil.display(getArguments().getString("uri"), imageView);
        imageView.setOnClickListener(this);
		iswap = getArguments().getString("iswap");
		wapurl = getArguments().getString("wapurl");
		imgUrl = getArguments().getString("imageurl");
		short1 = getArguments().getString("short");
		title = getArguments().getString("title");
		return imageView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the touch unconsumed, so normal click handling still runs.
		return false;
	}

	@Override
	public void onClick(View v) {
		int type = getArguments().getInt("type");
		Intent intent = new Intent();
		intent.putExtra("uri", getArguments().getString("alluri"));
		
		Log.i(ImagePageFragment.class.getName(), "==================" + iswap);
		Log.i(ImagePageFragment.class.getName(), "==================" + wapurl);
		if(type ==1){
			// A web page opens when iswap is "1" or wapurl is non-empty, so both arguments must be
			// present. For example iswap "0" with wapurl "x" opens the web page.
			if(iswap.equals("1")||!wapurl.equals("")){
				Intent intent2wap = WebStart.getWebIntent(getActivity(), "移动达人", wapurl, false);
				intent2wap.putExtra("iconUrl", imgUrl);
				// The image URL, short text and title are passed as share content for the web
				// screen.
				intent2wap.putExtra("shareContent", short1);
				intent2wap.putExtra("title", title);
				startActivity(intent2wap);
				return;
			}
			// This is reached only with iswap not "1" and wapurl "", and the "alluri" argument is
			// forwarded as "uri".
			if(!iswap.equals("1")&&wapurl.equals("")){
				intent.setClass(getActivity(), SpecialOfferDetailActivity.class);
				startActivity(intent);
				return;
			}
		}else
		if(type==2){
		
            // Type 2 opens the web page without share extras; otherwise, and for any other type,
            // the click does nothing.
            if(iswap.equals("1")||!wapurl.equals("")){
            	startActivity(WebStart.getWebIntent(getActivity(), "移动达人", wapurl,false));
				return;
			}else{
				return;
			}
            
		
		}
	}

}
