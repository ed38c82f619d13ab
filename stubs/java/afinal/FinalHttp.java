// Stand-in for the afinal library's FinalHttp (not available from any registry).
package afinal;

import afinal.http.AjaxCallBack;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * GET 请求：在后台线程访问网络，在主线程回调 onSuccess 或 onFailure。
 */
public class FinalHttp {

	private final Map<String, String> headers = new LinkedHashMap<String, String>();

	public void addHeader(String name, String value) {
		headers.put(name, value);
	}

	public void get(final String url, final AjaxCallBack<String> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		final Map<String, String> requestHeaders = new LinkedHashMap<String, String>(headers);
		// Each call gets its own thread and makes one attempt, whereas afinal's FinalHttp runs
		// requests on a shared thread pool and retries failed ones.
		new Thread(() -> {
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(10 * 1000);
				conn.setReadTimeout(10 * 1000);
				for (Map.Entry<String, String> header : requestHeaders.entrySet()) {
					conn.setRequestProperty(header.getKey(), header.getValue());
				}
				int code = conn.getResponseCode();
				if (code >= 400) {
					throw new IOException("HTTP " + code + " " + url);
				}
				String body;
				try (InputStream in = conn.getInputStream()) {
					body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				}
				main.post(() -> callBack.onSuccess(body));
			} catch (IOException e) {
				main.post(() -> callBack.onFailure(e, e.toString()));
			}
		}).start();
	}
}
