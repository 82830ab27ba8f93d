package Http.JsonList.Base;

import java.util.List;

/**
 * Func reply with a List; the element type comes from the caller's type argument.
 */
public class HttpBaseList<T> extends HttpBase
{
	private List<T> List;

	public List<T> getList()
	{
		return List;
	}

	public void setList(List<T> list)
	{
		List = list;
	}
}
