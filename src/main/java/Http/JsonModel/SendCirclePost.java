/*
 * Holds a single post identifier string, stored and returned unchanged.
 */
package Http.JsonModel;

public class SendCirclePost {
	/**
	 * PostID 帖子id 否 string
	 * */
	private String PostID;

	public String getPostID() {
		return PostID;
	}

	public void setPostID(String postID) {
		PostID = postID;
	}
	
}
