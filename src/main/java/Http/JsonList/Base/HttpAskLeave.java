/*
 * Extends HttpBaseList with one extra TotalCount field, kept as a string rather than a number.
 */
package Http.JsonList.Base;

public class HttpAskLeave<T> extends HttpBaseList<T>
{
	private String TotalCount;

	
	public String getTotalCount()
	{
		return TotalCount;
	}

	
	public void setTotalCount(String totalCount)
	{
		TotalCount = totalCount;
	}
	
	
}
