/*
 * Holds one leave record as a flat set of string fields, with a plain getter and setter for each.
 * Several values come in pairs of a raw field and a Text field: CreateTime and CreateTimeText,
 * BeginTime and BeginTimeText, EndTime and EndTimeText, Status and StatusText, and ReasonType and
 * ReasonTypeText. The class never derives one member of a pair from the other, so each must be set
 * separately and the two can disagree. No field is validated, parsed or defaulted, so every getter
 * returns null until its setter runs.
 */
package Http.JsonModel;

/**
 * 请假列表
 */
public class AskLeave
{
	/**
	 * Record identifier kept as a string; nothing here checks it for uniqueness or emptiness.
	 */
	private String ID;

	/**
	 * 请假类型
	 */
	private String ApplyType;

	/**
	 * 学生ID
	 */
	private String ApplyID;
	
	/**
	 * 学生姓名
	 */
	private String ApplyName;
	
	
	/**
	 * 请假理由类型
	 */
	private String ReasonType;
	
	/**
	 * 请假原因
	 */
	private String Reason;
	
	/**
	 * 开始时间
	 */
	private String BeginTime;
	
	/**
	 *结束时间
	 */
	private String EndTime;
	
	/**
	 * 状态
	 */
	private String Status;
	
	/**
	 * 创建时间
	 */
	private String CreateTime;
	
	/**
	 * 创建人ID
	 */
	private String CreateUserID;
	
	/**
	 *创建人姓名
	 */
	private String CreateUserName;
	
	/**
	 *审批人ID
	 */
	private String AuditUserID;
	
	/**
	 * 班级
	 */
	private String ClassName;
	
	/**
	 * 创建时间
	 */
	private String CreateTimeText;
	
	/**
	 * 审批时间
	 */
	private String AuditTimeText;
	
	/**
	 * 结束时间
	 */
	private String EndTimeText;
	
	/**
	 * 开始时间
	 */
	private String BeginTimeText;
	
	/**
	 * 请求时长
	 */
	private String LeaveTimeText;
	
	/**
	 * 请假状态
	 */
	private String StatusText;
	/**
	 * 请假理由状态
	 */
	private String ReasonTypeText;
	
	/**
	 * 班级编号
	 */
	private String ClassNO;
	
	/**
	 * 学校编号
	 */
	private String SchoolNO;

	

	public String getID()
	{
		return ID;
	}

	
	public void setID(String iD)
	{
		ID = iD;
	}

	
	public String getApplyID()
	{
		return ApplyID;
	}

	
	public void setApplyID(String applyID)
	{
		ApplyID = applyID;
	}

	
	/**
	 * ApplyType and ReasonType are both free strings; no set of allowed values is enforced here.
	 */
	public String getApplyType()
	{
		return ApplyType;
	}

	
	public void setApplyType(String applyType)
	{
		ApplyType = applyType;
	}

	
	public String getApplyName()
	{
		return ApplyName;
	}

	
	public void setApplyName(String applyName)
	{
		ApplyName = applyName;
	}

	
	/**
	 * ClassNO and SchoolNO are stored apart from ClassName, and the number and the name are never
	 * cross-checked.
	 */
	public String getClassNO()
	{
		return ClassNO;
	}

	
	public void setClassNO(String classNO)
	{
		ClassNO = classNO;
	}

	
	public String getSchoolNO()
	{
		return SchoolNO;
	}

	
	public void setSchoolNO(String schoolNO)
	{
		SchoolNO = schoolNO;
	}

	
	public String getReasonType()
	{
		return ReasonType;
	}

	
	public void setReasonType(String reasonType)
	{
		ReasonType = reasonType;
	}

	
	public String getReason()
	{
		return Reason;
	}

	
	public void setReason(String reason)
	{
		Reason = reason;
	}

	
	/**
	 * BeginTime and EndTime are plain text, so checks such as begin coming before end must be done
	 * by callers after parsing.
	 */
	public String getBeginTime()
	{
		return BeginTime;
	}

	
	public void setBeginTime(String beginTime)
	{
		BeginTime = beginTime;
	}

	
	public String getEndTime()
	{
		return EndTime;
	}

	
	public void setEndTime(String endTime)
	{
		EndTime = endTime;
	}

	
	public String getCreateTime()
	{
		return CreateTime;
	}

	
	public void setCreateTime(String createTime)
	{
		CreateTime = createTime;
	}

	
	public String getCreateUserID()
	{
		return CreateUserID;
	}

	
	public void setCreateUserID(String createUserID)
	{
		CreateUserID = createUserID;
	}

	
	public String getCreateUserName()
	{
		return CreateUserName;
	}

	
	public void setCreateUserName(String createUserName)
	{
		CreateUserName = createUserName;
	}

	
	public String getStatus()
	{
		return Status;
	}

	
	public void setStatus(String status)
	{
		Status = status;
	}


	
	/**
	 * AuditUserID has no raw audit-time partner; only the AuditTimeText string accompanies it.
	 */
	public String getAuditUserID()
	{
		return AuditUserID;
	}


	
	public void setAuditUserID(String auditUserID)
	{
		AuditUserID = auditUserID;
	}


	
	public String getClassName()
	{
		return ClassName;
	}


	
	public void setClassName(String className)
	{
		ClassName = className;
	}


	public String getCreateTimeText() {
		return CreateTimeText;
	}


	public void setCreateTimeText(String createTimeText) {
		CreateTimeText = createTimeText;
	}


	
	public String getAuditTimeText()
	{
		return AuditTimeText;
	}


	
	public void setAuditTimeText(String auditTimeText)
	{
		AuditTimeText = auditTimeText;
	}


	
	public String getEndTimeText()
	{
		return EndTimeText;
	}


	
	public void setEndTimeText(String endTimeText)
	{
		EndTimeText = endTimeText;
	}


	
	public String getBeginTimeText()
	{
		return BeginTimeText;
	}


	
	public void setBeginTimeText(String beginTimeText)
	{
		BeginTimeText = beginTimeText;
	}


	
	/**
	 * LeaveTimeText is not computed from BeginTime and EndTime here; it holds whatever duration
	 * text was supplied.
	 */
	public String getLeaveTimeText()
	{
		return LeaveTimeText;
	}


	
	public void setLeaveTimeText(String leaveTimeText)
	{
		LeaveTimeText = leaveTimeText;
	}


	
	public String getStatusText()
	{
		return StatusText;
	}


	
	public void setStatusText(String statusText)
	{
		StatusText = statusText;
	}


	
	public String getReasonTypeText()
	{
		return ReasonTypeText;
	}


	
	public void setReasonTypeText(String reasonTypeText)
	{
		ReasonTypeText = reasonTypeText;
	}
}
