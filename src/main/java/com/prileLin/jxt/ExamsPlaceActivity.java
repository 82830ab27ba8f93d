/*
 * Shows a ranking trend. onCreate reads the exam names, the rankings and the largest rank from the
 * launching Intent and hands them to RankingChart, which paints the axes, labels and line in
 * onDraw. XData and YRanking are paired by index, so YRanking must hold at least as many entries.
 */
package com.prileLin.jxt;

import Control.TopNav;

import Helper.AppManager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/**
 * 排名走势：每次考试的班级或年级排名连成折线，纵轴从第1名到 "Max"
 */
public class ExamsPlaceActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exams_place);
		AppManager.getAppManager().addActivity(this);

		boolean isClassRanking = getIntent().getBooleanExtra("isClassRanking", true);
		((TopNav) findViewById(R.id.ctrl_TopNav)).setTopText(getString(isClassRanking ? R.string.str_classPlace
				: R.string.str_gradePlace));
		((FrameLayout) findViewById(R.id.lineChart)).addView(new RankingChart(this, getIntent()
				.getStringArrayListExtra("XData"), getIntent().getStringArrayListExtra("YRanking"), getIntent()
				.getIntExtra("Max", 1)));
	}

	/**
	 * 折线图：横轴为考试名称，没有排名的考试不画点
	 */
	public static class RankingChart extends View {

		public final List<String> exams;
		public final List<String> rankings;
		public final int max;
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		public RankingChart(Context context, List<String> exams, List<String> rankings, int max) {
			super(context);
			this.exams = exams;
			this.rankings = rankings;
			this.max = Math.max(max, 1);
			paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			float left = 60, top = 40, right = getWidth() - 40, bottom = getHeight() - 60;
			paint.setColor(Color.DKGRAY);
			canvas.drawLine(left, top, left, bottom, paint);
			canvas.drawLine(left, bottom, right, bottom, paint);
			canvas.drawText("1", left - 30, top + 5, paint);
			canvas.drawText(String.valueOf(max), left - 30, bottom, paint);
			int count = exams.size();
			// Exams spread over the width minus a 20-pixel inset on each side, and a single exam
			// gets step 0 so nothing divides by zero. For example, width 500 gives left 60 and
			// right 460, and four exams step (460-60-40)/3 = 120, so x = 80, 200, 320, 440.
			float stepX = count > 1 ? (right - left - 40) / (count - 1) : 0;
			float lastX = -1, lastY = -1;
			for (int i = 0; i < count; i++) {
				float x = left + 20 + stepX * i;
				paint.setColor(Color.DKGRAY);
				canvas.drawText(exams.get(i), x - paint.measureText(exams.get(i)) / 2, bottom + 30, paint);
				// A rank that doesn't parse, or is 0 or less, keeps its exam label but gets no
				// point; lastX is not reset, so the line joins the ranked points on either side of
				// it.
				int rank = parseRank(rankings.get(i));
				if (rank <= 0)
					continue;
				// Rank 1 sits at the top and max at the bottom, e.g. top 40, bottom 340, max 11
				// and rank 6 give 40 + 300*5/10 = 190; the divisor floor of 1 covers max 1.
				float y = top + (bottom - top) * (rank - 1) / Math.max(max - 1, 1);
				paint.setColor(Color.rgb(30, 136, 229));
				canvas.drawCircle(x, y, 6, paint);
				canvas.drawText(String.valueOf(rank), x + 8, y - 8, paint);
				if (lastX >= 0)
					canvas.drawLine(lastX, lastY, x, y, paint);
				lastX = x;
				lastY = y;
			}
		}

		private static int parseRank(String rank) {
			try {
				return Integer.parseInt(rank);
			} catch (NumberFormatException e) {
				return 0;
			}
		}
	}
}
