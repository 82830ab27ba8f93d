/*
 * Holds stateless static helpers for text checks, date strings and alerts. AlertMessage is the
 * only one that touches the UI, and it hands its work to the main looper so it can be called from
 * any thread.
 */
package Helper;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.prileLin.jxt.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 文本、日期与提示框工具
 */
public class TextHelper {

	private static final String[] WEEK_DAYS = { "天", "一", "二", "三", "四", "五", "六" };

	public static boolean isNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 弹出只有确定按钮的提示框，可在后台线程调用
	 */
	public static void AlertMessage(final Context context, final String message) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// The context must be able to show a dialog, such as an activity.
				new AlertDialog.Builder(context)
						.setTitle(R.string.str_info)
						.setMessage(message)
						.setPositiveButton(R.string.str_sure, null).show();
			}
		});
	}

	/**
	 * 当前时间：Day 为 yyyy-MM-dd，Second 为 yyyy-MM-dd HH:mm:ss，ChinaTime 为 yyyy年MM月dd日HH:mm
	 */
	public static String getCurrentDate(String type) {
		// Any other type, including null, gives the day pattern.
		String pattern = "yyyy-MM-dd";
		if ("Second".equals(type))
			pattern = "yyyy-MM-dd HH:mm:ss";
		else if ("ChinaTime".equals(type))
			pattern = "yyyy年MM月dd日HH:mm";
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
	}

	/**
	 * 日期（yyyy-MM-dd 或 yyyy-M-d）是星期几："一"至"六"，星期日为"天"
	 */
	public static String getWeek(String date) {
		Calendar cal = Calendar.getInstance();
		try {
			// Lenient parsing accepts yyyy-M-d too. On a parse error the calendar keeps the
			// current time, so today's weekday is returned.
			cal.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes
		// WEEK_DAYS.
		return WEEK_DAYS[cal.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/**
	 * 开始时间是否早于结束时间（yyyy-MM-dd HH:mm），isEqual 为真时相等也算
	 */
	public static boolean isBlewDate(String begin, String end, boolean isEqual) {
		// This is a plain string comparison, which orders times correctly only when both strings
		// use the same zero-padded format.
		int compare = begin.compareTo(end);
		return compare < 0 || (isEqual && compare == 0);
	}

	/**
	 * 手机号：1开头的11位数字
	 */
	public static boolean isMobileNO(String mobiles) {
		// matches requires the whole string to fit: a 1 followed by ten more digits.
		return mobiles != null && mobiles.matches("1\\d{10}");
	}
}
