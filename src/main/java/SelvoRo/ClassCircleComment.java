/*
 * Sends a like or a comment on a class-circle post to the standard server and reports the outcome
 * only through EventBus events, never through a toast. CommentType decides the event names: "0" is
 * a like and gives the ZAN_ events, and any other value gives the COMMENT_ events.
 */
package SelvoRo;

import Control.LoadingDialog;

import EventBus.EventBase;

import Helper.HttpHelper;

import Http.HttpRequestStandard;
import Http.JsonList.HttpComment;

import android.content.Context;
import android.os.AsyncTask;

import com.prileLin.jxt.R;

import de.greenrobot.event.EventBus;

/**
 * 点赞，评论
 */
public class ClassCircleComment extends AsyncTask<String, Integer, HttpComment> {
    LoadingDialog loadingDialog;
    Context context;
    String CommentType, Content, PostID, UserID;

    public ClassCircleComment(Context context, String CommentType, String Content, String PostID, String UserID) {
        this.context = context;
        this.CommentType = CommentType;
        this.Content = Content;
        this.PostID = PostID;
        this.UserID = UserID;
    }

    @Override
    protected void onPreExecute() {
        loadingDialog = new LoadingDialog(context, context.getResources().getString(R.string.str_dataLoading), true);
        loadingDialog.show();
    }

    @Override
    protected HttpComment doInBackground(String... params) {
        String strUrl = HttpHelper.getServerUrlStandard(context);
        // The reply is passed on as it is; a null reply reaches onPostExecute and takes the error
        // branch.
        return HttpRequestStandard.ExcuteSendCircleComment(strUrl, PostID, UserID, Content, CommentType);
    }

    @Override
    protected void onPostExecute(HttpComment result) {
        super.onPostExecute(result);
        loadingDialog.dismiss();
        // A null reply and any non-true result both end in an error event, so subscribers always
        // hear the outcome.
        if (result != null && result.getResult().equals(HttpRequestStandard.STANDARD_RESULT_TRUE)) {
            // CommentType must be non-null, since equals is called on it in both branches.
            if (CommentType.equals("0")) { //点赞
                EventBus.getDefault().post(new EventBase("ZAN_SUCCESS"));
            } else {//评论
                EventBus.getDefault().post(new EventBase("COMMENT_SUCCESS"));
            }
        } else {
            if (CommentType.equals("0")) { //点赞
                EventBus.getDefault().post(new EventBase("ZAN_ERRROR"));
            } else { //评论
                EventBus.getDefault().post(new EventBase("COMMENT_ERRROR"));
            }
        }
    }
}
