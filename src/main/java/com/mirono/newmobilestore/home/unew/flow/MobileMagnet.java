/*
 * Places an IconMagnet window across the full width of the screen's bottom edge. The Builder
 * re-declares each setter so that a chain of calls keeps returning this Builder, and build() then
 * creates a MobileMagnet. makeLay() starts from the parent's window layout and changes only the
 * width, the gravity and the vertical offset.
 */
package com.mirono.newmobilestore.home.unew.flow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * The floating tab bar: an IconMagnet that spans the bottom of the screen.
 */
public class MobileMagnet extends IconMagnet {

	/**
	 * Each override only calls the parent setter and returns this, so new
	 * Builder(c).setIconView(v).build() yields a MobileMagnet and not an IconMagnet.
	 */
	public static class Builder extends IconMagnet.Builder {

		public Builder(Context context) {
			super(context);
		}

		@Override
		public Builder setIconView(View iconView) {
			super.setIconView(iconView);
			return this;
		}

		@Override
		public Builder setShouldFlingAway(boolean flingAway) {
			super.setShouldFlingAway(flingAway);
			return this;
		}

		@Override
		public Builder setShouldStickToWall(boolean stickToWall) {
			super.setShouldStickToWall(stickToWall);
			return this;
		}

		@Override
		public MobileMagnet build() {
			return new MobileMagnet(this);
		}
	}

	protected MobileMagnet(Builder b) {
		super(b);
	}

	@Override
	protected WindowManager.LayoutParams makeLay() {
		// The other layout fields come from IconMagnet unchanged. MATCH_PARENT, BOTTOM and y = 0
		// pin the window flush to the bottom edge, whatever offset the parent chose.
		WindowManager.LayoutParams p = super.makeLay();
		p.width = WindowManager.LayoutParams.MATCH_PARENT;
		p.gravity = Gravity.BOTTOM;
		p.y = 0;
		return p;
	}
}
