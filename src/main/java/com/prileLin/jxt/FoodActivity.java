/*
 * Reuses WebViewActivity's page loading with its own layout swapped in.
 */
package com.prileLin.jxt;

/**
 * 今日食谱：网页界面，标题不同
 */
public class FoodActivity extends WebViewActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.activity_food;
	}
}
