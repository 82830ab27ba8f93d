/*
 * Collects a text comment for one post, using the PostID and StudentID extras set by
 * ClassCircleActivity's comment button. A click disables the button and sends a type "1"
 * ClassCircleComment. The COMMENT_ result messages re-enable the button, and success also clears
 * the input.
 */
package com.prileLin.jxt;

import SelvoRo.ClassCircleComment;

import EventBus.EventBase;

import Helper.AppManager;
import Helper.HttpHelper;
import Helper.TextHelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import de.greenrobot.event.EventBus;

public class CommentActivity extends Activity {
    private EditText editInput;
    private Button btnSpeak;
    private String postID;
    private String userID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        AppManager.getAppManager().addActivity(this);
        // Unregistered in onDestroy.
        EventBus.getDefault().register(this);

        Intent itt = this.getIntent();
        postID = itt.getStringExtra("PostID");
        userID = itt.getStringExtra("StudentID");
        editInput = (EditText) findViewById(R.id.comm_edittext);
        btnSpeak = (Button) findViewById(R.id.comm_btnSpeak);
        btnSpeak.setOnClickListener(btnSpeakClick);
    }

    public void onEventMainThread(EventBase event) {
        String msg = event.getMsg();

        if (msg.equals("COMMENT_SUCCESS")) {
            TextHelper.AlertMessage(this, getResources().getString(R.string.str_commentSuccess));
            editInput.setText("");
            editInput.setHint(getResources().getString(R.string.str_commentPlease));
            btnSpeak.setEnabled(true);
        } else if (msg.equals("COMMENT_ERRROR")) {
            HttpHelper.showToast(getResources().getString(R.string.str_commentField), this);
            btnSpeak.setEnabled(true);
        }
    }

    View.OnClickListener btnSpeakClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Disabled first so a second tap can't send a duplicate. Each exit path re-enables it.
            v.setEnabled(false);
            String input = editInput.getText().toString();
            // Rejects empty input, and input equal to the prompt text.
            if (TextHelper.isNullOrEmpty(input) || input.equals(getResources().getString(R.string.str_commentPlease))) {
                HttpHelper.showToast(getResources().getString(R.string.str_speakPlease), CommentActivity.this);
                v.setEnabled(true);
                return;
            }
            ClassCircleComment classCircleComment = new ClassCircleComment(CommentActivity.this, "1", input, postID, userID);
            classCircleComment.execute();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
