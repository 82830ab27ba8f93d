/*
 * Carries three independent strings, AppVersion, URL and AppRemark, on top of HttpBaseStandard.
 * Nothing here compares versions or checks the URL, so callers get each value exactly as it was
 * set.
 */
package Http.JsonList;

import Http.JsonList.Standard.HttpBaseStandard;

public class HttpGetAppVersion extends HttpBaseStandard
{
	/**
	 * 版本号
	 */
	private String AppVersion;
	
	/**
	 * 更新URL
	 */
	private String URL;
	
	/**
	 * 更新说明
	 */
	private String AppRemark;

	public String getAppVersion()
	{
		return AppVersion;
	}

	public void setAppVersion(String appVersion)
	{
		AppVersion = appVersion;
	}

	
	public String getURL()
	{
		return URL;
	}

	
	public void setURL(String uRL)
	{
		URL = uRL;
	}

	
	public String getAppRemark()
	{
		return AppRemark;
	}

	
	public void setAppRemark(String appRemark)
	{
		AppRemark = appRemark;
	}
	
	
	
}
