/*
 * Routes a view's touch events to four overridable hooks for down, move, cancel and up, logging
 * each event's coordinates first. onTouch is final, so subclasses change behaviour only through
 * the hooks.
 */
package cn.ixrelix.common.util.interfaceadapter;

import android.view.MotionEvent;
import android.view.View;

import com.logging.util.LogUtil;

public class TouchEventAdapter implements View.OnTouchListener {

	/**
	 * Returned for every event; the default false lets the view's own touch handling run as well.
	 */
	private boolean consumeTouch =false;

	public TouchEventAdapter() {
		super();
	}

	public TouchEventAdapter(boolean consumeTouch) {
		this.consumeTouch = consumeTouch;
	}
	@Override
	public final boolean onTouch(View v, MotionEvent ev) {
		// Actions are compared unmasked, so events such as extra fingers' pointer events reach no
		// hook but still return consumeTouch.
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				LogUtil.log("hyb_onTouch","ACTION_DOWN  :"+"\t"+"x:"+ev.getX()+"\t"+"y:"+ev.getY());
				handleDown(ev.getX(),ev.getY(),v,ev);
				break;
			case MotionEvent.ACTION_MOVE:
				LogUtil.log("hyb_onTouch","ACTION_MOVE  :"+"\t"+"x:"+ev.getX()+"\t"+"y:"+ev.getY());
				handleMove(ev.getX(),ev.getY(),v,ev);
				break;
			case MotionEvent.ACTION_CANCEL:
				LogUtil.log("hyb_onTouch","ACTION_CANCEL:"+"\t"+"x:"+ev.getX()+"\t"+"y:"+ev.getY());
				handleCancel(ev.getX(),ev.getY(),v,ev);
				break;
			case MotionEvent.ACTION_UP:
				LogUtil.log("hyb_onTouch","ACTION_UP    :"+"\t"+"x:"+ev.getX()+"\t"+"y:"+ev.getY());
				handleUp(ev.getX(),ev.getY(),v,ev);
				break;
		}
		return consumeTouch;
	}

	public void handleDown(float x,float y,View view,MotionEvent ev){

	}

	public void handleMove(float x,float y,View view,MotionEvent ev){

	}

	public void handleCancel(float x,float y,View view,MotionEvent ev){

	}

	public void handleUp(float x,float y,View view,MotionEvent ev){

	}

}
