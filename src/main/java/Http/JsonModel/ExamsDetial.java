package Http.JsonModel;

/**
 * Result of one subject in one exam. Beyond what Exams holds, it carries SubjectID, SubjectName
 * and Score, plus the exam type and end date. Every value is a String as received, so Score and
 * the rankings need parsing before arithmetic or sorting. Start and end dates in yyyy-MM-dd
 * compare correctly with compareTo as long as both keep that exact form.
 */
public class ExamsDetial {
	/**
	 * ExamsID 考试流水号 否 int32 必填
	 */
	private String ExamsID;
	/**
	 * ExamsName 考试名称 否 string
	 */
	private String ExamsName;
	/**
	 * ExamsType 考试类型 否 string
	 */
	private String ExamsType;
	/**
	 * ExamsStartDate 考试开始日期 yyyy-MM-dd
	 */
	private String ExamsStartDate;
	/**
	 * ExamsEndDate 考试结束日期 yyyy-MM-dd
	 */
	private String ExamsEndDate;
	/**
	 * SubjectID 科目编号 否 string
	 */
	private String SubjectID;
	/**
	 * SubjectName 科目名称 否 string
	 */
	private String SubjectName;
	/**
	 * Score 分数 否 string
	 */
	private String Score;
	/**
	 * GradeRanking 年级排名 否 string
	 */
	private String GradeRanking;
	/**
	 * ClassRanking 班级排名 否 string
	 */
	private String ClassRanking;

	public String getExamsID() {
		return ExamsID;
	}

	public void setExamsID(String examsID) {
		ExamsID = examsID;
	}

	public String getExamsName() {
		return ExamsName;
	}

	public void setExamsName(String examsName) {
		ExamsName = examsName;
	}

	public String getExamsType() {
		return ExamsType;
	}

	public void setExamsType(String examsType) {
		ExamsType = examsType;
	}

	public String getExamsStartDate() {
		return ExamsStartDate;
	}

	public void setExamsStartDate(String examsStartDate) {
		ExamsStartDate = examsStartDate;
	}

	public String getExamsEndDate() {
		return ExamsEndDate;
	}

	public void setExamsEndDate(String examsEndDate) {
		ExamsEndDate = examsEndDate;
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

	public String getGradeRanking() {
		return GradeRanking;
	}

	public void setGradeRanking(String gradeRanking) {
		GradeRanking = gradeRanking;
	}

	public String getClassRanking() {
		return ClassRanking;
	}

	public void setClassRanking(String classRanking) {
		ClassRanking = classRanking;
	}

	public String getScore() {
		return Score;
	}

	public void setScore(String score) {
		Score = score;
	}
}
