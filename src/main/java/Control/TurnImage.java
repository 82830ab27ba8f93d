/*
 * An ImageView that spins about its centre while it is visible. Each constructor builds the same
 * endless rotation, and visibility changes start it or clear it.
 */
package Control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

public class TurnImage extends ImageView {

	private RotateAnimation animation1;
	
	public TurnImage(Context context) {
		super(context);
		init();
	}
	
	public TurnImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TurnImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	
	/**
	 * Starts the rotation when the view becomes VISIBLE and clears it on INVISIBLE or GONE, so a
	 * hidden spinner does not keep animating.
	 */
	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		if (visibility == View.VISIBLE) 
        	startAnimation(animation1);
        else
            clearAnimation() ;
		
	}
	
	//旋转设置
    private void init(){
            // A pivot at 0.5 of the view's own width and height puts the axis at its centre; each
            // 1000 ms pass turns it 0 to 360 degrees.
            animation1 = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f) ;
          //设置动画执行的时间
            animation1.setDuration(1000) ;
          //设置重复次数
            animation1.setRepeatCount(RotateAnimation.INFINITE);
          //设置匀速旋转
            LinearInterpolator lir = new LinearInterpolator();
            animation1.setInterpolator(lir);
          //设置重复模式为重新开始
            animation1.setRepeatMode(Animation.RESTART);
    }
}
