/*
 * Extends HttpBase with one GetReceiverMsg object rather than a list; getReturnAppRecord returns
 * null until setReturnAppRecord has been called.
 */
package Http.JsonList;

import Http.JsonList.Base.HttpBase;
import Http.JsonModel.GetReceiverMsg;

public class HttpReceiverMessage extends HttpBase
{
	
	/**
	 * 列表数据
	 */
	private GetReceiverMsg ReturnAppRecord;

	
	public GetReceiverMsg getReturnAppRecord()
	{
		return ReturnAppRecord;
	}

	
	public void setReturnAppRecord(GetReceiverMsg returnAppRecord)
	{
		ReturnAppRecord = returnAppRecord;
	}

}
