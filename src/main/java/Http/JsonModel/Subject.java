/*
 * Holds one subject and its teacher's contact details as read-only strings. It is Serializable
 * with a fixed serialVersionUID, so serialized instances stay readable while the field layout
 * stays compatible. It is a separate class from Model.Subject, which PinyinComparator sorts.
 */
package Http.JsonModel;

import java.io.Serializable;

/**
 * 科目及任课教师，来自StudentfromID的ListSubject
 */
public class Subject implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String SubjectSetID;

	private String SubjectID;

	private String ClassID;

	private String TeacherID;

	private String CreateTime;

	private String SubjectName;

	private String TeacherName;

	private String EMail;

	private String MobilePhone;

	public String getSubjectSetID()
	{
		return SubjectSetID;
	}

	public String getSubjectID()
	{
		return SubjectID;
	}

	public String getClassID()
	{
		return ClassID;
	}

	public String getTeacherID()
	{
		return TeacherID;
	}

	public String getCreateTime()
	{
		return CreateTime;
	}

	public String getSubjectName()
	{
		return SubjectName;
	}

	public String getTeacherName()
	{
		return TeacherName;
	}

	public String getEMail()
	{
		return EMail;
	}

	public String getMobilePhone()
	{
		return MobilePhone;
	}
}
