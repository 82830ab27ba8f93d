/*
 * Adds one PostID string to the HttpBaseStandard fields, with a plain getter and setter and no
 * checks on its value.
 */
package Http.JsonList;

import Http.JsonList.Standard.HttpBaseStandard;

public class SendCircleMsg extends HttpBaseStandard
{
	/**
	 * 发表的班级圈记录id
	 */
	private String PostID;

	
	public String getPostID()
	{
		return PostID;
	}

	
	public void setPostID(String postID)
	{
		PostID = postID;
	}
	
	
}
