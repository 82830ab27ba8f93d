/*
 * Queries leave requests from the JP server for a date range and for the student, class and user
 * IDs given, with a loading dialog shown while it runs. On a true result, the whole reply is
 * attached to a GETASKLEAVE_SUCCESS event for subscribers to read. Every other outcome only shows
 * a toast and posts no event, so subscribers receive no failure signal.
 */
package SelvoRo;

import Control.LoadingDialog;

import EventBus.EventBase;

import Helper.HttpHelper;
import Helper.TextHelper;

import Http.HttpRequestJP;
import Http.JsonList.JP.HttpGetAskLeave;
import Http.JsonModel.AttAskForLeave;

import android.content.Context;
import android.os.AsyncTask;

import com.prileLin.jxt.R;

import de.greenrobot.event.EventBus;

/**
 * 请假查询
 */
public class GetAskLeaveTask extends AsyncTask<String, Integer, HttpGetAskLeave<AttAskForLeave>> {
    LoadingDialog loadingDialog;
    Context context;
    /**
     * These seven query values go unchanged to ExcuteGetAttAskForLeave, in the same order as the
     * constructor takes them.
     */
    String SearchType;
    String BDATE;
    String EDATE;
    String SchoolNO;
    String StudentNO;
    String ClassNO;
    String UserID;

    public GetAskLeaveTask(Context context, String SearchType, String BDATE, String EDATE, String SchoolNO, String StudentNO, String ClassNO, String UserID) {
        this.context = context;
        this.SearchType = SearchType;
        this.BDATE = BDATE;
        this.EDATE = EDATE;
        this.SchoolNO = SchoolNO;
        this.StudentNO = StudentNO;
        this.ClassNO = ClassNO;
        this.UserID = UserID;
    }

    @Override
    protected void onPreExecute() {
        loadingDialog = new LoadingDialog(context, context.getString(R.string.str_dataLoading), true);
        loadingDialog.show();
    }

    @Override
    protected HttpGetAskLeave<AttAskForLeave> doInBackground(String... params) {

        HttpGetAskLeave<AttAskForLeave> httpBase = null;
        try {
            // An exception leaves httpBase null, which onPostExecute reports as the network error.
            httpBase = HttpRequestJP.ExcuteGetAttAskForLeave(HttpHelper.getServerUrlJP(context), SearchType, BDATE, EDATE, SchoolNO, StudentNO, ClassNO, UserID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpBase;
    }

    @Override
    protected void onPostExecute(HttpGetAskLeave<AttAskForLeave> result) {
        super.onPostExecute(result);
        loadingDialog.dismiss();
        if (result != null) {
            if (result.getResult().equals(HttpRequestJP.JP_RESULT_TRUE)) {
                // The reply object itself is the event payload, so subscribers read the records
                // from it.
                EventBus.getDefault().post(new EventBase("GETASKLEAVE_SUCCESS", result));
            } else if (!TextHelper.isNullOrEmpty(result.getMessage())) {
                HttpHelper.showToast(result.getMessage(), context);
            } else {
                // A false result without a message falls back to the same text as a missing reply.
                HttpHelper.showToast(context.getResources().getString(R.string.str_wiFiError), context);
            }
        } else {
            HttpHelper.showToast(context.getResources().getString(R.string.str_wiFiError), context);
        }
    }
}
