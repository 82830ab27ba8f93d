/*
 * Generic form of HttpBaseJP that adds one ListTable whose element type T the caller chooses.
 */
package Http.JsonList.JP;

import java.util.List;

public class HttpBaseJPList<T> extends HttpBaseJP
{
	private List<T> ListTable;

	public List<T> getListTable()
	{
		return ListTable;
	}

	public void setListTable(List<T> listTable)
	{
		ListTable = listTable;
	}
	
}
