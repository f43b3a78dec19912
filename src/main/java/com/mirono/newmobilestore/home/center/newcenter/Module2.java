/*
 * Builds one home-screen block from the master list of a NewCenterBean. The first entry fills a
 * large banner image, the first two entries fill a short list, and a "more" text opens the
 * special-offer screen. Clicks on the banner or on a list row pass that item's link, title, share
 * and icon fields to CenterInetnt.startPage with the given Context. The nested adapter binds each
 * row's title and icon, and reuses row views through a holder kept in each view's tag.
 */
package com.mirono.newmobilestore.home.center.newcenter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.home.DetailItemBean;
import com.mirono.newmobilestore.home.SelfListView;
import com.mirono.newmobilestore.home.center.CenterInetnt;
import com.mirono.newmobilestore.specialoffer.SpecialOfferActivity;
import com.mirono.newmobilestore.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class Module2 implements ITemplate {

    /**
     * Source of this block's data; getView reads only its master list.
     */
    private NewCenterBean bean = null;

    public Module2(NewCenterBean bean) {
        super();
        this.bean = bean;
    }

    @Override
    public View getView(LayoutInflater inflater, final Context c) {
        View view = inflater.inflate(R.layout.index_module2, null);

        // Declared final so the click listeners can read this same list when they fire later.
        final List<DetailItemBean> detailItemBeans = bean.getMasterList();
        ImageView imageView = (ImageView) view.findViewById(R.id.modeule_image);
        TextView modeule_moretext2 = (TextView) view.findViewById(R.id.modeule_moretext2);
        // With an empty master list the banner and the list stay unbound, and only the "more" link
        // below is wired.
        if (detailItemBeans.size() > 0) {
            ImageUtil.display(detailItemBeans.get(0).getBigimgurl(), imageView);
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The banner always opens entry 0, the same entry whose big image it shows.
                    DetailItemBean bean = detailItemBeans.get(0);
                    CenterInetnt
                            .startPage(c, bean.getRel_type(), bean.getLinkurl(), bean.getTittle(), bean.getWapurl(), bean.getIconimgurl(), bean.getShareContent());
                }
            });

            SelfListView selfListView = (SelfListView) view.findViewById(R.id.modeule_list);
            // Holds at most the first two entries. With five entries, rows show entries 0 and 1.
            // With one entry, a single row repeats the banner's item.
            List<DetailItemBean> detailItemBeans2 = new ArrayList<DetailItemBean>();
            int length = detailItemBeans.size();
            if(length > 2){
                length = 2;
            }
            for (int i = 0; i < length; i++) {
                detailItemBeans2.add(detailItemBeans.get(i));
            }
            ListAdapter adapter = new ListAdapter(detailItemBeans2, inflater);
            selfListView.setAdapter(adapter);
            selfListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes the same trimmed list the adapter shows, so row i opens
                    // entry i.
                    DetailItemBean bean = detailItemBeans2.get(position);
                    CenterInetnt
                            .startPage(c, bean.getRel_type(), bean.getLinkurl(), bean.getTittle(), bean.getWapurl(), bean.getIconimgurl(), bean.getShareContent());
                }
            });
        }

        modeule_moretext2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                c.startActivity(new Intent(c, SpecialOfferActivity.class));
            }
        });

        return view;
    }

    /**
     * Serves the trimmed list to the SelfListView. Each row shows a title and an icon from one
     * DetailItemBean.
     */
    class ListAdapter extends BaseAdapter {
        private class ViewHolder {
            public TextView name;
            public ImageView image;
        }

        private List<DetailItemBean> detailItemBeans;
        private LayoutInflater inflater;
        /**
         * Shared across getView calls, and it ends up holding the holder of whichever row was
         * bound last.
         */
        private ViewHolder viewHolder;

        @Override
        public int getCount() {
            return detailItemBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return detailItemBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just the positions.
            return position;
        }

        public ListAdapter(List<DetailItemBean> detailItemBeans, LayoutInflater inflater) {
            super();
            this.inflater = inflater;
            this.detailItemBeans = detailItemBeans;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated and its holder is stored in the tag. A recycled row gets its
            // holder back from the tag, so the child lookups run once per row view.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.index_module2_item, null);
                viewHolder.name = (TextView) convertView.findViewById(R.id.name);
                viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Any exception while binding is printed, and the row is returned as it stands, which
            // may be a recycled row still showing older content.
            try {
                DetailItemBean detailItemBean = detailItemBeans.get(position);
                viewHolder.name.setText(detailItemBean.getTittle());
                ImageUtil.display(detailItemBean.getIconimgurl(), viewHolder.image);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }
    }
}
