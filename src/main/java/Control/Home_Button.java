/*
 * Builds one home-screen tile in code: padding from margins in the order left, top, right, bottom
 * (so four entries are needed), a square icon half the given width, and the title text below.
 */
package Control;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prileLin.jxt.R;

/**
 * 首页功能按钮：图标在上，标题在下，图标按标题的字符串ID选取
 */
public class Home_Button extends RelativeLayout {

	private static final int[][] ICONS = { { R.string.hb_info, R.drawable.ico01 },
			{ R.string.hb_studyScore, R.drawable.ico02 }, { R.string.hb_teachAddress, R.drawable.ico03 },
			{ R.string.hb_classcircle, R.drawable.ico04 }, { R.string.hb_stuInfo, R.drawable.ico05 },
			{ R.string.hb_food, R.drawable.ico06 }, { R.string.hb_contactUs, R.drawable.ico07 },
			{ R.string.hb_schoolintro, R.drawable.ico08 }, { R.string.hb_changePwd, R.drawable.ico09 },
			{ R.string.hb_more, R.drawable.ico10 } };

	public Home_Button(Context context, String title, int titleResId, int width, int height, int[] margins) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.home_button, this, true);
		setPadding(margins[0], margins[1], margins[2], margins[3]);
		ImageView img = (ImageView) findViewById(R.id.imgHBView);
		img.getLayoutParams().width = width / 2;
		img.getLayoutParams().height = width / 2;
		// The icon is chosen by the title's string resource id; with no match the image keeps its
		// layout default, and if several entries match, the last one wins.
		for (int[] icon : ICONS) {
			if (icon[0] == titleResId)
				img.setImageResource(icon[1]);
		}
		((TextView) findViewById(R.id.txtHBTitle)).setText(title);
	}
}
