/*
 * Holds one record as five strings, with a plain getter and setter each. Je and CardLeftMoney are
 * kept as text, so any arithmetic needs parsing by the caller, with null or non-numeric values
 * handled there.
 */
package Http.JsonModel;

public class ConsumeDetail
{
	/**
	 * 刷卡时间	
	 */
	private String ConsumeDATE;
	
	private String GrpNo;
	
	/**
	 * 类容
	 */
	private String GrpName;
	
	/**
	 * 金额
	 */
	private String Je;
	
	/**
	 * 余额
	 */
	private String CardLeftMoney;

	public String getConsumeDATE()
	{
		return ConsumeDATE;
	}

	public void setConsumeDATE(String consumeDATE)
	{
		ConsumeDATE = consumeDATE;
	}

	/**
	 * GrpNo and GrpName are separate fields; the class does not check that they match.
	 */
	public String getGrpNo()
	{
		return GrpNo;
	}

	public void setGrpNo(String grpNo)
	{
		GrpNo = grpNo;
	}

	public String getGrpName()
	{
		return GrpName;
	}

	public void setGrpName(String grpName)
	{
		GrpName = grpName;
	}

	public String getJe()
	{
		return Je;
	}

	public void setJe(String je)
	{
		Je = je;
	}

	public String getCardLeftMoney()
	{
		return CardLeftMoney;
	}

	public void setCardLeftMoney(String cardLeftMoney)
	{
		CardLeftMoney = cardLeftMoney;
	}
	
	
	

}
