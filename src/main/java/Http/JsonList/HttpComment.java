/*
 * Adds one CommentID string to the fields inherited from HttpBaseStandard, with a plain getter and
 * setter.
 */
package Http.JsonList;

import Http.JsonList.Standard.HttpBaseStandard;

public class HttpComment extends HttpBaseStandard
{
	/**
	 * 评论id
	 */
	private String CommentID;

	public String getCommentID()
	{
		return CommentID;
	}

	public void setCommentID(String commentID)
	{
		CommentID = commentID;
	}
}
