/*
 * Pager adapter that turns each advert in a list into a page from the advert layout, loading its
 * image URL and reporting a click on the page to OnAdertListener.ShowTitle. The list is held by
 * reference, so getCount follows whatever the owner puts into it.
 */
package com.mirono.newmobilestore.home.center.newcenter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.util.ImageUtil;

import java.util.List;

class ImagePagerAdapter extends PagerAdapter {
   private List<IColumnAdvert> list;
   private LayoutInflater inflater;
   private AdvertView.OnAdertListener adertListener;
   private boolean isplay;
   ImagePagerAdapter(List<IColumnAdvert> images, Context context, AdvertView.OnAdertListener adertListener,boolean isplay) {
      // AdvertView passes its own list here, and clears and refills it in setAdResource before
      // building a new adapter.
      this.list = images;
      inflater = LayoutInflater.from(context);
      this.adertListener = adertListener;
      this.isplay = isplay;
      this.context = context;
   }

   Context context;
   
   @Override
   public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View) object);
   }

   @Override
   public int getCount() {
      return list.size();
   }

   @Override
   public Object instantiateItem(ViewGroup view, int position) {
      // Inflated with attachToRoot false so the page is added once, below, at index 0.
      View imageLayout = inflater.inflate(R.layout.advert, view, false);
      final IColumnAdvert resourceAdvert = list.get(position);
      assert imageLayout != null;
      final Holder localHolder = new Holder();
      localHolder.adImage = (ImageView)imageLayout.findViewById(R.id.adimage);
      RelativeLayout RelativeLayout_Ad = (RelativeLayout) imageLayout
              .findViewById(R.id.RelativeLayout_Ad);

      String pic = null;
      pic = resourceAdvert.getpImageUrl();
      ImageUtil.display(pic, localHolder.adImage);
      imageLayout.setOnClickListener(new View.OnClickListener() {

   	   @Override
   	   public void onClick(View paramView) {
   		   // With no listener set, page clicks do nothing.
   		   if (adertListener != null) {

   			   adertListener.ShowTitle(resourceAdvert);
   		   }
   	   }
      });
      
      view.addView(imageLayout, 0);
      // The image is tagged false and the page is tagged with its image view, so code holding the
      // page can reach the image.
      localHolder.adImage.setTag(false);
      imageLayout.setTag(localHolder.adImage);
      return imageLayout;
   }
   public class Holder{
	   RelativeLayout RelativeLayout_Ad ;
	   ImageView adImage;
   }
   @Override
   public boolean isViewFromObject(View view, Object object) {
      return view.equals(object);
   }

   @Override
   public void restoreState(Parcelable state, ClassLoader loader) {
   }

   /**
    * Returning null saves no state, and restoreState ignores what it gets.
    */
   @Override
   public Parcelable saveState() {
      return null;
   }

}
