/*
 * Both counts arrive as strings and have no setters.
 */
package Http.JsonModel;

/**
 * 题库当日统计：FEN1 点赞，FEN2 支出，均为文本
 */
public class EduBank
{
	private String FEN1;

	private String FEN2;

	public String getFEN1()
	{
		return FEN1;
	}

	public String getFEN2()
	{
		return FEN2;
	}
}
