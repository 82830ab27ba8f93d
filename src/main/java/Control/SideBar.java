/*
 * Draws A-Z and # evenly down the view and turns touches into letters. A press or move maps its y
 * position to a letter, and only when that letter changes does it notify the listener and show the
 * letter in the optional overlay. A release hides the overlay and clears the background.
 */
package Control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.prileLin.jxt.R;

/**
 * 右侧字母索引条：A-Z 和 #，触摸时通知所选字母并在浮层显示
 */
public class SideBar extends View {

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	public static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private OnTouchingLetterChangedListener listener;
	private TextView textDialog;
	private int choose = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.DKGRAY);
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setTextView(TextView textDialog) {
		this.textDialog = textDialog;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float singleHeight = getHeight() / (float) LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			float x = (getWidth() - paint.measureText(LETTERS[i])) / 2;
			// Each letter gets height/27 of the view; its baseline sits a quarter slice above the
			// bottom of its slice, and x centres the text.
			canvas.drawText(LETTERS[i], x, singleHeight * (i + 1) - singleHeight / 4, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// y is scaled to an index: with height 540, y 100 gives 100/540*27 = 5, which is "F".
		int c = (int) (event.getY() / getHeight() * LETTERS.length);
		if (event.getAction() == MotionEvent.ACTION_UP) {
			setBackgroundDrawable(null);
			// Resetting lets the next touch report its letter even when it is the same one.
			choose = -1;
			if (textDialog != null)
				textDialog.setVisibility(View.INVISIBLE);
		} else {
			setBackgroundResource(R.drawable.sidebar_background);
			// choose holds the last reported index, so moving within one letter does not notify
			// again; out-of-range indexes are ignored.
			if (c != choose && c >= 0 && c < LETTERS.length) {
				if (listener != null)
					listener.onTouchingLetterChanged(LETTERS[c]);
				if (textDialog != null) {
					textDialog.setText(LETTERS[c]);
					textDialog.setVisibility(View.VISIBLE);
				}
				choose = c;
			}
		}
		invalidate();
		return true;
	}
}
