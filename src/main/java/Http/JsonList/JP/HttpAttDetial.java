/*
 * Pairs two lists on top of HttpBaseJP: AttDetial records in ListTable and AttAskForLeave records
 * in ListTable1. The lists are set independently, so either may be null or empty while the other
 * is filled.
 */
package Http.JsonList.JP;

import Http.JsonModel.AttAskForLeave;
import Http.JsonModel.AttDetial;

import java.util.List;

/**
 * 考勤明细
 **/
public class HttpAttDetial extends HttpBaseJP
{
	/**
	 * 通过考勤明细
	 */
	private List<AttDetial> ListTable;
	
	/**
	 * 请假明细
	 */
	private List<AttAskForLeave> ListTable1;
	
	public List<AttDetial> getListTable()
	{
		return ListTable;
	}
	
	public void setListTable(List<AttDetial> listTable)
	{
		ListTable = listTable;
	}

	
	public List<AttAskForLeave> getListTable1()
	{
		return ListTable1;
	}

	
	public void setListTable1(List<AttAskForLeave> listTable1)
	{
		ListTable1 = listTable1;
	}
	
}
