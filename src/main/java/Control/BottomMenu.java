/*
 * Inflates a bottom-menu button from ctrl_bottom_menu, fills its icon and label from the
 * BottomMenu XML attributes, and reports clicks to one listener. The listener receives the view
 * itself, so a caller can read its id and pass that id to setChecked on every menu; only the menu
 * whose own id matches changes its background.
 */
package Control;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prileLin.jxt.R;

/**
 * 底部菜单按钮：图标加文字，选中时换背景
 */
public class BottomMenu extends LinearLayout {

	public interface onBottomMenuListener {
		void onChanged(View view);
	}

	private ImageView img;
	private onBottomMenuListener listener;

	public BottomMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.ctrl_bottom_menu, this, true);
		img = (ImageView) findViewById(R.id.ctrl_bottom_menu_img);
		TextView txt = (TextView) findViewById(R.id.ctr_bottom_menu_txt);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomMenu);
		img.setImageDrawable(a.getDrawable(R.styleable.BottomMenu_MenuImg));
		txt.setText(a.getString(R.styleable.BottomMenu_Txt));
		a.recycle();
		// The id passed here is this view's own, so this call sets the unchecked background at
		// construction.
		setChecked(getId(), false);

		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onChanged(BottomMenu.this);
			}
		});
	}

	public void setImg(int resId) {
		img.setImageResource(resId);
	}

	public void setOnBottomMenuListener(onBottomMenuListener listener) {
		this.listener = listener;
	}

	/**
	 * 只在 id 是本按钮时改变选中状态
	 */
	public void setChecked(int id, boolean checked) {
		if (id == getId())
			setBackgroundResource(checked ? R.drawable.bg_bottom_pressed : R.drawable.bg_bottom_normal);
	}
}
