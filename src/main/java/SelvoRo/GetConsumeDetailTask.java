/*
 * Fetches consumption records for an attendance card between two dates from the JP server, with a
 * loading dialog shown during the request. A true result posts GETCONSUME_SUCCESS carrying the
 * list reply. Every failure shows a toast and then posts GETCONSUME_ERROR, so subscribers learn of
 * both outcomes.
 */
package SelvoRo;

import Control.LoadingDialog;

import EventBus.EventBase;

import Helper.HttpHelper;
import Helper.TextHelper;

import Http.HttpRequestJP;
import Http.JsonList.JP.HttpBaseJPList;
import Http.JsonModel.ConsumeDetail;

import android.content.Context;
import android.os.AsyncTask;

import com.prileLin.jxt.R;

import de.greenrobot.event.EventBus;

/**
 * 消费明细
 */
public class GetConsumeDetailTask extends AsyncTask<String, Integer, HttpBaseJPList<ConsumeDetail>> {
    LoadingDialog loadingDialog;
    Context context;
    String startDate,endDate,attendanceCardNo;
    /**
     * The card number comes first and the dates after it, the same order that ExcuteConsumeDetial
     * receives them.
     */
    public GetConsumeDetailTask(Context context,String attendanceCardNo,String startDate,String endDate){
        this.context=context;
        this.attendanceCardNo=attendanceCardNo;
        this.startDate=startDate;
        this.endDate=endDate;
    }

    @Override
    protected void onPreExecute() {
        loadingDialog = new LoadingDialog(context,context.getResources().getString(R.string.str_dataLoading),true);
        loadingDialog.show();
    }

    @Override
    protected HttpBaseJPList<ConsumeDetail> doInBackground(String... params) {
        HttpBaseJPList<ConsumeDetail> httpBase = null;
        try {
            // An exception leaves httpBase null, which takes the network error path below.
            httpBase = HttpRequestJP.ExcuteConsumeDetial(HttpHelper.getServerUrlJP(context),attendanceCardNo,startDate,endDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpBase;
    }

    @Override
    protected void onPostExecute(HttpBaseJPList<ConsumeDetail> result) {
        super.onPostExecute(result);
        loadingDialog.dismiss();
        if(result!=null&&result.getResult().equals(HttpRequestJP.JP_RESULT_TRUE)){
            EventBus.getDefault().post(new EventBase("GETCONSUME_SUCCESS",result));
        }else{
            // Only an explicit false result can show the server message. A null reply, or a result
            // matching neither constant, gets the generic text.
            if (result!=null && result.getResult().equals(HttpRequestJP.JP_RESULT_FALSE)) {
                if (!TextHelper.isNullOrEmpty(result.getMessage())) {
                    HttpHelper.showToast(result.getMessage(), context);
                }else {
                    HttpHelper.showToast(context.getResources().getString(R.string.str_wiFiError), context);
                }
            }else{
                HttpHelper.showToast(context.getResources().getString(R.string.str_wiFiError), context);
            }
            // This is posted after the toast on every failure path, whichever message was shown.
            EventBus.getDefault().post(new EventBase("GETCONSUME_ERROR"));
        }
    }
}
