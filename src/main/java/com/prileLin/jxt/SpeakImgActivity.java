/*
 * Shows one photo from PNG bytes passed in the "bitmap" extra; the top-nav button confirms removal
 * by returning RESULT_OK with the launching intent, so the caller gets back its own "id" extra.
 */
package com.prileLin.jxt;

import Control.TopNav;

import Helper.AppManager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class SpeakImgActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_speak_img);
		AppManager.getAppManager().addActivity(this);
		
		init();
	}
	
	private void init(){
		byte[] byteBuffer = this.getIntent().getByteArrayExtra("bitmap");
		
		Bitmap bitmap = BitmapFactory.decodeByteArray(byteBuffer, 0, byteBuffer.length);
		
		ImageView mImageView = (ImageView)findViewById(R.id.weibo_img_detail_imgview);
		mImageView.setImageBitmap(bitmap);
		
		final TopNav mTopNav = (TopNav) findViewById(R.id.ctrl_TopNav);		
		mTopNav.setOnBtnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Leaving with the back key instead finishes with the default RESULT_CANCELED, so
				// the caller removes nothing.
				setResult(Activity.RESULT_OK, getIntent());
				finish(); 
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}
}
