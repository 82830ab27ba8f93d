/*
 * The constructor sets the content view before reading txtTitle, so the text view exists by the
 * time setTitle can be called.
 */
package Control;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.prileLin.jxt.R;

/**
 * 加载中对话框：旋转图标加提示文字
 */
public class LoadingDialog extends Dialog {

	private TextView txtTitle;

	public LoadingDialog(Context context, String title, boolean cancelable) {
		super(context, R.style.ctrl_loading_dialog);
		setContentView(R.layout.ctrl_loading_dialog);
		txtTitle = (TextView) findViewById(R.id.ctrl_loading_text);
		txtTitle.setText(title);
		setCancelable(cancelable);
	}

	/**
	 * 更换提示文字，任务在后台线程调用，故交给界面线程
	 */
	@Override
	public void setTitle(final CharSequence title) {
		// Only the text view changes, not the window title; post queues the update on the view's
		// UI thread.
		txtTitle.post(new Runnable() {
			@Override
			public void run() {
				txtTitle.setText(title);
			}
		});
	}
}
