/*
 * Builds, shows and returns a dialog with a date picker and a 24-hour time picker, both preset
 * from the string given at construction; the positive button writes the chosen value into the
 * target view, while the negative button only closes the dialog.
 */
package Control;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.prileLin.jxt.R;

import java.util.Locale;

/**
 * 日期时间选择框：初值为 "yyyy年MM月dd日HH:mm"，确定后把 "yyyy-MM-dd HH:mm" 写入目标文本
 */
public class DateTimePicker {

	private Activity activity;
	private String initDateTime;

	public DateTimePicker(Activity activity, String initDateTime) {
		this.activity = activity;
		this.initDateTime = initDateTime;
	}

	public AlertDialog dateTimePicKDialog(final TextView target) {
		View view = activity.getLayoutInflater().inflate(R.layout.date_time_picker, null);
		final DatePicker datePicker = (DatePicker) view.findViewById(R.id.datepicker);
		final TimePicker timePicker = (TimePicker) view.findViewById(R.id.timepicker);
		timePicker.setIs24HourView(true);
		String s = initDateTime;
		// Fixed positions are read: year from characters 0-3, month 5-6, day 8-9, hour 11-12,
		// minute 14-15; a string of any other layout throws. The month is lowered by 1 because
		// DatePicker months start at 0.
		datePicker.updateDate(Integer.parseInt(s.substring(0, 4)), Integer.parseInt(s.substring(5, 7)) - 1,
				Integer.parseInt(s.substring(8, 10)));
		timePicker.setCurrentHour(Integer.parseInt(s.substring(11, 13)));
		timePicker.setCurrentMinute(Integer.parseInt(s.substring(14, 16)));

		AlertDialog dialog = new AlertDialog.Builder(activity).setView(view)
				.setPositiveButton(R.string.str_sure, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						// getMonth is 0-based, so 1 is added back.
						target.setText(String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d", datePicker.getYear(),
								datePicker.getMonth() + 1, datePicker.getDayOfMonth(), timePicker.getCurrentHour(),
								timePicker.getCurrentMinute()));
					}
				}).setNegativeButton(R.string.str_cancel, null).create();
		dialog.show();
		return dialog;
	}
}
