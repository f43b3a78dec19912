/*
 * Fragment whose view is shown or hidden by two broadcast actions. onActivityCreated registers the
 * receiver on the host activity, and onDestroy unregisters it. A broadcast acts only when its
 * MagnetService.className extra names the receiving context's class.
 */
package com.mirono.newmobilestore.home.unew;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.home.unew.flow.MagnetService;
import com.mirono.newmobilestore.util.StringUtil;

public class BomTempFragment extends BaseFragment implements OnClickListener {
	private View parent;
	private Context context;
	public static final String INTENT_ACTION_BOM_SHOW = "bomtempfragment_action_bom_show";
	public static final String INTENT_ACTION_BOM_HINT = "bomtempfragment_action_bom_hint";

	@Override
	public void onClick(View v) {

	}

	private final BroadcastReceiver mTempReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(final Context context, Intent intent) {

			if (intent != null) {
				String className = intent
						.getStringExtra(MagnetService.className);
				if (!StringUtil.isNullOrWhitespaces(className)) {
					// SHOW makes the view visible and HINT hides it. The class name is compared
					// case-insensitively, so only the host whose class matches reacts, even though
					// every registered instance receives the broadcast.
					if (INTENT_ACTION_BOM_SHOW.equals(intent.getAction())) {

						if (context.getClass().getName()
								.equalsIgnoreCase(className)) {
							parent.setVisibility(View.VISIBLE);
						}

					}else if (INTENT_ACTION_BOM_HINT.equals(intent.getAction())) {
						if (context.getClass().getName()
								.equalsIgnoreCase(className)) {
							parent.setVisibility(View.GONE);
						}
					}
				}

			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		parent = inflater.inflate(R.layout.home_temp_bom, null);
		return parent;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The same context must be used to unregister in onDestroy, so registration depends on
		// onActivityCreated having run first.
		context = this.getActivity();
		registerChangeReceiver();
	}

	public boolean isShow() {
		// False until onCreateView has inflated the view, and false while it is hidden.
		if (parent != null && parent.getVisibility() == View.VISIBLE) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void loaddata(Context context, Object object) {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterChangeReceiver();
	}

	public void registerChangeReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(INTENT_ACTION_BOM_SHOW);
		intentFilter.addAction(INTENT_ACTION_BOM_HINT);
		context.registerReceiver(mTempReceiver, intentFilter);
	}

	public void unregisterChangeReceiver() {
		context.unregisterReceiver(mTempReceiver);
	}

}
