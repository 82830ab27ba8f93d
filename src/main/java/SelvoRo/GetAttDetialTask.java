/*
 * Fetches a student's school entry and exit records between two dates from the JP server, with a
 * loading dialog shown during the request. A true result posts GETATT_SUCCESS with the reply
 * attached. Failures only show a toast, either the server message or the network error text, and
 * post no event.
 */
package SelvoRo;

import Control.LoadingDialog;

import EventBus.EventBase;

import Helper.HttpHelper;
import Helper.TextHelper;

import Http.HttpRequestJP;
import Http.JsonList.JP.HttpAttDetial;

import android.content.Context;
import android.os.AsyncTask;

import com.prileLin.jxt.R;

import de.greenrobot.event.EventBus;

/**
 * 出入校明细
 */
public class GetAttDetialTask extends AsyncTask<String, Integer, HttpAttDetial> {
    LoadingDialog loadingDialog;
    Context context;
    String SchoolNO;
    String StudentNO;
    String startDate;
    String endDate;

    public GetAttDetialTask(Context context, String SchoolNO, String StudentNO, String startDate, String endDate) {
        this.context = context;
        this.SchoolNO = SchoolNO;
        this.StudentNO = StudentNO;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    protected void onPreExecute() {
        loadingDialog = new LoadingDialog(context, context.getString(R.string.str_dataLoading), true);
        loadingDialog.show();
    }

    @Override
    protected HttpAttDetial doInBackground(String... params) {

        HttpAttDetial httpBase = null;
        try {
            // The arguments follow the constructor order: school, student, start date, end date.
            // An exception leaves httpBase null.
            httpBase = HttpRequestJP.ExcuteAttDetail(HttpHelper.getServerUrlJP(context), SchoolNO, StudentNO, startDate, endDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpBase;
    }

    @Override
    protected void onPostExecute(HttpAttDetial result) {
        super.onPostExecute(result);
        loadingDialog.dismiss();
        // There are three outcomes: a true result posts the event, a non-true result with a
        // message shows that message, and everything else shows the network error.
        if (result != null) {
            if (result.getResult().equals(HttpRequestJP.JP_RESULT_TRUE)) {
                EventBus.getDefault().post(new EventBase("GETATT_SUCCESS", result));
            } else if (!TextHelper.isNullOrEmpty(result.getMessage())) {
                HttpHelper.showToast(result.getMessage(), context);
            } else {
                HttpHelper.showToast(context.getResources().getString(R.string.str_wiFiError), context);
            }
        } else {
            HttpHelper.showToast(context.getResources().getString(R.string.str_wiFiError), context);
        }
    }
}
