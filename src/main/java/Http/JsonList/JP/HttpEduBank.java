/*
 * Combines three summary strings, FENINIT, DATE and AVG, with two lists on top of HttpBaseJP:
 * ListTable of EduBank and ListTable1 of EduBankTotalNum. The summary values are held as text, so
 * any arithmetic on them needs parsing by the caller, who must also handle null or non-numeric
 * strings.
 */
package Http.JsonList.JP;

import Http.JsonModel.EduBank;
import Http.JsonModel.EduBankTotalNum;

import java.util.List;

/**
 * 成绩银行
 **/
public class HttpEduBank extends HttpBaseJP
{
	/**
	 * 总学分
	 */
	private String FENINIT;
	
	/**
	 * 次数
	 */
	private String DATE;
	
	/**
	 * 平均分
	 */
	private String AVG;
	
	/**
	 * 当前学期记录
	 */
	private List<EduBank> ListTable;
	
	/**
	 * 历史学期信息
	 */
	private List<EduBankTotalNum> ListTable1;

	public String getFENINIT()
	{
		return FENINIT;
	}

	public void setFENINIT(String fENINIT)
	{
		FENINIT = fENINIT;
	}

	
	public String getDATE()
	{
		return DATE;
	}

	
	public void setDATE(String dATE)
	{
		DATE = dATE;
	}

	
	public String getAVG()
	{
		return AVG;
	}

	
	public void setAVG(String aVG)
	{
		AVG = aVG;
	}

	
	public List<EduBank> getListTable()
	{
		return ListTable;
	}

	
	public void setListTable(List<EduBank> listTable)
	{
		ListTable = listTable;
	}

	
	public List<EduBankTotalNum> getListTable1()
	{
		return ListTable1;
	}

	
	public void setListTable1(List<EduBankTotalNum> listTable1)
	{
		ListTable1 = listTable1;
	}

}
