/*
 * Floats one view above other windows through the WindowManager and moves it with the finger. The
 * Builder collects the context, view, callback and two behaviour flags. The constructor makes the
 * layout params and takes over the view's touches. show and removeView add the view to the window
 * or take it off, and the added flag keeps them from doing either twice. On each touch, onTouch
 * first feeds the gesture detector, tracks the drag from the down point, then on release picks one
 * of three outcomes: a tap, a fling, or sticking to an edge.
 */
package com.mirono.newmobilestore.home.unew.flow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * A view floating over all windows: it can be dragged, a tap reports to the callback, a
 * downward fling reports onFlingAway, and on release it sticks to the nearer side.
 */
public class IconMagnet implements View.OnTouchListener {

	public static class Builder {
		Context context;
		View iconView;
		IconCallback callback;
		/**
		 * Both are false unless set, so by default a release after a drag leaves the view where it
		 * was dropped.
		 */
		boolean flingAway, stickToWall;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setIconView(View iconView) {
			this.iconView = iconView;
			return this;
		}

		public Builder setIconCallback(IconCallback callback) {
			this.callback = callback;
			return this;
		}

		public Builder setShouldFlingAway(boolean flingAway) {
			this.flingAway = flingAway;
			return this;
		}

		public Builder setShouldStickToWall(boolean stickToWall) {
			this.stickToWall = stickToWall;
			return this;
		}

		/**
		 * The icon view must be set first. The constructor sets its touch listener and reads its
		 * resources, so a null view throws.
		 */
		public IconMagnet build() {
			return new IconMagnet(this);
		}
	}

	protected final WindowManager windowManager;
	protected final View mIconView;
	private final IconCallback callback;
	private final boolean flingAway, stickToWall;
	private final GestureDetector flingDetector;
	/**
	 * Shared by dragging, sticking and setlay. Its x and y are the view's top-left on screen.
	 */
	private WindowManager.LayoutParams lay;
	/**
	 * True only between show and removeView. The WindowManager calls depend on it, because adding
	 * a view that is already added, or removing one that is not, fails.
	 */
	private boolean added;
	/**
	 * The raw screen point where the finger went down, used to work out drag offsets.
	 */
	private float downX, downY;
	/**
	 * Where the view was when the finger went down, so a move adds the finger's offset to this
	 * start point.
	 */
	private int startX, startY;

	protected IconMagnet(Builder b) {
		windowManager = (WindowManager) b.context.getSystemService(Context.WINDOW_SERVICE);
		mIconView = b.iconView;
		callback = b.callback;
		flingAway = b.flingAway;
		stickToWall = b.stickToWall;
		flingDetector = new GestureDetector(b.context, new FlingListener());
		lay = makeLay();
		mIconView.setOnTouchListener(this);
	}

	/** Where the view floats first: its own size, at the left edge, in the middle. */
	protected WindowManager.LayoutParams makeLay() {
		// Overlay windows need TYPE_APPLICATION_OVERLAY from API 26 on, and older systems take
		// TYPE_PHONE. FLAG_NOT_FOCUSABLE leaves key input to the windows behind.
		WindowManager.LayoutParams p = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
						: WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		// Left and top gravity make x and y plain offsets from the screen's top-left, so raw
		// finger offsets map onto them directly.
		p.gravity = Gravity.LEFT | Gravity.TOP;
		// The view's top edge starts halfway down, for example at y 960 on a 1920 px screen.
		p.y = mIconView.getResources().getDisplayMetrics().heightPixels / 2;
		return p;
	}

	public View getmIconView() {
		return mIconView;
	}

	public WindowManager.LayoutParams getlay() {
		return lay;
	}

	public void setlay(WindowManager.LayoutParams lay) {
		// Before show, the params are only stored, and show uses them later.
		this.lay = lay;
		if (added) {
			windowManager.updateViewLayout(mIconView, lay);
		}
	}

	public void show() {
		if (!added) {
			windowManager.addView(mIconView, lay);
			added = true;
		}
	}

	/** Takes the view off the screen; the magnet can be shown again. */
	public void removeView() {
		if (added) {
			windowManager.removeView(mIconView);
			added = false;
		}
	}

	public void destroy() {
		// The callback hears onIconDestroyed even if the view was never shown.
		removeView();
		if (callback != null) {
			callback.onIconDestroyed();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The detector is fed every event first, so it sees the whole gesture. Its result for the
		// up event decides the fling branch below.
		boolean flung = flingDetector.onTouchEvent(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getRawX();
			downY = event.getRawY();
			startX = lay.x;
			startY = lay.y;
			break;
		case MotionEvent.ACTION_MOVE:
			// Moving the finger 50 px right from a start x of 100 puts the view at x 150.
			lay.x = startX + (int) (event.getRawX() - downX);
			lay.y = startY + (int) (event.getRawY() - downY);
			setlay(lay);
			if (callback != null) {
				callback.onMove(lay.x, lay.y);
			}
			break;
		case MotionEvent.ACTION_UP:
			// A fixed 10 px. Less movement than that on both axes counts as a tap.
			int slop = 10;
			if (Math.abs(event.getRawX() - downX) < slop && Math.abs(event.getRawY() - downY) < slop) {
				if (callback != null) {
					// The tap point passed on is the view's centre in screen coordinates. A 100 px
					// view at x 0 reports x 50.
					callback.onIconClick(v, lay.x + v.getWidth() / 2f, lay.y + v.getHeight() / 2f);
				}
			} else if (flung && flingAway) {
				if (callback != null) {
					callback.onFlingAway();
				}
			} else if (stickToWall) {
				int width = v.getResources().getDisplayMetrics().widthPixels;
				// The view goes to whichever edge is nearer its centre. On a 1080 px screen with a
				// 100 px view, x 400 has its centre at 450, which is below 540, so it goes to x 0.
				// At x 600 the centre is 650, so it goes to x 980.
				lay.x = lay.x + v.getWidth() / 2 < width / 2 ? 0 : width - v.getWidth();
				setlay(lay);
			}
			break;
		}
		// Always consumed, so the view's own click and long-press handling never runs. Taps reach
		// the callback only.
		return true;
	}
}
