/*
 * Loads a student's bag package records between two dates from the JP server, with a loading
 * dialog shown while the request runs. A true result posts GETBAGINFO_SUCCESS carrying the list
 * reply. Any other outcome only shows a toast, with the server message when there is one or the
 * network error text otherwise.
 */
package SelvoRo;

import Control.LoadingDialog;

import EventBus.EventBase;

import Helper.HttpHelper;
import Helper.TextHelper;

import Http.HttpRequestJP;
import Http.JsonList.JP.HttpBaseJPList;
import Http.JsonModel.PackageInfo;

import android.content.Context;
import android.os.AsyncTask;

import com.prileLin.jxt.R;

import de.greenrobot.event.EventBus;

/**
 * 获取书包数据
 */
public class GetBagInfoTask extends AsyncTask<String, Integer, HttpBaseJPList<PackageInfo>> {
    LoadingDialog loadingDialog;
    Context context;
    String startDate,endDate,SchoolNO,StudentNO;

    public GetBagInfoTask(Context context, String startDate, String endDate,String SchoolNO,String StudentNO) {
        this.context = context;
        this.startDate = startDate;
        this.endDate = endDate;
        this.SchoolNO=SchoolNO;
        this.StudentNO=StudentNO;
    }

    @Override
    protected void onPreExecute() {
        loadingDialog = new LoadingDialog(context,context.getString(R.string.str_dataLoading),true);
        loadingDialog.show();
    }

    @Override
    protected HttpBaseJPList<PackageInfo> doInBackground(String... params) {
        HttpBaseJPList<PackageInfo> httpBase = null;
        try {
            // The dates come before the school and student numbers here, matching the constructor
            // order. A thrown exception becomes a null reply.
            httpBase = HttpRequestJP.ExcuteGetBag(HttpHelper.getServerUrlJP(context),startDate,endDate,SchoolNO,StudentNO);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpBase;
    }

    @Override
    protected void onPostExecute(HttpBaseJPList<PackageInfo> result) {
        super.onPostExecute(result);
        loadingDialog.dismiss();
        // A null reply and a non-true reply with an empty message both end in the same network
        // error toast, and neither posts an event.
        if(result!=null){
            if(result.getResult().equals(HttpRequestJP.JP_RESULT_TRUE)){
                EventBus.getDefault().post(new EventBase("GETBAGINFO_SUCCESS", result));
            }else if(!TextHelper.isNullOrEmpty(result.getMessage())){
                HttpHelper.showToast(result.getMessage(),context);
            }else{
                HttpHelper.showToast(context.getResources().getString(R.string.str_wiFiError),context);
            }
        }else {
            HttpHelper.showToast(context.getResources().getString(R.string.str_wiFiError),context);
        }
    }
}
