package Http.JsonList.Standard;

/**
 * Reply of the Standard calls: Result is "true" or "false", Msg the text.
 */
public class HttpBaseStandard
{
	private String Result;

	private String Msg;

	public String getResult()
	{
		return Result;
	}

	public void setResult(String result)
	{
		Result = result;
	}

	public String getMsg()
	{
		return Msg;
	}

	public void setMsg(String msg)
	{
		Msg = msg;
	}
}
