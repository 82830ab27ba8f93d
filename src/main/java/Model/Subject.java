/*
 * Row type for the local tb_subject table: one row per subject with its class, teacher and contact
 * details, all stored as strings. The second constructor converts a subject received as
 * Http.JsonModel.Subject into this type. StudentDao saves these rows through SubjectDao, and
 * SubjectDao reads them back with full scans or TeacherID lookups.
 */
package Model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tb_subject")
public class Subject {

    /**
     * Primitive int, so a new Subject has id 0, which ORMLite treats as unset and replaces with
     * the generated key on create.
     */
    @DatabaseField(generatedId = true)
    private int id;

    /**
     * Not a column, so it is never saved. It is only set through setSortLetters and is null on a
     * loaded row.
     */
    private String sortLetters;
    
    @DatabaseField(columnName = "SubjectSetID")
    private String SubjectSetID;
    
    @DatabaseField(columnName = "SubjectID")
    private String SubjectID;
    
    @DatabaseField(columnName = "ClassID")
    private String ClassID;

    /**
     * SubjectDao.getSubjectById filters on this TeacherID column name.
     */
    @DatabaseField(columnName = "TeacherID")
    private String TeacherID; 

    @DatabaseField(columnName = "CreateTime")
    private String CreateTime; 
    
    @DatabaseField(columnName = "SubjectName")
    private String SubjectName; 
    
    @DatabaseField(columnName = "TeacherName")
    private String TeacherName; 
    
    @DatabaseField(columnName = "EMail")
    private String EMail; 

    @DatabaseField(columnName = "MobilePhone")
    private String MobilePhone; 
    

    public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

    public String getSubjectSetID() {
		return SubjectSetID;
	}

	public void setSubjectSetID(String subjectSetID) {
		SubjectSetID = subjectSetID;
	}

	public String getClassID() {
		return ClassID;
	}

	public void setClassID(String classID) {
		ClassID = classID;
	}

	public String getTeacherID() {
		return TeacherID;
	}

	public void setTeacherID(String teacherID) {
		TeacherID = teacherID;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getSubjectID() {
		return SubjectID;
	}

	public void setSubjectID(String subjectID) {
		SubjectID = subjectID;
	}

	public String getSubjectName() {
		return SubjectName;
	}

	public void setSubjectName(String subjectName) {
		SubjectName = subjectName;
	}

	public String getTeacherName() {
		return TeacherName;
	}

	public void setTeacherName(String teacherName) {
		TeacherName = teacherName;
	}

	public String getEMail() {
		return EMail;
	}

	public void setEMail(String eMail) {
		EMail = eMail;
	}

	public String getMobilePhone() {
		return MobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		MobilePhone = mobilePhone;
	}
	
	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}



	/**
	 * ORMLite needs this no-argument constructor to create objects when it reads rows.
	 */
	public Subject(){}

    /**
     * Copies every column field except id, leaving sortLetters null and id at 0 until the row is
     * created.
     */
    public Subject(Http.JsonModel.Subject sub){
    	this.SubjectSetID = sub.getSubjectSetID();
    	this.SubjectID = sub.getSubjectID();
    	this.ClassID = sub.getClassID();
    	this.TeacherID = sub.getTeacherID();
    	this.CreateTime = sub.getCreateTime();
    	this.SubjectName = sub.getSubjectName();
    	this.TeacherName = sub.getTeacherName();
    	this.EMail = sub.getEMail();
    	this.MobilePhone = sub.getMobilePhone();
    }
}
