/*
 * Fetches the list of exams for a school and student between a start date and an end date from the
 * JP server, off the UI thread. A loading dialog built in onPreExecute stays up until
 * onPostExecute dismisses it. A successful reply is posted whole on the default EventBus as
 * GETEXAMS_SUCCESS for a subscriber to read. Otherwise a toast shows the server's message or, when
 * that is empty, the network error string.
 */
package SelvoRo;

import Control.LoadingDialog;

import EventBus.EventBase;

import Helper.HttpHelper;
import Helper.TextHelper;

import Http.HttpRequestJP;
import Http.JsonList.JP.HttpBaseJPList;
import Http.JsonModel.Exams;

import android.content.Context;
import android.os.AsyncTask;

import com.prileLin.jxt.R;

import de.greenrobot.event.EventBus;

public class GetExamListTask extends AsyncTask<String, Integer,HttpBaseJPList<Exams>> {

	LoadingDialog loadingDialog ;
	Context context;
	String SchoolNO;
	String StudentNO;
	String StartDate;
	String EndDate;
	
	/**
	 * The third argument is stored in StudentNO. The date strings are passed to the request as
	 * given, with no parsing or checking here.
	 */
	public GetExamListTask(Context context, String SchoolNO, String StuduentNO, String StartDate, String EndDate) {
		this.context = context;
		this.SchoolNO = SchoolNO;
		this.StudentNO = StuduentNO;
		this.StartDate = StartDate;
		this.EndDate = EndDate;
	}

	@Override
	protected void onPreExecute() {
		// This task shows the submitting text rather than the loading text, and it passes false as
		// the dialog's third argument where the other tasks pass true.
		loadingDialog = new LoadingDialog(context , context.getResources().getString(R.string.str_dataSubmiting), false);
		loadingDialog.show();
	}
	
	@Override
	protected HttpBaseJPList<Exams> doInBackground(String... params) {
		HttpBaseJPList<Exams> httpBase = null;
		try {
			httpBase = HttpRequestJP.ExcuteGetExam(HttpHelper.getServerUrlJP(context), SchoolNO, StudentNO, StartDate, EndDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return httpBase;
	}

	@Override
	protected void onPostExecute(HttpBaseJPList<Exams> result)
	{
		super.onPostExecute(result);
		
		loadingDialog.dismiss();
		if (result != null) {
			if (result.getResult().equals(HttpRequestJP.JP_RESULT_TRUE)) {
				EventBus.getDefault().post(new EventBase("GETEXAMS_SUCCESS",result));
			} else if(!TextHelper.isNullOrEmpty(result.getMessage())){
				HttpHelper.showToast(result.getMessage(), context);
			}else {
				HttpHelper.showToast(context.getResources().getString(R.string.str_wiFiError), context);
			}
		} else {
			HttpHelper.showToast(context.getResources().getString(R.string.str_wiFiError), context);
		}	
		
	}
}
