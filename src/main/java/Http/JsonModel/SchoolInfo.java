/*
 * Pairs a school's code with its name as two strings, each null until set and returned as stored.
 */
package Http.JsonModel;

public class SchoolInfo {
	/**
	 * SchoolNO 学校编码 否 string
	 * */
	private String SchoolNO;
	/**
	 * SchoolName 学校名称 否 string
	 * */
	private String SchoolName;
	public String getSchoolNO() {
		return SchoolNO;
	}
	public void setSchoolNO(String schoolNO) {
		SchoolNO = schoolNO;
	}
	public String getSchoolName() {
		return SchoolName;
	}
	public void setSchoolName(String schoolName) {
		SchoolName = schoolName;
	}
	
}
