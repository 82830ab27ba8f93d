/*
 * Loads the url extra through WebViewActivity, changing only the layout.
 */
package com.prileLin.jxt;

/**
 * 学校简介：网页界面，标题不同
 */
public class SchoolIntroActivity extends WebViewActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.activity_school_intro;
	}
}
