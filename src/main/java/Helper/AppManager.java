/*
 * Keeps a static stack of activities registered through addActivity; AppExit finishes each one not
 * already finishing and then empties the stack, so later calls do not finish the same activities
 * again.
 */
package Helper;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * 应用的Activity栈，用于退出时关闭所有界面
 */
public class AppManager {

	private static Stack<Activity> activityStack = new Stack<Activity>();

	private static final AppManager instance = new AppManager();

	public static AppManager getAppManager() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/**
	 * 退出应用：关闭栈中所有Activity
	 */
	public void AppExit(Context context) {
		for (Activity activity : activityStack) {
			if (!activity.isFinishing())
				activity.finish();
		}
		activityStack.clear();
	}
}
