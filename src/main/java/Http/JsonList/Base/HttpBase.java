package Http.JsonList.Base;

/**
 * Reply of the Func calls: Result is "1" (HttpRequest.FLAG_RESULT_TRUE) or "0", Message the text.
 */
public class HttpBase
{
	private String Result;

	private String Message;

	public String getResult()
	{
		return Result;
	}

	public void setResult(String result)
	{
		Result = result;
	}

	public String getMessage()
	{
		return Message;
	}

	public void setMessage(String message)
	{
		Message = message;
	}
}
