/*
 * Loads one page of list data from the server and appends it to a caller's list behind a
 * RecyclerView adapter. Each method reads the endpoint from a resource id and the access token
 * from the "admin" preferences, builds a JSON body with pageNum plus method-specific keys, and
 * runs a MyPostTask with the body, URL and token. The task's result callback checks the response
 * with Httpcode.requestcode, parses it through ParseJson into the shared static pageItems, then
 * adds those items to listdata and notifies the adapter. A null result shows a "请求失败" toast, while
 * a failed code check changes nothing.
 */
package com.calvevik.maixiaosheng.Utils;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.calvevik.maixiaosheng.Adapter.LimitedtimekillAdapter;
import com.calvevik.maixiaosheng.Data.Listviewcommoditydata;
import com.calvevik.maixiaosheng.Network.MyPostTask;

import java.util.ArrayList;

import org.json.JSONObject;

public class AddData {
    /**
     * Shared by all five methods: each successful parse overwrites it, and it still holds the last
     * parsed page after the callback returns.
     */
    public static ArrayList<Listviewcommoditydata> pageItems;//列表视图子布局数据

    /**
     * 分页加载商品数据
     **/
    public static void addData1(int urlId, int pagnum, ArrayList<Listviewcommoditydata> listdata, RecyclerView.Adapter adapter
            , String getjson) {
        // The endpoint is looked up from urlId, and the token is whatever is stored under
        // access_token in the "admin" preferences.
        String requestURL = ResourcesUtils.getString(urlId);
        String token = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
        JSONObject object = new JSONObject();

        // An int under a fixed non-null key does not make put throw, so the empty catch only
        // satisfies the checked JSONException.
        try {
            object.put("pageNum", pagnum);//页码
        } catch (Exception e) {

        }

        // The anonymous task captures listdata, adapter and getjson, so its callback appends into
        // the very list and adapter the caller passed in.
        new MyPostTask() {
            @Override
            public void onPostExecute(Object o) {
                super.onPostExecute(o);
                String returnString = (String) o;
                // A null result skips all parsing and goes straight to the failure toast.
                if (returnString != null) {

                    //校验返回码
                    boolean isRequestSuccess = Httpcode.requestcode(returnString);

                    // A response whose return code fails the check is dropped with no toast and no
                    // list change.
                    if (isRequestSuccess == true) {
                        // Both accepted values read the "data" array the same way and stamp
                        // LimitedtimekillAdapter.tempTime with the current time in milliseconds.
                        switch (getjson) {
                            case "getJsonArray":
                                pageItems = ParseJson.getJsonArray(returnString, "data");
                                LimitedtimekillAdapter.tempTime = System.currentTimeMillis();
                                break;

                            case "getJsonArrayfoodie":
                                pageItems = ParseJson.getJsonArray(returnString, "data");
                                LimitedtimekillAdapter.tempTime = System.currentTimeMillis();
                                break;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(returnString);
                            String backMsg = jsonObject.getString("msg");
                        } catch (Exception e) {

                        }
                        // A null pageItems leaves the list and the adapter unchanged.
                        if (pageItems != null) {
                            //上拉加载
                            if (getjson.equals("getJsonArrayfoodie")) {
                                // Only the new tail is announced here: with 10 rows already shown
                                // and 5 parsed, the items are appended and
                                // notifyItemRangeInserted(10, 5) rebinds positions 10 to 14 only.
                                int positrionStart = listdata.size();
                                listdata.addAll(pageItems);
                                adapter.notifyItemRangeInserted(positrionStart, pageItems.size());//(开始的数据位置，新增数据的数量)
                                Log.e("进来拉", "ssssssss");
                            } else {
                                Log.e("进来拉", "kkkkkk");
                                // Other values append item by item and call notifyDataSetChanged
                                // after each add, so the adapter redraws the whole list.
                                for (int i = 0; i < pageItems.size(); i++) {
                                    listdata.add(pageItems.get(i));
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                } else {
                    ToastUtils.toast("请求失败");
                }
            }

        }.execute(object, requestURL, token);
    }

    /**
     * 分页加载商品数据（id 固定为 1）
     **/
    public static void addData2(int urlId, int pagnum, ArrayList<Listviewcommoditydata> listdata, RecyclerView.Adapter adapter
            , String getjson) {
        String requestURL = ResourcesUtils.getString(urlId);
        String token = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
        JSONObject object = new JSONObject();

        try {
            object.put("pageNum", pagnum);//页码
            // The flow is the same as addData1, except that the body always carries id 1 beside
            // the page number.
            object.put("id", 1);
        } catch (Exception e) {

        }

        new MyPostTask() {
            @Override
            public void onPostExecute(Object o) {
                super.onPostExecute(o);
                String returnString = (String) o;
                if (returnString != null) {

                    //校验返回码
                    boolean isRequestSuccess = Httpcode.requestcode(returnString);

                    if (isRequestSuccess == true) {
                        switch (getjson) {
                            case "getJsonArray":
                                pageItems = ParseJson.getJsonArray(returnString, "data");
                                LimitedtimekillAdapter.tempTime = System.currentTimeMillis();
                                break;

                            case "getJsonArrayfoodie":
                                pageItems = ParseJson.getJsonArray(returnString, "data");
                                LimitedtimekillAdapter.tempTime = System.currentTimeMillis();
                                break;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(returnString);
                            String backMsg = jsonObject.getString("msg");
                        } catch (Exception e) {

                        }
                        if (pageItems != null) {
                            //上拉加载
                            if (getjson.equals("getJsonArrayfoodie")) {
                                // The split is the same as in addData1: the foodie load announces
                                // only the inserted range, and every other load refreshes the
                                // whole adapter.
                                int positrionStart = listdata.size();
                                listdata.addAll(pageItems);
                                adapter.notifyItemRangeInserted(positrionStart, pageItems.size());//(开始的数据位置，新增数据的数量)
                                Log.e("进来拉", "ssssssss");
                            } else {
                                Log.e("进来拉", "kkkkkk");
                                for (int i = 0; i < pageItems.size(); i++) {
                                    listdata.add(pageItems.get(i));
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                } else {
                    ToastUtils.toast("请求失败");
                }
            }

        }.execute(object, requestURL, token);
    }

    /**
     * 按 id 分页加载商品数据
     **/
    public static void addDatalimitandnine(String ID, int urlId, int pagnum, ArrayList<Listviewcommoditydata> listdata, RecyclerView.Adapter adapter
            , String getjson) {
        String requestURL = ResourcesUtils.getString(urlId);
        String token = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
        JSONObject object = new JSONObject();

        try {
            object.put("pageNum", pagnum);//页码
            // The id arrives as a string and is sent as a JSON string, not as a number like the
            // fixed 1 in addData2.
            object.put("id", ID);
        } catch (Exception e) {

        }

        new MyPostTask() {
            @Override
            public void onPostExecute(Object o) {
                super.onPostExecute(o);
                String returnString = (String) o;
                if (returnString != null) {

                    //校验返回码
                    boolean isRequestSuccess = Httpcode.requestcode(returnString);

                    if (isRequestSuccess == true) {
                        // Only "getJsonArray" is parsed here, and the results are appended with
                        // full-list refreshes; there is no range-insert path.
                        switch (getjson) {
                            case "getJsonArray":
                                pageItems = ParseJson.getJsonArray(returnString, "data");
                                LimitedtimekillAdapter.tempTime = System.currentTimeMillis();
                                break;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(returnString);
                            String backMsg = jsonObject.getString("msg");
                        } catch (Exception e) {

                        }
                        if (pageItems != null) {
                            for (int i = 0; i < pageItems.size(); i++) {
                                listdata.add(pageItems.get(i));
                                adapter.notifyDataSetChanged();
                            }
                        }

                    }

                } else {
                    ToastUtils.toast("请求失败");
                }
            }

        }.execute(object, requestURL, token);
    }

    /**
     * 按类型加载订单、团队、收益等列表数据
     **/
    public static void addDataOredr(int urlId, int pagnum, ArrayList<Listviewcommoditydata> listdata, RecyclerView.Adapter adapter
            , String getjson, int orderstate) {
        String requestURL = ResourcesUtils.getString(urlId);
        String token = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
        JSONObject object = new JSONObject();

        try {
            object.put("pageNum", pagnum);//页码
            // orderstate goes under "id" for the order, team list, team order and red envelope
            // loads, and under "code" for the two profit loads. For example, getjson
            // "getProfitdata" with orderstate 2 sends {"pageNum":n,"code":2}. An unlisted getjson
            // sends pageNum alone.
            switch (getjson) {
                case "getOrderJsonArray":
                    object.put("id", orderstate);
                    break;
                case "getTeamlistJsonArray":
                    object.put("id", orderstate);
                    break;
                case "getTeamProfitJsonArray":
                    object.put("code", orderstate);
                    break;
                case "getProfitdata":
                    object.put("code", orderstate);
                    break;
                case "getTeamOrderList":
                    object.put("id", orderstate);
                    break;
                case "getredenvelopesJsonArray":
                    object.put("id", orderstate);
                    break;
            }
        } catch (Exception e) {

        }

        new MyPostTask() {
            @Override
            public void onPostExecute(Object o) {
                super.onPostExecute(o);
                String returnString = (String) o;
                if (returnString != null) {

                    //校验返回码
                    boolean isRequestSuccess = Httpcode.requestcode(returnString);

                    if (isRequestSuccess == true) {
                        // Each list type has its own ParseJson method reading the "data" field;
                        // only "getJsonArray" also stamps LimitedtimekillAdapter.tempTime.
                        switch (getjson) {
                            case "getJsonArray":
                                pageItems = ParseJson.getJsonArray(returnString, "data");
                                LimitedtimekillAdapter.tempTime = System.currentTimeMillis();
                                break;

                            case "getOrderJsonArray":
                                pageItems = ParseJson.getOrderJsonArray(returnString, "data");
                                break;
                            case "getTeamlistJsonArray":
                                pageItems = ParseJson.getTeamlistJsonArray(returnString, "data");
                                break;
                            case "getTeamProfitJsonArray":
                                pageItems = ParseJson.getTeamProfitJsonArray(returnString, "data");
                                break;
                            case "getProfitdata":
                                pageItems = ParseJson.getProfitdata(returnString, "data");
                                break;
                            case "getTeamOrderList":
                                pageItems = ParseJson.getTeamOrderList(returnString, "data");
                                break;
                            case "getredenvelopesJsonArray":
                                pageItems = ParseJson.getredenvelopesJsonArray(returnString, "data");
                                break;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(returnString);
                            String backMsg = jsonObject.getString("msg");
                        } catch (Exception e) {

                        }
                        // Rows are added after the existing ones, so page 2 extends page 1. The
                        // method never clears listdata, so a refresh needs the list emptied before
                        // the call.
                        if (pageItems != null) {
                            for (int i = 0; i < pageItems.size(); i++) {
                                listdata.add(pageItems.get(i));
                                adapter.notifyDataSetChanged();
                            }
                        }

                    }

                } else {
                    ToastUtils.toast("请求失败");
                }
            }

        }.execute(object, requestURL, token);
    }

    /**
     * 搜索加载数据
     **/
    public static void addDataSearch(int urlId, int pagnum, ArrayList<Listviewcommoditydata> listdata,
                                     RecyclerView.Adapter adapter, String name, String search, int searchType, int productType) {
        String requestURL = ResourcesUtils.getString(urlId);
        String token = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
        JSONObject object = new JSONObject();

        try {
            // keyWord carries the search text, code carries the search type and id carries the
            // product type.
            object.put("pageNum", pagnum);//页码
            object.put("keyWord", search);//关键字
            object.put("code", searchType);//固定
            object.put("id", productType);//商品类型
        } catch (Exception e) {

        }

        new MyPostTask() {
            @Override
            public void onPostExecute(Object o) {
                super.onPostExecute(o);
                String returnString = (String) o;
                if (returnString != null) {

                    //校验返回码
                    boolean isRequestSuccess = Httpcode.requestcode(returnString);

                    if (isRequestSuccess == true) {
                        String type, key;
                        try {
                            // The response's "data" field is read as text and parsed again as its
                            // own object, and the product array comes from that inner object's
                            // "data" key. Any exception in this chain sets pageItems to null, so
                            // nothing is appended.
                            JSONObject jsonObject = new JSONObject(returnString);
                            String backMsg = jsonObject.getString("data");
                            JSONObject ob = new JSONObject(backMsg);
                            if (ob.has("type")) {
                                type = ob.getString("type");
                            }
                            if (ob.has("key")) {
                                key = ob.getString("key");
                            }
                            pageItems = ParseJson.getJsonArray(backMsg, "data");
                        } catch (Exception e) {
                            pageItems = null;
                        }
                        if (pageItems != null) {
                            for (int i = 0; i < pageItems.size(); i++) {
                                listdata.add(pageItems.get(i));
                                adapter.notifyDataSetChanged();
                            }
                        }

                    }

                } else {
                    ToastUtils.toast("请求失败");
                }
            }

        }.execute(object, requestURL, token);
    }

}
