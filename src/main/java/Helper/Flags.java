/*
 * Holds shared constants: string event names, string keys and integer codes for messages, screen
 * requests and results. Nothing here has behaviour, and other code compares against these values,
 * so changing a value changes what matches.
 */
package Helper;

public class Flags {
	/**
	 * Most event-name constants hold a value identical to their field name, so the text seen at
	 * runtime is the name itself.
	 */
	public static final String GETSCHOOLLIST_FIELD = "GETSCHOOLLIST_FIELD";

	public static final String GETSCHOOLLIST_SUCCESS = "GETSCHOOLLIST_SUCCESS";

	public static final String GETMAPINF_SUCCESS = "GETMAPINF_SUCCESS";

	public static final String GETSTUDENTINFO_FIELD = "GETSTUDENTINFO_FIELD";

	public static final String GETSTUDENTINFO_SUCCESS = "GETSTUDENTINFO_SUCCESS";

	public static final String UPDATESTUDENT_FIELD = "UPDATESTUDENT_FIELD";

	public static final String UPDATESTUDENT_SUCCESS = "UPDATESTUDENT_SUCCESS";

	public static final String UPLOADHEADIMG_FIELD = "UPLOADHEADIMG_FIELD";

	public static final String UPLOADHEADIMG_SUCCESS = "UPLOADHEADIMG_SUCCESS";

	public static final String COMMENT_SUCCESS = "COMMENT_SUCCESS";

	public static final String COMMENT_ERRROR = "COMMENT_ERRROR";

	public static final String ZAN_SUCCESS = "ZAN_SUCCESS";

	public static final String ZAN_ERRROR = "ZAN_ERRROR";

	public static final String GETCONSUME_ERROR = "GETCONSUME_ERROR";

	public static final String GETCONSUME_SUCCESS = "GETCONSUME_SUCCESS";

	public static final String STUDENTINFOACTIVITYIMG_SUCCESS = "STUDENTINFOACTIVITYIMG_SUCCESS";

	public static final String CHANGEPWD_SUCCESS = "CHANGEPWD_SUCCESS";

	/**
	 * Every FLAG_ string constant from here down holds text that differs from its field name,
	 * often in mixed case, so anything matched by literal text must use the value.
	 */
	public static final String FLAG_SCHOOLNO = "SchoolNO";

	public static final String FLAG_STUDENTNO = "StudentNO";

	/**
	 * Holds a single comma rather than a key like its neighbours.
	 */
	public static final String FLAG_COMM = ",";

	public static final String BAGSUBMIT_SUCCESS = "BAGSUBMIT_SUCCESS";

	public static final String GETASKLEAVE_SUCCESS = "GETASKLEAVE_SUCCESS";

	public static final String SUBMINTASKLEAVE_SUCCESS = "SUBMINTASKLEAVE_SUCCESS";

	public static final String GETMSGDETIAL_ERROR = "GETMSGDETIAL_ERROR";

	public static final String GETMSGDETIAL_SUCCESS = "GETMSGDETIAL_SUCCESS";

	public static final String GETMSGLIST_ERROR = "GETMSGLIST_ERROR";

	public static final String GETMSGLIST_SUCCESS = "GETMSGLIST_SUCCESS";

	public static final String GETEXAMS_SUCCESS = "GETEXAMS_SUCCESS";

	public static final String GETEXAMDETAIL_SUCCESS = "GETEXAMDETAIL_SUCCESS";

	public static final String GETBAGINFO_SUCCESS = "GETBAGINFO_SUCCESS";

	public static final String GETLESSON_SUCCESS = "GETLESSON_SUCCESS";

	public static final String GETATT_SUCCESS = "GETATT_SUCCESS";

	public static final String DELETEAPPBIND_SUCCESS = "DELETEAPPBIND_SUCCESS";

	public static final String FLAG_APPTOKEN = "AppToken";
	
	public static final String SENDMSG_ERROR = "SENDMSG_ERROR";
	
	public static final String SENDMSG_SUCCESS = "SENDMSG_SUCCESS";
	
	public static final String MAINMIACTIVITYIMG_SUCCESS = "MAINMIACTIVITYIMG_SUCCESS";
	
	public static final String FLAG_ISREGISTER = "isRegister";
	
	public static final String UPDATEVERSION_NO_MAIN = "UPDATEVERSION_NO_MAIN";
	
	public static final String UPDATEVERSION_MAIN = "UPDATEVERSION_MAIN";
	
	public static final String UPDATEVERSION_NO_LOGIN = "UPDATEVERSION_NO_LOGIN";
	
	public static final String UPDATEVERSION_LOGIN = "UPDATEVERSION_LOGIN";
	
	public static final String GETCLASSCIRCLE_SUCCESS = "GETCLASSCIRCLE_SUCCESS";
	
	public static final String GETCLASSCIRCLE_ERROR = "GETCLASSCIRCLE_ERROR";
	
	public static final String SENDCLASSCIRCLE_SUCCESS = "SENDCLASSCIRCLE_SUCCESS";
	
	public static final String SENDCLASSCIRCLE_FIELD = "SENDCLASSCIRCLE_FIELD";
	
	public static final String LOGIN_RESET = "LOGIN_RESET";
	
	
	
	public static final String FLAG_LOGING_OUT = "LOGING_OUT";
	/**
	 * 1002 also belongs to FLAG_TO_SELECT_PHOTO_ACTIVITY, and MSG_SET_ALIAS below shares 1001 with
	 * FLAG_CREATE_WEIBO_ACTIVITY, so these codes cannot be told apart if they meet in one
	 * comparison.
	 */
	public static final int MSG_LOGING_OUT = 1002;
	public static final String FLAG_ISTOOLCLICK = "IsToolClick";
	public static final String GETEDUBANKINFO_SUCCESS = "GETEDUBANKINFO_SUCCESS";
	public static final String LOGIN_SUCCESS = "LOGIN_SUCCESS";
	
    public static final String FLAG_MY_ACTION = "com.prileLin.jxt.Message_ACTION";
    public static final String FLAG_MENU_ID = "MENUID";
    public static final int MSG_SET_ALIAS=1001;
    public static final String TAG = "JPush";

    
	 // 检索联系人功能
    public static final int FLAG_SELECT_PEOPLE_ACTIVITY = 1000;
    /**
     * Request codes run from 1000 to 1006, and FLAG_TO_PARENT_NOTE_DETAIL_ACTIVITY and
     * FLAG_TO_CHAT_ACTIVITY both hold 1006. A handler comparing request codes cannot tell those
     * two apart, and Java rejects both as case labels in one switch.
     */
    public static final int FLAG_CREATE_WEIBO_ACTIVITY = 1001;
    // 选择文本图片
    public static final int FLAG_TO_SELECT_PHOTO_ACTIVITY = 1002;
    // 拍照
    public static final int FLAG_TO_SELECT_CAMER_ACTIVITY = 1003;
    // 查看图片详情
    public static final int FLAG_TO_WEIBO_IMGDETAIL_ACTIVITY = 1004;
	// 群体消息提示
    public static final int FLAG_TO_MANYPEOPLE_MSG_ACTIVITY = 1005;
	// 跳转到 家长学堂的详细页面
    public static final int FLAG_TO_PARENT_NOTE_DETAIL_ACTIVITY = 1006;
	// 跳转到 消息聊天窗口
    public static final int FLAG_TO_CHAT_ACTIVITY = 1006;
    
    /**
     * 0 matches Android's Activity.RESULT_CANCELED.
     */
    public static final int FLAG_CANCEL_RESULT = 0;
    
    /**
     * 1 is not Android's Activity.RESULT_OK, which is -1; it equals RESULT_FIRST_USER, so a result
     * sent as RESULT_OK will not equal this flag.
     */
    public static final int FLAG_OK_RESULT = 1;

}
