package com.mirono.newmobilestore.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.home.center.CenterInetnt;
import com.mirono.newmobilestore.login.LoginActivity;
import com.mirono.newmobilestore.login.model.LoginModel;
import com.mirono.newmobilestore.util.StringUtil;

/**
 * A floating image button that can be dragged within its parent and tapped to reach online
 * customer service. After the first layout it holds its position as left and top margins in
 * FrameLayout params. A move more than 200 ms after the press turns on drag mode, and while drag
 * mode is on, onScrollDeal shifts the margins by the pointer's travel and clamps them to the
 * parent. Lifting the finger ends drag mode and swallows the click. A tap goes to the
 * onClickListener field if one is set, otherwise to login or the service page.
 */
public class CustomerServiceButton extends ImageButton implements View.OnClickListener {
	/**
	 * Milliseconds that must pass after the press before a move counts as a drag rather than a
	 * tap.
	 */
	private final static long DEFAULT_MOVE_TIME = 200;
	
	private Context context;
	private boolean firstOnlayout;
	FrameLayout.LayoutParams layoutParams;
	private boolean getFocus;
	GestureDetector detector;
	public BaseActivity baseActivity;

	public CustomerServiceButton(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public CustomerServiceButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CustomerServiceButton(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		firstOnlayout = true;
		// The context must be a BaseActivity or this cast throws; it is used to start activities
		// on click.
		baseActivity=(BaseActivity) context;
		this.setOnClickListener(this);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Done only once: it turns the position the parent assigned into top-left margins, so
		// later moves only need to change the margins.
		if (firstOnlayout) {
			layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.gravity = Gravity.LEFT|Gravity.TOP;
			layoutParams.leftMargin = this.getLeft();
			layoutParams.topMargin = this.getTop();
			this.setLayoutParams(layoutParams);
			firstOnlayout = false;
		}
	
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// For example, a move 250 ms after ACTION_DOWN exceeds 200 and turns drag mode on;
			// quicker moves leave it off.
			if (event.getEventTime()-event.getDownTime()> DEFAULT_MOVE_TIME) {
				this.setGetFocus(true);
			}
		}else if (event.getAction() == MotionEvent.ACTION_UP) {
			// Returning true without passing the up event on keeps a drag from also firing
			// onClick.
			if(this.isGetFocus()){
				this.setGetFocus(false);
				return true;
			}
		}
		return super.onTouchEvent(event);
	}
	
	public boolean isGetFocus() {
		return getFocus;
	}

	public void setGetFocus(boolean getFocus) {
		this.getFocus = getFocus;
		// Leaving drag mode zeroes the saved pointer position.
		if(!getFocus){
			this.resetXY();
		}
	}

	/**
	 * Pointer position from the last handled move; each new move is applied as its difference from
	 * this position.
	 */
	private int x;
	private int y;

	public boolean onScrollDeal(MotionEvent event) {
		boolean realDo = false;

		// Returns false and changes nothing unless onTouchEvent has turned drag mode on, so the
		// caller can tell whether the event was used.
		if (this.isGetFocus()) {
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				realDo = true;
				int personWidth = (int) (event.getX() - x);
				int personHight = (int) (event.getY() - y);
				
				layoutParams.leftMargin = this.getLeft() + personWidth;
				layoutParams.topMargin = this.getTop() + personHight;
				
				View parent=(View) this.getParent();
				
				// Clamps to the parent. For example, with a parent 300 wide, a button 60 wide and
				// a new left of 270, 330 > 300 gives a left of 240. The far-edge checks run first,
				// so a button larger than the parent ends up at 0.
				if(layoutParams.leftMargin+ this.getWidth() > parent.getWidth()){
					layoutParams.leftMargin = parent.getWidth()-this.getWidth();
				}
				if(layoutParams.topMargin+ this.getHeight() > parent.getHeight()){
					layoutParams.topMargin = parent.getHeight()-this.getHeight();
				}
				
				if(layoutParams.leftMargin < 0){
					layoutParams.leftMargin=0;
				}
				if(layoutParams.topMargin < 0){
					layoutParams.topMargin=0;
				}
				
				
				this.setLayoutParams(layoutParams);
					
				// Saved after the move is applied so the next move adds only the new travel.
				x = (int) event.getX();
				y = (int) event.getY();
			}
		}
		return realDo;
	}
	
	public void resetXY() {
		x =0;
		y =0;
	}
	
	public void resetXY(int x,int y) {
		this.x= x;
		this.y=y;
	}

	public OnClickListener onClickListener;

	@Override
	public void onClick(View v) {
		// A listener set in onClickListener replaces the default behavior entirely.
		if (onClickListener != null) {
			onClickListener.onClick(v);
		} else {
			String url=getContext().getString(R.string.online_service_url);
			String ph = LoginModel.getInstance().getUserInfo().getLoginPhone();
			// When not logged in, or when the phone number is blank, the login screen opens;
			// otherwise the phone number is appended to the service URL.
			if(!LoginModel.getInstance().isLogin() || StringUtil.isNullOrWhitespaces(ph)){
				Intent intent = new Intent(getContext(), LoginActivity.class);
				baseActivity.startActivity(intent);
			}else{
				CenterInetnt.startPage(baseActivity, "16", url + ph,
						"在线客服", url + ph, null,
						null);
			}
		}
	}

	public BaseActivity getBaseActivity() {
		return baseActivity;
	}

	public void setBaseActivity(BaseActivity baseActivity) {
		this.baseActivity = baseActivity;
	}

}
