/*
 * Returning true from onInterceptTouchEvent sends every touch to this container itself, so no
 * child, including a horizontal scroll view in the row, receives touch events.
 */
package Control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 表格行容器：拦截触摸，行内的横向滚动视图不自行滚动，由表头带动整表同步滚动
 */
public class InterceptScrollContainer extends RelativeLayout {

	public InterceptScrollContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}
}
