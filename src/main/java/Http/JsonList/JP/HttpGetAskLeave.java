/*
 * Generic list holder on HttpBaseJP with an extra AttAuthType string; ListTable's element type T
 * is supplied by the caller, and AttAuthType is kept as raw text.
 */
package Http.JsonList.JP;

import java.util.List;

/**
 * 请假列表
 */
public class HttpGetAskLeave<T> extends HttpBaseJP
{
	private List<T> ListTable;

	private String AttAuthType;

	public List<T> getListTable()
	{
		return ListTable;
	}

	public void setListTable(List<T> listTable)
	{
		ListTable = listTable;
	}
	
	public String getAttAuthType()
	{
		return AttAuthType;
	}

	public void setAttAuthType(String attAuthType)
	{
		AttAuthType = attAuthType;
	}

}
