/*
 * Stores and reads string values under a file name and key along two paths, passing each value
 * through c.a on save and c.b on read, both with c.a() as the first argument. The Context pair
 * writes through ViewGroupUtilsApi14.a(context, filename, data) and reads back from the app's
 * private SharedPreferences file named filename. The Context-free pair is synchronized on the
 * class, so those two never run at the same time. Its reader parses a JSON object from
 * ViewGroupUtilsApi14.a2(filename), while its writer builds such an object, then clears the system
 * property named filename and deletes a matching file under external storage. Every method
 * swallows any Throwable, so callers see only a silent return or null.
 */
package com.alipay.apmobilesecuritysdk.f;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import androidx.transition.ViewGroupUtilsApi14;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 配置信息存储操作工具类
 */
public class a {
    /**
     * 保存一些配置开关信息,依赖文件IO实现,有加密操作
     */
    public static void a(Context context,String filename,String key,String value){
        // Returns without storing when either helper check on filename or key is true or context
        // is null; nothing is thrown.
        if(ViewGroupUtilsApi14.a(filename) || ViewGroupUtilsApi14.a(key) || context == null){
            return;
        }
        try {
            // The value goes through c.a with c.a() as its first argument; a failure here or in
            // the write below is caught and the value is simply not saved.
            String encrypt = com.alipay.security.mobile.module.a.a.c.a(com.alipay.security.mobile.module.a.a.c.a(), value);
            HashMap<String,String> data = new HashMap<>();
            // A one-entry map carrying only this key is handed to the helper write.
            data.put(key,encrypt);
            //调用存储方法保存
            ViewGroupUtilsApi14.a(context,filename,data);
        }
        catch (Throwable throwable) {
        }
    }

    /**
     * 读取之前保持的一些配置开关信息,依赖文件IO实现
     */
    public static String a(Context context, String filename , String key){
        String result = null;
        // Same guard as the write, but the caller gets null instead of a silent return.
        if(context == null || ViewGroupUtilsApi14.a(filename) || ViewGroupUtilsApi14.a(key)){
            return result;
        }
        try {
            final SharedPreferences sp = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
            // An absent key yields the default "", which the helper check below screens before c.b
            // runs.
            String encrypt = sp.getString(key, "");
            if(ViewGroupUtilsApi14.a(encrypt)){
                return result;
            }
            // Whatever c.b returns becomes the result; if it throws, result stays null.
            result = com.alipay.security.mobile.module.a.a.c.b(com.alipay.security.mobile.module.a.a.c.a(), encrypt);
        }
        catch (Throwable throwable) {
        }
        return result;
    }

    /**
     * 清除系统属性中的配置项,并删除外部存储中对应的配置文件
     */
    public synchronized static void a(String filename,String key,String value){
        if (ViewGroupUtilsApi14.a(filename) || ViewGroupUtilsApi14.a(key) ) {
            return;
        }
        try{
            // orgValue is parsed only when b_4 accepts it; a string that is not valid JSON falls
            // back to an empty object instead of aborting the call.
            String orgValue = ViewGroupUtilsApi14.a2(filename);
            JSONObject mapConfig = null;
            if (ViewGroupUtilsApi14.b_4(orgValue)) {
                try {
                    mapConfig = new JSONObject(orgValue);
                }
                catch (Exception e) {
                    mapConfig = new JSONObject();
                }
            } else {
                mapConfig = new JSONObject();
            }
            String encrypt = com.alipay.security.mobile.module.a.a.c.a(com.alipay.security.mobile.module.a.a.c.a(), value);
            mapConfig.put(key, encrypt);
            mapConfig.toString();
            try {
                // Clearing the property has its own try, so a failure there still lets the file
                // deletion run.
                System.clearProperty(filename);
            }
            catch (Throwable e) {}
            //外部存储
            if(ViewGroupUtilsApi14.a_4()){
                //文件路径
                String dirPath = ".SystemConfig"+ File.separator+filename;
                try {
                    if(ViewGroupUtilsApi14.a_4()){
                        // The file sits at .SystemConfig/<filename> under the external storage
                        // root; it is deleted only if it exists and is a regular file, so a
                        // directory of that name is left alone.
                        File file = new File(Environment.getExternalStorageDirectory(), dirPath);
                        //删除
                        if(file.exists() &&  file.isFile()){
                            file.delete();
                        }
                    }
                } catch (Exception e) {
                }
            }

        }
        catch(Throwable t){
        }
    }

    /**
     * 读取之前保持的一些配置开关信息,解密后返回
     */
    public synchronized static String a(String filename , String key){
        if (ViewGroupUtilsApi14.a(filename) ) {
            return null;
        }
        if ( ViewGroupUtilsApi14.a(key) ) {
            return null;
        }
        try {
            String orgValue = ViewGroupUtilsApi14.a2(filename);
            if (ViewGroupUtilsApi14.a(orgValue)) {
                return null;
            }
            // getString throws when the key is missing, and that exception is caught below, so an
            // absent key returns null just like an absent or unparsable config.
            JSONObject mapConfig = new JSONObject(orgValue);
            String result = mapConfig.getString(key);
            if (ViewGroupUtilsApi14.a(result)) {
                return null;
            }
            // The stored string goes through c.b with c.a(), matching the Context-based reader.
            result = com.alipay.security.mobile.module.a.a.c.b(com.alipay.security.mobile.module.a.a.c.a(), result);
            return result;
        }
        catch (Throwable t) {
        }
        return null;
    }
}
