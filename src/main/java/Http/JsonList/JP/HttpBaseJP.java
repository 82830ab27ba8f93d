package Http.JsonList.JP;

/**
 * Reply of the JP calls: Result is "true" or "false", Message the text. The ListTable fields
 * belong to the subclasses.
 */
public class HttpBaseJP
{
	private String Result;

	private String Message;

	public String getResult()
	{
		return Result;
	}

	public String getMessage()
	{
		return Message;
	}
}
