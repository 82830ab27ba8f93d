/*
 * Loads one page of class-circle posts for a student from the standard server, without any loading
 * dialog. Every outcome posts an event: GETCLASSCIRCLE_SUCCESS with the reply attached, or
 * GETCLASSCIRCLE_ERROR after a toast, so subscribers hear about failures as well as success.
 */
package SelvoRo;

import EventBus.EventBase;

import Helper.HttpHelper;
import Helper.TextHelper;

import Http.HttpRequestStandard;
import Http.JsonList.HttpCirclePost;
import Http.JsonModel.CirclePost;

import android.content.Context;
import android.os.AsyncTask;

import com.prileLin.jxt.R;

import de.greenrobot.event.EventBus;

/**
 * 获取班级圈
 */
public class GetClassCircleTask extends AsyncTask<String, Integer, HttpCirclePost<CirclePost>> {
    Context context;
    String stuID;
    String pageIndex;
    String pageSize;

    public GetClassCircleTask(Context context, String stuID, String pageIndex, String pageSize) {
        this.context = context;
        this.stuID = stuID;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    protected HttpCirclePost<CirclePost> doInBackground(String... params) {
        HttpCirclePost<CirclePost> httpBase = null;
        try {
            // The request takes pageSize before pageIndex, the reverse of the constructor order.
            // Both are passed as strings.
            httpBase = HttpRequestStandard.ExcuteGetCirclePost(HttpHelper.getServerUrlStandard(context), stuID, pageSize, pageIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpBase;
    }

    @Override
    protected void onPostExecute(HttpCirclePost<CirclePost> result) {
        super.onPostExecute(result);
        if (result != null) {
            if (result.getResult().equals(HttpRequestStandard.STANDARD_RESULT_TRUE)) {
                EventBus.getDefault().post(new EventBase("GETCLASSCIRCLE_SUCCESS", result));
            } else if (result.getResult().equals(HttpRequestStandard.STANDARD_RESULT_FALSE) && !TextHelper.isNullOrEmpty(result.getMsg())) {
                HttpHelper.showToast(result.getMsg(), context);
                EventBus.getDefault().post(new EventBase("GETCLASSCIRCLE_ERROR"));
            } else {
                HttpHelper.showToast(context.getResources().getString(R.string.str_wiFiError), context);
                EventBus.getDefault().post(new EventBase("GETCLASSCIRCLE_ERROR"));
            }
        } else {
            HttpHelper.showToast(context.getResources().getString(R.string.str_wiFiError), context);
            // A thrown request also arrives here as null, so it too posts the error event.
            EventBus.getDefault().post(new EventBase("GETCLASSCIRCLE_ERROR"));
        }
    }
}
