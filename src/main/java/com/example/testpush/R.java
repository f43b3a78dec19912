package com.example.testpush;

/**
 * The resource ids of the push library's package: they are the app's own resources.
 */
public final class R {
	public static final class array {
		public static final int net_error = com.mirono.mobilestore.R.array.net_error;
	}

	public static final class drawable {
		public static final int ic_launcher = com.mirono.mobilestore.R.drawable.ic_launcher;
		public static final int lap_add_img = com.mirono.mobilestore.R.drawable.lap_add_img;
		public static final int lap_has_add1 = com.mirono.mobilestore.R.drawable.lap_has_add1;
		public static final int lap_remove_img = com.mirono.mobilestore.R.drawable.lap_remove_img;
	}

	public static final class id {
		public static final int dis = com.mirono.mobilestore.R.id.dis;
		public static final int img = com.mirono.mobilestore.R.id.img;
		public static final int name = com.mirono.mobilestore.R.id.name;
		public static final int lapp_li_bt = com.mirono.mobilestore.R.id.lapp_li_bt;
		public static final int lapp_li_context = com.mirono.mobilestore.R.id.lapp_li_context;
		public static final int lapp_li_img = com.mirono.mobilestore.R.id.lapp_li_img;
		public static final int lapp_li_title = com.mirono.mobilestore.R.id.lapp_li_title;
		public static final int b_gv_img = com.mirono.mobilestore.R.id.b_gv_img;
		public static final int b_gv_new = com.mirono.mobilestore.R.id.b_gv_new;
		public static final int b_gv_txt = com.mirono.mobilestore.R.id.b_gv_txt;
		public static final int imageView1 = com.mirono.mobilestore.R.id.imageView1;
		public static final int tag = com.mirono.mobilestore.R.id.tag;
		public static final int textView1 = com.mirono.mobilestore.R.id.textView1;
	}

	public static final class layout {
		public static final int operate_gv_item = com.mirono.mobilestore.R.layout.operate_gv_item;
		public static final int lapp_list_item_layout = com.mirono.mobilestore.R.layout.lapp_list_item_layout;
		public static final int bottom_gv_item = com.mirono.mobilestore.R.layout.bottom_gv_item;
		public static final int home_grid_item = com.mirono.mobilestore.R.layout.home_grid_item;
	}
}
