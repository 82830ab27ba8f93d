/*
 * Shows the clear icon in the right compound-drawable slot only while the field has focus and
 * holds text; both the text watcher and the focus change recompute that state, and a release over
 * the icon area empties the text.
 */
package Control;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.prileLin.jxt.R;

/**
 * 带清除图标的输入框：有焦点且有文字时显示右侧图标，点它清空文字
 */
public class ClearEditText extends EditText {

	private Drawable clearDrawable;

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		clearDrawable = getResources().getDrawable(R.drawable.emotionstore_progresscancelbtn);
		// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
		// intrinsic size here.
		clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
		setClearIconVisible(false);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				setClearIconVisible(hasFocus() && s.length() > 0);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		setClearIconVisible(focused && length() > 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Slot 2 is the right drawable; getWidth minus getTotalPaddingRight is where the icon area
		// begins, so a release there clears the text and consumes the event.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getTotalPaddingRight()) {
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}

	private void setClearIconVisible(boolean visible) {
		Drawable[] d = getCompoundDrawables();
		setCompoundDrawables(d[0], d[1], visible ? clearDrawable : null, d[3]);
	}
}
