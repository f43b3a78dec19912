/*
 * Base for list adapters that also handle their own row clicks. getItem always returns null and
 * getItemId always 0, so subclasses supply getCount, getView and onItemClick and look up row data
 * themselves.
 */
package com.mirono.newmobilestore.message;

import android.widget.AdapterView;
import android.widget.BaseAdapter;

/**
 * 描述：抽取listview的BaseAdapter
 */
public abstract class ListViewBaseAdapter extends BaseAdapter implements
        AdapterView.OnItemClickListener{

    public static final String TAG = "ListViewBaseAdapter";

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
