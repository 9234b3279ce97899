/*
 * Wraps SharedPreferences reads and writes on Myapp.context, and every write commits
 * synchronously. User session fields live in the "admin" file, which clearSharedPreferences wipes.
 * A single cached image is stored Base64-encoded in the "Bitmap" file. Generic helpers take the
 * file name and key from the caller, including a string-set variant that adds a value only if it
 * is not already present.
 */
package com.calvevik.maixiaosheng.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import com.calvevik.maixiaosheng.Data.Listviewcommoditydata;
import com.calvevik.maixiaosheng.Myapp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashSet;
import java.util.Set;

public class SharedPreferencesUtils {
    public static void putUser(Listviewcommoditydata user){
        // "online" is staged before the null check, but the commit happens only inside it, so a
        // null user stores nothing at all.
        SharedPreferences sp = Myapp.context.getSharedPreferences("admin", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("online","on");
        if (user != null){
            user.getHeadimgurl();
            edit.putString("access_token",user.getAccess_token());
            edit.putString("refresh_token",user.getRefresh_token() );
            edit.putString("referralCode",user.getReferralCode() );
            edit.commit();
        }
    }
    /**
     * Like putUser, but leaves the "online" flag untouched.
     */
    public static void putUser1(Listviewcommoditydata user){
        SharedPreferences sp = Myapp.context.getSharedPreferences("admin", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        if (user != null){
            user.getHeadimgurl();
            edit.putString("access_token",user.getAccess_token());
            edit.putString("refresh_token",user.getRefresh_token() );
            edit.putString("referralCode",user.getReferralCode() );
            edit.commit();
        }
    }

    public static void putUserhome(Listviewcommoditydata user){
        SharedPreferences sp = Myapp.context.getSharedPreferences("admin", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        if (user != null) {
            // Any exception thrown while reading the user's fields skips the commit, so none of
            // these values are saved and the failure is silent.
            try {
                // A null head image URL keeps the previously stored value instead of overwriting
                // it.
                if (user.getHeadimgurl() != null){
                    edit.putString("headimgurl", user.getHeadimgurl());
                }
                edit.putString("userId", user.getUserId());
                edit.putString("userName", user.getUserName());
                edit.putString("userLogin", user.getUserLogin());
                edit.putString("phone", user.getPhone());
                edit.putInt("sex", user.getSex());
                edit.putString("superiorCode", user.getSuperiorCode());
                edit.putString("userBalance", user.getUserBalance());
                edit.putString("alipay", user.getAlipay());
                // Stored under "weChatApp" although the value comes from getWeChat; readers must
                // use this key.
                edit.putString("weChatApp", user.getWeChat());
                edit.putString("redEnvelopeBalance", user.getRedEnvelopeBalance());
                edit.putString("referralCode", user.getReferralCode());
                edit.commit();
            }catch (Exception e){

            }
        }
    }

    public static void putSharedPreferences(String filename,String key, String str) {
        SharedPreferences sp = Myapp.context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(key, str);
        edit.commit();
    }

    public static void putSharedPreferenceslist(String filename,String key, String str) {
        SharedPreferences sp = Myapp.context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();

        // Copied into a new HashSet because the set returned by getStringSet must not be modified
        // in place. Writing a fresh instance also makes the change persist.
        Set<String> stringSet = new HashSet<>(sp.getStringSet(key, new HashSet<String>()));

        // A value already in the set causes no write at all.
        if (!stringSet.contains(str)) {
            stringSet.add(str);
            edit.putStringSet(key, stringSet);
            edit.commit();
        }
    }

    public static void removeSharedPreferences(String filename,String key){
        SharedPreferences sp = Myapp.context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.remove(key).commit();
    }
    public static Set getSharedPreferenceslist(String filename,String key) {
        SharedPreferences sp = Myapp.context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        // Returns the stored set itself, or an empty set when the key is missing; callers should
        // not modify it.
        return sp.getStringSet(key, new HashSet<String>());
    }

    /**
     * 取出字符串，不存在时返回“数据获取失败”
     * @param filename
     * @param key
     * @return
     */
    public static String getSharedPreferences(String filename,String key) {
        SharedPreferences sp = Myapp.context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        return sp.getString(key, "数据获取失败");
    }


    /**
     * 清空SP
     */
    public static void clearSharedPreferences() {
        // Clears only the "admin" file; the "Bitmap" file and other caller-named files keep their
        // data.
        SharedPreferences sp = Myapp.context.getSharedPreferences("admin", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.clear();
        edit.commit();
    }

    public static void SharedPreferencesbitmap(Bitmap bitmap) {
        SharedPreferences sp = Myapp.context.getSharedPreferences("Bitmap", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Encodes as JPEG at quality 50, then as Base64 text so the bytes fit in a string
        // preference; any previous image is overwritten.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        String imageBase64 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        edit.putString("bitmap", imageBase64);
        edit.commit();
    }
    public static Drawable getSharedPreferencesbitmap() {
        SharedPreferences sp = Myapp.context.getSharedPreferences("Bitmap", Context.MODE_PRIVATE);

        String text = sp.getString("bitmap", "");
        // Reverses SharedPreferencesbitmap: the Base64 text becomes JPEG bytes again and is
        // decoded into a Drawable.
        byte[] bytes = Base64.decode(text, Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
        return Drawable.createFromStream(bais ,"");

    }
}
