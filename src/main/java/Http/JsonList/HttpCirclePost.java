/*
 * Adds a generic Posts list to the HttpBaseStandard fields; it stays null until setPosts stores a
 * list.
 */
package Http.JsonList;

import Http.JsonList.Standard.HttpBaseStandard;

import java.util.List;

public class HttpCirclePost<T> extends HttpBaseStandard
{
	/**
	 * 班级圈记录表
	 */
	private List<T> Posts;

	public List<T> getPosts()
	{
		return Posts;
	}

	public void setPosts(List<T> posts)
	{
		Posts = posts;
	}

}
