/*
 * Holds four count strings, a LessonNames string and a ListTable of Lesson on top of HttpBaseJP.
 * The counts are kept as strings, so a caller needing numbers must parse them and handle null or
 * malformed text.
 */
package Http.JsonList.JP;

import Http.JsonModel.Lesson;

import java.util.List;

public class HttpLesson<T> extends HttpBaseJP
{

	/**
	 *  已报公开课数量
	 */
	private String LEESSONCNT1;

	
	public String getLEESSONCNT1()
	{
		return LEESSONCNT1;
	}

	
	public void setLEESSONCNT1(String lEESSONCNT1)
	{
		LEESSONCNT1 = lEESSONCNT1;
	}




	public String getLEESSONCNT2() {
		return LEESSONCNT2;
	}

	/**
	 * The second to fourth count setters assign through this because the parameter has the same
	 * name as the field; without this, the assignment would only overwrite the parameter and leave
	 * the field null.
	 */
	public void setLEESSONCNT2(String LEESSONCNT2) {
		this.LEESSONCNT2 = LEESSONCNT2;
	}

	/**
	 *  被分配课后练习数量
	 */
	private String LEESSONCNT2;


	public String getLEESSONCNT3() {
		return LEESSONCNT3;
	}

	public void setLEESSONCNT3(String LEESSONCNT3) {
		this.LEESSONCNT3 = LEESSONCNT3;
	}

	/**
	 *  被收藏课数量
	 */
	private String LEESSONCNT3;

	public String getLEESSONCNT4() {
		return LEESSONCNT4;
	}

	public void setLEESSONCNT4(String LEESSONCNT4) {
		this.LEESSONCNT4 = LEESSONCNT4;
	}

	/**
	 *  已报网课数量
	 */
	private String LEESSONCNT4;

	public String getLessonNames()
	{
		return LessonNames;
	}

	/**
	 * LessonNames is a single string, not a list, and is set independently of ListTable, so the
	 * two need not agree.
	 */
	public void setLessonNames(String leessonNames)
	{
		LessonNames = leessonNames;
	}

	/**
	 *  课程名字
	 */
	private String LessonNames;

	/**
	 * 	课程列表
	 */
	private List<Lesson> ListTable;

	public List<Lesson> getListTable()
	{
		return ListTable;
	}

	public void setListTable(List<Lesson> listTable)
	{
		ListTable = listTable;
	}

}
