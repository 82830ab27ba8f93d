/*
 * Adds one generic LatestExamsList to the HttpBaseStandard fields, returned exactly as set and
 * null until setLatestExamsList runs.
 */
package Http.JsonList;

import Http.JsonList.Standard.HttpBaseStandard;

import java.util.List;

public class HttpExamsList<T> extends HttpBaseStandard
{
	/**
	 * 考试记录表
	 */
	private List<T> LatestExamsList;

	public List<T> getLatestExamsList()
	{
		return LatestExamsList;
	}

	/**
	 * Stores the given reference without copying it, so later changes to that list show through
	 * getLatestExamsList.
	 */
	public void setLatestExamsList(List<T> latestExamsList)
	{
		LatestExamsList = latestExamsList;
	}

}
