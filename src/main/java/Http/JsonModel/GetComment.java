package Http.JsonModel;

/**
 * 评论列表项（GetComment），只作类型参数用，无成员被读取
 */
public class GetComment
{
}
