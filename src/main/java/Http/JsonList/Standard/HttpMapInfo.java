/*
 * Holds one generic list, Map, of caller-chosen element type beside the HttpBaseStandard fields.
 */
package Http.JsonList.Standard;

import java.util.List;

public class HttpMapInfo<T> extends HttpBaseStandard
{
	/**
	 * 地图点
	 */
	private List<T> Map;

	public List<T> getMap()
	{
		return Map;
	}

	public void setMap(List<T> map)
	{
		Map = map;
	}

}
