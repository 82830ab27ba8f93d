/*
 * Sends each call to one server endpoint and turns the JSON reply into a typed result object.
 * Every public method follows the same steps. It puts a "Func" name and its own arguments into an
 * insertion-ordered map, and getParString flattens that map into a single URL-encoded "param"
 * query value appended to strUrl. HttpHelper sends the request with the shared TimeOUT, and a
 * fresh Gson parses the reply. Any exception inside that try block is printed and the method
 * returns null, so callers must check for null before reading a result.
 */
package Http;

import Helper.HttpHelper;

import Http.JsonList.Base.HttpAskLeave;
import Http.JsonList.Base.HttpBase;
import Http.JsonList.Base.HttpBaseList;
import Http.JsonList.HttpGetAppVersion;
import Http.JsonList.Standard.HttpBaseStandard;
import Http.JsonModel.AskLeave;
import Http.JsonModel.CirclePost;
import Http.JsonModel.GetComment;
import Http.JsonModel.GetReceiverMsg;
import Http.JsonModel.SchoolInfo;
import Http.JsonModel.SendCircleComment;
import Http.JsonModel.SendCirclePost;
import Http.JsonModel.UploadImg;

import Model.ReceiveMessage;
import Model.SendMessageUser;

import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HttpRequest {
    /**
     * Passed as the timeout argument to every HttpHelper call in this class. It is static,
     * package-private and not final, so code in the Http package can change it, and the new value
     * applies to every request made afterwards.
     */
    static int TimeOUT = 50000;

    /**
     * Public and not final, so any class can reassign it. The "1"/"0" pair matches the encoding
     * this class itself uses for the IsAutoLogin flag.
     */
    public static String FLAG_RESULT_TRUE = "1";

    public static String FLAG_RESULT_FALSE = "0";

    /**
     * 请求学校信息
     *
     * @param strUrl
     * @return
     */
    public static HttpBaseList<SchoolInfo> ExecuteGetSchoolList(String strUrl) {
        // Stays null if building, sending or parsing fails, and null is what the caller then
        // receives.
        HttpBaseList<SchoolInfo> httpBaseList = null;
        // A LinkedHashMap keeps insertion order, so "Func" is always the first field in the
        // flattened string and the others follow in the order they are put.
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("Func", "GetSchoolList");
        params.put("ClientType", "1");
        try {
            // With the two entries above this becomes "param=Func_GetSchoolList%7CClientType_1":
            // getParString joins key and value with "_" and entries with "|", and URL encoding
            // turns "|" into %7C.
            String parmaStr = getParString(params);
            // All arguments travel in the query string; the null second argument means no separate
            // parameter map is handed to doPost.
            String json = HttpHelper.doPost(String.format("%s?%s", strUrl, parmaStr), null, TimeOUT);
            // The anonymous TypeToken subclass keeps the full generic type at runtime. Without it,
            // erasure would leave Gson unable to know the list elements are SchoolInfo.
            Type type = new TypeToken<HttpBaseList<SchoolInfo>>() {
            }.getType();
            Gson gson = new Gson();
            httpBaseList = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return httpBaseList;
    }

    /**
     * 登录
     *
     * @param strUrl
     * @param schoolCode
     * @param studentNumber
     * @param password
     * @param isAutoLogin
     * @return
     */
    public static HttpBaseStandard ExcuteAnMai(String strUrl, String schoolCode, String studentNumber,
                                               String password, Boolean isAutoLogin) {
        HttpBaseStandard httpBase = null;
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("Func", "AnMai");
        params.put("SchoolCode", schoolCode);
        params.put("StudentNumber", studentNumber);
        params.put("Password", password);
        // Unboxing a null isAutoLogin throws NullPointerException here, outside the try, so it
        // reaches the caller instead of producing a null result.
        params.put("IsAutoLogin", isAutoLogin ? "1" : "0");
        try {
            String parmaStr = getParString(params);
            String json = HttpHelper
                    .doPost(String.format("%s?%s", strUrl, parmaStr), null, TimeOUT);
            Gson gson = new Gson();
            // HttpBaseStandard is not generic, so a plain class literal is enough for Gson, with
            // no TypeToken.
            httpBase = gson.fromJson(json, HttpBaseStandard.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return httpBase;
    }

    /**
     * 卸载APP
     *
     * @param strUrl
     * @param MobilePhone
     * @param AppToken
     */
    public static HttpBase ExcuteDeleteApp(String strUrl, String MobilePhone, String AppToken) {
        HttpBase httpBase = null;
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("Func", "DeleteApp");
        params.put("MobilePhone", MobilePhone);
        params.put("AppToken", AppToken);
        try {
            String paramsStr = getParString(params);
            String json = HttpHelper.doPost(String.format("%s?%s", strUrl, paramsStr), null, TimeOUT);
            Gson gson = new Gson();
            // Parsed into the bare HttpBase wrapper, which carries no list payload.
            httpBase = gson.fromJson(json, HttpBase.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpBase;
    }

    /**
     * 发送信息到客户端
     *
     * @param strUrl
     * @param PageIndex
     * @param PageSize
     * @param MobilePhone
     * @return
     */
    public static HttpBaseList<SendMessageUser> ExcuteGetAppDetail(String strUrl, String PageIndex,
                                                                   String PageSize, String MobilePhone) {
        HttpBaseList<SendMessageUser> httpBase = null;
        Map<String, String> params = new LinkedHashMap<String, String>();
        // Fields are sent as MobilePhone, PageIndex, PageSize, which differs from the method's
        // parameter order. The paging values are passed through as strings without checking.
        params.put("Func", "GetAppDetail");
        params.put("MobilePhone", MobilePhone);
        params.put("PageIndex", PageIndex);
        params.put("PageSize", PageSize);
        try {
            String parmaStr = getParString(params);
            String json = HttpHelper
                    .doPost(String.format("%s?%s", strUrl, parmaStr), null, TimeOUT);
            Type type = new TypeToken<HttpBaseList<SendMessageUser>>() {
            }.getType();
            Gson gson = new Gson();
            httpBase = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpBase;
    }

    /**
     * ExcuteGetAppMsg
     *
     * @param strUrl
     * @param MobilePhone
     * @return
     */
    public static HttpBaseList<GetReceiverMsg> ExcuteGetAppMsg(String strUrl, String MobilePhone) {
        HttpBaseList<GetReceiverMsg> httpBase = null;
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("Func", "GetAppMsg");
        params.put("MobilePhone", MobilePhone);
        // Status is fixed to "1" for this call; callers cannot choose another value.
        params.put("Status", "1");
        try {
            String parmaStr = getParString(params);
            String json = HttpHelper.doPost(String.format("%s?%s", strUrl, parmaStr), null, TimeOUT);
            Type type = new TypeToken<HttpBaseList<GetReceiverMsg>>() {
            }.getType();
            Gson gson = new Gson();
            httpBase = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpBase;
    }


    /**
     * ExcuteGetAppVersion
     *
     * @param strUrl
     * @return
     */
    public static HttpGetAppVersion ExcuteGetAppVersion(String strUrl) {
        HttpGetAppVersion httpBase = null;
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("Func", "GetAppVersion");
        // ClientType is fixed to "0" here, while ExecuteGetSchoolList sends "1" under the same
        // key.
        params.put("ClientType", "0");
        try {
            String parmaStr = getParString(params);
            String json = HttpHelper
                    .doPost(String.format("%s?%s", strUrl, parmaStr), null, TimeOUT);
            Gson gson = new Gson();
            httpBase = gson.fromJson(json, HttpGetAppVersion.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return httpBase;
    }

    public static HttpBaseList<SendCirclePost> ExcuteSendCirclePost(String strUrl, String UserID,
                                                                    String TextContent, String ImageContent) {
        HttpBaseList<SendCirclePost> httpBase = null;
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("Func", "SendCirclePost");
        // The UserID argument is sent under the key "StudentID".
        params.put("StudentID", UserID);
        params.put("TextContent", TextContent);
        params.put("ImageContent", ImageContent);
        try {
            String parmaStr = getParString(params);
            String json = HttpHelper
                    .doPost(String.format("%s?%s", strUrl, parmaStr), null, TimeOUT);
            Type type = new TypeToken<HttpBaseList<SendCirclePost>>() {
            }.getType();
            Gson gson = new Gson();
            httpBase = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpBase;
    }

    public static HttpBaseList<SendCircleComment> ExcuteSendCircleComment(String strUrl,
                                                                          String PostID, String UserID, String Content, String CommentType) {
        HttpBaseList<SendCircleComment> httpBase = null;
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("Func", "SendCircleComment");
        params.put("StudentID", UserID);
        // ParentID is always "0", so every comment sent through this method carries that same
        // value.
        params.put("ParentID", "0");
        params.put("PostID", PostID);
        params.put("CommentType", CommentType);
        params.put("CommentContent", Content);
        try {
            String parmaStr = getParString(params);
            String json = HttpHelper.doPost(String.format("%s?%s", strUrl, parmaStr), null, TimeOUT);
            Type type = new TypeToken<HttpBaseList<SendCircleComment>>() {
            }.getType();
            Gson gson = new Gson();
            httpBase = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpBase;
    }

    public static HttpBaseList<CirclePost> ExcuteGetCirclePost(String strUrl, String UserID,
                                                               String PageSize, String PageIndex) {
        HttpBaseList<CirclePost> httpBase = null;
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("Func", "GetCirclePost");
        params.put("StudentID", UserID);
        // PageSize is put before PageIndex here, the reverse of ExcuteGetAppDetail. Because the
        // map keeps insertion order, this order is what appears in the encoded string.
        params.put("PageSize", PageSize);
        params.put("PageIndex", PageIndex);
        try {
            String parmaStr = getParString(params);
            String json = HttpHelper.doPost(String.format("%s?%s", strUrl, parmaStr), null, TimeOUT);
            Type type = new TypeToken<HttpBaseList<CirclePost>>() {
            }.getType();
            Gson gson = new Gson();
            httpBase = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpBase;
    }

    public static HttpBaseList<CirclePost> ExcuteGetOneCirclePost(String strUrl, String postID) {
        HttpBaseList<CirclePost> httpBase = null;
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("Func", "GetOneCirclePost");
        params.put("PostID", postID);
        try {
            String parmaStr = getParString(params);
            String json = HttpHelper.doPost(String.format("%s?%s", strUrl, parmaStr), null, TimeOUT);
            // Even though a single post is requested, the reply is parsed into the same list
            // wrapper that ExcuteGetCirclePost uses.
            Type type = new TypeToken<HttpBaseList<CirclePost>>() {
            }.getType();
            Gson gson = new Gson();
            httpBase = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpBase;
    }

    public static HttpBaseList<GetComment> ExcuteGetComment(String strUrl, String postID) {
        HttpBaseList<GetComment> httpBase = null;
        Map<String, String> params = new LinkedHashMap<String, String>();
        // Only the post ID is sent; no paging fields are added for comments.
        params.put("Func", "GetComment");
        params.put("PostID", postID);
        try {
            String parmaStr = getParString(params);
            String json = HttpHelper.doPost(String.format("%s?%s", strUrl, parmaStr), null, TimeOUT);
            Type type = new TypeToken<HttpBaseList<GetComment>>() {
            }.getType();
            Gson gson = new Gson();
            httpBase = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpBase;
    }


    public static HttpBase ExcuteAttAskForLeave(String strUrl, String ApplyID, String ApplyName, String ApplyType, String ClassNO, String BeginTime, String EndTime, String ReasonType, String Reason, String SchoolNO, String UserID, String CreateUserName) {
        // The eleven arguments are put below in a fixed order after Func, and that order is kept
        // in the encoded string. A null argument is written as the text "null" by getParString.
        HttpBase httpBase = null;
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("Func", "AttAskForLeave");
        params.put("ApplyID", ApplyID);
        params.put("ApplyName", ApplyName);
        params.put("ApplyType", ApplyType);
        params.put("ClassNO", ClassNO);
        params.put("BeginTime", BeginTime);
        params.put("EndTime", EndTime);
        params.put("ReasonType", ReasonType);
        params.put("Reason", Reason);
        params.put("SchoolNO", SchoolNO);
        params.put("UserID", UserID);
        params.put("CreateUserName", CreateUserName);
        try {
            String parmaStr = getParString(params);
            String json = HttpHelper.doPost(String.format("%s?%s", strUrl, parmaStr), null, TimeOUT);
            Gson gson = new Gson();
            httpBase = gson.fromJson(json, HttpBase.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpBase;
    }


    /***
     * ExcuteGetAppDetailS
     * @param strUrl
     * @param PageIndex
     * @param PageSize
     * @param ReceiveUserId
     * @param UserId
     * @return
     */
    public static HttpBaseList<ReceiveMessage> ExcuteGetAppDetailS(String strUrl, String PageIndex, String PageSize,
                                                                    String ReceiveUserId, String UserId) {
        HttpBaseList<ReceiveMessage> httpBase = null;
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("Func", "GetAppDetailS");
        params.put("PageIndex", PageIndex);
        params.put("PageSize", PageSize);
        params.put("ReceiveUserId", ReceiveUserId);
        params.put("UserId", UserId);
        try {
            String parmaStr = getParString(params);
            String json = HttpHelper.doPost(String.format("%s?%s", strUrl, parmaStr), null, TimeOUT);
            Gson gson = new Gson();
            // Creating the Gson before the TypeToken makes no difference; both are needed only
            // when fromJson is called.
            Type type = new TypeToken<HttpBaseList<ReceiveMessage>>() {
            }.getType();
            httpBase = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpBase;
    }
    public static HttpBaseList<GetReceiverMsg> ExcuteGetSendMsg(String strUrl, String MsgID, String MobilePhone) {
        HttpBaseList<GetReceiverMsg> httpBase = null;
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("Func", "GetSendMsg");
        params.put("MsgID", MsgID);
        params.put("MobilePhone", MobilePhone);
        // Same fixed Status "1" as ExcuteGetAppMsg, with MsgID added before MobilePhone.
        params.put("Status", "1");
        try {
            String parmaStr = getParString(params);
            String json = HttpHelper.doPost(String.format("%s?%s", strUrl, parmaStr), null, TimeOUT);
            Gson gson = new Gson();
            Type type = new TypeToken<HttpBaseList<GetReceiverMsg>>() {
            }.getType();
            httpBase = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpBase;
    }

    /***
     * ExcuteUpdateApp
     * @param strUrl
     * @param schoolCode
     * @param studentNumber
     * @param mobilePhone
     * @param phoneModel
     * @param version
     * @return
     */
    public static HttpBase ExcuteUpdateApp(String strUrl, String schoolCode, String studentNumber, String mobilePhone, String phoneModel, String version) {
        HttpBase httpBase = null;
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("Func", "UpdateApp");
        params.put("MobilePhone", mobilePhone);
        params.put("PhoneModel", phoneModel);
        // PhoneOS is fixed to "Android" regardless of the arguments.
        params.put("PhoneOS", "Android");
        // The token is the two values joined with no separator, for example "S01" and "1234" give
        // "S011234". A null part becomes the text "null", because Java string concatenation writes
        // null that way.
        params.put("Token", schoolCode + studentNumber);
        params.put("ClientVersion", version);
        try {
            String parmaStr = getParString(params);
            String json = HttpHelper.doPost(String.format("%s?%s", strUrl, parmaStr), null, TimeOUT);
            Gson gson = new Gson();
            httpBase = gson.fromJson(json, HttpBase.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpBase;
    }


    /***
     * ExcuteUploadImg
     * @param strUrl
     * @param SchoolNO
     * @param StudentID
     * @param maps
     * @param OpCode
     * @return
     */
    public static UploadImg ExcuteUploadImg(String strUrl, String SchoolNO, String StudentID, List<Bitmap> maps, String OpCode) {
        UploadImg httpBase = null;
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("Func", "UploadImg");
        params.put("SchoolNO", SchoolNO);
        params.put("StudentID", StudentID);
        params.put("OpCode", OpCode);
        try {
            String parmaStr = getParString(params);
            // Unlike the other calls, the params map is also passed to doImagePost along with the
            // bitmaps, in addition to being encoded into the URL. The last argument is true only
            // when OpCode is exactly "AppAvatar". A null OpCode throws NullPointerException at
            // equals, inside the try, so the method returns null.
            String json = HttpHelper.doImagePost(String.format("%s?%s", strUrl, parmaStr), params, TimeOUT, maps, OpCode.equals("AppAvatar"));
            Gson gson = new Gson();
            // The reply is parsed straight into UploadImg rather than into one of the HttpBase
            // wrappers.
            httpBase = gson.fromJson(json, UploadImg.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpBase;
    }

    /***
     * ExcuteGetAttAskForLeaveByApplyID
     * @param strUrl
     * @param ApplyID
     * @param PageSize
     * @param PageIndex
     * @return
     */
    public static HttpAskLeave<AskLeave> ExcuteGetAttAskForLeaveByApplyID(String strUrl, String ApplyID, String ApplyType, String PageSize, String PageIndex) {
        HttpAskLeave<AskLeave> httpBase = null;
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("Func", "GetAttAskForLeaveByApplyID");
        params.put("ApplyID", ApplyID);
        // ApplyType is sent together with ApplyID. PageIndex is put before PageSize even though
        // the method takes PageSize first.
        params.put("ApplyType", ApplyType);
        params.put("PageIndex", PageIndex);
        params.put("PageSize", PageSize);
        try {
            String parmaStr = getParString(params);
            String json = HttpHelper.doPost(String.format("%s?%s", strUrl, parmaStr), null, TimeOUT);
            Gson gson = new Gson();
            // HttpAskLeave is generic, so the TypeToken is needed for Gson to build AskLeave
            // elements.
            Type type = new TypeToken<HttpAskLeave<AskLeave>>() {
            }.getType();
            httpBase = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpBase;
    }

    /**
     * Flattens the map into "key_value|key_value..." in iteration order and wraps it as one
     * "param=" query pair. With a LinkedHashMap that order is the order the caller put the
     * entries.
     */
    private static String getParString(Map<String, String> params) {
        String strParaString = "";
        Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator();
        // The counter only tells the first entry apart, so that no leading "|" is written.
        int i = 0;
        while (iter.hasNext()) {
            Map.Entry<String, String> e = iter.next();
            if (i == 0)
                strParaString = e.getKey() + "_" + e.getValue();
            else {
                // Later entries are appended with a "|" before them; a null value is written as
                // the text "null".
                strParaString = strParaString + "|" + e.getKey() + "_" + e.getValue();
            }
            i++;
        }
        // An empty map leaves the string empty and it is returned unchanged, so the caller's
        // format then ends the URL with a bare "?".
        if (!("".equals(strParaString))) {
            // The one-argument URLEncoder.encode uses the platform default charset and turns
            // spaces into "+". It also escapes "|" as %7C, while letters, digits and "_" pass
            // through unchanged.
            strParaString = "param=" + URLEncoder.encode(strParaString);
        }

        return strParaString;
    }

}
