/*
 * Holds one list of ExamsDetial plus four lists of ExamAverageScore on top of HttpBaseJP. The four
 * ExamAverageScore lists share one element type and differ only by field name, so the statistic a
 * list carries is decided solely by which of ListTable1 to ListTable4 it sits in.
 */
package Http.JsonList.JP;

import Http.JsonModel.ExamAverageScore;
import Http.JsonModel.ExamsDetial;

import java.util.List;

public class HttpExamResult extends HttpBaseJP
{
	/**
	 * 考试成绩列表
	 */
	private List<ExamsDetial> ListTable;
	
	/**
	 * 各科最高分
	 */
	private List<ExamAverageScore> ListTable1;
	
	/**
	 * 各科最低分
	 */
	private List<ExamAverageScore> ListTable2;
	
	/**
	 * 各科平均分
	 */
	private List<ExamAverageScore> ListTable3;
	
	/**
	 * 各科及格率
	 */
	private List<ExamAverageScore> ListTable4;

	public List<ExamsDetial> getListTable()
	{
		return ListTable;
	}

	
	public void setListTable(List<ExamsDetial> listTable)
	{
		ListTable = listTable;
	}

	
	/**
	 * ListTable1 to ListTable4 have the same type, so mixing up their setters still compiles but
	 * puts the wrong figures under each getter.
	 */
	public List<ExamAverageScore> getListTable1()
	{
		return ListTable1;
	}

	
	public void setListTable1(List<ExamAverageScore> listTable1)
	{
		ListTable1 = listTable1;
	}

	
	public List<ExamAverageScore> getListTable2()
	{
		return ListTable2;
	}

	
	public void setListTable2(List<ExamAverageScore> listTable2)
	{
		ListTable2 = listTable2;
	}

	
	public List<ExamAverageScore> getListTable3()
	{
		return ListTable3;
	}

	
	public void setListTable3(List<ExamAverageScore> listTable3)
	{
		ListTable3 = listTable3;
	}

	
	public List<ExamAverageScore> getListTable4()
	{
		return ListTable4;
	}

	
	public void setListTable4(List<ExamAverageScore> listTable4)
	{
		ListTable4 = listTable4;
	}
	
	
}
