/*
 * Sends form-encoded or multipart POST requests with HttpURLConnection and returns the reply as
 * UTF-8 text. It also reads server addresses from string resources and handles default shared
 * preferences, network state, toasts, bitmap scaling, device id and app version. doPost and
 * doImagePost write their body through a connection made by open, then hand it to read, which
 * closes the stream and disconnects.
 */
package Helper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.Toast;

import com.prileLin.jxt.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * 网络请求、服务器地址、配置项与设备信息
 */
@SuppressWarnings("deprecation")
public class HttpHelper {

	/**
	 * Marks the edges of the multipart parts, so it must not appear inside any field value or
	 * image data.
	 */
	private static final String BOUNDARY = "----JxtFormBoundary";

	public static String getServerUrl(Context context) {
		return context.getString(R.string.server_url);
	}

	public static String getServerUrlJP(Context context) {
		return context.getString(R.string.JP_url);
	}

	public static String getServerUrlStandard(Context context) {
		return context.getString(R.string.post_url);
	}

	/**
	 * POST 请求，params 不为空时作为表单字段发送，返回应答正文
	 */
	public static String doPost(String strUrl, Map<String, String> params, int timeout) throws Exception {
		StringBuilder body = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				// Pairs are joined as key=value with & between them: {a:"1 2", b:"x"} gives
				// a=1+2&b=x, in the map's iteration order; a null value is sent as the text null.
				if (body.length() > 0)
					body.append('&');
				body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
			}
		}
		// With null params the body is empty but is still posted.
		HttpURLConnection conn = open(strUrl, timeout, "application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream out = conn.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
		return read(conn);
	}

	/**
	 * multipart 上传：params 作为字段，每张图片以 JPEG 作为一个文件
	 */
	public static String doImagePost(String strUrl, Map<String, String> params, int timeout,
			List<Bitmap> maps, boolean isAvatar) throws Exception {
		HttpURLConnection conn = open(strUrl, timeout, "multipart/form-data; boundary=" + BOUNDARY);
		OutputStream out = conn.getOutputStream();
		// params must not be null here. Each field becomes one part: a boundary line, a
		// Content-Disposition header, a blank line, then the value.
		for (Map.Entry<String, String> e : params.entrySet()) {
			out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
					+ "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
		}
		String name = isAvatar ? "avatar" : "image";
		for (int i = 0; i < maps.size(); i++) {
			// Images are named by the flag plus their index, for example image0, image1 or
			// avatar0, and compressed to JPEG at quality 90 straight into the request stream.
			out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name + i
					+ "\"; filename=\"" + name + i + ".jpg\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
			maps.get(i).compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.write("\r\n".getBytes("UTF-8"));
		}
		// The closing boundary carries a trailing -- to end the body.
		out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		out.close();
		return read(conn);
	}

	private static HttpURLConnection open(String strUrl, int timeout, String contentType) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(strUrl).openConnection();
		// timeout is in milliseconds and applies to both connecting and reading.
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(timeout);
		conn.setRequestMethod("POST");
		// setDoOutput is what allows getOutputStream to be used for the body.
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", contentType);
		return conn;
	}

	private static String read(HttpURLConnection conn) throws Exception {
		// For an HTTP error status getInputStream throws, so callers get an exception instead of
		// the error body.
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1)
			bytes.write(buffer, 0, len);
		in.close();
		conn.disconnect();
		return bytes.toString("UTF-8");
	}

	/**
	 * 下载图片，失败时返回 null
	 */
	public static Bitmap getHttpBitmap(String strUrl) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(strUrl).openConnection();
			InputStream in = conn.getInputStream();
			// decodeStream gives null for data it cannot decode, so null means either a failed
			// download or an unreadable image.
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			conn.disconnect();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 读取配置项，未设置时为空字符串
	 */
	public static String getPreferences(String key, Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
	}

	public static void setPreferences(String key, String value, Context context) {
		// commit writes synchronously, so the value is stored by the time this returns.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
	}

	public static void showToast(String msg, Context context) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static Bitmap resizeImage(Bitmap bitmap, int w, int h) {
		return Bitmap.createScaledBitmap(bitmap, w, h, true);
	}

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getClientVersionName(Context context) {
		try {
			// If the package lookup fails, the result is the empty string.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static int getClientVersionCode(Context context) {
		try {
			// If the package lookup fails, the result is 0.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
