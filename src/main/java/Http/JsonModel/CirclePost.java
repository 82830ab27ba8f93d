/*
 * Represents one post with its text, images, author data and two Comment lists, and supports both
 * Android Parcelable and Java serialization. writeToParcel writes nine strings and then the two
 * lists, and the Parcel constructor reads them back in that same order, so both must change
 * together whenever a field is added or moved.
 */
package Http.JsonModel;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 班级圈所有记录表
 */
public class CirclePost implements Serializable, Parcelable
{
	/**
	 * A fixed ID stops Java serialization from computing one from the class shape; it should
	 * change when the field set changes incompatibly.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 记录id
	 */
	private String ID;

	/**
	 * 班级id
	 */
	private String ClassID;

	/**
	 * 学生id
	 */
	private String StudentID;

	/**
	 * 家长名字
	 */
	private String ParentName;

	/**
	 * 文字内容
	 */
	private String TextContent;

	/**
	 * 图片类容
	 */
	private String ImageContent;

	/**
	 * 发表时间描述1分钟前
	 */
	private String CreateTimeText;

	/**
	 * 发表者头像
	 */
	private String HeaderImage;

	/**
	 * 发表时间
	 */
	private String CreateTime;

	/**
	 * 点赞列表
	 */
	private ArrayList<Comment> Comments0;

	/**
	 * 评论列表
	 */
	private ArrayList<Comment> Comments1;

	public ArrayList<Comment> getComments0()
	{
		return Comments0;
	}

	public void setComments0(ArrayList<Comment> comments0)
	{
		Comments0 = comments0;
	}

	public ArrayList<Comment> getComments1()
	{
		return Comments1;
	}

	public void setComments1(ArrayList<Comment> comments1)
	{
		Comments1 = comments1;
	}

	public String getID()
	{
		return ID;
	}

	public void setID(String iD)
	{
		ID = iD;
	}

	public String getClassID()
	{
		return ClassID;
	}

	public void setClassID(String classID)
	{
		ClassID = classID;
	}

	public String getStudentID()
	{
		return StudentID;
	}

	public void setStudentID(String studentID)
	{
		StudentID = studentID;
	}

	public String getCreateTimeText()
	{
		return CreateTimeText;
	}

	public void setCreateTimeText(String createTimeText)
	{
		CreateTimeText = createTimeText;
	}

	public String getHeaderImage()
	{
		return HeaderImage;
	}

	public void setHeaderImage(String headerImage)
	{
		HeaderImage = headerImage;
	}

	public String getParentName()
	{
		return ParentName;
	}

	public void setParentName(String parentName)
	{
		ParentName = parentName;
	}

	public String getTextContent()
	{
		return TextContent;
	}

	public void setTextContent(String textContent)
	{
		TextContent = textContent;
	}

	public String getImageContent()
	{
		return ImageContent;
	}

	public void setImageContent(String imageContent)
	{
		ImageContent = imageContent;
	}

	/**
	 * 记录图片数据
	 */
	private ArrayList<HashMap<String, Object>> ImageList;

	/**
	 * ImageList is not written by writeToParcel, so a CirclePost rebuilt from a Parcel has
	 * ImageList null.
	 */
	public ArrayList<HashMap<String, Object>> getImageList()
	{
		return ImageList;
	}

	public void setImageList(ArrayList<HashMap<String, Object>> imageList)
	{
		ImageList = imageList;
	}

	public String getCreateTime()
	{
		return CreateTime;
	}

	public void setCreateTime(String createTime)
	{
		CreateTime = createTime;
	}



	@Override
	public int describeContents() {
		// Zero means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		out.writeString(ID);
		out.writeString(ClassID);
		out.writeString(StudentID);
		out.writeString(ParentName);
		out.writeString(TextContent);
		out.writeString(ImageContent);
		out.writeString(CreateTimeText);
		out.writeString(HeaderImage);
		out.writeString(CreateTime);
		// writeList records each Comment with its class name, so the reader has to pass a class
		// loader that can find Comment; a null list is written as a marker and read back as null.
		out.writeList(Comments0);
		out.writeList(Comments1);
	}


	public String[] getImagePaths()
	{
		// Example: "a.jpg,b.jpg" gives two entries, while "a.jpg," gives one because split drops
		// trailing empty strings. Null or empty content returns null rather than an empty array,
		// so callers must check for null.
		if (getImageContent()!= null &&
				!getImageContent().equals("")) {
			return getImageContent().split(",");
		}else
			return null;
	}

	/**
	 * Android finds this field by the exact name CREATOR, which must be public and static;
	 * newArray returns an array of nulls of the requested size.
	 */
	public static final Parcelable.Creator<CirclePost> CREATOR = new Parcelable.Creator<CirclePost>() {
		public CirclePost[] newArray(int size) {
			return new CirclePost[size];
		}

		public CirclePost createFromParcel(Parcel in) {
			return new CirclePost(in);
		}
	};



    /**
     * This is the only constructor, so creating a CirclePost with new requires a Parcel. The reads
     * must mirror the order in writeToParcel, because Parcel values carry no field names.
     */
    public CirclePost(Parcel in)
	{
		ID = in.readString();
		ClassID = in.readString();
		StudentID = in.readString();
		ParentName = in.readString();
		TextContent = in.readString();
		ImageContent = in.readString();
		CreateTimeText = in.readString();
		HeaderImage = in.readString();
		CreateTime = in.readString();
		Comments0 = in.readArrayList(Comment.class.getClassLoader());
		Comments1 = in.readArrayList(Comment.class.getClassLoader());
	}
}
