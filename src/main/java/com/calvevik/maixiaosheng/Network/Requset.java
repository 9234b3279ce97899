/*
 * Requests page 1 of the limited-time list through MyPostTask, sending the stored access token. It
 * keeps the parsed "data" array in a static field.
 */
package com.calvevik.maixiaosheng.Network;

import com.calvevik.maixiaosheng.Data.Listviewcommoditydata;
import com.calvevik.maixiaosheng.R;
import com.calvevik.maixiaosheng.Utils.Httpcode;
import com.calvevik.maixiaosheng.Utils.ParseJson;
import com.calvevik.maixiaosheng.Utils.ResourcesUtils;
import com.calvevik.maixiaosheng.Utils.SharedPreferencesUtils;
import com.calvevik.maixiaosheng.Utils.ToastUtils;

import java.util.List;

import org.json.JSONObject;

public class Requset {
    /**
     * Null until a response passes Httpcode.requestcode; each later success replaces it.
     */
    static List<Listviewcommoditydata> listviewcommoditydataList=null;



    /**
     * 限时抢购列表数据的请求
     */
    public static void requsetList(String requettype, JSONObject json){


        final String requsetpath= ResourcesUtils.getString(R.string.pathlimitedtimekill);
        String token= SharedPreferencesUtils.getSharedPreferences("admin","access_token");

        JSONObject requsetjson=new JSONObject();
        try {
            // The body holds only pageNum 1.
            requsetjson.put("pageNum",1);
        }catch (Exception e){

        }

       // Arguments go in MyPostTask's order: body, URL, token.
       new MyPostTask(){
           @Override
           public void onPostExecute(Object o) {
               super.onPostExecute(o);
               String requestresult=(String)o;
               // A null result shows a failure toast. A non-null result that fails
               // Httpcode.requestcode is dropped without a message.
               if(requestresult!=null){
                   if(Httpcode.requestcode(requestresult)){
                       listviewcommoditydataList= ParseJson.getJsonArray(requestresult,"data");
                   }
               }else {
                   ToastUtils.toast("请求失败");
               }
           }


       }.execute(requsetjson,requsetpath,token);
    }
}
