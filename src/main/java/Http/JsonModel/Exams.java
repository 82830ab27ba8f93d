/*
 * Carries one exam's summary result for a student (identifier, start date, name, total score, and
 * grade- and class-level rankings with their case counts) as plain strings with paired getters and
 * setters. Nothing is parsed, validated or defaulted, so each field stays null until its setter
 * runs.
 */
package Http.JsonModel;

public class Exams {
	/**
	 * ExamsID 考试流水号 否 int32 必填
	 */
	private String ExamsID;
	/**
	 * ExamsStartDate 考试开始日期 yyyy-MM-dd
	 */
	private String ExamsStartDate;
	/**
	 * ExamsName 考试名称 否 string
	 */
	private String ExamsName;
	/**
	 * TotalScore 考试总分 否 string
	 */
	private String TotalScore;
	/**
	 * GradeRanking 年级排名 否 string
	 */
	private String GradeRanking;
	/**
	 * GradeRankingCase 年纪排名个案数 否 string
	 */
	private String GradeRankingCase;
	/**
	 * ClassRanking 班级排名 否 string
	 */
	private String ClassRanking;
	/**
	 * ClassRankingCase 班级个案数 否 string
	 */
	private String ClassRankingCase;

	/**
	 * The identifier is held as a String even though the field's note gives int32, so callers
	 * needing a number must parse it and handle null or non-numeric text.
	 */
	public String getExamsID() {
		return ExamsID;
	}

	public void setExamsID(String examsID) {
		ExamsID = examsID;
	}

	public String getExamsStartDate() {
		return ExamsStartDate;
	}

	public void setExamsStartDate(String examsStartDate) {
		ExamsStartDate = examsStartDate;
	}

	public String getExamsName() {
		return ExamsName;
	}

	public void setExamsName(String examsName) {
		ExamsName = examsName;
	}

	/**
	 * The score comes back as raw text; no numeric conversion happens here.
	 */
	public String getTotalScore() {
		return TotalScore;
	}

	public void setTotalScore(String totalScore) {
		TotalScore = totalScore;
	}

	public String getGradeRanking() {
		return GradeRanking;
	}

	public void setGradeRanking(String gradeRanking) {
		GradeRanking = gradeRanking;
	}

	public String getGradeRankingCase() {
		return GradeRankingCase;
	}

	public void setGradeRankingCase(String gradeRankingCase) {
		GradeRankingCase = gradeRankingCase;
	}

	public String getClassRanking() {
		return ClassRanking;
	}

	public void setClassRanking(String classRanking) {
		ClassRanking = classRanking;
	}

	public String getClassRankingCase() {
		return ClassRankingCase;
	}

	public void setClassRankingCase(String classRankingCase) {
		ClassRankingCase = classRankingCase;
	}
}
