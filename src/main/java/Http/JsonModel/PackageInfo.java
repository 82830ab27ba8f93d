/*
 * Holds fifteen string values for one record (an ID, FromType, school and student identifiers, a
 * user pair, iDate, sMemo, and the MW and MW2 groups) and makes it Parcelable so Android can pass
 * it between components. writeToParcel emits all fifteen in declaration order, and the Parcel
 * constructor reads them back in that same order. CREATOR hands that constructor to the platform.
 * Accessors store and return values unchanged, with null left as null.
 */
package Http.JsonModel;

import android.os.Parcel;
import android.os.Parcelable;

public class PackageInfo implements Parcelable{
	private String ID;
	private String FromType;
	private String SchoolNO;
	private String StudentID;
	private String StudentName;
	private String UserID;
	private String UserName;
	/**
	 * The date is kept as an unparsed String; format handling is the caller's concern.
	 */
	private String iDate;
	private String sMemo;
	private String MWUID;
	private String MWUSER;
	private String MWDATE;
	private String MW2UID;
	private String MW2USER;
	private String MW2DATE;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}
	
	public String getFromType() {
		return FromType;
	}

	public void setFromType(String fromType) {
		FromType = fromType;
	}

	public String getSchoolNO() {
		return SchoolNO;
	}

	public void setSchoolNO(String schoolNO) {
		SchoolNO = schoolNO;
	}

	public String getStudentID() {
		return StudentID;
	}

	public void setStudentID(String studentID) {
		StudentID = studentID;
	}

	public String getStudentName() {
		return StudentName;
	}

	public void setStudentName(String studentName) {
		StudentName = studentName;
	}

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getiDate() {
		return iDate;
	}

	public void setiDate(String iDate) {
		this.iDate = iDate;
	}

	public String getsMemo() {
		return sMemo;
	}

	public void setsMemo(String sMemo) {
		this.sMemo = sMemo;
	}

	public String getMWUID() {
		return MWUID;
	}

	public void setMWUID(String mWUID) {
		MWUID = mWUID;
	}

	public String getMWUSER() {
		return MWUSER;
	}

	public void setMWUSER(String mWUSER) {
		MWUSER = mWUSER;
	}

	public String getMWDATE() {
		return MWDATE;
	}

	public void setMWDATE(String mWDATE) {
		MWDATE = mWDATE;
	}

	public String getMW2UID() {
		return MW2UID;
	}

	public void setMW2UID(String mW2UID) {
		MW2UID = mW2UID;
	}

	public String getMW2USER() {
		return MW2USER;
	}

	public void setMW2USER(String mW2USER) {
		MW2USER = mW2USER;
	}

	public String getMW2DATE() {
		return MW2DATE;
	}

	public void setMW2DATE(String mW2DATE) {
		MW2DATE = mW2DATE;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Positional format: each writeString here pairs with the readString at the same position in
	 * the constructor, so adding a field means appending one write and one read at matching
	 * positions. The flags argument is unused.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(ID);
		out.writeString(FromType);
		out.writeString(SchoolNO);
		out.writeString(StudentID);
		out.writeString(StudentName);
		out.writeString(UserID);
		out.writeString(UserName);
		out.writeString(iDate);
		out.writeString(sMemo);
		out.writeString(MWUID);
		out.writeString(MWUSER);
		out.writeString(MWDATE);
		out.writeString(MW2UID);
		out.writeString(MW2USER);
		out.writeString(MW2DATE);
	}
	/**
	 * This is the only declared constructor, so no implicit no-argument one exists and instances
	 * can only be built from a Parcel. A null written by writeString reads back as null.
	 */
	public PackageInfo(Parcel in) {
		ID = in.readString();
		FromType = in.readString();
		SchoolNO = in.readString();
		StudentID = in.readString();
		StudentName = in.readString();
		UserID = in.readString();
		UserName = in.readString();
		iDate = in.readString();
		sMemo = in.readString();
		MWUID = in.readString();
		MWUSER = in.readString();
		MWDATE = in.readString();
		MW2UID = in.readString();
		MW2USER = in.readString();
		MW2DATE = in.readString();
	}


    /**
     * Must remain public static final and named CREATOR, since Android finds it by reflection when
     * unparcelling. createFromParcel reads through the constructor, and newArray supplies typed
     * arrays.
     */
    public static final Parcelable.Creator<PackageInfo> CREATOR = new Parcelable.Creator<PackageInfo>() {
                @Override
		public PackageInfo[] newArray(int size)
                {
                        return new PackageInfo[size];
                }
                @Override
                public PackageInfo createFromParcel(Parcel in)
                {
                        return new PackageInfo(in);
                }
        };

	
}
