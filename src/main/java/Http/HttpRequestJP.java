/*
 * Wraps each server function in a static method that builds an ordered parameter map whose first
 * entry, "Func", names the function. getParString flattens that map into one URL-encoded "id"
 * query value, and the method posts to strUrl with that query string and a null second argument.
 * The JSON reply is parsed with Gson, through a TypeToken where the response type is generic.
 * Every method shares TimeOUT and the same error handling: any exception, including a parse
 * failure, is printed and the method returns null, so callers must null-check every result.
 */
package Http;

import Helper.HttpHelper;

import Http.JsonList.JP.HttpAttDetial;
import Http.JsonList.JP.HttpBaseJP;
import Http.JsonList.JP.HttpBaseJPList;
import Http.JsonList.JP.HttpEduBank;
import Http.JsonList.JP.HttpExamResult;
import Http.JsonList.JP.HttpGetAskLeave;
import Http.JsonList.JP.HttpLesson;
import Http.JsonModel.AttAskForLeave;
import Http.JsonModel.ConsumeDetail;
import Http.JsonModel.Exams;
import Http.JsonModel.Lesson;
import Http.JsonModel.PackageInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpRequestJP {

    public static String JP_RESULT_TRUE = "true";
    public static String JP_RESULT_FALSE = "false";


    /**
     * Passed as the timeout argument of every HttpHelper.doPost call in this class; it is a
     * mutable static, so changing it affects all later requests.
     */
    static int TimeOUT = 50000;

    /**
     * Submits a leave request; all ten caller values go out unchanged, and the reply is parsed as
     * a plain HttpBaseJP with no list payload.
     */
    public static HttpBaseJP ExcuteAttAskForLeave(String strUrl, String SchoolNO, String StudentNO, String ApplyType, String FromType, String BeginTime, String EndTime, String Reason,
                                                  String ReasonType, String UserID, String UserName) {
        HttpBaseJP httpBase = null;

        // LinkedHashMap keeps insertion order, so getParString emits Func first and the other
        // pairs in put order; a HashMap would reorder the joined string.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("Func", "AttAskForLeave");
        params.put("SchoolNO", SchoolNO);
        params.put("StudentNO", StudentNO);
        params.put("ApplyType", ApplyType);
        params.put("FromType", FromType);
        params.put("BeginTime", BeginTime);
        params.put("EndTime", EndTime);
        params.put("Reason", Reason);
        params.put("ReasonType", ReasonType);
        params.put("UserID", UserID);
        params.put("UserName", UserName);
        try {

            String parmaStr = getParString(params);
            // All parameters travel in the query string as "?id=..."; the null second argument
            // means no separate parameter map is handed to doPost.
            String json = HttpHelper.doPost(String.format("%s?%s", strUrl, parmaStr), null, TimeOUT);

            Gson gson = new Gson();
            // Gson returns null for a null or empty reply and throws on malformed JSON, which the
            // catch below turns into a null return as well.
            httpBase = gson.fromJson(json, HttpBaseJP.class);

        } catch (Exception e) {
            // The exception is only printed, so network, encoding and parse failures all look the
            // same to the caller: a null result.
            e.printStackTrace();
        }

        return httpBase;
    }

    /**
     * Fetches leave records; BDATE and EDATE are passed through as given, with no format check
     * here.
     */
    public static HttpGetAskLeave<AttAskForLeave> ExcuteGetAttAskForLeave(String strUrl, String SearchType, String BDATE, String EDATE, String SchoolNO, String StudentNO, String ClassNO, String UserID) {
        HttpGetAskLeave<AttAskForLeave> httpBase = null;

        Map<String, String> params = new LinkedHashMap<>();
        params.put("Func", "GetAttAskForLeave");
        params.put("SearchType", SearchType);
        params.put("BDATE", BDATE);
        params.put("EDATE", EDATE);
        params.put("SchoolNO", SchoolNO);
        params.put("StudentNO", StudentNO);
        params.put("ClassNO", ClassNO);
        params.put("UserID", UserID);
        try {

            String parmaStr = getParString(params);
            String json = HttpHelper.doPost(String.format("%s?%s", strUrl, parmaStr), null, TimeOUT);
            // The anonymous TypeToken subclass keeps the full generic type; with the raw class,
            // erasure would leave Gson unable to build AttAskForLeave items.
            Type type = new TypeToken<HttpGetAskLeave<AttAskForLeave>>() {
            }.getType();
            Gson gson = new Gson();
            httpBase = gson.fromJson(json, type);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpBase;
    }

    public static HttpBaseJPList<Exams> ExcuteGetExam(String strUrl, String SchoolNO, String StudentNO, String BDATE, String EDATE) {
        HttpBaseJPList<Exams> httpBase = null;

        Map<String, String> params = new LinkedHashMap<>();
        // The arguments BDATE and EDATE go out under the keys StartDate and EndDate.
        params.put("Func", "Exam");
        params.put("StartDate", BDATE);
        params.put("EndDate", EDATE);
        params.put("SchoolNO", SchoolNO);
        params.put("StudentNO", StudentNO);
        try {

            String parmaStr = getParString(params);
            String json = HttpHelper.doPost(String.format("%s?%s", strUrl, parmaStr), null, TimeOUT);
            Type type = new TypeToken<HttpBaseJPList<Exams>>() {
            }.getType();
            Gson gson = new Gson();
            httpBase = gson.fromJson(json, type);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpBase;
    }

    public static HttpExamResult ExcuteGetExamResult(String strUrl, String SchoolNO, String StudentNO, String ExamsID) {
        HttpExamResult httpBase = null;

        Map<String, String> params = new LinkedHashMap<>();
        params.put("Func", "ExamResult");
        params.put("SchoolNO", SchoolNO);
        params.put("StudentNO", StudentNO);
        // The date keys are always sent empty, so the result is selected only by school, student
        // and ExamsID.
        params.put("BDATE", "");
        params.put("EDATE", "");
        params.put("ExamsID", ExamsID);
        try {

            String parmaStr = getParString(params);
            String json = HttpHelper.doPost(String.format("%s?%s", strUrl, parmaStr), null, TimeOUT);
            // HttpExamResult is used without type arguments, so this token resolves to the same
            // type as HttpExamResult.class.
            Type type = new TypeToken<HttpExamResult>() {
            }.getType();
            Gson gson = new Gson();
            httpBase = gson.fromJson(json, type);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpBase;
    }

    public static HttpLesson<Lesson> ExcuteLesson(String strUrl, String SearchType, String SchoolNO, String ClassNO, String UserID) {
        HttpLesson<Lesson> httpBase = null;

        Map<String, String> params = new LinkedHashMap<>();
        // SchoolNO is the second argument but is put last, and the wire order follows the puts,
        // not the signature.
        params.put("Func", "Lesson");
        params.put("SearchType", SearchType);
        params.put("ClassNO", ClassNO);
        params.put("UserID", UserID);
        params.put("SchoolNO", SchoolNO);
        try {

            String parmaStr = getParString(params);
            String json = HttpHelper.doPost(String.format("%s?%s", strUrl, parmaStr), null, TimeOUT);
            Type type = new TypeToken<HttpLesson<Lesson>>() {
            }.getType();
            Gson gson = new Gson();
            httpBase = gson.fromJson(json, type);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpBase;
    }

    public static HttpBaseJPList<ConsumeDetail> ExcuteConsumeDetial(String strUrl, String CardNo, String StartDate, String EndDate) {
        HttpBaseJPList<ConsumeDetail> httpBase = null;

        Map<String, String> params = new LinkedHashMap<>();
        // Keyed by card number only; no school or student number is sent for this function.
        params.put("Func", "ConsumeDetail");
        params.put("CardNo", CardNo);
        params.put("StartDate", StartDate);
        params.put("EndDate", EndDate);
        try {

            String parmaStr = getParString(params);
            String json = HttpHelper.doPost(String.format("%s?%s", strUrl, parmaStr), null, TimeOUT);
            Type type = new TypeToken<HttpBaseJPList<ConsumeDetail>>() {
            }.getType();
            Gson gson = new Gson();
            httpBase = gson.fromJson(json, type);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpBase;
    }

    public static HttpAttDetial ExcuteAttDetail(String strUrl, String SchoolNO, String StudentNO, String startDate, String endDate) {
        HttpAttDetial httpBase = null;

        Map<String, String> params = new LinkedHashMap<>();
        params.put("Func", "AttDetail");
        params.put("SchoolNO", SchoolNO);
        params.put("StudentNO", StudentNO);
        // startDate and endDate are sent under the keys AttTimeBegin and AttTimeEnd.
        params.put("AttTimeBegin", startDate);
        params.put("AttTimeEnd", endDate);
        try {

            String parmaStr = getParString(params);
            String json = HttpHelper.doPost(String.format("%s?%s", strUrl, parmaStr), null, TimeOUT);
            Gson gson = new Gson();
            httpBase = gson.fromJson(json, HttpAttDetial.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpBase;
    }

    public static HttpEduBank ExcuteGetEduBank(String strUrl, String DDATE, String SchoolNO, String StudentNO) {
        HttpEduBank httpBase = null;

        Map<String, String> params = new LinkedHashMap<>();
        params.put("Func", "GetEduBank");
        params.put("SchoolNO", SchoolNO);
        params.put("StudentNO", StudentNO);
        params.put("DDATE", DDATE);
        // ClassNO, RoomID and UserID are fixed blanks, and iType is fixed at "0"; only DDATE,
        // school and student vary per call.
        params.put("ClassNO", "");
        params.put("RoomID", "");
        params.put("UserID", "");
        params.put("iType", "0");
        try {

            String parmaStr = getParString(params);
            String json = HttpHelper.doPost(String.format("%s?%s", strUrl, parmaStr), null, TimeOUT);
            Gson gson = new Gson();
            httpBase = gson.fromJson(json, HttpEduBank.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpBase;
    }

    public static HttpBaseJP ExcuteBag(String strUrl, String SchoolNO, String StudentNO, String sMemo) {

        HttpBaseJP httpBase = null;

        Map<String, String> params = new LinkedHashMap<>();
        params.put("Func", "Bag");
        params.put("SchoolNO", SchoolNO);
        params.put("StudentNO", StudentNO);
        // DoType is fixed at "0" and MWUID, ID and UserID at blanks, leaving sMemo as the only
        // free-text value.
        params.put("DoType", "0");
        params.put("sMemo", sMemo);
        params.put("MWUID", "");
        params.put("ID", "");
        params.put("UserID", "");
        try {

            String parmaStr = getParString(params);
            String json = HttpHelper.doPost(String.format("%s?%s", strUrl, parmaStr), null, TimeOUT);
            Gson gson = new Gson();
            httpBase = gson.fromJson(json, HttpBaseJP.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpBase;
    }

    public static HttpBaseJPList<PackageInfo> ExcuteGetBag(String strUrl, String BDATE, String EDATE, String SchoolNO, String StudentNO)
    {

        HttpBaseJPList<PackageInfo> httpBase = null;

        Map<String, String> params = new LinkedHashMap<>();
        params.put("Func", "GetBag");
        // SearchType is fixed at "2" and UserID at blank; the reply is parsed into a list of
        // PackageInfo.
        params.put("SearchType", "2");
        params.put("BDATE", BDATE);
        params.put("EDATE", EDATE);
        params.put("SchoolNO", SchoolNO);
        params.put("StudentNO",StudentNO);
        params.put("UserID","");

        try {

            String parmaStr = getParString(params);
            String json = HttpHelper.doPost(String.format("%s?%s", strUrl, parmaStr), null, TimeOUT);
            Type type =  new TypeToken<HttpBaseJPList<PackageInfo>>() {}.getType();
            Gson gson = new Gson();
            httpBase = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpBase;
    }


    // Joins the parameters as key=value with "@@@" and sends them URL-encoded as the single "id" value.
    private static String getParString(Map<String, String> params) {
        String strParaString = "";

        Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator();
        // i marks the first pair so that the separator goes only between pairs: {Func=Bag,
        // SchoolNO=S1} joins to "Func=Bag@@@SchoolNO=S1".
        int i = 0;
        while (iter.hasNext()) {
            Map.Entry<String, String> e = iter.next();
            if (i == 0) {
                // String concatenation turns a null value into the text "null", so a null argument
                // reaches the server as that literal word.
                strParaString = e.getKey() + "=" + e.getValue();
            } else {
                strParaString = strParaString + "@@@" + e.getKey() + "=" + e.getValue();
            }
            i = i + 1;
        }
        // An empty map yields "" with no "id=" prefix; every caller in this class puts Func, so
        // none of them gets that result.
        if (!"".equals(strParaString)) {
            // Encoding the whole joined string turns '=' into %3D and '@' into %40, so the example
            // becomes "id=Func%3DBag%40%40%40SchoolNO%3DS1"; this one-argument encode uses the
            // platform default charset.
            strParaString = "id=" + URLEncoder.encode(strParaString);
        }

        return strParaString;
    }
}
