/*
 * Holds one push message's title, sender, page link and product fields as read-only strings; isurl
 * is kept as text rather than as a boolean.
 */
package Http.JsonModel;

/**
 * 推送消息详情（GetSendMsg）
 */
public class GetReceiverMsg
{
	private String title;

	private String userid;

	private String usermobilephone;

	private String username;

	private String pageurl;

	private String isurl;

	private String productcode;

	private String productname;

	public String getTitle()
	{
		return title;
	}

	public String getUserid()
	{
		return userid;
	}

	public String getUsermobilephone()
	{
		return usermobilephone;
	}

	public String getUsername()
	{
		return username;
	}

	public String getPageurl()
	{
		return pageurl;
	}

	public String getIsurl()
	{
		return isurl;
	}

	public String getProductcode()
	{
		return productcode;
	}

	public String getProductname()
	{
		return productname;
	}
}
