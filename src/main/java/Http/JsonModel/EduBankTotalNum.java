/*
 * Holds a StudentID and two values, FEN1 and FEN2, all as strings, with a plain getter and setter
 * for each and no conversion or validation.
 */
package Http.JsonModel;

/**
 *  题库超过任务最大时间统计
 **/
public class EduBankTotalNum
{
	/**
	 * 学生id
	 */
	private String StudentID;
	
	/**
	 * 事件
	 */
	private String FEN1;
	
	
	/**
	 * 分
	 */
	private String FEN2;

	
	public String getStudentID()
	{
		return StudentID;
	}

	
	public void setStudentID(String studentID)
	{
		StudentID = studentID;
	}

	
	public String getFEN1()
	{
		return FEN1;
	}

	
	public void setFEN1(String fEN1)
	{
		FEN1 = fEN1;
	}

	
	public String getFEN2()
	{
		return FEN2;
	}

	
	public void setFEN2(String fEN2)
	{
		FEN2 = fEN2;
	}
	
	
}
