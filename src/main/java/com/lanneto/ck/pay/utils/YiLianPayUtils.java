/*
 * Starts a payment through the Payeco plugin and handles the plugin's single callback. The request
 * view object is serialized to JSON and passed with two fixed settings to doPay. In the callback,
 * a plugin error code or a business code of W101 shows a toast and stops all further handling.
 * Otherwise two things happen: if a notify URL is set, an AsyncTask posts every top-level field of
 * the plugin's JSON reply to that URL through httpComm and toasts the reply's RetMsg; and the same
 * reply's respCode, Status and respDesc go straight to PayHandlerUtil.createYLPay without waiting
 * for that notify task.
 */
package com.lanneto.ck.pay.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.lanneto.ck.module.bean.YiLianRepVo;
import com.lanneto.ck.utils.JsonUtils;
import com.payeco.android.plugin.PayecoPluginPayCallBack;
import com.payeco.android.plugin.PayecoPluginPayIn;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class YiLianPayUtils{

	static boolean result ;
	/**
	 * 易联支付
	 */
    public static Boolean getPayResult(final Activity activity,final int carId,final boolean isContinue,final String projectId,final YiLianRepVo yiLianRepVo){
        // Input map for the plugin; the request view object travels as one JSON string under the
        // "upPay.Req" key.
        Map<String, String> mapXml = new HashMap<String, String>();
        mapXml.put("Environment", "00");
        mapXml.put("upPay.Req", JsonUtils.toJson(yiLianRepVo));
        mapXml.put("thePackageName", "com.lanneto.ck");
        

        PayecoPluginPayIn.doPay(activity, mapXml, new PayecoPluginPayCallBack(){
            @SuppressLint("ShowToast")
			public void callBack(String info,String errCode, String errMsg) {
                // A non-null errCode means the plugin itself failed, so the method returns before
                // the notify request and before createYLPay.
                if(errCode != null){
                    Log.e("test", "errCode:" + errCode);
                    Log.e("test", "errMsg:" + errMsg);
                    //给用户一个提示，如：发生异常，错误xxx
                    Toast.makeText(activity, String.format("发生异常，错误码：%s，错误描述：%s", errCode, errMsg), 1).show();
                    return;
                }else{
                	//没有错误号，判断是否有业务错误号
                	try {
						// getString throws when either key is absent, and the catch only prints
						// the trace, so a reply lacking respCode or respDesc still goes on to the
						// notify and createYLPay steps. Example: a reply with respCode "W101" and
						// respDesc "x" shows the toast "x" and returns.
						JSONObject retJson = new JSONObject(info);
						String respCode = retJson.getString("respCode");
						String respDesc = retJson.getString("respDesc");
						// 返回码为W101时提示描述并结束
						if("W101".equals(respCode)) {
							Toast.makeText(activity, respDesc, 1).show();
							return;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
                }
                
                //通知地址不为空时，将plugin返回的报文发送至该地址
                if(yiLianRepVo.getUrlNotify() != null && !"".equals(yiLianRepVo.getUrlNotify())){
                    //启动一个线程，发起请求
                    new AsyncTask() {

                        @Override
                        protected Object doInBackground(Object[] params) {
                            // The cast succeeds because execute is handed a Void[] array directly,
                            // so params is that same array at runtime.
                            return notifyMerchant((Void[])params);
                        }

                        // Runs on the UI thread, so the toasts in showNotifyResult are shown from
                        // there.
                        protected void onPostExecute(Object result2) {
                            showNotifyResult((String) result2);
                        }

                        // Each top-level key of the plugin reply becomes one form field holding
                        // the string value of that key. The method returns the response body, or
                        // null if parsing fails, the request fails or the status is not 200.
                        protected String notifyMerchant(Void... pars){
                            try {
                                JSONObject doc = new JSONObject(info);
                                ArrayList<NameValuePair> comParams = new ArrayList<NameValuePair>();
                                Iterator<String> ite = doc.keys();
                                while(ite.hasNext()){
                                    String key = (String)ite.next();
                                    String value = doc.getString(key);
                                    comParams.add(new BasicNameValuePair(key, value));
                                }
                                Log.i("test", "正在请求：" + yiLianRepVo.getUrlNotify());
                                String ret = httpComm(yiLianRepVo.getUrlNotify(), comParams);
                                return ret;
                            } catch (JSONException e) {
                                Log.e("test", "解析处理失败！", e);
                                e.printStackTrace();
                            } catch (Exception e) {
                                Log.e("test", "通知失败，通讯发生异常", e);
                                e.printStackTrace();
                            }
                            return null;
                        }

                        // A null result covers every failure path of notifyMerchant. Any other
                        // result must be JSON holding RetMsg; a reply without it is shown raw in
                        // the toast.
                        protected void showNotifyResult(String result1) {
                            super.onPostExecute(result1);
                            if(result1 == null){
                                Log.e("test", "通知失败！");
                                return;
                            }

                            Log.i("test", "响应数据："+ result1);
                            JSONObject doc = null;
                            try {
                                doc = new JSONObject(result1);
                                if(doc.has("RetMsg")){
                                    Toast.makeText(activity, doc.getString("RetMsg"), 1).show();
                                }
                                else{
                                    Toast.makeText(activity, "返回数据有误:" + result1, 1).show();
                                    Log.e("test", "返回数据有误:" + result1);
                                }
                            } catch (JSONException e) {
                                Log.e("test", "解析处理失败！", e);
                                e.printStackTrace();
                            }
                        }

                    }.execute(new Void[0]);
                }
                
             // 解析 plugin（客户端） 返回报文
    			try {
    				// The reply is parsed a second time here, and each field stays null when its
    				// key is absent, so createYLPay can receive nulls instead of the method
    				// failing. Because the notify task is asynchronous, this step runs without
    				// waiting for it.
    				JSONObject doc = new JSONObject(info);
    				String respCode = null;
    				String respDesc = null;
    				String status = null;
    				if (doc.has("respCode")) {
    					respCode = doc.getString("respCode");
    				}
    				if (doc.has("respDesc")) {
    					respDesc = doc.getString("respDesc");
    				}
    				if (doc.has("Status")) {
    					status = doc.getString("Status");
    				}
    				
    				PayHandlerUtil.createYLPay(activity, carId, isContinue, projectId, respCode, status, respDesc);
    				
    			} catch (JSONException e) {
    				e.printStackTrace();
    			}
            }
        });
		return result;
    }

    /**
     * Sends the parameters as a UTF-8 form-encoded POST. It returns the body only for status 200;
     * for any other status it consumes the entity and returns null. IO and protocol exceptions
     * propagate to the caller.
     */
    private static String httpComm(String url, ArrayList<NameValuePair> comParams) throws UnsupportedEncodingException, IOException, ClientProtocolException {
        String result;
        HttpPost httpost = new HttpPost(url);

        HttpEntity en = new UrlEncodedFormEntity(comParams, "UTF-8");
        httpost.setEntity(en);

        // A new client is created for each call, and the finally block shuts its connection
        // manager down even when execute throws.
        HttpClient httpclient = new DefaultHttpClient();
        HttpResponse response;
        try {
            response = httpclient.execute(httpost);
            int status = response.getStatusLine().getStatusCode();
            if(status==200){
                // EntityUtils.toString uses the charset the response declares, and ISO-8859-1 when
                // it declares none.
                result = EntityUtils.toString(response.getEntity());
            }else{
                Log.e("test", "通讯发生异常，响应码["+status+"]");
                if(response.getEntity() != null){
                    response.getEntity().consumeContent();
                }
                result = null;
            }
        } finally {
            httpclient.getConnectionManager().shutdown();
        }
        return result;
    }
    
}
