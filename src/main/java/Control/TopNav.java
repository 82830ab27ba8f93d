/*
 * Inflates ctrl_top_nav and sets it up from TopNav XML attributes: the title, the button text, and
 * which of the back, text and add buttons show. Callers attach click handlers for the text and add
 * buttons; the back button finishes the hosting activity.
 */
package Control;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prileLin.jxt.R;

/**
 * 顶部导航栏：返回按钮（关闭当前界面）、标题、文字按钮、添加按钮，由布局属性设定
 */
public class TopNav extends LinearLayout {

	private Button btnForward;
	private TextView txtTitle;
	private Button btnSubmit;
	private Button btnAdd;

	public TopNav(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.ctrl_top_nav, this, true);
		btnForward = (Button) findViewById(R.id.imgBtn_ctrl_top_nav_forward);
		txtTitle = (TextView) findViewById(R.id.tx_ctrl_top_nav_title);
		btnSubmit = (Button) findViewById(R.id.btn_ctrl_top_nav_submit);
		btnAdd = (Button) findViewById(R.id.imgBtn_ctrl_top_nav_add);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TopNav);
		txtTitle.setText(a.getString(R.styleable.TopNav_TopTitle));
		btnSubmit.setText(a.getString(R.styleable.TopNav_BtnText));
		// Defaults: back shown, text and add buttons hidden. A hidden back button is INVISIBLE and
		// keeps its space, while the other two use GONE and free theirs.
		btnForward.setVisibility(a.getBoolean(R.styleable.TopNav_IsShowForward, true) ? VISIBLE : INVISIBLE);
		btnSubmit.setVisibility(a.getBoolean(R.styleable.TopNav_IsShowButton, false) ? VISIBLE : GONE);
		btnAdd.setVisibility(a.getBoolean(R.styleable.TopNav_IsShowAdd, false) ? VISIBLE : GONE);
		a.recycle();

		btnForward.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity) getContext()).finish();
			}
		});
	}

	public void setTopText(String text) {
		txtTitle.setText(text);
	}

	public void setOnBtnClickListener(OnClickListener listener) {
		btnSubmit.setOnClickListener(listener);
	}

	public void setOnBtnAddClickListener(OnClickListener listener) {
		btnAdd.setOnClickListener(listener);
	}

	/**
	 * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE.
	 */
	public void setBtnForwardVisible(int visibility) {
		btnForward.setVisibility(visibility);
	}
}
