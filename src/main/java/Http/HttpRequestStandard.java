/*
 * Calls named server endpoints by appending the endpoint name directly to strUrl, posting a
 * parameter map through HttpHelper.doPost and parsing the JSON reply with Gson. HttpRequestJP
 * packs all values into one "id" query value, but here each parameter is handed to doPost as its
 * own map entry. All methods share TimeOUT and the same handling: any exception is printed and
 * null is returned, just as for a null or empty reply.
 */
package Http;

import Helper.HttpHelper;
import Helper.TextHelper;

import Http.JsonList.HttpCirclePost;
import Http.JsonList.HttpComment;
import Http.JsonList.SendCircleMsg;
import Http.JsonList.Standard.HttpBaseStandard;
import Http.JsonList.Standard.HttpMapInfo;
import Http.JsonList.Standard.HttpStudentModel;
import Http.JsonModel.CirclePost;
import Http.JsonModel.MapInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpRequestStandard {
    public static String STANDARD_RESULT_TRUE = "true";
    public static String STANDARD_RESULT_FALSE = "false";


    /**
     * Shared timeout passed to every doPost call in this class; changing it affects all later
     * requests.
     */
    static int TimeOUT = 50000;

    /**
     * Sends the old pin, the new pin and the repeated pin unchanged; this code does not compare
     * NewPin with RePin before sending.
     */
    public static HttpBaseStandard ExcutePinNumber(String strUrl, String SchoolCode, String StudentNumber, String OriginalPin, String NewPin, String RePin) {
        HttpBaseStandard httpBase = null;

        Map<String, String> params = new LinkedHashMap<>();
        params.put("SchoolCode", SchoolCode);
        params.put("StudentNumber", StudentNumber);
        params.put("OriginalPin", OriginalPin);
        params.put("NewPin", NewPin);
        params.put("RePin", RePin);
        try {

            // Plain concatenation, so strUrl must already end with the separator the path needs: a
            // base of ".../api/" gives ".../api/PinNumber".
            String json = HttpHelper.doPost(strUrl + "PinNumber", params, TimeOUT);

            Gson gson = new Gson();
            httpBase = gson.fromJson(json, HttpBaseStandard.class);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return httpBase;
    }




    /**
     * Sends the contact fields for a student exactly as given; empty or null values are not
     * filtered out before posting.
     */
    public static HttpBaseStandard ExcuteStudentUpdate(String strUrl, String SchoolCode, String StudentNumber, String StudentPhone, String GuardianPhone, String HomeAddress) {
        HttpBaseStandard httpBase = null;

        Map<String, String> params = new LinkedHashMap<>();
        params.put("SchoolCode", SchoolCode);
        params.put("StudentNumber", StudentNumber);
        params.put("StudentPhone", StudentPhone);
        params.put("GuardianPhone", GuardianPhone);
        params.put("HomeAddress", HomeAddress);
        try {

            String json = HttpHelper.doPost(strUrl + "StudentUpdate", params, TimeOUT);
            Gson gson = new Gson();
            httpBase = gson.fromJson(json, HttpBaseStandard.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpBase;
    }

    public static HttpStudentModel ExcuteStudentfromID(String strUrl, String SchoolCode, String StudentNumber) {
        HttpStudentModel httpBase = null;

        Map<String, String> params = new LinkedHashMap<>();
        params.put("SchoolCode", SchoolCode);
        params.put("StudentNumber", StudentNumber);
        try {

            String json = HttpHelper.doPost(strUrl + "StudentfromID", params, TimeOUT);
            // HttpStudentModel is used without type arguments, so this token resolves to the same
            // type as the class literal.
            Type type = new TypeToken<HttpStudentModel>() {
            }.getType();
            Gson gson = new Gson();
            httpBase = gson.fromJson(json, type);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpBase;
    }

    public static HttpMapInfo<MapInfo> ExcuteContactUs(String strUrl, String SchoolCode) {
        HttpMapInfo<MapInfo> httpBase = null;

        Map<String, String> params = new LinkedHashMap<>();
        params.put("SchoolCode", SchoolCode);
        try {

            // The endpoint is "MapInfo" even though the method is named ContactUs; the TypeToken
            // is needed so that Gson builds MapInfo items in the generic wrapper.
            String json = HttpHelper.doPost(strUrl + "MapInfo", params, TimeOUT);
            Type type = new TypeToken<HttpMapInfo<MapInfo>>() {
            }.getType();
            Gson gson = new Gson();
            httpBase = gson.fromJson(json, type);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpBase;
    }

    public static HttpBaseStandard ExcuteAppReply(String strUrl, String userID, String MobilePhone, String Content) {
        HttpBaseStandard httpBase = null;

        Map<String, String> params = new LinkedHashMap<>();
        params.put("MobilePhone", MobilePhone);
        // The Content argument goes out under the key MsgContent, and userID goes out as UserID.
        params.put("MsgContent", Content);
        params.put("UserID", userID);
        // A fixed ProductCode that is sent with every reply, whatever the caller passes.
        params.put("ProductCode", "P00179");
        // CreateTime is stamped on the client at call time by TextHelper, with "Second" as the
        // argument.
        params.put("CreateTime", TextHelper.getCurrentDate("Second"));
        try {

            String json = HttpHelper.doPost(strUrl + "AppReply", params, TimeOUT);
            Type type = new TypeToken<HttpBaseStandard>() {
            }.getType();
            Gson gson = new Gson();
            httpBase = gson.fromJson(json, type);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpBase;
    }


    public static HttpCirclePost<CirclePost> ExcuteGetCirclePost(String strUrl, String UserID, String PageSize,String PageIndex) {
        HttpCirclePost<CirclePost> httpBase = null;

        Map<String, String> params = new LinkedHashMap<>();
        // The UserID argument goes out under the key StudentID; PageSize and PageIndex are strings
        // passed through without range checks.
        params.put("StudentID", UserID);
        params.put("PageSize",PageSize);
        params.put("PageIndex", PageIndex);
        try {

            String json = HttpHelper.doPost(strUrl + "ReadPublish", params, TimeOUT);
            Type type = new TypeToken<HttpCirclePost<CirclePost>>() {
            }.getType();
            Gson gson = new Gson();
            httpBase = gson.fromJson(json, type);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpBase;
    }

    public static SendCircleMsg ExcuteSendCirclePost(String strUrl, String UserID, String TextContent, String ImageContent) {
        SendCircleMsg httpBase = null;

        Map<String, String> params = new LinkedHashMap<>();
        params.put("StudentID", UserID);
        params.put("TextContent",TextContent);
        // ImageContent is sent as a plain string value in the same map as the text.
        params.put("ImageContent", ImageContent);
        try {

            String json = HttpHelper.doPost(strUrl + "Publish", params, TimeOUT);
            Gson gson = new Gson();
            httpBase = gson.fromJson(json, SendCircleMsg.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpBase;
    }

    public static HttpComment ExcuteSendCircleComment(String strUrl, String PostID, String UserID, String Content, String CommentType) {
        HttpComment httpBase = null;

        Map<String, String> params = new LinkedHashMap<>();
        params.put("StudentID", UserID);
        // ParentID is always "0"; the signature has no parameter for it. PostID is the first
        // argument, but the wire order follows these puts.
        params.put("ParentID", "0");
        params.put("PostID",PostID );
        params.put("CommentType",CommentType);
        params.put("CommentContent", Content);

        try {

            String json = HttpHelper.doPost(strUrl+"PublishComment", params, TimeOUT);
            Gson gson = new Gson();
            httpBase = gson.fromJson(json, HttpComment.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpBase;
    }


}
