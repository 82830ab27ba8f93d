package Http.JsonModel;

/**
 * One timetable row for a class, keyed by ID and SEQ. The seven periods are flattened into
 * parallel fields: period n uses SIDn for the period code, SBn for the subject code and TIDn for
 * the teacher code. All values stay Strings, including ID, which is documented as int32.
 */
public class Lesson {
	/**
	 * ID ID 否 int32 必填
	 */
	private String ID;
	/**
	 * SEQ 否 nvarchar5 必填
	 */
	private String SEQ;
	/**
	 * ClassID 班級ID 否 nvarchar10 必填
	 */
	private String ClassID;
	/**
	 * SID1 1節次代碼 否 nvarchar10 必填
	 */
	private String SID1;
	/**
	 * SID2 2節次代碼 否 nvarchar10 必填
	 */
	private String SID2;
	/**
	 * SID3 3節次代碼 否 nvarchar10 必填
	 */
	private String SID3;
	/**
	 * SID4 4節次代碼 否 nvarchar10 必填
	 */
	private String SID4;
	/**
	 * SID5 5節次代碼 否 nvarchar10 必填
	 */
	private String SID5;
	/**
	 * SID6 6節次代碼 否 nvarchar10 必填
	 */
	private String SID6;
	/**
	 * SID7 7節次代碼 否 nvarchar10 必填
	 */
	private String SID7;
	/**
	 * SB1 1科目代碼 否 nvarchar10 必填
	 */
	private String SB1;
	/**
	 * SB2 2科目代碼 否 nvarchar10 必填
	 */
	private String SB2;
	/**
	 * SB3 3科目代碼 否 nvarchar10 必填
	 */
	private String SB3;
	/**
	 * SB4 4科目代碼 否 nvarchar10 必填
	 */
	private String SB4;
	/**
	 * SB5 5科目代碼 否 nvarchar10 必填
	 */
	private String SB5;
	/**
	 * SB6 6科目代碼 否 nvarchar10 必填
	 */
	private String SB6;
	/**
	 * SB7 7科目代碼 否 nvarchar10 必填
	 */
	private String SB7;
	/**
	 * TID1 1教師代碼 否 nvarchar10 必填
	 */
	private String TID1;
	/**
	 * TID2 2教師代碼 否 nvarchar10 必填
	 */
	private String TID2;
	/**
	 * TID3 3教師代碼 否 nvarchar10 必填
	 */
	private String TID3;
	/**
	 * TID4 4教師代碼 否 nvarchar10 必填
	 */
	private String TID4;
	/**
	 * TID5 5教師代碼 否 nvarchar10 必填
	 */
	private String TID5;
	/**
	 * TID6 6教師代碼 否 nvarchar10 必填
	 */
	private String TID6;
	/**
	 * TID7 7教師代碼 否 nvarchar10 必填
	 */
	private String TID7;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getSEQ() {
		return SEQ;
	}

	public void setSEQ(String sEQ) {
		SEQ = sEQ;
	}

	public String getClassID() {
		return ClassID;
	}

	public void setClassID(String classID) {
		ClassID = classID;
	}

	/**
	 * SID1 to SID7 have no array form. Code that loops over periods must map index n to getSIDn,
	 * getSBn and getTIDn itself, keeping all three on the same n.
	 */
	public String getSID1() {
		return SID1;
	}

	public void setSID1(String sID1) {
		SID1 = sID1;
	}

	public String getSID2() {
		return SID2;
	}

	public void setSID2(String sID2) {
		SID2 = sID2;
	}

	public String getSID3() {
		return SID3;
	}

	public void setSID3(String sID3) {
		SID3 = sID3;
	}

	public String getSID4() {
		return SID4;
	}

	public void setSID4(String sID4) {
		SID4 = sID4;
	}

	public String getSID5() {
		return SID5;
	}

	public void setSID5(String sID5) {
		SID5 = sID5;
	}

	public String getSID6() {
		return SID6;
	}

	public void setSID6(String sID6) {
		SID6 = sID6;
	}

	public String getSID7() {
		return SID7;
	}

	public void setSID7(String sID7) {
		SID7 = sID7;
	}

	/**
	 * SBn lines up with SIDn and TIDn of the same n. For example, period 3 is getSID3, getSB3 and
	 * getTID3.
	 */
	public String getSB1() {
		return SB1;
	}

	public void setSB1(String sB1) {
		SB1 = sB1;
	}

	public String getSB2() {
		return SB2;
	}

	public void setSB2(String sB2) {
		SB2 = sB2;
	}

	public String getSB3() {
		return SB3;
	}

	public void setSB3(String sB3) {
		SB3 = sB3;
	}

	public String getSB4() {
		return SB4;
	}

	public void setSB4(String sB4) {
		SB4 = sB4;
	}

	public String getSB5() {
		return SB5;
	}

	public void setSB5(String sB5) {
		SB5 = sB5;
	}

	public String getSB6() {
		return SB6;
	}

	public void setSB6(String sB6) {
		SB6 = sB6;
	}

	public String getSB7() {
		return SB7;
	}

	public void setSB7(String sB7) {
		SB7 = sB7;
	}

	public String getTID1() {
		return TID1;
	}

	public void setTID1(String tID1) {
		TID1 = tID1;
	}

	public String getTID2() {
		return TID2;
	}

	public void setTID2(String tID2) {
		TID2 = tID2;
	}

	public String getTID3() {
		return TID3;
	}

	public void setTID3(String tID3) {
		TID3 = tID3;
	}

	public String getTID4() {
		return TID4;
	}

	public void setTID4(String tID4) {
		TID4 = tID4;
	}

	public String getTID5() {
		return TID5;
	}

	public void setTID5(String tID5) {
		TID5 = tID5;
	}

	public String getTID6() {
		return TID6;
	}

	public void setTID6(String tID6) {
		TID6 = tID6;
	}

	public String getTID7() {
		return TID7;
	}

	public void setTID7(String tID7) {
		TID7 = tID7;
	}
}
