/*
 * Binds a list of exam records to rows that show the exam name, total score, class rank and grade
 * rank, and turns taps on those cells into screen launches. Tapping the score opens an exam detail
 * screen for that exam, using the school code and student id of the stored user. Tapping a rank
 * opens a ranking chart screen fed by the lists and maximum passed in through setIntentData, or
 * shows a toast when setIsExistRank has marked that rank as missing. The listeners read these
 * fields at click time, so both setters should run before rows can be tapped.
 */
package com.prileLin.jxt;

import Helper.HttpHelper;
import Helper.TextHelper;

import Http.JsonModel.Exams;

import Model.Student;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

class TestAdapter extends BaseAdapter {
    private List<Exams> listExams;
    private LayoutInflater mInflater;
    private Context context;
    private Student user;

    /**
     * Set only through setIsExistRank. While false, which is the default, a rank tap launches the
     * chart screen instead of showing the toast.
     */
    private boolean isClassRankNull;
    private boolean isGradeRankNull;

    /**
     * Chart data for the rank screens: listData and listClassRanking feed the class chart, and
     * listDataGrade and listGradeRanking feed the grade chart. Until setIntentData runs, these are
     * null and both maxima are 0, and those values go into the intent as they are.
     */
    private ArrayList<String> listData;
    private ArrayList<String> listDataGrade;
    private ArrayList<String> listClassRanking;
    private ArrayList<String> listGradeRanking;
    private int maxClassRanking;
    private int maxGradeRanking;

    public TestAdapter(Context context, List<Exams> listExams, Student user) {
        this.listExams = listExams;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.user = user;
    }

    public void setIsExistRank(boolean isClassRankNull,boolean isGradeRankNull){
        this.isClassRankNull = isClassRankNull;
        this.isGradeRankNull = isGradeRankNull;
    }

    public void setIntentData(ArrayList<String>listData, ArrayList<String>listDataGrade,
                              ArrayList<String>listClassRanking, ArrayList<String>listGradeRanking,
                              int maxClassRanking, int maxGradeRanking){
        this.listData = listData;
        this.listDataGrade = listDataGrade;
        this.listClassRanking = listClassRanking;
        this.listGradeRanking = listGradeRanking;
        this.maxClassRanking = maxClassRanking;
        this.maxGradeRanking = maxGradeRanking;
    }

    @Override
    public int getCount() {
        return listExams.size();
    }

    @Override
    public Object getItem(int postion) {
        return listExams.get(postion);
    }

    @Override
    public long getItemId(int postion) {
        return postion;
    }

    @SuppressLint({ "ViewHolder", "InflateParams" })
    @Override
    public View getView(int postion, View convertView, ViewGroup parent) {
        // Every call inflates a fresh row and ignores convertView, so the holder only gathers this
        // row's views.
        View view = mInflater.inflate(R.layout.item_test_list, null, false);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.tvTitle = (TextView) view.findViewById(R.id.txtTestTitle);
        viewHolder.tvScore = (TextView) view.findViewById(R.id.txtTestScore);
        viewHolder.layoutScore = (LinearLayout) view
                .findViewById(R.id.layoutScore);

        viewHolder.tvClassPlace = (TextView) view.findViewById(R.id.txtClassPlace);
        viewHolder.layoutClassPlace = (LinearLayout) view.findViewById(R.id.layoutClassPlace);

        viewHolder.tvGradePlace = (TextView) view.findViewById(R.id.txtGradePlace);
        viewHolder.layoutGradePlace = (LinearLayout) view.findViewById(R.id.layoutGradePlace);

        Exams exam = listExams.get(postion);
        viewHolder.tvTitle.setText(exam.getExamsName());
        viewHolder.tvScore.setText(exam.getTotalScore());

        //班级名次
        String strClassRanking = exam.getClassRanking();
        // A rank that is null, empty or the string "0" is shown as placeholder text. For example,
        // "0" shows the placeholder and "12" shows 12.
        viewHolder.tvClassPlace.setText(TextHelper.isNullOrEmpty(strClassRanking)||strClassRanking.equals("0") ? "无" : strClassRanking);
        //年级名次
        String strGradeRanking = exam.getGradeRanking();
        viewHolder.tvGradePlace.setText(TextHelper.isNullOrEmpty(strGradeRanking)||strGradeRanking.equals("0") ? "无" : strGradeRanking);

        // One listener is shared by every score cell, so the exam id goes into the cell's tag and
        // the listener reads it back with v.getTag() to know which exam was tapped.
        viewHolder.layoutScore.setOnClickListener(scoreClickListener);
        viewHolder.layoutScore.setTag(exam.getExamsID());

        // The rank listeners ignore which row was tapped: every row opens the same chart, built
        // from the adapter-wide lists.
        viewHolder.layoutClassPlace.setOnClickListener(classPlaceClickListener);
        viewHolder.layoutGradePlace.setOnClickListener(gradePlaceClickListener);

        view.setTag(viewHolder);
        return view;
    }

    View.OnClickListener scoreClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // School code and student id come from the user given to the constructor, and the exam
            // id string is the tag set in getView.
            Intent itt = new Intent(context, ExamDetialActivity.class);
            itt.putExtra("SchoolNO", user.getSchoolCode());
            itt.putExtra("StudentNO", user.getStudentID());
            itt.putExtra("ExamID", v.getTag().toString());
            context.startActivity(itt);
        }
    };

    View.OnClickListener classPlaceClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The flag is read at click time, so a later setIsExistRank call changes the behaviour
            // of rows already on screen.
            if (isClassRankNull) {
                HttpHelper.showToast("缺少班级排名数据", context);
            } else {
                Intent itt = new Intent(context, ExamsPlaceActivity.class);

                itt.putStringArrayListExtra("XData", listData);
                itt.putStringArrayListExtra("YRanking", listClassRanking);
                itt.putExtra("Max", maxClassRanking);
                // Tells the chart screen which of the two rank series it is showing. The grade
                // listener sends false along with the grade lists.
                itt.putExtra("isClassRanking",true);
                context.startActivity(itt);
            }
        }
    };

    View.OnClickListener gradePlaceClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (isGradeRankNull) {
                HttpHelper.showToast("缺少年级排名数据", context);
            } else {
                int max = maxGradeRanking;
                Intent itt = new Intent(context, ExamsPlaceActivity.class);

                itt.putStringArrayListExtra("XData", listDataGrade);
                itt.putStringArrayListExtra("YRanking", listGradeRanking);
                itt.putExtra("Max", max);
                itt.putExtra("isClassRanking",false);
                context.startActivity(itt);
            }
        }
    };

    static class ViewHolder {
        private TextView tvTitle;
        private TextView tvScore;
        private TextView tvClassPlace;
        private TextView tvGradePlace;
        private LinearLayout layoutScore;
        private LinearLayout layoutClassPlace;
        private LinearLayout layoutGradePlace;
    }
}
