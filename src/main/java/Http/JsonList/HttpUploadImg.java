/*
 * Extends HttpBase with one FileName string and its getter and setter, with no checks on the
 * value.
 */
package Http.JsonList;

import Http.JsonList.Base.HttpBase;

public class HttpUploadImg extends HttpBase
{
	/**
	 * 上传返回的图片名字
	 */
	private String FileName;

	
	public String getFileName()
	{
		return FileName;
	}

	
	public void setFileName(String fileName)
	{
		FileName = fileName;
	}
	
	
}
