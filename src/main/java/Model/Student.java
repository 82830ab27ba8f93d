package Model;

import Http.JsonModel.GetStudentModel;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Each mapped field uses a column with exactly its own name, so queries on this table use names
 * such as StudentID and ClassID.
 */
@DatabaseTable(tableName = "tb_student")
public class Student {

    /**
     * Integer rather than int, so a Student not yet inserted has a null id, which ORMLite fills in
     * with the generated key on create.
     */
    @DatabaseField(generatedId = true)
    private Integer id;

    @DatabaseField(columnName = "StudentID")
    private String StudentID;
    
    @DatabaseField(columnName = "ClassID")
    private String ClassID;

    @DatabaseField(columnName = "StudentNumber")
    private String StudentNumber; 

    @DatabaseField(columnName = "StudentName")
    private String StudentName; 
    
    @DatabaseField(columnName = "Password")
    private String Password; 
    
    @DatabaseField(columnName = "Guardian")
    private String Guardian; 
    
    @DatabaseField(columnName = "AttendanceCardNo")
    private String AttendanceCardNo; 
    
    @DatabaseField(columnName = "StudentPhone")
    private String StudentPhone; 

    @DatabaseField(columnName = "GuardianPhone")
    private String GuardianPhone; 
    
    @DatabaseField(columnName = "HomeAddress")
    private String HomeAddress; 
    
    @DatabaseField(columnName = "CreateTime")
    private String CreateTime;
    
    @DatabaseField(columnName = "SchoolCode")
    private String SchoolCode; 

    @DatabaseField(columnName = "SchoolName")
    private String SchoolName; 
    
    @DatabaseField(columnName = "ClassName")
    private String ClassName; 

    @DatabaseField(columnName = "Grade")
    private String Grade; 
    
    @DatabaseField(columnName = "WeChat")
    private String WeChat;

    @DatabaseField(columnName = "App")
    private String App;
    
    @DatabaseField(columnName = "HeaderImage")
    private String HeaderImage;

    /**
     * Not copied by the GetStudentModel constructor, so it stays null until
     * setIsRegisterJpushSuccess is called or it is read from a stored row.
     */
    @DatabaseField(columnName = "IsRegisterJpushSuccess")
    private String IsRegisterJpushSuccess;
    
    /**
     * Not annotated, so it is not a column. It is filled by the converting constructor or by
     * StudentDao.getStudent, and it is null on a Student read straight from the table.
     */
    private List<Subject> listSubjects;


    /**
     * No-argument constructor that ORMLite uses to build objects from rows; it leaves listSubjects
     * null.
     */
    public Student(){}

    /**
     * Copies every mapped field except id and IsRegisterJpushSuccess, so the result is a new row
     * that has not been saved yet.
     */
    public Student(GetStudentModel stuModel){

    	this.StudentID = stuModel.getStudentID();
    	this.ClassID = stuModel.getClassID();
    	this.StudentNumber = stuModel.getStudentNumber();
    	this.StudentName = stuModel.getStudentName();
    	this.Password = stuModel.getPassword();
    	this.AttendanceCardNo = stuModel.getAttendanceCardNo();
    	this.StudentPhone = stuModel.getStudentPhone();
    	this.GuardianPhone = stuModel.getGuardianPhone();
    	this.HomeAddress = stuModel.getHomeAddress();
    	this.CreateTime = stuModel.getCreateTime();
    	this.SchoolCode = stuModel.getSchoolCode();
    	this.Guardian = stuModel.getGuardian();
    	this.SchoolName = stuModel.getSchoolName();
    	this.ClassName = stuModel.getClassName();
    	this.Grade = stuModel.getGrade();
    	this.WeChat = stuModel.getWeChat();
    	this.App = stuModel.getApp();
    	this.HeaderImage = stuModel.getHeaderImage();
    	
    	// stuModel.getListSubject() must be non-null, since its size is read directly. An empty
    	// source list gives an empty, non-null listSubjects.
    	ArrayList<Http.JsonModel.Subject> listJsonSubject = stuModel.getListSubject();
    	int count = listJsonSubject.size();
    	listSubjects = new ArrayList<Subject>();
    	for (int i = 0; i < count; i++) {
    		 // Each received subject becomes a model Subject through its converting constructor,
    		 // keeping the order of the source list.
    		 Subject sub = new Subject(listJsonSubject.get(i));
    		 listSubjects.add(sub);
		}
    }
    
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getStudentID() {
		return StudentID;
	}

	public void setStudentID(String studentID) {
		StudentID = studentID;
	}

	public String getClassID() {
		return ClassID;
	}

	public void setClassID(String classID) {
		ClassID = classID;
	}

	public String getStudentNumber() {
		return StudentNumber;
	}

	public void setStudentNumber(String studentNumber) {
		StudentNumber = studentNumber;
	}

	public String getStudentName() {
		return StudentName;
	}

	public void setStudentName(String studentName) {
		StudentName = studentName;
	}

	public String getPassword() {
		return Password;
	}

	public void setPassword(String password) {
		Password = password;
	}

	public String getGuardian() {
		return Guardian;
	}

	public void setGuardian(String guardian) {
		Guardian = guardian;
	}

	public String getStudentPhone() {
		return StudentPhone;
	}

	public void setStudentPhone(String studentPhone) {
		StudentPhone = studentPhone;
	}

	public String getGuardianPhone() {
		return GuardianPhone;
	}

	public void setGuardianPhone(String guardianPhone) {
		GuardianPhone = guardianPhone;
	}

	public String getHomeAddress() {
		return HomeAddress;
	}

	public void setHomeAddress(String homeAddress) {
		HomeAddress = homeAddress;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getSchoolCode() {
		return SchoolCode;
	}

	public void setSchoolCode(String schoolCode) {
		SchoolCode = schoolCode;
	}

	public String getSchoolName() {
		return SchoolName;
	}

	public void setSchoolName(String schoolName) {
		SchoolName = schoolName;
	}

	public String getClassName() {
		return ClassName;
	}

	public void setClassName(String className) {
		ClassName = className;
	}

	public String getGrade() {
		return Grade;
	}

	public void setGrade(String grade) {
		Grade = grade;
	}

	public String getWeChat() {
		return WeChat;
	}

	public void setWeChat(String weChat) {
		WeChat = weChat;
	}

	public String getApp() {
		return App;
	}

	public void setApp(String app) {
		App = app;
	}

	public String getHeaderImage() {
		return HeaderImage;
	}

	public void setHeaderImage(String headerImage) {
		HeaderImage = headerImage;
	}

	/**
	 * Returns the field itself, so a caller that changes the list changes this student's subjects.
	 */
	public List<Subject> getListSubjects() {
		return listSubjects;
	}

	/**
	 * Replaces the whole list; StudentDao.getStudent uses this to attach the subjects it loads.
	 */
	public void setListSubjects(List<Subject> listSubjects) {
		this.listSubjects = listSubjects;
	}

	public String getAttendanceCardNo() {
		return AttendanceCardNo;
	}

	public void setAttendanceCardNo(String attendanceCardNo) {
		AttendanceCardNo = attendanceCardNo;
	}

	public String getIsRegisterJpushSuccess() {
		return IsRegisterJpushSuccess;
	}

	public void setIsRegisterJpushSuccess(String isRegisterJpushSuccess) {
		IsRegisterJpushSuccess = isRegisterJpushSuccess;
	}
}
