/*
 * Holds one leave record as read-only strings; the codes and times all stay text, so callers
 * compare values such as Status against "1" rather than as numbers.
 */
package Http.JsonModel;

/**
 * 请假记录：ReasonType 0事假 1病假 其他；Status 0待审 1通过 其他未通过；Status2 为二级审核
 */
public class AttAskForLeave
{
	private String BeginTime;

	private String EndTime;

	private String ReasonType;

	private String Reason;

	private String CreateTime;

	private String Status;

	private String Status2;

	public String getBeginTime()
	{
		return BeginTime;
	}

	public String getEndTime()
	{
		return EndTime;
	}

	public String getReasonType()
	{
		return ReasonType;
	}

	public String getReason()
	{
		return Reason;
	}

	public String getCreateTime()
	{
		return CreateTime;
	}

	public String getStatus()
	{
		return Status;
	}

	public String getStatus2()
	{
		return Status2;
	}
}
