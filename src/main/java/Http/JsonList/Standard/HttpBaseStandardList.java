package Http.JsonList.Standard;

/**
 * 标准列表信息基类，所有标准列表应该从此继承
 */
public class HttpBaseStandardList
{
}
