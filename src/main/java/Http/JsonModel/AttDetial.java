/*
 * Holds one attendance record as five independent strings for time, type, equipment name, area
 * name and area type. Each has a plain getter and setter, and none is parsed or checked.
 */
package Http.JsonModel;

/**
 * 考勤记录
 **/
public class AttDetial
{
	/**
	 * 刷卡时间	
	 */
	private String AttTime;
	
	/**
	 * 考勤类型描述,如：通过考勤	
	 */
	private String AttType;
	
	/**
	 * 设备名称描述
	 */
	private String AttEquipName;
	
	/**
	 * 区域名称描述
	 */
	private String AreaName;
	
	/**
	 * 区域类型	
	 */
	private String AreaType;
	/**
	 * 通过考勤刷卡时间
	 */
	public String getAttTime()
	{
		return AttTime;
	}

	public void setAttTime(String attTime)
	{
		AttTime = attTime;
	}

	public String getAttType()
	{
		return AttType;
	}

	public void setAttType(String attType)
	{
		AttType = attType;
	}

	public String getAttEquipName()
	{
		return AttEquipName;
	}

	public void setAttEquipName(String attEquipName)
	{
		AttEquipName = attEquipName;
	}

	public String getAreaName()
	{
		return AreaName;
	}

	public void setAreaName(String areaName)
	{
		AreaName = areaName;
	}

	/**
	 * AreaType sits beside AreaName as a separate string, and neither is derived from the other.
	 */
	public String getAreaType()
	{
		return AreaType;
	}

	public void setAreaType(String areaType)
	{
		AreaType = areaType;
	}




}
