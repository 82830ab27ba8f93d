/*
 * Holds an exam ID, a subject ID and a score, all as strings. HttpExamResult uses this same shape
 * for each of its per-subject statistic lists, so what Score means depends on which list holds the
 * instance.
 */
package Http.JsonModel;

/**
 * 平均分
 */
public class ExamAverageScore
{
	/**
	 * 考试id
	 */
	private String ExamsID;

	public String getExamsID()
	{
		return ExamsID;
	}

	public void setExamsID(String examsID)
	{
		ExamsID = examsID;
	}

	public String getSubjectID()
	{
		return SubjectID;
	}

	public void setSubjectID(String subjectID)
	{
		SubjectID = subjectID;
	}

	public String getScore()
	{
		return Score;
	}

	public void setScore(String score)
	{
		Score = score;
	}

	/**
	 * 科目
	 */
	private String SubjectID;
	
	/**
	 * 分数
	 */
	private String Score;
}
