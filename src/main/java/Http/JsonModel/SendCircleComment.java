/*
 * Holds a single comment identifier string, set and returned as-is.
 */
package Http.JsonModel;

public class SendCircleComment {
	/**
	 * CommentID 评论id 否 string
	 * */
	private String CommentID;

	public String getCommentID() {
		return CommentID;
	}

	public void setCommentID(String commentID) {
		CommentID = commentID;
	}
	
	
}
