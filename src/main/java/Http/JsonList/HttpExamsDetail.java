/*
 * Wraps a generic ExamsDetail list beside the HttpBaseStandard fields; its element type T is fixed
 * by whoever declares the variable.
 */
package Http.JsonList;

import Http.JsonList.Standard.HttpBaseStandard;

import java.util.List;

public class HttpExamsDetail<T> extends HttpBaseStandard
{
	/**
	 * 考试成绩明细
	 */
	private List<T> ExamsDetail;

	public List<T> getExamsDetail()
	{
		return ExamsDetail;
	}

	public void setExamsDetail(List<T> examsDetail)
	{
		ExamsDetail = examsDetail;
	}

}
