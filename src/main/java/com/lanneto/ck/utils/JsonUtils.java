/*
 * Converts between Java objects and JSON text, mostly with fastjson, with Gson for one method and
 * org.json for two hand-written parsers of insurance items and order trails. The encrypted pair
 * wraps fastjson text with CryptoUtils and a percent-escape of +, = and /. jsonToObject unescapes
 * and then decrypts, the reverse of objectToJson's encrypt-then-escape order. Every method except
 * isJson is static synchronized, so they share the class lock and run one at a time.
 */
package com.lanneto.ck.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lanneto.ck.module.bean.CarInsuranceItemVo;
import com.lanneto.ck.module.bean.CarInsureItemPriceVo;
import com.lanneto.ck.module.carmodule.CarOrderTrail;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON的相关操作
 */
public class JsonUtils {
    // GSON库
    private static final Gson gson = new Gson();

    /**
     * Json转Java对象
     */
    public static synchronized <T> T jsonToObject(String json, Class<T> cls) {
        if (json == null) {
            return null;
        }
        CryptoUtils co = new CryptoUtils();
        // The replacement "\\+" reaches the regex engine as \+, which yields a literal plus. All
        // three escapes are turned back before decrypt sees the text.
        json = json.replaceAll("%2B", "\\+");
        json = json.replaceAll("%3D", "=");
        json = json.replaceAll("%2F", "/");
        json = co.decrypt(json);

        // A null json returns null, but a fastjson parse failure is not caught here and reaches
        // the caller.
        return JSON.parseObject(json, cls);
    }

    /**
     * Json转Java对象,非AES加密传输
     */
    public static synchronized <T> T json2ObjectNoAES(String json, Class<T> cls) {
        if (json == null) {
            return null;
        }
        return JSON.parseObject(json, cls);
    }

    /**
     * Json转Java对象,非AES加密返回对象集合
     */
    public static synchronized <T> List<T> json2ObjectArray(String json, Class<T> cls) {
        if (json == null) {
            return null;
        }
        return JSON.parseArray(json, cls);
    }


    /**
     * Json转Java对象,非AES加密传输
     */
    public static synchronized <T> T json2ObjectNoAESNoLog(String json, Class<T> cls) {
        // Same body as json2ObjectNoAES; neither method logs.
        if (json == null) {
            return null;
        }
        return JSON.parseObject(json, cls);
    }

    /**
     * 对象转Json
     */
    public static synchronized String objectToJson(Object bean) {
        if (bean == null) {
            return null;
        }
        String str = JSON.toJSONString(bean);
        CryptoUtils co = new CryptoUtils();
        str = co.encrypt(str);
        // Here "\\+" is a regex for a literal plus. Escaping runs after encryption, so it applies
        // to the encrypted text, not to the JSON.
        str = str.replaceAll("\\+", "%2B");
        str = str.replaceAll("=", "%3D");
        str = str.replaceAll("/", "%2F");
        return str;
    }

    /**
     * 对象转Json，非AES加密
     */
    public static synchronized String objectToJsonNoAES(Object bean) {
        if (bean == null) {
            return null;
        }
        // The JSON is also passed to LogUtils.info, which prints only when LogUtils.debugEnabled
        // is set.
        String str = JSON.toJSONString(bean);
        // 打印Json字符串
        LogUtils.info(null, str);
        return str;
    }

    /**
     * 对象集合转Json
     */
    public static synchronized String objectToJsonArray(List beans) {
        if (beans == null) {
            return null;
        }
        String str = JSONArray.toJSONString(beans);
        // 打印Json字符串
        LogUtils.info(null, str);
        return str;
    }

    /**
     * 对象转Json, 使用Gson
     */
    public static synchronized String toJson(Object bean) {
        // Uses the shared Gson instance. Unlike the other writers, a null bean is handed to Gson
        // rather than returning null here.
        return gson.toJson(bean);
    }


    /**
     * 将后台传来的json转换成List<CarInsuranceItemVo>
     */
    public synchronized static List<CarInsuranceItemVo> jsonCarInsuranceItemVO(String json) {
        if (json == null) {
            return null;
        }
        List<CarInsuranceItemVo> carInsuranceItemVos = new ArrayList<>();
        // A missing required key or a non-string value lookup throws JSONException, and the whole
        // result then becomes null rather than a partial list.
        try {
            org.json.JSONArray jsonArray = new org.json.JSONArray(json);
            int jsonLength = jsonArray.length();
            for (int i = 0; i < jsonLength; i++) {
                // An element that is not an object throws ClassCastException, which the catch
                // below does not handle.
                JSONObject object = (JSONObject) jsonArray.get(i);
                CarInsuranceItemVo carInsuranceItemVo = new CarInsuranceItemVo();
                carInsuranceItemVo.setId(object.getString("id"));

                carInsuranceItemVo.setType(object.getString("type"));
                carInsuranceItemVo.setName(object.getString("name"));
                // bjmpChecked and insuranceChecked are the only optional fields; when either is
                // absent its setter is not called.
                if (object.has("bjmpChecked")) {
                    carInsuranceItemVo.setBjmpChecked(object.getString("bjmpChecked"));
                }
                if (object.has("insuranceChecked")) {
                    carInsuranceItemVo.setInsuranceChecked(object.getString("insuranceChecked"));
                }

                List<CarInsureItemPriceVo> carInsureItemPriceVos = new ArrayList<>();
                // The "json" field is read with getString and parsed a second time into the list
                // of price entries.
                org.json.JSONArray json2Array = new org.json.JSONArray(object.getString("json"));
                int json2Length = json2Array.length();
                for (int k = 0; k < json2Length; k++) {
                    JSONObject object2 = (JSONObject) json2Array.get(k);
                    CarInsureItemPriceVo carInsureItemPriceVo = new CarInsureItemPriceVo();
                    carInsureItemPriceVo.setInsuerAmount(object2.getString("insuerAmount"));
                    carInsureItemPriceVo.setInsuerFee(object2.getString("insuerFee"));
                    carInsureItemPriceVo.setInsuerPrice(object2.getString("insuerPrice"));
                    carInsureItemPriceVo.setNo_deductible_Price(object2.getString("no_deductible_Price"));

                    carInsureItemPriceVos.add(carInsureItemPriceVo);
                }
                carInsuranceItemVo.setJson(carInsureItemPriceVos);

                carInsuranceItemVo.setInsure_category(object.getString("insure_category"));
                carInsuranceItemVo.setNo_deductible(object.getString("no_deductible"));
                carInsuranceItemVo.setNo_deductible_flag(object.getString("no_deductible_flag"));
                carInsuranceItemVo.setIs_force(object.getString("is_force"));
                carInsuranceItemVo.setIs_default_select(object.getString("is_default_select"));
                carInsuranceItemVo.setIs_glass(object.getString("is_glass"));
                carInsuranceItemVo.setInsure_company_id(object.getString("insure_company_id"));
                carInsuranceItemVo.setInsure_company_name(object.getString("insure_company_name"));
                carInsuranceItemVos.add(carInsuranceItemVo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return carInsuranceItemVos;
    }


    /**
     * 将后台传来的json转换成LinkedHashMap<Integer,List<CarOrderTrail>>
     */
    public synchronized static LinkedHashMap<Integer, List<CarOrderTrail>> json2LinkedHashMapCarOrderList(List<Integer> leads, String json) {
        if (json == null) {
            return null;
        }
        LinkedHashMap<Integer, List<CarOrderTrail>> carOrderLinkedHashMap = new LinkedHashMap<>();

        try {
            org.json.JSONArray jsonArray = new org.json.JSONArray(json);
            int jsonLength = jsonArray.length();

            for (int i = 0; i < jsonLength; i++) {
                JSONObject object = (JSONObject) jsonArray.get(i);


                //得到key
                Integer carOrderListStage = Integer.valueOf(object.getString("stage"));
                // Keys are stage minus one, so entries with stage "3" go under key 2, and entries
                // that share a stage append to one list. A non-numeric stage throws
                // NumberFormatException, which is not caught here.
                List<CarOrderTrail> carOrderTails = carOrderLinkedHashMap.get(carOrderListStage - 1);
                if (carOrderTails == null) carOrderTails = new ArrayList<>();

                CarOrderTrail carOrderTrail = new CarOrderTrail();

                carOrderTrail.setStage(object.getString("stage"));
                carOrderTrail.setStatus(object.getString("status"));
                carOrderTrail.setStatus_name(object.getString("status_name"));
                carOrderTrail.setRemark(object.getString("remark"));
                carOrderTrail.setShow_flag(object.getString("show_flag"));

                carOrderTrail.setCreate_time(object.getString("create_time"));

                carOrderTails.add(carOrderTrail);

                //构建key集合
                Integer key = carOrderListStage - 1;
                // leads is the caller's list and is changed in place. Each new key is added once,
                // then the list is sorted and reversed, so stages 1, 3, 2 leave it as [2, 1, 0].
                // Keys already in the list stay.
                if (!leads.contains(key)) {
                    leads.add(key);
                }
                // Putting an existing key again keeps its first position in the LinkedHashMap, so
                // map order follows each stage's first appearance, not the sorted leads.
                carOrderLinkedHashMap.put(key, carOrderTails);

            }
            //对key集合进行数据重排
            Collections.sort(leads);
            Collections.reverse(leads);
        } catch (JSONException e) {
            // On a parse error, the map built so far is still returned, and leads keeps the keys
            // added so far without being sorted.
            e.printStackTrace();
        }

        return carOrderLinkedHashMap;
    }

    /**
     * 判断一个字符串是否为JSON格式的字符串
     */
    public final static boolean isJson(String json) {
        //先尝试转换为JSONObject，失败后再尝试转换为JSONArray
        try {
            // Tries an object first and, only when that throws fastjson's JSONException, an array.
            // true means one of the two parses did not throw.
            com.alibaba.fastjson.JSONObject.parseObject(json);
        } catch (com.alibaba.fastjson.JSONException ex) {
            try {
                com.alibaba.fastjson.JSONObject.parseArray(json);
            } catch (com.alibaba.fastjson.JSONException e) {
                return false;
            }
            return true;
        }
        return true;
    }

}
