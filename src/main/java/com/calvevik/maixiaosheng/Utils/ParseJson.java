/*
 * Turns JSON response text from the server into Listviewcommoditydata records, or a list of image
 * URLs, for goods lists, goods details, orders, team, profit, task, red-envelope and user screens.
 * Each public static method parses the whole text and usually reparses one nested object found
 * under the caller-given key. It then walks an array and builds one record per item through one of
 * the many positional constructors of Listviewcommoditydata. The class keeps no state of its own,
 * but the two goods-list parsers write any usable minId into static fields of NinezoneActvity and
 * LimitedtimekillActivity. Every method catches all exceptions and returns null rather than a
 * partly filled result.
 */
package com.calvevik.maixiaosheng.Utils;

import android.util.Log;

import com.calvevik.maixiaosheng.Activity.LimitedtimekillActivity;
import com.calvevik.maixiaosheng.Activity.NinezoneActvity;
import com.calvevik.maixiaosheng.Data.Listviewcommoditydata;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Most checks below compare text with "null" because org.json's getString turns a JSON null into
 * the word "null" instead of throwing. A missing key does make getString throw, which sends
 * control to the method's catch block and so to a null result. Methods therefore tell "present but
 * null" apart from "absent" only through these string comparisons and the has() guards.
 */
public class ParseJson {

    /**
     * 更新app的json
     * @param json json字符串
     * @param dataname json字符串里面的键
     * @return 返回结果
     */
    public static ArrayList<Listviewcommoditydata> getAppUpdate(String json, String dataname){
        // The result list is created before parsing, but it is handed back only when the "list"
        // value is not null. Each item yields versionNumber, url, content and addTime, with any
        // missing key becoming an empty string. Every record ends with a fixed true argument.
        try {
            ArrayList<Listviewcommoditydata> list = new ArrayList<>();
            JSONObject object = new JSONObject(json);
            // getString on a nested object returns that object's JSON text, which the next line
            // parses again. If the value under dataname is JSON null, the text "null" cannot be
            // parsed as an object, so the call ends in the catch block and returns null.
            String jsonstr = object.getString(dataname);
            JSONObject jsonobject = new JSONObject(jsonstr);
            // When "list" is JSON null, the method skips the loop and falls through to return
            // null. Callers therefore get null both for "no list" and for bad input, and get an
            // empty list only when the array itself is [].
            if(!jsonobject.getString("list").equals("null")){
                JSONArray jsonArray = jsonobject.getJSONArray("list");
                Log.e("jsonArray", jsonArray.toString());
                for (int i=0;i<jsonArray.length();i++){
                    // An array element that is not an object makes this cast throw
                    // ClassCastException, which the outer catch turns into a null result for the
                    // whole call.
                    JSONObject detailsObject = (JSONObject) jsonArray.get(i);
                    String uploadurl = "";
                    String version = "";
                    String upcontent = "";
                    String updata = "";
                    if(detailsObject.has("versionNumber")){
                        version = detailsObject.getString("versionNumber");
                    }
                    if(detailsObject.has("url")){
                        uploadurl = detailsObject.getString("url");
                    }
                    if(detailsObject.has("content")){
                        upcontent = detailsObject.getString("content");
                    }
                    if(detailsObject.has("addTime")){
                        updata = detailsObject.getString("addTime");
                    }
                    list.add(new Listviewcommoditydata(version,uploadurl,upcontent,updata,true));
                }
                return list;
            }
        }catch (Exception e){
            // The failure is only logged here. Control then falls through to the shared return
            // null below.
            Log.e("异常",e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * The null gate reads the top-level "data" field, whatever dataname is, while the item array
     * is taken from dataname. If "data" is absent, getString throws and the call returns null.
     * Each item needs goodsId, goodsTitle, pictUrl, commission, price, storeName and an integer
     * type; every other field is optional and has a default.
     */
    public static ArrayList<Listviewcommoditydata> getJsonArray(String json, String dataname){
        try {
            JSONObject object = new JSONObject(json);
            if(!object.getString("data").equals("null")){
                JSONArray jsonArray = object.getJSONArray(dataname);
                Log.e("jsonArray", jsonArray.toString());
                ArrayList<Listviewcommoditydata> list = new ArrayList<>();
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject detailsObject = (JSONObject) jsonArray.get(i);
                    String id = detailsObject.getString("goodsId");
                    String name = detailsObject.getString("goodsTitle");
                    if(detailsObject.has("goodsUrl")){
                        detailsObject.getString("goodsUrl");
                    }
                    String picurl = "";
                    picurl = detailsObject.getString("pictUrl");
                    String commission = "";
                    commission = detailsObject.getString("commission");
                    String spotPrice = "";
                    if(detailsObject.has("spotPrice")){
                        spotPrice = detailsObject.getString("spotPrice");
                    }
                    String price = "";
                    price = detailsObject.getString("price");
                    // isValid defaults to "1" when the item lacks it. priceRatio a few lines below
                    // also defaults to "1", while the remaining optional fields default to "".
                    String isValid = "1";
                    if(detailsObject.has("isValid")){
                        isValid = detailsObject.getString("isValid");
                    }
                    String recommend = "";
                    String priceRatio = "1";
                    if(detailsObject.has("priceRatio")){
                        priceRatio = detailsObject.getString("priceRatio");
                    }
                    String discount = "";
                    // The JSON key priceFloat fills the local discount. The JSON key discount is
                    // read further down into limitedStock, so the two names are crossed on purpose
                    // to match the constructor slots.
                    if(detailsObject.has("priceFloat")){
                        discount = detailsObject.getString("priceFloat");
                    }
                    String strStartTime = "";
                    if(detailsObject.has("strStartTime")){
                        strStartTime = detailsObject.getString("strStartTime");
                    }
                    String volume = "";
                    if(detailsObject.has("volume")){
                        volume = detailsObject.getString("volume");
                    }
                    String storeName = detailsObject.getString("storeName");
                    String couponPrice = "";
                    if(detailsObject.has("coupon")){
                        couponPrice = detailsObject.getString("coupon");
                    }
                    String startTime = "";
                    // startT and endT stay 0 unless startTime holds a real value and both numbers
                    // can be read in the block further down.
                    long startT = 0,endT = 0;
                    if(detailsObject.has("startTime")){
                        startTime = detailsObject.getString("startTime");
                    }
                    if(detailsObject.has("endTime")){
                        detailsObject.getString("endTime");
                    }
                    String shareMakeMoney = "";
                    if(detailsObject.has("shareMakeMoney")){
                        shareMakeMoney = detailsObject.getString("shareMakeMoney");
                    }
                    if(detailsObject.has("recommend")){
                        recommend = detailsObject.getString("recommend");
                    }
                    String orderInversion = "";
                    // The JSON key orderGetEnvelopeBalance is stored in orderInversion, which goes
                    // into the sixth constructor slot.
                    if(detailsObject.has("orderGetEnvelopeBalance")){
                        orderInversion = detailsObject.getString("orderGetEnvelopeBalance");
                    }
                    String limitedStock = "";
                    if(detailsObject.has("discount")){
                        limitedStock = detailsObject.getString("discount");
                    }
                    //==================九块特价，限时秒杀的id=============================
                    if(detailsObject.has("minId")){
                        // Every item with a usable minId overwrites both static fields, so after
                        // the loop they hold the minId of the last such item. Values "null" and ""
                        // leave the previous contents untouched. These writes persist even if a
                        // later item fails and the method returns null.
                        String minId = detailsObject.getString("minId");
                        if(!minId.equals("null")){
                            if(!minId.equals("")){
                                NinezoneActvity.nineminId = minId;
                                LimitedtimekillActivity.limitminId = minId;
                            }
                        }
                    }
                    //==================九块特价，限时秒杀的id=============================
                    if(!startTime.equals("null")){
                        if(!startTime.equals("")){
                            // startT is assigned before endT is read, and the inner catch swallows
                            // any failure. For example, startTime 100 with no endTime leaves
                            // startT at 100 and endT at 0. A startTime of "abc" makes getLong
                            // throw at once and leaves both at 0.
                            try {
                                startT = detailsObject.getLong("startTime");
                                endT = detailsObject.getLong("endTime");
                            }catch (Exception e){

                            }
                        }
                    }
                    // The record is built positionally. The six empty strings fill slots 9 to 14,
                    // which getOrderJsonArray uses for order data. Because getInt("type") is read
                    // here without a has() guard, an item lacking a numeric type aborts the whole
                    // parse and the call returns null.
                    list.add(new Listviewcommoditydata(shareMakeMoney,recommend,discount
                            ,priceRatio,limitedStock,orderInversion,strStartTime,isValid
                            ,"","","","","","",couponPrice,startT,endT,spotPrice
                            ,id,picurl,detailsObject.getInt("type"),name,price,volume,commission,storeName));
                }
                // This is reached only when "data" is not JSON null; otherwise control falls
                // through to return null.
                return list;
            }
        }catch (Exception e){
            Log.e("异常",e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * Reads each item the same way as getJsonArray, but with no null gate, so a JSON null under
     * dataname makes getJSONArray throw and the call returns null. Here shapedRatio, recommend,
     * priceRatio and discount are left as empty strings, whereas getJsonArray fills the matching
     * slots from shareMakeMoney, recommend, priceRatio and priceFloat.
     */
    public static ArrayList<Listviewcommoditydata> getProductJsonArray(String json, String dataname){
        try {
            JSONObject object = new JSONObject(json);
            JSONArray jsonArray = object.getJSONArray(dataname);
            Log.e("jsonArray", jsonArray.toString());
            ArrayList<Listviewcommoditydata> list = new ArrayList<>();
            for (int i=0;i<jsonArray.length();i++){
                JSONObject detailsObject = (JSONObject) jsonArray.get(i);
                String id = detailsObject.getString("goodsId");
                String name = detailsObject.getString("goodsTitle");
                if(detailsObject.has("goodsUrl")){
                    detailsObject.getString("goodsUrl");
                }
                String picurl = "";
                picurl = detailsObject.getString("pictUrl");
                String commission = "";
                commission = detailsObject.getString("commission");
                String spotPrice = "";
                if(detailsObject.has("spotPrice")){
                    spotPrice = detailsObject.getString("spotPrice");
                }
                String price = "";
                price = detailsObject.getString("price");
                String isValid = "1";
                if(detailsObject.has("isValid")){
                    isValid = detailsObject.getString("isValid");
                }
                String shapedRatio = "";
                String recommend = "";
                String priceRatio = "";
                String discount = "";
                String strStartTime = "";
                if(detailsObject.has("strStartTime")){
                    strStartTime = detailsObject.getString("strStartTime");
                }
                String volume = "";
                if(detailsObject.has("volume")){
                    volume = detailsObject.getString("volume");
                }
                String storeName = detailsObject.getString("storeName");
                String couponPrice = "";
                if(detailsObject.has("coupon")){
                    couponPrice = detailsObject.getString("coupon");
                }
                String startTime = "";
                long startT = 0,endT = 0;
                if(detailsObject.has("startTime")){
                    startTime = detailsObject.getString("startTime");
                }
                if(detailsObject.has("endTime")){
                    detailsObject.getString("endTime");
                }
                String orderInversion = "";
                if(detailsObject.has("orderGetEnvelopeBalance")){
                    orderInversion = detailsObject.getString("orderGetEnvelopeBalance");
                }
                String limitedStock = "";
                if(detailsObject.has("discount")){
                    limitedStock = detailsObject.getString("discount");
                }
                //==================九块特价，限时秒杀的id=============================
                if(detailsObject.has("minId")){
                    // This repeats the same static-field side effect as in getJsonArray: the last
                    // non-empty, non-"null" minId wins in both activities.
                    String minId = detailsObject.getString("minId");
                    if(!minId.equals("null")){
                        if(!minId.equals("")){
                            NinezoneActvity.nineminId = minId;
                            LimitedtimekillActivity.limitminId = minId;
                        }
                    }
                }
                //==================九块特价，限时秒杀的id=============================
                if(!startTime.equals("null")){
                    if(!startTime.equals("")){
                        try {
                            // The same partial-assignment rule applies here. If startTime parses
                            // but endTime does not, startT keeps its value and endT stays 0.
                            startT = detailsObject.getLong("startTime");
                            endT = detailsObject.getLong("endTime");
                        }catch (Exception e){

                        }
                    }
                }
                // The first slot receives the always-empty shapedRatio, where getJsonArray passes
                // shareMakeMoney. Code reading that slot from records built here sees "".
                list.add(new Listviewcommoditydata(shapedRatio,recommend,discount
                        ,priceRatio,limitedStock,orderInversion,strStartTime,isValid
                        ,"","","","","","",couponPrice,startT,endT,spotPrice
                        ,id,picurl,detailsObject.getInt("type"),name,price,volume,commission,storeName));
            }
            return list;
        }catch (Exception e){
            Log.e("异常",e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * 获取红包领取 记录
     * @param json json字符串
     * @param dataname json字符串里面的键
     * @return 返回结果
     */
    public static ArrayList<Listviewcommoditydata> getredenvelopesJsonArray(String json, String dataname){
        // Builds one record per time group. Each group's strTime is paired with a nested list of
        // records, one per envelope entry in its redEnvelopesVos array.
        try {
            ArrayList<Listviewcommoditydata> list = new ArrayList<>();
            JSONObject object = new JSONObject(json);
            String jsonstr = object.getString(dataname);
            JSONObject jsonobject = new JSONObject(jsonstr);
            if(!jsonobject.getString("list").equals("null")){
                JSONArray jsonArray = jsonobject.getJSONArray("list");
                Log.e("jsonArray", jsonArray.toString());
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject detailsObject = (JSONObject) jsonArray.get(i);
                    // strTime is required, so one group without it makes the whole call return
                    // null.
                    String gettime = detailsObject.getString("strTime");
                    ArrayList<Listviewcommoditydata> gettimelist;
                    if(detailsObject.has("redEnvelopesVos")) {
                        JSONArray getrecordarray = detailsObject.getJSONArray("redEnvelopesVos");
                        gettimelist = new ArrayList<>();
                        for (int j=0;j<getrecordarray.length();j++){
                            JSONObject record = (JSONObject) getrecordarray.get(j);
                            String envelopesName = "";
                            String money = "";
                            // The envelope state defaults to 1 when absent, and denomination and
                            // describe default to empty strings.
                            int getenvelopeflag = 1;
                            if(record.has("denomination")){
                                money = record.getString("denomination");
                            }
                            if(record.has("describe")){
                                envelopesName = record.getString("describe");
                            }
                            if(record.has("state")){
                                getenvelopeflag = record.getInt("state");
                            }
                            // Each entry uses the (String, String, int) constructor: name, amount,
                            // then state.
                            gettimelist.add(new Listviewcommoditydata(envelopesName,money,getenvelopeflag));
                        }
                    }else{
                        // A group without redEnvelopesVos gets a null sublist rather than an empty
                        // one, so code reading the nested list must check for null.
                        gettimelist = null;
                    }
                   list.add(new Listviewcommoditydata(gettime,gettimelist));
                }
                return list;
            }
        }catch (Exception e){
            Log.e("异常",e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * 每日任务
     * @param json json字符串
     * @param dataname json字符串里面的键
     * @return 返回结果
     */
    public static ArrayList<Listviewcommoditydata> getpersonaleverydaytaskJsonArray(String json, String dataname){
        // When dailyTasks is JSON null, the method returns an empty list rather than null, unlike
        // getAppUpdate. All seven fields are required per task, and a single missing one turns the
        // whole result into null.
        try {
            String id,name,taskNum,taskStatus,growthValue,iocUrl,skipUrl;
            ArrayList<Listviewcommoditydata> list = new ArrayList<>();
            JSONObject object = new JSONObject(json);
            String jsonstr = object.getString(dataname);
            JSONObject jsonobject = new JSONObject(jsonstr);
            if(!jsonobject.getString("dailyTasks").equals("null")){
                JSONArray jsonArray = jsonobject.getJSONArray("dailyTasks");
                Log.e("jsonArray", jsonArray.toString());
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject detailsObject = (JSONObject) jsonArray.get(i);
                    id = detailsObject.getString("id");
                    name = detailsObject.getString("name");
                    taskNum = detailsObject.getString("taskNum");
                    taskStatus = detailsObject.getString("taskStatus");
                    growthValue = detailsObject.getString("growthValue");
                    iocUrl = detailsObject.getString("iocUrl");
                    skipUrl = detailsObject.getString("skipUrl");
                    list.add(new Listviewcommoditydata(id,name,taskNum,taskStatus,growthValue,iocUrl,skipUrl));
                }
            }
            // The list is returned here even when no tasks were read, so only an exception
            // produces null.
            return list;
        }catch (Exception e){
            Log.e("异常",e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * 新手任务
     * @param json json字符串
     * @param dataname json字符串里面的键
     * @return 返回结果
     */
    public static ArrayList<Listviewcommoditydata> getpersonalnewbittaskJsonArray(String json, String dataname){
        // Mirrors the daily-task parser but reads the newbieTask array. It uses the same
        // seven-string constructor, so newbie and daily rows have the same layout.
        try {
            String id,name,taskNum,taskStatus,growthValue,iocUrl,skipUrl;
            ArrayList<Listviewcommoditydata> list = new ArrayList<>();
            JSONObject object = new JSONObject(json);
            String jsonstr = object.getString(dataname);
            JSONObject jsonobject = new JSONObject(jsonstr);
            if(!jsonobject.getString("newbieTask").equals("null")){
                JSONArray jsonArray = jsonobject.getJSONArray("newbieTask");
                Log.e("jsonArray", jsonArray.toString());
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject detailsObject = (JSONObject) jsonArray.get(i);
                    id = detailsObject.getString("id");
                    name = detailsObject.getString("name");
                    taskNum = detailsObject.getString("taskNum");
                    taskStatus = detailsObject.getString("taskStatus");
                    growthValue = detailsObject.getString("growthValue");
                    iocUrl = detailsObject.getString("iocUrl");
                    skipUrl = detailsObject.getString("skipUrl");
                    list.add(new Listviewcommoditydata(id,name,taskNum,taskStatus,growthValue,iocUrl,skipUrl));
                }
            }
            return list;
        }catch (Exception e){
            Log.e("异常",e.getLocalizedMessage());
        }
        return null;
    }


    /**
     * 轮播图接口数据
     */
    public static ArrayList<Listviewcommoditydata> getcarouselmapJsonArray(String json, String dataname){
        // A JSON null under dataname yields an empty list. A non-null value must be an object
        // holding an advertVos array, and each advert needs skipUrl, pictureUrl and
        // advertisingType.
        try {
            ArrayList<Listviewcommoditydata> list = new ArrayList<>();
            JSONObject object = new JSONObject(json);
            if(!object.getString(dataname).equals("null")){
                String jsonstr = object.getString(dataname);
                JSONObject jsonobject = new JSONObject(jsonstr);
                JSONArray jsonArray = jsonobject.getJSONArray("advertVos");
                Log.e("jsonArray", jsonArray.toString());
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject detailsObject = (JSONObject) jsonArray.get(i);
                    String skipUrl = detailsObject.getString("skipUrl");
                    String pictureUrl = detailsObject.getString("pictureUrl");
                    String advertisingType = detailsObject.getString("advertisingType");
                    // This three-string constructor is also used by getQueryInvitenew, where the
                    // same slots carry a red-packet amount, a head count and "".
                    list.add(new Listviewcommoditydata(skipUrl,pictureUrl,advertisingType));
                }
            }
            return list;
        }catch (Exception e){
            Log.e("异常",e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * Here the array sits directly under dataname, not inside a nested object. JSON null gives an
     * empty list, and each task needs all six fields, with teamTaskNum in the fourth slot.
     */
    public static ArrayList<Listviewcommoditydata> getTeamtaskJsonArray(String json, String dataname){
        try {
            String id,name,taskNum,teamTaskNum,iocUrl,skipUrl;
            ArrayList<Listviewcommoditydata> list = new ArrayList<>();
            JSONObject object = new JSONObject(json);
            if(!object.getString(dataname).equals("null")){
                JSONArray jsonArray = object.getJSONArray(dataname);
                Log.e("jsonArray", jsonArray.toString());
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject detailsObject = (JSONObject) jsonArray.get(i);
                    id = detailsObject.getString("id");
                    name = detailsObject.getString("name");
                    taskNum = detailsObject.getString("taskNum");
                    teamTaskNum = detailsObject.getString("teamTaskNum");
                    iocUrl = detailsObject.getString("iocUrl");
                    skipUrl = detailsObject.getString("skipUrl");
                    list.add(new Listviewcommoditydata(id,name,taskNum,teamTaskNum,iocUrl,skipUrl));
                }
            }
            return list;
        }catch (Exception e){
            Log.e("异常",e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * Flattens a two-level structure: each item in "list" holds a sysTransactions array, and each
     * transaction becomes one record. A list holding two items with three transactions each gives
     * six records.
     */
    public static ArrayList<Listviewcommoditydata> getTeamProfitJsonArray(String json, String dataname){
        try {
            ArrayList<Listviewcommoditydata> list = new ArrayList<>();
            JSONObject object = new JSONObject(json);
            String jsonstr = object.getString(dataname);
            JSONObject jsonobject = new JSONObject(jsonstr);
            if(!jsonobject.getString("list").equals("null")){
                JSONArray jsonArray = jsonobject.getJSONArray("list");
                Log.e("jsonArray", jsonArray.toString());
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject detailsObject = (JSONObject) jsonArray.get(i);
                    // The method returns null as soon as any item lacks sysTransactions, which
                    // discards rows already collected. For example, item A with two transactions
                    // followed by item B without the key gives null, not two rows.
                    if(!detailsObject.has("sysTransactions")){
                        return null;
                    }
                    String teamorder = "";
                    // generalDetails is read once per item and copied onto every record built from
                    // that item's transactions.
                    if(detailsObject.has("generalDetails")){
                        teamorder = detailsObject.getString("generalDetails");
                    }
                    JSONArray sysTransactions = detailsObject.getJSONArray("sysTransactions");
                    for (int j=0;j<sysTransactions.length();j++){
                        JSONObject details = sysTransactions.getJSONObject(j);
                        Listviewcommoditydata data;
                        String userId = details.getString("userId");
                        String userName = details.getString("userName");
                        String headimg = details.getString("headimgurl");
                        String balance = details.getString("balance");
                        String addTime = details.getString("addTime");
                        String type = details.getString("type");
                        String describe = details.getString("describe");
                        String isOrdinaryUsers = details.getString("isOrdinaryUsers");
                        String level = details.getString("level");
                        String superiorUserId = details.getString("superiorUserId");
                        String orderNumber = details.getString("orderNumber");
                        // This is the twelve-string constructor. getQueryInvitenewList uses it
                        // too, with userName and headimgurl in the same third and fourth slots.
                        data = new Listviewcommoditydata(teamorder,userId,userName,headimg
                                ,balance,addTime,type,describe,isOrdinaryUsers,level
                                ,superiorUserId,orderNumber);
                        list.add(data);

                    }
                }
            }
            return list;
        }catch (Exception e){
            Log.e("异常",e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * Only the first element of "list" is used; any further elements are ignored. Rows come from
     * that element's orderDetailed array, each carrying the first element's commissionStatistics.
     */
    public static ArrayList<Listviewcommoditydata> getTeamOrderList(String json, String dataname){
        try {
            ArrayList<Listviewcommoditydata> list = new ArrayList<>();
            JSONObject object = new JSONObject(json);
            String jsonstr = object.getString(dataname);
            JSONObject jsonobject = new JSONObject(jsonstr);
            if(!jsonobject.getString("list").equals("null")){
                JSONArray jsonArray = jsonobject.getJSONArray("list");
                Log.e("jsonArray", jsonArray.toString());
                String commissionStatic = "";
                // An empty "list" array makes get(0) throw, so [] yields null, while a JSON null
                // list falls through to null as well.
                JSONObject firstEntry = (JSONObject) jsonArray.get(0);
                if(firstEntry.has("commissionStatistics")){
                    commissionStatic = firstEntry.getString("commissionStatistics");
                }
                // If the first element has no orderDetailed, this empty array leaves the loop with
                // nothing to do. The method then returns an empty list rather than null.
                JSONArray orderDetailed = new JSONArray();
                if(firstEntry.has("orderDetailed")){
                    orderDetailed = firstEntry.getJSONArray("orderDetailed");
                }
                for (int i=0;i<orderDetailed.length();i++){
                    JSONObject detailsObject = (JSONObject) orderDetailed.get(i);
                    // type defaults to 0 when absent, and every string field defaults to "".
                    int type = 0;
                    if(detailsObject.has("type")){
                        type = detailsObject.getInt("type");
                    }
                    String strTime = "";
                    if(detailsObject.has("strStartTime")){
                        strTime = detailsObject.getString("strStartTime");
                    }
                    String orderName = "";
                    if(detailsObject.has("orderName")){
                        orderName = detailsObject.getString("orderName");
                    }
                    String headimg = "";
                    if(detailsObject.has("headimgurl")){
                        headimg = detailsObject.getString("headimgurl");
                    }
                    String name = "";
                    if(detailsObject.has("userName")){
                        name = detailsObject.getString("userName");
                    }
                    String price = "";
                    if(detailsObject.has("purchasePrice")){
                        price = detailsObject.getString("purchasePrice");
                    }
                    String level = "";
                    if(detailsObject.has("level")){
                        level = detailsObject.getString("level");
                    }
                    String commission = "";
                    if(detailsObject.has("commission")){
                        commission = detailsObject.getString("commission");
                    }
                    // commissionStatic is repeated on every row, so any row can supply the summary
                    // value.
                    list.add(new Listviewcommoditydata(commissionStatic,type,strTime,orderName
                            ,headimg,name,price,level,commission));
                }
                return list;
            }
        }catch (Exception e){
            Log.e("异常",e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * Each item in "list" carries level counts and an operator array. Every operator becomes one
     * record that also carries its item's twolevel and onelevel counts.
     */
    public static ArrayList<Listviewcommoditydata> getTeamlistJsonArray(String json, String dataname){
        try {
            String twolevelnum,onelevelnum;
            JSONObject object = new JSONObject(json);
            String jsonstr = object.getString(dataname);
            JSONObject jsonobject = new JSONObject(jsonstr);
            JSONArray jsonArray = jsonobject.getJSONArray("list");
            Log.e("jsonArray", jsonArray.toString());
            ArrayList<Listviewcommoditydata> list = new ArrayList<>();
            for (int i=0;i<jsonArray.length();i++){
                JSONObject detailsObject = (JSONObject) jsonArray.get(i);
                // The method returns null when any item lacks operator or has it as JSON null,
                // which drops rows gathered from earlier items.
                if(!detailsObject.has("operator")){
                    return null;
                }
                if(detailsObject.getString("operator").equals("null")){
                    return null;
                }
                // Both counts are reset to "0" for each item, so one item's counts never carry
                // over to the next.
                onelevelnum = "0";
                twolevelnum = "0";
                if(detailsObject.has("twolevel")){
                    twolevelnum = detailsObject.getString("twolevel");
                }
                if(detailsObject.has("onelevel")){
                    onelevelnum = detailsObject.getString("onelevel");
                }
                JSONArray user = detailsObject.getJSONArray("operator");
                for (int j=0;j<user.length();j++){
                    JSONObject userObj = (JSONObject) user.get(j);
                    // All seventeen operator fields are required, and one missing field anywhere
                    // makes the method return null.
                    String userId = userObj.getString("userId");
                    String userName = userObj.getString("userName");
                    String headimgurl = userObj.getString("headimgurl");
                    String operatorBalance = userObj.getString("operatorBalance");
                    String operatorGrade = userObj.getString("operatorGrade");
                    String operatorPower = userObj.getString("operatorPower");
                    String todayOrder = userObj.getString("todayOrder");
                    String todayProfit = userObj.getString("todayProfit");
                    String todayPullNew = userObj.getString("todayPullNew");
                    String totalOrder = userObj.getString("totalOrder");
                    String totalPeopleNumber = userObj.getString("totalPeopleNumber");
                    String totalProfit = userObj.getString("totalProfit");
                    String balance = userObj.getString("balance");
                    String types = userObj.getString("type");
                    String addOperatorTime = userObj.getString("addOperatorTime");
                    String endOrderTime = userObj.getString("endOrderTime");
                    String startOrderTime = userObj.getString("startOrderTime");

                    // This 36-argument call leaves the first seventeen slots empty. It puts
                    // twolevel, onelevel and balance in slots 18 to 20, matching getTeamJson's
                    // call. The trailing twelve operator fields are in the same order as there, so
                    // both calls resolve to the same constructor.
                    list.add(new Listviewcommoditydata("","","","","","","",""
                            ,"","","","","","","","","",twolevelnum
                            ,onelevelnum,balance,types,addOperatorTime,endOrderTime,startOrderTime
                            ,userId,userName,headimgurl,operatorBalance,operatorGrade,operatorPower,todayOrder
                            ,todayProfit,todayPullNew,totalOrder,totalPeopleNumber,totalProfit));
                }
            }
            return list;
        }catch (Exception e){
            Log.e("异常",e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * Each order needs goodsId, goodsTitle, pictUrl, commission, price, storeName, startTime,
     * endTime, orderStatus, itemNum, orderNumber, purchasePrice and an integer type. Only isValid
     * is optional, defaulting to "1".
     */
    public static ArrayList<Listviewcommoditydata> getOrderJsonArray(String json, String dataname){
        try {
            JSONObject object = new JSONObject(json);
            String jsonstr = object.getString(dataname);
            JSONObject jsonobject = new JSONObject(jsonstr);
            JSONArray jsonArray = jsonobject.getJSONArray("list");
            Log.e("jsonArray", jsonArray.toString());
            ArrayList<Listviewcommoditydata> list = new ArrayList<>();
            for (int i=0;i<jsonArray.length();i++){
                JSONObject obj = (JSONObject) jsonArray.get(i);
                String id = obj.getString("goodsId");
                String name = obj.getString("goodsTitle");
                String url = obj.getString("pictUrl");
                String commission = obj.getString("commission");
                String price = obj.getString("price");
                String storeName = obj.getString("storeName");
                String isValid = "1";
                if(obj.has("isValid")){
                    isValid = obj.getString("isValid");
                }
                // These reads require startTime and endTime to be present, since getString throws
                // otherwise. Their values are kept as text below, not converted to numbers.
                obj.getString("startTime");
                obj.getString("endTime");
                String orderStatus = obj.getString("orderStatus");
                String itemNum = obj.getString("itemNum");
                String orderNumber = obj.getString("orderNumber");
                String purchasePric = obj.getString("purchasePrice");
                String startT = obj.getString("startTime");
                String endT = obj.getString("endTime");
                int type = obj.getInt("type");
                // Uses the same 26-argument constructor as the goods lists. Order data fills slots
                // 9 to 14, which goods lists leave empty. The numeric time slots 16 and 17 get 0
                // because the times travel as strings in slots 9 and 10.
                list.add(new Listviewcommoditydata("","","","","","",""
                        ,isValid,startT,endT,purchasePric,orderStatus,itemNum,orderNumber,""
                        ,0,0,"",id,url,type,name,price,""
                        ,commission,storeName));
            }
            return list;
        }catch (Exception e){
            Log.e("异常",e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * Parses the single object under dataname into a one-element list. goodsUrl, spotPrice and
     * volume are required here, although the list parsers treat spotPrice and volume as optional.
     */
    public static ArrayList<Listviewcommoditydata> getDetailsJsonArray(String json, String dataname){
        try {
            JSONObject object = new JSONObject(json);
            String jsonstr = object.getString(dataname);
            Log.e("jsonArray", jsonstr);
            ArrayList<Listviewcommoditydata> list = new ArrayList<>();
            JSONObject detailsObject = new JSONObject(jsonstr);
            String id = detailsObject.getString("goodsId");
            String name = detailsObject.getString("goodsTitle");
            String url = detailsObject.getString("goodsUrl");
            String picurl = detailsObject.getString("pictUrl");
            String commission = detailsObject.getString("commission");
            String spotPrice = detailsObject.getString("spotPrice");
            String price = detailsObject.getString("price");
            String volume = detailsObject.getString("volume");
            String storeName = detailsObject.getString("storeName");
            String babyDescriptionPoints = "";
            // The three rating fields default to "" when absent, as do the red-envelope, time,
            // coupon, ratio and share fields below.
            if(detailsObject.has("babyDescriptionPoints")){
                babyDescriptionPoints = detailsObject.getString("babyDescriptionPoints");
            }
            String logisticsDescriptionPoints = "";
            if(detailsObject.has("logisticsDescriptionPoints")){
                logisticsDescriptionPoints = detailsObject.getString("logisticsDescriptionPoints");
            }
            String shopDescriptionPoints = "";
            if(detailsObject.has("shopDescriptionPoints")){
                shopDescriptionPoints = detailsObject.getString("shopDescriptionPoints");
            }
            String orderGetEnvelopeBalance = "";
            String noviceGift = "";
            String strStartTime = "";
            String strEndTime = "";
            String highestCommission = "";
            String couponPrice = "";
            String priceRatio = "";
            String redPacketBalance = "";
            String shareMakeMoney ="";
            if(detailsObject.has("orderGetEnvelopeBalance")){
                orderGetEnvelopeBalance = detailsObject.getString("orderGetEnvelopeBalance");
            }
            if(detailsObject.has("redEnvelopeDeduction")){
                // The JSON key redEnvelopeDeduction is stored in noviceGift.
                noviceGift = detailsObject.getString("redEnvelopeDeduction");
            }
            if(detailsObject.has("strStartTime")){
                strStartTime = detailsObject.getString("strStartTime");
            }
            if(detailsObject.has("strEndTime")){
                strEndTime = detailsObject.getString("strEndTime");
            }
            if(detailsObject.has("highestCommission")){
                highestCommission = detailsObject.getString("highestCommission");
            }
            if(detailsObject.has("coupon")){
                couponPrice = detailsObject.getString("coupon");
            }
            if(detailsObject.has("priceRatio")){
                priceRatio = detailsObject.getString("priceRatio");
            }
            if(detailsObject.has("userRedEnvelopeBalance")){
                redPacketBalance = detailsObject.getString("userRedEnvelopeBalance");
            }
            if(detailsObject.has("shareMakeMoney")){
                shareMakeMoney = detailsObject.getString("shareMakeMoney");
            }
            // type, smallImages and goodsDetaiImages are required keys. A missing one ends the
            // parse with null, but a JSON null image key just leaves that list empty.
            int type = detailsObject.getInt("type");
            // This raw ArrayList receives the array elements as org.json returns them, with no
            // conversion to String.
            ArrayList smallImages = new ArrayList<>();
            if(!detailsObject.getString("smallImages").equals("null")){
                JSONArray smallImagesJson = detailsObject.getJSONArray("smallImages");
                for (int j=0;j<smallImagesJson.length();j++){
                    smallImagesJson.get(j);
                    smallImages.add(smallImagesJson.get(j));
                }
            }
            ArrayList detailImages = new ArrayList<>();
            if(!detailsObject.getString("goodsDetaiImages").equals("null")){
                JSONArray detailImagesJson = detailsObject.getJSONArray("goodsDetaiImages");
                for (int j=0;j<detailImagesJson.length();j++){
                    detailImages.add(detailImagesJson.get(j));
                }
            }
            // The record bundles both image lists with the text fields. The constructor's argument
            // order differs from the list parsers, so the slots cannot be mapped by position from
            // those calls.
            list.add(new Listviewcommoditydata(shareMakeMoney,priceRatio,babyDescriptionPoints
                    ,logisticsDescriptionPoints,shopDescriptionPoints,orderGetEnvelopeBalance
                    ,noviceGift,strStartTime,strEndTime,highestCommission
                    ,couponPrice,detailImages,smallImages,price,id,picurl,type
                    ,name,spotPrice,volume,commission,storeName,url,redPacketBalance));

            return list;
        }catch (Exception e){}
        // Failures in getDetailsJsonArray reach here without being logged. The caller sees only
        // the null.
        return null;
    }

    /**
     * The dataname argument is not read; the method descends into the fixed "data" key and then
     * into its "list" array.
     */
    public static ArrayList<Listviewcommoditydata> getProfitdata(String json, String dataname){
        try {
            JSONObject jsonobject = new JSONObject(json);
            String jsonstr = jsonobject.getString("data");
            JSONObject object = new JSONObject(jsonstr);
            JSONArray jsonArray = object.getJSONArray("list");
            ArrayList<Listviewcommoditydata> list = new ArrayList<>();
            for (int i=0;i<jsonArray.length();i++){
                JSONObject obj = (JSONObject) jsonArray.get(i);
                Listviewcommoditydata data;
                // The method returns null if any item lacks transactionVo, discarding rows
                // collected so far.
                if(!obj.has("transactionVo")){
                    return null;
                }
                JSONArray transactions = obj.getJSONArray("transactionVo");
                // totalRevenue is read as a double, defaulting to 0.0, and repeated on each
                // transaction's record. For example, 12.5 with three transactions gives three
                // records, each carrying 12.5.
                double profit = 0.0;
                if(obj.has("totalRevenue")){
                    profit = obj.getDouble("totalRevenue");
                }
                for (int j=0;j<transactions.length();j++){
                    JSONObject transaction = (JSONObject) transactions.get(j);
                    String balance = transaction.getString("balance");
                    String strAddTime = transaction.getString("strAddTime");
                    String type = transaction.getString("type");
                    data = new Listviewcommoditydata(profit,balance,strAddTime,type);
                    list.add(data);
                }
            }
            return list;
        }catch (Exception e){
            Log.e("异常",e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * Reads the top-level "data" array and collects each element's imgUrl. Elements without imgUrl
     * are skipped, so the result can be shorter than the array, and a JSON null imgUrl adds the
     * text "null".
     */
    public static List<String> getreadappimage(String json){
        List<String> imageUrl;
        try {
            JSONObject object = new JSONObject(json);
            JSONArray datasJsonarry = object.getJSONArray("data");
            imageUrl = new ArrayList<>();
            for (int i=0;i<datasJsonarry.length();i++){
                JSONObject jsonObject = (JSONObject) datasJsonarry.get(i);
                String uploadurl = "";
                if(jsonObject.has("imgUrl")){
                    uploadurl = jsonObject.getString("imgUrl");
                    imageUrl.add(uploadurl);
                }
            }
        }catch (Exception e){
            Log.e("异常",e.getLocalizedMessage());
            // Unlike most methods here, the null is returned from inside the catch block; on
            // success the list is returned, possibly empty.
            return null;
        }
        return imageUrl;
    }

    /**
     * timestamp, prepayid, noncestr and sign are required, and only partnerid is optional with a
     * default of "". Any failure returns null without logging.
     */
    public static Listviewcommoditydata getWechatOrder(String json, String dataname){
        Listviewcommoditydata data;
        try {
            JSONObject jsonobject = new JSONObject(json);
            String datajson = jsonobject.getString(dataname);
            jsonobject = new JSONObject(datajson);
            String timestamp = jsonobject.getString("timestamp");
            String prepayid = jsonobject.getString("prepayid");
            String noncestr = jsonobject.getString("noncestr");
            String sign = jsonobject.getString("sign");
            String partnerid = "";
            if(jsonobject.has("partnerid")){
                partnerid = jsonobject.getString("partnerid");
            }
            data = new Listviewcommoditydata(timestamp,prepayid,noncestr,sign,partnerid);
        }catch (Exception e){
            return null;
        }
        return data;
    }

    public static Listviewcommoditydata getPersonalCenterJson(String json,String dataname){
        Listviewcommoditydata data;
        String headimgurl,userName,referralCode,superior,userBalance,grade,orderCount,billProfit,alipay,wxpay,redpacket;
        try {
            JSONObject jsonobject = new JSONObject(json);
            String jsonstr = jsonobject.getString(dataname);
            jsonobject = new JSONObject(jsonstr);
           // All ten of these fields are required, and only redEnvelopeBalance below may be
           // absent.
           userName = jsonobject.getString("userName");
           referralCode = jsonobject.getString("referralCode");
           headimgurl = jsonobject.getString("headimgurl");
           grade = jsonobject.getString("grade");
           orderCount = jsonobject.getString("orderCount");
           // The JSON key reimbursementBalance is stored in billProfit.
           billProfit = jsonobject.getString("reimbursementBalance");
           superior = jsonobject.getString("superiorCode");
           userBalance = jsonobject.getString("userBalance");
           alipay = jsonobject.getString("alipay");
           wxpay = jsonobject.getString("weChatApp");
            redpacket = "";
           if(jsonobject.has("redEnvelopeBalance")){
               redpacket = jsonobject.getString("redEnvelopeBalance");
           }
            // A leading int 0 is passed ahead of eleven strings; that argument list is what
            // determines which overload this call resolves to.
            data = new Listviewcommoditydata(0,redpacket,alipay,wxpay,userName,referralCode,headimgurl
                    ,grade,orderCount,billProfit,superior,userBalance);
        }catch (Exception e){
            return null;
        }
        return data;
    }

    /**
     * Both fields are optional and default to "", so a present but empty object still yields a
     * record instead of null.
     */
    public static Listviewcommoditydata getQueryInvitenew(String json,String dataname){
        Listviewcommoditydata data;
        try {
            JSONObject jsonobject = new JSONObject(json);
            String jsonstr = jsonobject.getString(dataname);
            jsonobject = new JSONObject(jsonstr);
            String redpacket = "",peopleNum = "";
            if(jsonobject.has("redpacket")){
                redpacket = jsonobject.getString("redpacket");
            }
            if(jsonobject.has("numberOfPeople")){
                peopleNum = jsonobject.getString("numberOfPeople");
            }
            // This reuses the three-string constructor that carousel adverts use, with an empty
            // third slot.
            data = new Listviewcommoditydata(redpacket,peopleNum,"");
        }catch (Exception e){
            return null;
        }
        return data;
    }

    /**
     * Each element of the array under dataname needs userName and headimgurl. Every other
     * constructor slot is filled with "".
     */
    public static ArrayList<Listviewcommoditydata> getQueryInvitenewList(String json,String dataname){
        ArrayList<Listviewcommoditydata> list;
        try {
            list = new ArrayList<>();
            JSONObject jsonobject = new JSONObject(json);
            JSONArray jsonArray = jsonobject.getJSONArray(dataname);
            Log.e("jsonArray", jsonArray.toString());
            for (int i=0;i<jsonArray.length();i++){
                JSONObject detailsObject = (JSONObject) jsonArray.get(i);
                String userName = detailsObject.getString("userName");
                String headimgurl = detailsObject.getString("headimgurl");
                // userName and headimgurl go into the third and fourth of the twelve string slots,
                // the same positions getTeamProfitJsonArray uses.
                list.add(new Listviewcommoditydata("","",userName,headimgurl
                        ,"","","","","","","",""));
            }
        }catch (Exception e){
            Log.e("异常",e.getLocalizedMessage());
            return null;
        }
        return list;
    }

    public static Listviewcommoditydata getTeamJson(String json, String dataname){
        Listviewcommoditydata data;
        String onelevelnum,selfinnovation,twolevelnum,seniorOperators,successfulOrder
                ,estimateCommission,accumulatedCommission,commissionState,balance
                ,workload,totalWage,strPayoffTime,payoffBalance,completedWorkload
                ,contractInviteBalance,contractInviteCoun,contractPlaceOrder
                ,contractPlaceOrderCoun,totalReward,acquireCommission;
        String userId, userName, headimgurl, operatorBalance, operatorGrade, operatorPower, todayOrder, todayProfit, todayPullNew, totalOrder, totalPeopleNumber, totalProfit;
        try {
            JSONObject jsonobject = new JSONObject(json);
            String datajson = jsonobject.getString(dataname);
            jsonobject = new JSONObject(datajson);
            // The twelve operator fields are required. All later fields are optional and default
            // to "".
            userId = jsonobject.getString("userId");
            userName = jsonobject.getString("userName");
            headimgurl = jsonobject.getString("headimgurl");
            operatorBalance = jsonobject.getString("operatorBalance");
            operatorGrade = jsonobject.getString("operatorGrade");
            operatorPower = jsonobject.getString("operatorPower");
            todayOrder = jsonobject.getString("todayOrder");
            todayProfit = jsonobject.getString("todayProfit");
            todayPullNew = jsonobject.getString("todayPullNew");
            totalOrder = jsonobject.getString("totalOrder");
            totalPeopleNumber = jsonobject.getString("totalPeopleNumber");
            totalProfit = jsonobject.getString("totalProfit");
            // The chiefVo values start empty so they stay "" when chiefVo is absent or JSON null.
            acquireCommission = "";
            completedWorkload = "";
            payoffBalance = "";
            strPayoffTime = "";
            totalWage = "";
            workload ="";
            if(jsonobject.has("chiefVo")){
                String chiefVo = jsonobject.getString("chiefVo");
                Log.e("chiefVo",chiefVo);
                // chiefVo's text is reparsed only when it is not "null". Inside it, each of the
                // six fields is still checked with has() before reading.
                if(!chiefVo.equals("null")){
                    JSONObject jsonObject = new JSONObject(chiefVo);
                    if(jsonObject.has("acquireCommission")){
                        acquireCommission = jsonObject.getString("acquireCommission");
                    }
                    if(jsonObject.has("completedWorkload")){
                        completedWorkload = jsonObject.getString("completedWorkload");
                    }
                    if(jsonObject.has("payoffBalance")){
                        payoffBalance = jsonObject.getString("payoffBalance");
                    }
                    if(jsonObject.has("strPayoffTime")){
                        strPayoffTime = jsonObject.getString("strPayoffTime");
                    }
                    if(jsonObject.has("totalWage")){
                        totalWage = jsonObject.getString("totalWage");
                    }
                    if(jsonObject.has("workload")){
                        workload = jsonObject.getString("workload");
                    }
                }

            }
            accumulatedCommission = "";
            if(jsonobject.has("accumulatedCommission")){
                accumulatedCommission = jsonobject.getString("accumulatedCommission");
            }
            commissionState = "";
            if(jsonobject.has("commissionState")){
                commissionState = jsonobject.getString("commissionState");
            }
            estimateCommission = "";
            if(jsonobject.has("estimateCommission")){
                estimateCommission = jsonobject.getString("estimateCommission");
            }
            selfinnovation = "";
            if(jsonobject.has("selfinnovation")){
                selfinnovation = jsonobject.getString("selfinnovation");
            }
            seniorOperators = "";
            if(jsonobject.has("seniorOperators")){
                seniorOperators = jsonobject.getString("seniorOperators");
            }
            successfulOrder = "";
            if(jsonobject.has("successfulOrder")){
                successfulOrder = jsonobject.getString("successfulOrder");
            }
            twolevelnum = "";
            if(jsonobject.has("twolevelnum")){
                twolevelnum = jsonobject.getString("twolevelnum");
            }
            onelevelnum = "";
            if(jsonobject.has("onelevelnum")){
                onelevelnum = jsonobject.getString("onelevelnum");
            }
            balance = "";
            if(jsonobject.has("balance")){
                balance = jsonobject.getString("balance");
            }
            contractInviteBalance = "";
            if(jsonobject.has("contractInviteBalance")){
                contractInviteBalance = jsonobject.getString("contractInviteBalance");
            }
            contractInviteCoun = "";
            if(jsonobject.has("contractInviteCoun")){
                contractInviteCoun = jsonobject.getString("contractInviteCoun");
            }
            contractPlaceOrder = "";
            if(jsonobject.has("contractPlaceOrder")){
                contractPlaceOrder = jsonobject.getString("contractPlaceOrder");
            }
            contractPlaceOrderCoun = "";
            if(jsonobject.has("contractPlaceOrderCoun")){
                contractPlaceOrderCoun = jsonobject.getString("contractPlaceOrderCoun");
            }
            totalReward = "";
            if(jsonobject.has("totalReward")){
                totalReward = jsonobject.getString("totalReward");
            }
            // Builds the 36-argument record with four empty strings in slots 21 to 24.
            // getTeamlistJsonArray fills those slots with per-operator type and time values.
            data = new Listviewcommoditydata(contractInviteBalance,contractInviteCoun
                    ,contractPlaceOrder,contractPlaceOrderCoun,totalReward
                    ,acquireCommission,completedWorkload,payoffBalance,strPayoffTime
                    ,totalWage,workload,accumulatedCommission,commissionState,estimateCommission
                    ,selfinnovation,seniorOperators,successfulOrder,twolevelnum,onelevelnum,balance,"",""
                    ,"",""
                    ,userId, userName
                            ,headimgurl,operatorBalance, operatorGrade, operatorPower, todayOrder, todayProfit
                            , todayPullNew, totalOrder, totalPeopleNumber, totalProfit);
            return data;
        }catch (Exception e){
            // The logged message includes the exception's class as well as its message.
            Log.e("解析异常",""+e.toString());
        }
        return null;
    }

    /**
     * goodsUrl, commission, type and goodsId are all required, and type is kept as text here
     * rather than read as an int.
     */
    public static Listviewcommoditydata getFloatJson(String json, String dataname){
        Listviewcommoditydata data;
        try {
            JSONObject jsonobject = new JSONObject(json);
            String datajson = jsonobject.getString(dataname);
            jsonobject = new JSONObject(datajson);
            String url = jsonobject.getString("goodsUrl");
            String commission = jsonobject.getString("commission");
            String type = jsonobject.getString("type");
            String goodsId = jsonobject.getString("goodsId");
            data = new Listviewcommoditydata(goodsId,url,commission,type);
        }catch (Exception e){
            return null;
        }
        return data;
    }
    public static Listviewcommoditydata getUserJson(String json,String dataname){
        String accessToken,refreshToken,user,userId,userName,userLogin,userPhone,userCode,userHead;
        int userSex;
        Listviewcommoditydata data;
        try {
           JSONObject jsonobject = new JSONObject(json);
           String datajson = jsonobject.getString(dataname);
           jsonobject = new JSONObject(datajson);
           // Both token strings are required, and the user value must be an object, since a JSON
           // null would fail to parse on the line after the log.
           accessToken = jsonobject.getString("access_token");
           refreshToken = jsonobject.getString("refresh_token");
           // The raw user text is kept and passed into the record as well as being parsed.
           user = jsonobject.getString("user");
           Log.e("user1",user);
           JSONObject object = new JSONObject(user);
           userId = object.getString("userId");
           userName = "";
           // The presence test searches the raw user text, so the word appearing anywhere in it,
           // even inside a value, counts as present. If the key itself is then absent, getString
           // throws and the method returns null.
           if(user.indexOf("userName")>-1){
               userName = object.getString("userName");
               // A JSON null userName is replaced by a fixed placeholder nickname, so the stored
               // name is never the text "null".
               if(userName.equals("null")){
                   userName  ="未设置昵称";
               }
           }
           userLogin = "";
           if(user.indexOf("userLogin")>-1){
                userLogin = object.getString("userLogin");
           }
           userPhone = "";
           if(user.indexOf("phone")>-1){
               userPhone = object.getString("phone");
           }
           // sex must be readable as an int, and referralCode and headimgurl are required. A
           // failure in any of them makes the method log and return null.
           userSex = object.getInt("sex");
           userCode = object.getString("referralCode");
           userHead = object.getString("headimgurl");
           data = new Listviewcommoditydata(userHead,accessToken,refreshToken,user,userId,userName
                   ,userLogin,userPhone,userSex,userCode);
        }catch (Exception e){
            Log.e("解析错误",e.toString());
            return null;
        }
        return data;
    }

}
