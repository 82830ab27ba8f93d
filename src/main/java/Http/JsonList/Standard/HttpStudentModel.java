/*
 * Extends HttpBaseStandard with a single GetStudentModel object, which getStudentModel returns as
 * stored and which is null until set.
 */
package Http.JsonList.Standard;

import Http.JsonModel.GetStudentModel;

public class HttpStudentModel extends HttpBaseStandard
{
	/**
	 * 模型
	 */
	private GetStudentModel StudentModel;

	public GetStudentModel getStudentModel()
	{
		return StudentModel;
	}

	public void setStudentModel(GetStudentModel studentModel)
	{
		StudentModel = studentModel;
	}

}
