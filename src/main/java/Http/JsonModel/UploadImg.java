/*
 * Extends HttpBaseStandard with one FileName string, read and written through a plain getter and
 * setter.
 */
package Http.JsonModel;

import Http.JsonList.Standard.HttpBaseStandard;

public class UploadImg extends HttpBaseStandard {
	/**
	 * FileName 文件名 否 string
	 */
	private String FileName;

	public String getFileName() {
		return FileName;
	}

	public void setFileName(String fileName) {
		FileName = fileName;
	}
}
