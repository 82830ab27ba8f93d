/*
 * Holds one comment on a post as nine strings and moves it through Android Parcels. writeToParcel
 * and the Parcel constructor handle the same nine fields in the same order, from ID first to
 * HeaderImage last.
 */
package Http.JsonModel;

import android.os.Parcel;
import android.os.Parcelable;

public class Comment implements Parcelable
{
	/**
	 * 记录id
	 */
	private String ID;

	/**
	 * 父类Id
	 */
	private String ParentID;

	/**
	 * 帖子ID
	 */
	private String PostID;

	/**
	 * 评论类型
	 */
	private String CommentType;

	/**
	 * 评论内容
	 */
	private String CommentContent;

	/**
	 * 评论人
	 */
	private String CommentPerson;

	/**
	 * 发表时间
	 */
	private String CreateTime;

	/**
	 * 学生ID
	 */
	private String StudentID;

	/**
	 *头像地址全路径
	 */
	private String HeaderImage;

	public String getID()
	{
		return ID;
	}

	public void setID(String iD)
	{
		ID = iD;
	}

	/**
	 * ParentID and PostID are plain strings; nothing here checks that they refer to an existing
	 * comment or post.
	 */
	public String getParentID()
	{
		return ParentID;
	}

	public void setParentID(String parentID)
	{
		ParentID = parentID;
	}

	public String getPostID()
	{
		return PostID;
	}

	public void setPostID(String postID)
	{
		PostID = postID;
	}

	public String getCommentType()
	{
		return CommentType;
	}

	public void setCommentType(String commentType)
	{
		CommentType = commentType;
	}

	public String getCommentContent()
	{
		return CommentContent;
	}

	public void setCommentContent(String commentContent)
	{
		CommentContent = commentContent;
	}

	public String getCommentPerson()
	{
		return CommentPerson;
	}

	public void setCommentPerson(String commentPerson)
	{
		CommentPerson = commentPerson;
	}

	public String getCreateTime()
	{
		return CreateTime;
	}

	public void setCreateTime(String createTime)
	{
		CreateTime = createTime;
	}

	public String getStudentID()
	{
		return StudentID;
	}

	public void setStudentID(String studentID)
	{
		StudentID = studentID;
	}

	public String getHeaderImage()
	{
		return HeaderImage;
	}

	public void setHeaderImage(String headerImage)
	{
		HeaderImage = headerImage;
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		// This order is the parcel layout. A new field needs a matching read at the same position
		// in the Parcel constructor, or every later field is read shifted.
		out.writeString(ID);
		out.writeString(ParentID);
		out.writeString(PostID);
		out.writeString(CommentType);
		out.writeString(CommentContent);
		out.writeString(CommentPerson);
		out.writeString(CreateTime);
		out.writeString(StudentID);
		out.writeString(HeaderImage);
	}


	/**
	 * CirclePost reads its comment lists with Comment's class loader, which lets the Parcel find
	 * this CREATOR for each element.
	 */
	public static final Parcelable.Creator<Comment> CREATOR = new Parcelable.Creator<Comment>() {
		public Comment[] newArray(int size) {
			return new Comment[size];
		}

		public Comment createFromParcel(Parcel in) {
			return new Comment(in);
		}
	};



    public Comment(Parcel in)
	{
		ID = in.readString();
		ParentID = in.readString();
		PostID = in.readString();
		CommentType = in.readString();
		CommentContent = in.readString();
		CommentPerson = in.readString();
		CreateTime = in.readString();
		StudentID = in.readString();
		HeaderImage = in.readString();
	}

	/**
	 * Needed because declaring the Parcel constructor removes Java's implicit default constructor;
	 * without it, new Comment() would not compile.
	 */
	public Comment() {
		super();
	}
}
