package Http.JsonModel;

/**
 * School location record. Lat and Long are strings and need parsing, e.g. with Double.parseDouble,
 * before use as coordinates.
 */
public class MapInfo {
	/**
	 * ID ID否 int32 必填 int32
	 * */
	private String ID;
	/**
	 * AddressName 地址名称否 nvarchar 必填 nvarchar
	 * */
	private String AddressName;
	/**
	 * ContactUs 联系方式否 nvarchar 必填 nvarchar
	 * */
	private String ContactUs;
	/**
	 * Lat 坐标（纬度）否 nvarchar 必填 nvarchar
	 * */
	private String Lat;
	/**
	 * Long 坐标（经度）否 nvarchar 必填 nvarchar
	 * */
	private String Long;
	/**
	 * SchoolCode 学校编号否 nvarchar 必填 nvarchar
	 * */
	private String SchoolCode;
	/**
	 * CreateDate 创建日期否 datetime 必填 datetime
	 * */
	private String CreateDate;
	
	private String address;

	public String getAddressName() {
		return AddressName;
	}

	public void setAddressName(String addressName) {
		AddressName = addressName;
	}

	public String getContactUs() {
		return ContactUs;
	}

	public void setContactUs(String contactUs) {
		ContactUs = contactUs;
	}

	public String getLat() {
		return Lat;
	}

	public void setLat(String lat) {
		Lat = lat;
	}

	/**
	 * Inside this class, the field Long obscures java.lang.Long in expressions, so Long.parseLong
	 * does not compile here. Write java.lang.Long instead.
	 */
	public String getLong() {
		return Long;
	}

	public void setLong(String longitude) {
		Long = longitude;
	}

	public String getSchoolCode() {
		return SchoolCode;
	}

	public void setSchoolCode(String schoolCode) {
		SchoolCode = schoolCode;
	}

	public String getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(String createTime) {
		CreateDate = createTime;
	}
}
