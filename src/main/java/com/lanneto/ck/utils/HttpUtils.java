/*
 * Singleton HTTP helper on the Apache HttpClient: each request method builds a fresh client with
 * createHttpClient, sends one GET or POST, turns a 200 response into a string or byte array, and
 * shuts that client's connection manager down in finally. The outcome goes into the shared
 * resultCode field (the HTTP status, HTTP_OK, or ERROR_CODE after an exception), which holds only
 * the latest call's result, so callers read it right after the call. The cookie variants send the
 * static cookies map with attachCookies and refill it with saveCookies, so cookies from one
 * response travel on later cookie requests from any method.
 */
package com.lanneto.ck.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Pair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Http 请求工具类
 */
public class HttpUtils {
	/**
	 * Charset for URL-encoding query values, form bodies, JSON bodies and decoding responses that
	 * pass it explicitly.
	 */
	private static final String DEFAULT_CHARSET = "UTF-8";
	/** 请求成功代码码 **/
	public static final int HTTP_OK = 200;
	/** 请求错误代码码 **/
	public static final int ERROR_CODE = 10234;

	/** 请求结果代码 **/
	public int resultCode = HTTP_OK;
	/**
	 * Returns true when context is null, so a missing context counts as online; otherwise true
	 * only if some network reports CONNECTED, and false when the service or the network list is
	 * unavailable.
	 */
	public boolean isHasNet(Context context){
		if(context==null)
			return true;
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] net =null;
		if(cm!=null)
			net =cm.getAllNetworkInfo();
		if(net!=null){
			for(int i=0;i<net.length;i++){
				if(net[i].getState() == NetworkInfo.State.CONNECTED){
					return true;
				}
			}
		}
		return false;
	}
	
	/** 实例 **/
	private static final HttpUtils INSTANCE = new HttpUtils();
	// 私有化构造方法
	private HttpUtils() {
	}
	// 获取实例
	public static HttpUtils getInstance() {
		return INSTANCE;
	}
	
	/**
	 * Builds a new client for every request; the caller owns it and must shut down its connection
	 * manager. Returns null if setup throws.
	 */
	private synchronized DefaultHttpClient createHttpClient() {
		try {
			TrustManager[] trustAllCerts = new TrustManager[] { new X509TrustManager() {
				public X509Certificate[] getAcceptedIssuers() {
					return null;
				}

				@Override
				public void checkClientTrusted(java.security.cert.X509Certificate[] arg0, String arg1) throws CertificateException {
					
				}

				@Override
				public void checkServerTrusted(java.security.cert.X509Certificate[] arg0, String arg1) throws CertificateException {
					
				}

				public void checkClientTrusted(javax.security.cert.X509Certificate[] chain,String authType) throws javax.security.cert.CertificateException {
					return;
				}

				public void checkServerTrusted(javax.security.cert.X509Certificate[] chain,String authType) throws javax.security.cert.CertificateException {
					return;
				}
			} };
			SSLContext sslcontext = SSLContext.getInstance("TLS");
			sslcontext.init(null, trustAllCerts, null);

			// Shared parameters: HTTP/1.1, UTF-8 content, expect-continue, a fixed user agent, and
			// the timeouts below.
			HttpParams mHttpParams = new BasicHttpParams();
			HttpProtocolParams.setVersion(mHttpParams, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(mHttpParams, DEFAULT_CHARSET);
			HttpProtocolParams.setUseExpectContinue(mHttpParams, true);
			HttpProtocolParams.setUserAgent(mHttpParams, "Mozilla/5.0(Linux;U;Android 2.2.1;en-us;Nexus One Build.FRG83) AppleWebKit/553.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1");
			// 10000 ms is how long a request waits for a connection from the manager; the two 30 *
			// 1000 values are 30 s for connecting and for each socket read.
			ConnManagerParams.setTimeout(mHttpParams, 10000);
			HttpConnectionParams.setConnectionTimeout(mHttpParams, 30 * 1000);
			HttpConnectionParams.setSoTimeout(mHttpParams, 30 * 1000);

			KeyStore trustStore = KeyStore.getInstance(KeyStore
					.getDefaultType());

			SSLSocketFactory sf = new SSLSocketFactory(trustStore);
			sf.setHostnameVerifier(SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);

			SchemeRegistry schemeRegistry = new SchemeRegistry();
			// Plain http on port 80 and https on port 443 use the library's default socket
			// factories.
			schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

			// The client wraps this thread-safe manager; shutting the manager down closes every
			// connection the client opened.
			ClientConnectionManager ccm = new ThreadSafeClientConnManager(mHttpParams, schemeRegistry);
			DefaultHttpClient client = new DefaultHttpClient(ccm, mHttpParams);
			// Zero retries, and no retry of requests already sent, so each failure is reported on
			// the first try.
			client.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(0, false));
			return client;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * GET请求
	 */
	public String getRequest(String url, List<NameValuePair> params) {
		String result = null;
		HttpClient client = createHttpClient();
		try {
			url = jsonListParamsAndUrl(params,url);
			LogUtils.eHttp("get请求地址==>" + url);
			HttpResponse httpResponse = client.execute(new HttpGet(url));
			// 请求成功
			int resultStatus = httpResponse.getStatusLine().getStatusCode();
			// A non-200 status is stored in resultCode and null is returned; the finally block
			// still shuts the client down.
			if (resultStatus != HTTP_OK) {
				resultCode = resultStatus;
				LogUtils.eHttp("请求错误码为:" + Integer.toString(resultStatus));
				return null;
			}
			// No charset is given here, so decoding uses the response's declared charset or the
			// library default.
			result = EntityUtils.toString(httpResponse.getEntity());
			// resultCode becomes HTTP_OK only on a non-null body; otherwise it keeps whatever the
			// last call left.
			if(result!= null){
				resultCode = HTTP_OK;
			}
		} catch (Exception e) {
			resultCode = ERROR_CODE;
			e.printStackTrace();
		}finally{
			client.getConnectionManager().shutdown();
		}
		return result;
	}
	
	/**
	 * GET请求  保存Cookie and attachsCookie
	 */
	public String getRequestWithCookie(String url, List<NameValuePair> params) {
		String result = null;
		HttpClient client = createHttpClient();
		try {
			url = jsonListParamsAndUrl(params,url);
			LogUtils.eHttp("get请求地址==>" + url);
			HttpGet httpGet = new HttpGet(url);
			// 访问网络自动判断是否匹配本地cookie 如果匹配则带上cookie
			attachCookies(httpGet);
			HttpResponse httpResponse = client.execute(httpGet);
			// 保存cookie
			saveCookies(httpResponse);
			// 请求成功
			int resultStatus = httpResponse.getStatusLine().getStatusCode();
			if (resultStatus != HTTP_OK) {
				resultCode = resultStatus;
				LogUtils.eHttp("请求错误码为:" + Integer.toString(resultStatus));
				return null;
			}
			result = EntityUtils.toString(httpResponse.getEntity());
			if(result!= null){
				resultCode = HTTP_OK;
			}
		} catch (Exception e) {
			resultCode = ERROR_CODE;
			e.printStackTrace();
		}finally{
			client.getConnectionManager().shutdown();
		}
		return result;
	}
	
	
	/**
	 * POST请求
	 */
	public String postRequest(String url, List<NameValuePair> params) {
		String result = null;
		HttpClient client = createHttpClient();
		try {
			// The URL with parameters is only logged; the POST itself goes to the bare url.
			LogUtils.eHttp("post请求地址==>" + jsonListParamsAndUrl(params,url));
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			// All parameters travel as one form field named "json" built by toJsonString, e.g. a=1
			// and b=2 are sent as json={a:1,b:2}.
			nvps.add(new BasicNameValuePair("json", toJsonString(params)));
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nvps, DEFAULT_CHARSET);
			HttpPost httpPost = new HttpPost(url);
			httpPost.setEntity(entity);
			HttpResponse httpResponse = client.execute(httpPost);
			// 请求成功
			int resultStatus = httpResponse.getStatusLine().getStatusCode();
			if (resultStatus == HTTP_OK) {
				HttpEntity entityResponse = httpResponse.getEntity();
				if(entityResponse != null){
					// Decodes the body as UTF-8 whatever charset the response declares.
					result = EntityUtils.toString(entityResponse, DEFAULT_CHARSET);
					//赋值返回数据 
				}
				if(result!= null){
					//请求返回码
					resultCode = HTTP_OK;
				}
			} else {
				resultCode = resultStatus;
				LogUtils.eHttp("请求错误码为:" + Integer.toString(resultStatus));
			}
		} catch (Exception e) {
			resultCode = ERROR_CODE;
			e.printStackTrace();
		}finally{
			client.getConnectionManager().shutdown();
		}
		return result;
	}
	
	/**
	 * POST请求
	 */
	public Pair<Integer, String> postRequestWithJson(String url, String json) {
		String result = null;
		// Preset to ERROR_CODE, so the pair carries ERROR_CODE for a non-200 status (not the
		// status) and for a 200 with no entity; only a 200 with a body yields HTTP_OK.
		resultCode = ERROR_CODE;
		HttpClient client = createHttpClient();
		try {
			// A null json is sent as an empty field, "json=", rather than failing.
			if(json==null){
				json = "";
			}
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("json", json));
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nvps, DEFAULT_CHARSET);
			HttpPost httpPost = new HttpPost(url);
			httpPost.setEntity(entity);
			HttpResponse httpResponse = client.execute(httpPost);
			// 请求成功
			int resultStatus = httpResponse.getStatusLine().getStatusCode();
			if (resultStatus == HTTP_OK) {
				HttpEntity entityResponse = httpResponse.getEntity();
				if(entityResponse != null){
					result = EntityUtils.toString(entityResponse, DEFAULT_CHARSET);
					//赋值返回数据 
				}
				if(result!= null){
					//请求返回码
					resultCode = HTTP_OK;
				}
			} else {
				LogUtils.eHttp("请求错误码为:" + Integer.toString(resultStatus));
			}
		} catch (Exception e) {
			resultCode = ERROR_CODE;
			e.printStackTrace();
		}finally{
			client.getConnectionManager().shutdown();
		}
		// Runs after the connection is shut down, with result still null on any failure, so every
		// outcome reaches MethodPostClient.printResponse.
		MethodPostClient.printResponse(url, json, result);
		return new Pair<Integer, String>(resultCode, result);
	}

	/**
	 * POST请求,并保存cookie    and   attachCookies()
	 */
	public String postRequestWithCookie(String url, List<NameValuePair> params) {
		String result = null;
		HttpClient client = createHttpClient();
		try {
			LogUtils.eHttp("post请求地址==>" + jsonListParamsAndUrl(params,url));
			// Unlike postRequest, each parameter is sent as its own form field.
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, DEFAULT_CHARSET);
			HttpPost httpPost = new HttpPost(url);
			httpPost.setEntity(entity);

			// 访问网络自动判断是否匹配本地cookie 如果匹配则带上cookie
			attachCookies(httpPost);
			HttpResponse httpResponse = client.execute(httpPost);
			// 保存cookie
			saveCookies(httpResponse);

			// 请求成功
			int resultStatus = httpResponse.getStatusLine().getStatusCode();
			if (resultStatus == HTTP_OK) {
				HttpEntity entityResponse = httpResponse.getEntity();
				if(entityResponse != null){
					result = EntityUtils.toString(entityResponse, DEFAULT_CHARSET);
					//赋值返回数据 
				}
				if(result!= null){
					//请求返回码
					resultCode = HTTP_OK;
				}
			} else {
				resultCode = resultStatus;
				LogUtils.eHttp("请求错误码为:" + Integer.toString(resultStatus));
			}
		} catch (Exception e) {
			resultCode = ERROR_CODE;
			e.printStackTrace();
		}finally{
			client.getConnectionManager().shutdown();
		}
		return result;
	}

	/**
	 * @方法名: postRequestWithJson
	 * @功能: String 请求方式返回JSON数据
	 * @param url
	 * @return String
	 */
	public String postRequestWithJson(String url, JSONObject json) {
		String result = null;
		HttpClient client = createHttpClient();
		// Built before the try, so an invalid URL throws to the caller instead of setting
		// ERROR_CODE.
		HttpPost post = new HttpPost(url);
		try {
			// The JSON object's text is the whole request body, with no form encoding.
			StringEntity s = new StringEntity(json.toString(),DEFAULT_CHARSET);
			post.setEntity(s);
			HttpResponse httpResponse = client.execute(post);
			// 请求成功
			int resultStatus = httpResponse.getStatusLine().getStatusCode();
			if (resultStatus == HTTP_OK) {
				HttpEntity entityResponse = httpResponse.getEntity();
				if(entityResponse !=null){
					result = EntityUtils.toString(entityResponse, DEFAULT_CHARSET);
					//赋值返回数据 
				}
				if(result!= null){
					//请求返回码
					resultCode = HTTP_OK;
				}
			} else {
				resultCode = resultStatus;
				LogUtils.eHttp("请求错误码为:" + Integer.toString(resultStatus));
			}
		} catch (Exception e) {
			resultCode = ERROR_CODE;
			e.printStackTrace();
		}finally{
			client.getConnectionManager().shutdown();
		}
		return result;
	}

	/**
	 * 请求返回流的方式
	 */
	public byte[] downLoadPhotoWithCokie(String url, Context context) {
		InputStream is = null;
		ByteArrayOutputStream baos = null;
		byte[] byteArr = null;
		HttpClient client = createHttpClient();
		try {
			url = url.replace('\\', '/');
			LogUtils.error("appclient", "全屏图片下载地址:===>" + url);
			HttpGet httpGet = new HttpGet(url);
			// 访问网络自动判断是否匹配本地cookie 如果匹配则带上cookie
			attachCookies(httpGet);
			HttpResponse httpResponse;
			httpResponse = client.execute(httpGet);
			// 保存cookie
			saveCookies(httpResponse);
			// 请求成功
			int resultStatus = httpResponse.getStatusLine().getStatusCode();
			// Early null return; the finally block still runs, with baos and is still null.
			if (resultStatus != HTTP_OK) {
				resultCode = resultStatus;
				LogUtils.eHttp("请求错误码为:" + Integer.toString(resultStatus));
				return null;
			}
			is = httpResponse.getEntity().getContent();
			// A 1024-byte buffer is reused for each read, then replaced by the full copied array.
			byteArr = new byte[1024];
			baos = new ByteArrayOutputStream();
			int len = 0;
			// The loop ends at end of stream, when read returns -1.
			while ((len = is.read(byteArr, 0, byteArr.length)) > 0) {
				baos.write(byteArr, 0, len);
			}
			// An empty body returns a zero-length array but leaves resultCode as it was.
			if(is != null && baos.size() > 0){
				resultCode = HTTP_OK;
			}
			byteArr = baos.toByteArray();
		} catch (Exception e) {
			resultCode = ERROR_CODE;
			e.printStackTrace();
			// Any exception, including one mid-read, returns null rather than a partial image.
			byteArr = null;
		}finally{
			// Shuts the client down, then closes the streams; an IOException from closing triggers
			// a second shutdown and is only printed.
			try {
				client.getConnectionManager().shutdown();
				if (baos != null) {
					baos.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				client.getConnectionManager().shutdown();
				e.printStackTrace();
			}
		}
		return byteArr;
	}
	
	/**
	 * @方法名: downLoadPhoto
	 * @请求返回流的方式
	 * @param url
	 * @return byte[]
	 */
	public byte[] downLoadPhoto(String url) {
		// Same download steps as downLoadPhotoWithCokie, without sending or saving cookies.
		InputStream is = null;
		ByteArrayOutputStream baos = null;
		byte[] byteArr = null;
		HttpClient client = createHttpClient();
		try {
			url = url.replace('\\', '/');
			LogUtils.error("appclient", "全屏图片下载地址:===>" + url);
			HttpResponse httpResponse;
			httpResponse = client.execute(new HttpGet(url));
			// 请求成功
			int resultStatus = httpResponse.getStatusLine().getStatusCode();
			if (resultStatus != HTTP_OK) {
				resultCode = resultStatus;
				LogUtils.eHttp("请求错误码为:" + Integer.toString(resultStatus));
				return null;
			}
			is = httpResponse.getEntity().getContent();
			byteArr = new byte[1024];
			baos = new ByteArrayOutputStream();
			int len = 0;
			while ((len = is.read(byteArr, 0, byteArr.length)) > 0) {
				baos.write(byteArr, 0, len);
			}
			if(is != null && baos.size() > 0){
				resultCode = HTTP_OK;
			}
			byteArr = baos.toByteArray();
		} catch (Exception e) {
			resultCode = ERROR_CODE;
			e.printStackTrace();
			byteArr = null;
		}finally{
			try {
				client.getConnectionManager().shutdown();
				if (baos != null) {
					baos.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				client.getConnectionManager().shutdown();
				e.printStackTrace();
			}
		}
		return byteArr;
	}

	/** cookie 里面的内容 **/
	private static Map<String, String> cookies = new HashMap<String, String>();

	/**
	 * 保存cookie
	 * 
	 * @param httpResponse
	 */
	private void saveCookies(HttpResponse httpResponse) {
		// getHeaders gives an empty array when there are no Set-Cookie headers, so the loop then
		// does nothing.
		Header[] headers = httpResponse.getHeaders("Set-Cookie");
		if (headers.toString() == null) {
			return;
		}
		for (int i = 0; i < headers.length; i++) {
			// Only the name=value part before the first ';' is kept, so "sid=abc; Path=/" stores
			// sid -> abc; attributes are dropped.
			String[] fields = headers[i].getValue().split(";");
			String[] c = fields[0].split("=");
			String key = c[0].trim();
			// A cookie without "=" is stored with an empty value; with several "=", only the text
			// between the first two is kept, e.g. "t=a=b" gives "a".
			String value = (c.length > 1) ? c[1].trim() : "";
			cookies.put(key, value);
		}
	}

	/**
	 * 请求带上cookie
	 * 
	 * @param httpRequest
	 */
	private void attachCookies(HttpRequest httpRequest) {
		// Joins the entries as "k1=v1;k2=v2;" with a trailing semicolon; with no stored cookies
		// the header is still added, with an empty value.
		StringBuilder builder = new StringBuilder();
		for (Map.Entry<String, String> cookie : cookies.entrySet()) {
			String key = cookie.getKey().toString();
			String value = cookie.getValue().toString();
			builder.append(key);
			builder.append("=");
			builder.append(value);
			builder.append(";");
		}

		httpRequest.addHeader("cookie", builder.toString());
	}

	/**
	 * GET请求拼装列表参数
	 * @param params
	 * @param url
	 * @return String
	 * @throws UnsupportedEncodingException
	 */
	public static String jsonListParamsAndUrl(List<NameValuePair> params, String url) throws UnsupportedEncodingException {
		// Values are URL-encoded as UTF-8 (space becomes "+") but names are appended as given;
		// with null or empty params the url comes back unchanged apart from trimming.
		StringBuilder sb = new StringBuilder();
		String paramUrl = "";
		if (params != null && params.size() > 0) {
			for (NameValuePair item : params) {
				sb.append("&");
				sb.append(item.getName());
				sb.append("=");
				sb.append(URLEncoder.encode(item.getValue(),DEFAULT_CHARSET));
			}
			// Drops the leading "&" left by the first pair.
			paramUrl = sb.substring(1, sb.length());
		}
		url += paramUrl;
		return url.trim();
	}
	
	/**
	 * @方法名: toJsonString
	 * @功能: POST 拼json 数据
	 * @return String
	 */
	private String toJsonString(List<NameValuePair> nvps) {
		// Names and values are written bare, with no quotes or escaping: a=1 and b=x give
		// "{a:1,b:x}", and an empty list gives "{}".
		String tempString = "";
		for (NameValuePair kv : nvps) {
			tempString += kv.getName() + ":" + kv.getValue() + ",";
		}
		if (tempString.length() == 0) {
			return "{}";
		}
		// Removes the trailing comma added after the last pair.
		return "{" + tempString.substring(0, tempString.length() - 1) + "}";
	}
	
}
