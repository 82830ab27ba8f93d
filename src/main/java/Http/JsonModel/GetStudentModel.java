/*
 * Holds one student's profile record as strings plus a list of Subject entries, and lets Android
 * pass it between components either by Java serialization or as a Parcel. writeToParcel flattens
 * the values in a fixed sequence, and the Parcel constructor reads them back in that same
 * sequence, so the two must change together. CREATOR exposes that constructor to the platform.
 * Getters and setters only store and return references, with no validation or defaulting, so any
 * field is null until set.
 */
package Http.JsonModel;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implements both Serializable and Parcelable, and the two cover different data: Java
 * serialization writes every non-transient field, AppToken included, while the Parcel path carries
 * only what writeToParcel lists.
 */
public class GetStudentModel implements Serializable, Parcelable {

	/**
	 * Fixed stream version for Java serialization; changing it makes previously serialized
	 * instances fail to deserialize with InvalidClassException, while keeping it and adding fields
	 * lets old streams load with the new fields left null.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * app业务标识码
	 */
	private String AppToken;
	/**
	 * StudentID 学生编号 string
	 */
	private String StudentID;
	/**
	 * ClassID 班级ID string
	 */
	private String ClassID;

	/**
	 * StudentNumber 学号中长度 5 否 string
	 */
	private String StudentNumber;
	/**
	 * StudentName 学生姓名 否 string
	 */
	private String StudentName;
	/**
	 * Gender 性别 M（Male）:男性 F（Female）:女性 否 string
	 */
	private String Gender;
	/**
	 * Password 密码 否 string
	 */
	private String Password;
	/**
	 * Birthday 生日 yyyy-MM-dd string
	 */
	private String Birthday;
	/**
	 * Guardian 家长名字 user1,user2,…
	 */
	private String Guardian;
	/**
	 * AttendanceCardNo 刷卡卡号 string
	 */
	private String AttendanceCardNo;

	/**
	 * StudentPhone 学生电话 string
	 */
	private String StudentPhone;
	/**
	 * GuardianPhone 家长电话 string
	 */
	private String GuardianPhone;
	/**
	 * HomeAddress 家庭地址 string
	 */
	private String HomeAddress;
	/**
	 * IsBoardingStudent 是否为住宿生（Y|N）中长度 1 否 string
	 */
	private String IsBoardingStudent;
	/**
	 * CreateTime 创建时间 yyyy-MM-dd HH:mm:ss 中长度 20 否 string
	 */
	private String CreateTime;
	/**
	 * SchoolCode 学校编码中长度 5 否 string
	 */
	private String SchoolCode;
	/**
	 * Status 学生状态（Leave，Formal） 否 string
	 */
	private String Status;

	/**
	 * AuthorStartDate 使用开始时间 yyyy-MM-dd HH:mm:ssm string
	 */
	private String AuthorStartDate;
	/**
	 * AuthorEndDate 使用结束时间 yyyy-MM-dd HH:mm:ssm string
	 */
	private String AuthorEndDate;
	/**
	 * ExpandInfo 扩展信息 string
	 */
	private String ExpandInfo;
	/**
	 * GuardianInfo 家长信息 string
	 */
	private String GuardianInfo;
	/**
	 * SchoolName 学校名称 string
	 */
	private String SchoolName;
	/**
	 * ClassName 班级名称 string
	 */
	private String ClassName;

	/**
	 * Grade 年级 string
	 */
	private String Grade;
	/**
	 * ClassHeader 班主任ID string
	 */
	private String ClassHeader;
	/***
	 * ClassHeaderID 班主任ID string
	 */
	private String ClassHeaderID;
	/**
	 * ClassHeaderName 班主任老师名字 string
	 */
	private String ClassHeaderName;

	/**
	 * ClassHeaderPhone 班主任电话 string
	 */
	private String ClassHeaderPhone;
	/**
	 * CalssHeaderEMail 班主任Email string
	 */
	private String CalssHeaderEMail;
	/**
	 * GradeHeader 年级组长老师id string
	 */
	private String GradeHeader;
	/**
	 * GradeHeaderID 年级ID string
	 */
	private String GradeHeaderID;
	/**
	 * GradeHeaderName 年级组长名字 string
	 */
	private String GradeHeaderName;

	/**
	 * GradeHeaderPhone 年级组长手机号码 string
	 */
	private String GradeHeaderPhone;
	/**
	 * GradeHeaderEMail 年级组长Email string
	 */
	private String GradeHeaderEMail;
	/**
	 * OldStudentNumber 新生 原编号 string
	 */
	private String OldStudentNumber;

	/**
	 * WeChat 微信 是否开启（Y\N） string
	 */
	private String WeChat;
	/**
	 * App app是否开启（Y\N） string
	 */
	private String App;
	/**
	 * HeaderImage 头像文件名（例：201401221001.jpg） string
	 */
	private String HeaderImage;

	/**
	 * ListSubject 科目数组 ListSubject
	 */
	private ArrayList<Subject> ListSubject;

	/**
	 * Accessors here only return or assign the field, with no trimming, format check or null
	 * replacement, so values come back exactly as they were set.
	 */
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

	public String getGender() {
		return Gender;
	}

	public void setGender(String gender) {
		Gender = gender;
	}

	public String getPassword() {
		return Password;
	}

	public void setPassword(String password) {
		Password = password;
	}

	public String getBirthday() {
		return Birthday;
	}

	public void setBirthday(String birthday) {
		Birthday = birthday;
	}

	public String getGuardian() {
		return Guardian;
	}

	public void setGuardian(String guardian) {
		Guardian = guardian;
	}

	public String getAttendanceCardNo() {
		return AttendanceCardNo;
	}

	public void setAttendanceCardNo(String attendanceCardNo) {
		AttendanceCardNo = attendanceCardNo;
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

	/**
	 * Returns the raw flag text rather than a boolean, so callers compare the string themselves
	 * and must allow for null.
	 */
	public String getIsBoardingStudent() {
		return IsBoardingStudent;
	}

	public void setIsBoardingStudent(String isBoardingStudent) {
		IsBoardingStudent = isBoardingStudent;
	}

	/**
	 * The timestamp stays a String; parsing it into a date, and handling a malformed value, is
	 * left to the caller.
	 */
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

	/**
	 * Status is returned as raw text for callers to compare.
	 */
	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getAuthorStartDate() {
		return AuthorStartDate;
	}

	public void setAuthorStartDate(String authorStartDate) {
		AuthorStartDate = authorStartDate;
	}

	public String getAuthorEndDate() {
		return AuthorEndDate;
	}

	public void setAuthorEndDate(String authorEndDate) {
		AuthorEndDate = authorEndDate;
	}

	public String getExpandInfo() {
		return ExpandInfo;
	}

	public void setExpandInfo(String expandInfo) {
		ExpandInfo = expandInfo;
	}

	public String getGuardianInfo() {
		return GuardianInfo;
	}

	public void setGuardianInfo(String guardianInfo) {
		GuardianInfo = guardianInfo;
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

	public String getClassHeader() {
		return ClassHeader;
	}

	public void setClassHeader(String classHeader) {
		ClassHeader = classHeader;
	}

	public String getClassHeaderID() {
		return ClassHeaderID;
	}

	public void setClassHeaderID(String classHeaderID) {
		ClassHeaderID = classHeaderID;
	}

	public String getClassHeaderName() {
		return ClassHeaderName;
	}

	public void setClassHeaderName(String classHeaderName) {
		ClassHeaderName = classHeaderName;
	}

	public String getClassHeaderPhone() {
		return ClassHeaderPhone;
	}

	public void setClassHeaderPhone(String classHeaderPhone) {
		ClassHeaderPhone = classHeaderPhone;
	}

	public String getCalssHeaderEMail() {
		return CalssHeaderEMail;
	}

	public void setCalssHeaderEMail(String calssHeaderEMail) {
		CalssHeaderEMail = calssHeaderEMail;
	}

	public String getGradeHeader() {
		return GradeHeader;
	}

	public void setGradeHeader(String gradeHeader) {
		GradeHeader = gradeHeader;
	}

	public String getGradeHeaderID() {
		return GradeHeaderID;
	}

	public void setGradeHeaderID(String gradeHeaderID) {
		GradeHeaderID = gradeHeaderID;
	}

	public String getGradeHeaderName() {
		return GradeHeaderName;
	}

	public void setGradeHeaderName(String gradeHeaderName) {
		GradeHeaderName = gradeHeaderName;
	}

	public String getGradeHeaderPhone() {
		return GradeHeaderPhone;
	}

	public void setGradeHeaderPhone(String gradeHeaderPhone) {
		GradeHeaderPhone = gradeHeaderPhone;
	}

	public String getGradeHeaderEMail() {
		return GradeHeaderEMail;
	}

	public void setGradeHeaderEMail(String gradeHeaderEMail) {
		GradeHeaderEMail = gradeHeaderEMail;
	}

	public String getOldStudentNumber() {
		return OldStudentNumber;
	}

	public void setOldStudentNumber(String oldStudentNumber) {
		OldStudentNumber = oldStudentNumber;
	}

	/**
	 * Like IsBoardingStudent, this flag is returned as text, not as a boolean.
	 */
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
	 * Returns the stored list itself rather than a copy, so adding or removing Subjects through
	 * the result changes this model and what a later writeToParcel sends.
	 */
	public ArrayList<Subject> getListSubject() {
		return ListSubject;
	}

	/**
	 * Keeps the caller's list reference; null is accepted and survives parceling as null, because
	 * writeList and readArrayList both use a negative length for it.
	 */
	public void setListSubject(ArrayList<Subject> listSubject) {
		ListSubject = listSubject;
	}

	/**
	 * AppToken is not among the values writeToParcel emits, so an instance rebuilt from a Parcel
	 * returns null here until setAppToken is called again.
	 */
	public String getAppToken() {
		return AppToken;
	}

	public void setAppToken(String appToken) {
		AppToken = appToken;
	}

	/**
	 * Zero signals that the flattened form holds no special objects such as file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Flattens the values into a positional sequence with no names or tags. The constructor must
	 * read the same values in exactly this sequence, and inserting or removing one write without
	 * the matching read shifts every later field. The flags argument is not used. Null strings are
	 * written as a marker that readString returns as null.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(StudentID);
		out.writeString(ClassID);
		out.writeString(StudentNumber);
		out.writeString(StudentName);
		out.writeString(Gender);
		out.writeString(Password);
		out.writeString(Birthday);
		out.writeString(Guardian);
		out.writeString(AttendanceCardNo);
		out.writeString(StudentPhone);
		out.writeString(GuardianPhone);
		out.writeString(HomeAddress);
		out.writeString(IsBoardingStudent);
		out.writeString(CreateTime);
		out.writeString(SchoolCode);
		out.writeString(Status);
		out.writeString(GuardianPhone);
		out.writeString(AuthorStartDate);
		out.writeString(AuthorEndDate);
		out.writeString(ExpandInfo);
		out.writeString(GuardianInfo);
		out.writeString(SchoolName);
		out.writeString(ClassName);
		out.writeString(Grade);
		out.writeString(ClassHeader);
		out.writeString(ClassHeaderID);
		out.writeString(ClassHeaderName);
		out.writeString(ClassHeaderPhone);
		out.writeString(CalssHeaderEMail);
		out.writeString(GradeHeader);
		out.writeString(GradeHeaderID);
		out.writeString(GradeHeaderName);
		out.writeString(GradeHeaderPhone);
		out.writeString(GradeHeaderEMail);
		out.writeString(OldStudentNumber);
		out.writeString(WeChat);
		out.writeString(App);
		out.writeString(HeaderImage);
		// Written last so that the constructor's readArrayList is the final read. writeList
		// records the size and then each element through writeValue, which throws a
		// RuntimeException for an element type Parcel cannot marshal; a null list is stored as
		// length -1.
		out.writeList(ListSubject);
	}

	/**
	 * Rebuilds an instance by reading values in the same order writeToParcel wrote them. As the
	 * only declared constructor, it removes Java's implicit no-argument constructor, so code
	 * creating an instance directly must supply a Parcel.
	 */
	public GetStudentModel(Parcel in) {
		StudentID = in.readString();
		ClassID = in.readString();
		StudentNumber = in.readString();
		StudentName = in.readString();
		Gender = in.readString();
		Password = in.readString();
		Birthday = in.readString();
		Guardian = in.readString();
		AttendanceCardNo = in.readString();
		StudentPhone = in.readString();
		GuardianPhone = in.readString();
		HomeAddress = in.readString();
		IsBoardingStudent = in.readString();
		CreateTime = in.readString();
		SchoolCode = in.readString();
		Status = in.readString();
		GuardianPhone = in.readString();
		AuthorStartDate = in.readString();
		AuthorEndDate = in.readString();
		ExpandInfo = in.readString();
		GuardianInfo = in.readString();
		SchoolName = in.readString();
		ClassName = in.readString();
		Grade = in.readString();
		ClassHeader = in.readString();
		ClassHeaderID = in.readString();
		ClassHeaderName = in.readString();
		ClassHeaderPhone = in.readString();
		CalssHeaderEMail = in.readString();
		GradeHeader = in.readString();
		GradeHeaderID = in.readString();
		GradeHeaderName = in.readString();
		GradeHeaderPhone = in.readString();
		GradeHeaderEMail = in.readString();
		OldStudentNumber = in.readString();
		WeChat = in.readString();
		App = in.readString();
		HeaderImage = in.readString();
		// Subject's class loader lets the Parcel resolve element classes that were written as
		// Parcelable or Serializable; a stored length of -1 yields null.
		ListSubject = in.readArrayList(Subject.class.getClassLoader());
	}

	/**
	 * Android locates this by reflection under the exact name CREATOR when unparcelling, for
	 * example from Intent extras, so it must stay public, static and named this way.
	 */
	public static final Parcelable.Creator<GetStudentModel> CREATOR = new Parcelable.Creator<GetStudentModel>() {
		// Returns an array of the given size with every slot null, for callers that unparcel
		// arrays of this type.
		public GetStudentModel[] newArray(int size) {
			return new GetStudentModel[size];
		}

		// Delegates to the Parcel constructor, which consumes this object's values from the
		// current read position.
		public GetStudentModel createFromParcel(Parcel in) {
			return new GetStudentModel(in);
		}
	};

}
