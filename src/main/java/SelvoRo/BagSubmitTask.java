/*
 * Submits one student's bag course data to the JP server on a background thread, with a loading
 * dialog shown from onPreExecute until onPostExecute. doInBackground returns the parsed reply, or
 * null when the request throws. onPostExecute posts BAGSUBMIT_SUCCESS on a true result and
 * otherwise shows a toast with either the server message or the network error text.
 */
package SelvoRo;

import Control.LoadingDialog;

import EventBus.EventBase;

import Helper.HttpHelper;
import Helper.TextHelper;

import Http.HttpRequestJP;
import Http.JsonList.JP.HttpBaseJP;

import android.content.Context;
import android.os.AsyncTask;

import com.prileLin.jxt.R;

import de.greenrobot.event.EventBus;

/**
 * 书包课程提交
 */
public class BagSubmitTask extends AsyncTask<String, Integer, HttpBaseJP> {
    LoadingDialog loadingDialog;
    Context context;
    String SchoolNO, StudentNO, BagInfo;

    public BagSubmitTask(Context context, String SchoolNO, String StudentNO, String BagInfo) {
        this.context = context;
        this.SchoolNO = SchoolNO;
        this.StudentNO = StudentNO;
        this.BagInfo = BagInfo;
    }

    @Override
    protected void onPreExecute() {
        // The dialog is built here and not in the constructor, and onPostExecute dismisses it, so
        // this field is set only once execute has run this step on the UI thread.
        loadingDialog = new LoadingDialog(context, context.getString(R.string.str_dataSubmiting), true);
        loadingDialog.show();
    }

    @Override
    protected HttpBaseJP doInBackground(String... params) {
        HttpBaseJP httpBase = null;
        try {
            // The varargs params are not read; every request value comes from the constructor
            // fields. Any exception leaves httpBase null, which onPostExecute handles like a
            // missing reply.
            httpBase = HttpRequestJP.ExcuteBag(HttpHelper.getServerUrlJP(context), SchoolNO, StudentNO, BagInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpBase;
    }

    @Override
    protected void onPostExecute(HttpBaseJP result) {
        super.onPostExecute(result);
        loadingDialog.dismiss();
        if (result != null) {
            if (result.getResult().equals(HttpRequestJP.JP_RESULT_TRUE)) {
                EventBus.getDefault().post(new EventBase("BAGSUBMIT_SUCCESS"));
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
