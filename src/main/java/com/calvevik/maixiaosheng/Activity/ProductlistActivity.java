package com.calvevik.maixiaosheng.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.calvevik.maixiaosheng.Adapter.EndLessOnScrollListener;
import com.calvevik.maixiaosheng.Adapter.HistoryAdapter;
import com.calvevik.maixiaosheng.Adapter.ProductlistAdapter;
import com.calvevik.maixiaosheng.Data.Listviewcommoditydata;
import com.calvevik.maixiaosheng.FloatView.FloatOnTouchListener;
import com.calvevik.maixiaosheng.FloatView.FloatViewService;
import com.calvevik.maixiaosheng.FloatView.UtilClipboard;
import com.calvevik.maixiaosheng.MainActivity;
import com.calvevik.maixiaosheng.Myapp;
import com.calvevik.maixiaosheng.Network.MyPostTask;
import com.calvevik.maixiaosheng.Network.OkHttpUtil;
import com.calvevik.maixiaosheng.R;
import com.calvevik.maixiaosheng.Utils.AddData;
import com.calvevik.maixiaosheng.Utils.Httpcode;
import com.calvevik.maixiaosheng.Utils.Keyboard;
import com.calvevik.maixiaosheng.Utils.ParseJson;
import com.calvevik.maixiaosheng.Utils.ResourcesUtils;
import com.calvevik.maixiaosheng.Utils.ScreenUtils;
import com.calvevik.maixiaosheng.Utils.SetTextview;
import com.calvevik.maixiaosheng.Utils.SetView;
import com.calvevik.maixiaosheng.Utils.SetchangeStatusBarTextImgColor;
import com.calvevik.maixiaosheng.Utils.SharedPreferencesUtils;
import com.calvevik.maixiaosheng.Utils.ToastUtils;
import com.calvevik.maixiaosheng.Utils.Totop;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

//商品列表
public class ProductlistActivity extends Activity implements View.OnClickListener {
    /**
     * Sort code sent as the id field of searches and load-more calls, as set in onClick: 0 for the
     * overall order, 1 and 2 for the two price directions, 3 and 4 for sales, 5 and 6 for
     * commission. It is static, so it outlives one instance of this screen within the process, and
     * a later search starts with the sort last chosen.
     */
    private static int id;
    /**
     * Direction toggles for the price, sales and commission sort buttons. Each one flips on every
     * tap of its own button, and its value before the flip picks which of the button's two id
     * codes is sent. Tapping another sort button does not reset it, so coming back to a button
     * continues from where it was left.
     */
    private boolean price = false;
    private boolean salesvolume = false;
    private boolean commission = false;
    TextView platfrom_tv_all,platfrom_tv_price,platfrom_tv_salesvolume,platfrom_tv_commission;
    ImageView platfrom_img_salesvolume_up,platfrom_img_salesvolume_down,platfrom_img_price_up,platfrom_img_price_down,platfrom_img_commission_up,platfrom_img_commission_down;
    /**
     * Keyword of the last search started from this instance. The load-more listeners created in
     * instance callbacks read it when the list is scrolled, so it has to hold the text that
     * produced the list currently shown.
     */
    String searchtext;
    HistoryAdapter historyAdapter;
    /**
     * Next page to request when the list is scrolled to its end. Every fresh result resets it to 2
     * because the search reply itself was page 1. loadMoreData asks for this page and then
     * increments it, so successive scrolls ask for 2, 3, 4 and so on.
     */
    private static int pageIndex = 2;
    /**
     * Platform tab the user picked (1, 2, 3 or 4), also stored in SharedPreferences under
     * product_pratform. Keyboard and search-button searches copy it into type before sending,
     * which drops any platform a previous server reply switched to.
     */
    public static int pratform = 2;
    /**
     * Platform code actually sent as code, and the one the instance load-more listeners pass on.
     * It starts equal to pratform, but a reply that carries data.type overwrites it, so it can
     * hold 5, a value no tab sets.
     */
    static int type = 2;
    /**
     * Products currently listed. The adapter, the dialogs and the load-more helper all share this
     * one list, and each search reply that is parsed successfully replaces it.
     */
    public static ArrayList<Listviewcommoditydata> listData;
    /**
     * Static so that static helpers such as floatjump1 can rebuild the list without an Activity
     * reference. It points at the view of the most recently created instance.
     */
    static RecyclerView recyclerView;
    /**
     * Adapter over listData. Every successful search replaces it with a new instance, and it is
     * handed to loadMoreData so that appended pages show in the same list.
     */
    static ProductlistAdapter productlistAdapter;
    static LinearLayoutManager layoutManager;//LinearLayout线性布局
    //京东，拼哆哆，唯品会，天猫
    public static TextView productlist_jd,productlist_pdd,productlist_wph,productlist_tm;
    TextView tianmaotext;
    /**
     * Search box. It is static so that dialogs, floatjump1 and reply handlers can write the chosen
     * keyword, or the key returned by the server, into it.
     */
    public static EditText productlist_edt;
    public static Button productlist_btn;
    ImageView freefornewcomers_totop,imageViewdownandup;
    Intent intent;
    AVLoadingIndicatorView avi;

    LinearLayout platfrom_ll_all;
    LinearLayout platfrom_ll_price;
    LinearLayout platfrom_ll_salesvolume;
    LinearLayout platfrom_ll_commission;
    LinearLayout productlist_ll_searchhistory;
    public static LinearLayout productlist_history;
    /**
     * Empty-result panel. initView hides it at start, and it is shown whenever a search fails,
     * returns no products or cannot be read, and hidden again when a list is shown.
     */
    public static LinearLayout order_null;

    /**
     * Explanation panel visible before the first search. Every reply received through OkHttp sets
     * it INVISIBLE, which keeps its space in the layout.
     */
    LinearLayout productlist_explain;
    RecyclerView productlist_gv_ls;
    RecyclerView productlist_gv_tj;
    TextView productlist_clear;

    /**
     * Set to the current instance in onCreate and used by static code to build dialogs and start
     * activities. Showing a dialog needs a window token, which an Activity context supplies.
     */
    public static Context context;
    /**
     * Search endpoint read from the string resource in onCreate. Every keyword, platform and sort
     * request in this class posts to it.
     */
    static String path;
    /**
     * Product taken from the first row of a reply. showLinkDialog and its buttons read it, so it
     * must be set before that dialog is shown.
     */
    public static Listviewcommoditydata listviewcommoditydata;
    /**
     * Binds the layout, publishes this instance through the static context and path, then wires
     * the views. The steps run in this order because initView calls initpratform, which clicks a
     * tab whose handler uses these static fields.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_productlist);
        context = ProductlistActivity.this;
        path = getResources().getString(R.string.search);
        SetchangeStatusBarTextImgColor.changeStatusBarTextImgColor(getWindow(), true);
        // Bound here rather than in initView because the last step of initView hands recyclerView
        // to Totop, so it has to exist first.
        recyclerView = findViewById(R.id.productlist_recyclerview);
        initView();
        initData();
    }

    private void initData() {
    }

    /**
     * When FloatOnTouchListener.is_jump is set on return to this screen, the screen closes itself
     * instead of showing its old list again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (FloatOnTouchListener.is_jump) {
            finish();
        }
    }

    /**
     * Runs each time the screen returns to the foreground. The clipboard is checked first, then
     * any text handed over by FloatViewService is searched. Both start network work, so one resume
     * can raise a dialog and refresh the list at the same time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getClipboardData();
        floatjump();
    }

    /**
     * Reads the clipboard once the window is ready and forwards non-null text to clipboardHandler
     * as a message with what set to 1. The decision about what the text means is made in the
     * handler.
     */
    private void getClipboardData() {
        // Posting to the decor view defers the read until the view is attached and the window can
        // gain focus. On newer Android releases, a clipboard read by an app that lacks input focus
        // returns no data.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                String text = UtilClipboard.paste(Myapp.context);
                if (text != null) {
                    Log.e("ClipboardDebug", text);
                    Message message = Message.obtain();
                    message.obj = text;
                    message.what  = 1;
                    clipboardHandler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Static Handler that receives the clipboard text. It chooses between a link lookup and
     * judgeTkL, and records the text so that the same clipboard content is not looked up twice.
     * The record lives in SharedPreferences, so it also holds after a restart.
     */
    static Handler clipboardHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                Log.e("tag","jjjjjj");
                String text = (String) msg.obj;
                // Reloads the last handled clipboard text from storage, so the comparison uses the
                // persisted value instead of whatever MainActivity's static copy holds at the
                // moment.
                MainActivity.Clipboardtext =SharedPreferencesUtils.getSharedPreferences("phone", "Clipboardtext");
                // Only new, non-empty text is handled. For example, when the same link is copied
                // twice, the text is equal on the second resume and nothing is sent again.
                if (text!=null&&!text.equals("")&&!text.equals(MainActivity.Clipboardtext)){
                    // Text that contains http anywhere, even a shared message with a link in the
                    // middle, goes to the link search. Everything else goes to judgeTkL.
                    if (text.indexOf("http")>-1){
                        MainActivity.Clipboardtext =text;
                        ProductlistActivity.requset(text,ProductlistActivity.context);
                        // The text is recorded after the request starts, whatever the result turns
                        // out to be, so a lookup that fails is not retried on the next resume.
                        SharedPreferencesUtils.putSharedPreferences("phone", "Clipboardtext",MainActivity.Clipboardtext);
                    }else {
                        MainActivity.Clipboardtext =text;
                        Log.e("tag",text);
                        ProductlistActivity.judgeTkL(text);
                        SharedPreferencesUtils.putSharedPreferences("phone", "Clipboardtext",MainActivity.Clipboardtext);
                    }
                }
            }
        }
    };
    /**
     * Asks the clipboard search endpoint which product the text points to. A data value of 1 to 5
     * in the reply means no product was resolved, so the same text is passed on to judgeTkL. A
     * product list shows its first item in showLinkDialog. A failed or rejected reply shows the
     * no-product dialog. The dialogs use the context argument, while the URL and token are read
     * through Myapp.context and SharedPreferences.
     */
    public static void requset(String text, Context context) {
        // When Myapp.context is null, nothing is sent and no dialog appears, and the caller gets
        // no sign of it.
        Context appContext = Myapp.context;
        if (appContext!=null) {
            String url = appContext.getResources().getString(R.string.clipboardSearchgoods);
            String access_token = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
            //传递的json
            JSONObject jsonObject = new JSONObject();
            // JSONObject.put with a non-null key and a String value does not throw, so this empty
            // catch is not reached for this body.
            try {
                jsonObject.put("keyWord", text);
            } catch (Exception e) {
            }
            // MyPostTask receives the body, the URL and the stored access token in that order, and
            // delivers the reply text to onPostExecute. A null reply is handled as a failed
            // request.
            new MyPostTask() {
                @Override
                public void onPostExecute(Object result) {
                    super.onPostExecute(result);
                    String responseText = (String) result;
                    if (responseText != null) {
                        Log.e("返回值", responseText);
                        // Httpcode.requestcode judges the reply as a whole. data is inspected only
                        // when it approves; otherwise the no-product dialog is shown.
                        if (Httpcode.requestcode(responseText)) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseText);
                                //获取解析查询到的数据
                                String data = jsonObject.getString("data");
                                //data为1到5时不是商品数据，改为判断淘口令
                                if (data.equals("1") || data.equals("2") || data.equals("3") || data.equals("4") || data.equals("5")) {
                                    // The clipboard text gets a second check through judgeTkL
                                    // before the lookup gives up.
                                    judgeTkL(text);
                                } else {
                                    //获取解析查询到的数据
                                    listData = ParseJson.getJsonArray(responseText, "data");
                                    // A null list from ParseJson means data held no readable
                                    // product array, and this is shown as the no-product dialog.
                                    if (listData != null) {
                                        // Only the first product is shown. An empty list makes
                                        // get(0) throw; the catch below swallows the exception and
                                        // no dialog appears.
                                        listviewcommoditydata = listData.get(0);
                                        showLinkDialog(context);
                                    } else {
                                        showNocommodityDialog(context);
                                    }
                                }
                            } catch (Exception e) {

                            }
                        } else {
                            showNocommodityDialog(context);
                        }
                    } else {
                        showNocommodityDialog(context);
                    }
                }
            }.execute(jsonObject, url, access_token);
        }
    }
    /**
     * Second stage for clipboard text that is not a link. The judge_TkL endpoint returns either a
     * product list, shown in showLinkDialog, or a value from 0 to 5, which opens showSearchtext
     * with that value so the user can choose a platform to search the text on. Every dialog here
     * is built on the static context of the current screen.
     */
    private static void judgeTkL(String text) {
        Context appContext = Myapp.context;
        if (appContext!=null) {
            String url = appContext.getResources().getString(R.string.judge_TkL);
            String access_token = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
            //传递的json
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("keyWord", text);
            } catch (Exception e) {
            }
            new MyPostTask() {
                @Override
                public void onPostExecute(Object result) {
                    super.onPostExecute(result);
                    String responseText = (String) result;
                    if (responseText != null) {
                        Log.e("返回值", responseText);
                        if (Httpcode.requestcode(responseText)) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseText);
                                //获取解析查询到的数据
                                String data = jsonObject.getString("data");
                                //data为0到5时不是商品数据，弹出搜索选择框
                                if (data.equals("1") || data.equals("2") || data.equals("3") || data.equals("4") || data.equals("5") || data.equals("0")) {
                                    // data is passed through as the recommendation key. Values 1
                                    // to 4 each reveal one badge in the dialog; 0 and 5 reveal
                                    // none.
                                    showSearchtext(text,ProductlistActivity.context,data);
                                } else {
                                    //获取解析查询到的数据
                                    listData = ParseJson.getJsonArray(responseText, "data");
                                    if (listData != null) {
                                        listviewcommoditydata = listData.get(0);
                                        showLinkDialog(ProductlistActivity.context);
                                    } else {
                                        showNocommodityDialog(ProductlistActivity.context);
                                    }
                                }
                            } catch (Exception e) {

                            }
                        } else {
                            showNocommodityDialog(ProductlistActivity.context);
                        }
                    } else {
                        showNocommodityDialog(ProductlistActivity.context);
                    }
                }
            }.execute(jsonObject, url, access_token);
        }
    }
    /**
     * Tells the user the copied text matched no product. The dialog has a single button, and that
     * button only closes it.
     */
    public static void showNocommodityDialog(Context context){
        final View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_link_nocommodity, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(context).setView(inflate).create();
        // A transparent window background leaves only the inflated layout visible, without the
        // default dialog background behind it.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //不同意
        TextView dialog_disagree = inflate.findViewById(R.id.dialog_disagree);
        dialog_disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // The width is four fifths of the screen, computed with integer division first: a
        // 1080-pixel screen gives 1080 / 5 * 4 = 864. It is set after show() so that the size
        // applies to the window now on screen.
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(context) / 5 * 4, LinearLayout.LayoutParams.WRAP_CONTENT);
    }
    //显示弹窗
    public static void showLinkDialog(Context context){
        // Shows the product held in listviewcommoditydata with buttons to share, to buy or to
        // close, so that static field must be set first. Because the dialog is not cancelable,
        // neither a tap outside nor the back key closes it, and one of its three buttons is the
        // only way out.
        final View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_link, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(context).setView(inflate).create();
        //消除黑色底
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //禁止点击窗口外关闭窗口
        dialog.setCancelable(false);
        ImageView item_image = inflate.findViewById(R.id.item_image);
        TextView item_platform = inflate.findViewById(R.id.item_platform);
        TextView item_commodity_data = inflate.findViewById(R.id.item_commodity_data);
        TextView item_commodity_data1 = inflate.findViewById(R.id.item_commodity_data1);
        TextView item_price = inflate.findViewById(R.id.item_price);
        TextView item_estimate = inflate.findViewById(R.id.item_estimate);
        TextView item_number = inflate.findViewById(R.id.item_number);
        SetView.setImageitem3(listviewcommoditydata.getIten_ImageUrl(), item_image);
        item_platform.setText(listviewcommoditydata.getItem_type());
        item_commodity_data.setText(listviewcommoditydata.getItem_commodity_data());
        SetTextview.calculateTag(item_commodity_data, item_commodity_data1, listviewcommoditydata.getItem_commodity_data());
        item_price.setText(listviewcommoditydata.getItem_price());
        // Missing values arrive as the text "null" rather than as Java null, so the checks compare
        // strings. A missing buyer count hides that line with INVISIBLE, which keeps its space in
        // the layout.
        if (!listviewcommoditydata.getItem_number_people().equals("null")) {
            item_number.setVisibility(View.VISIBLE);
            item_number.setText(listviewcommoditydata.getItem_number_people() + "人已买");
        } else {
            item_number.setVisibility(View.INVISIBLE);
        }
        // A missing subsidy is shown as 0 instead of the word null.
        if (listviewcommoditydata.getItem_estimate().equals("null")) {
            item_estimate.setText("预计补贴 0");
        } else {
            item_estimate.setText("预计补贴 " + listviewcommoditydata.getItem_estimate());
        }
        //分享
        TextView dialog_shared = inflate.findViewById(R.id.dialog_shared);
        // The share button keeps its text from the layout unless a share amount is present.
        if (!listviewcommoditydata.getShareMakeMoney().equals("null")) {
            dialog_shared.setText("分享赚￥" + listviewcommoditydata.getShareMakeMoney());
        }
        dialog_shared.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without both an id and a platform label, the tap does nothing and the dialog
                // stays open.
                if (listviewcommoditydata.getItem_id() != null && listviewcommoditydata.getItem_type() != null) {
                    // Maps the platform label onto the numeric code DetailspageActivity receives.
                    // A label that matches none of the five branches leaves 0.
                    int type = 0;
                    if (listviewcommoditydata.getItem_type().equals("唯品会")) {
                        type = 1;
                    } else if (listviewcommoditydata.getItem_type().equals("京东")) {
                        type = 2;
                    } else if (listviewcommoditydata.getItem_type().equals("淘宝")) {
                        type = 3;
                    } else if (listviewcommoditydata.getItem_type().equals("拼多多")) {
                        type = 4;
                    } else if (listviewcommoditydata.getItem_type().equals("天猫")) {
                        type = 5;
                    }
                    Intent intent = new Intent(ProductlistActivity.context, DetailspageActivity.class);
                    //type表示商品的平台,0表示获取失败，1表示唯品会，2表示京东，3表示淘宝,4表示拼多多,5表示天猫
                    intent.putExtra("type", type);
                    intent.putExtra("id", listviewcommoditydata.getItem_id());
                    //判断是否点击的分享,1表示点击分享
                    intent.putExtra("shared", 1);
                    // Started through MainActivity.context, while the buy button uses this
                    // screen's static context.
                    MainActivity.context.startActivity(intent);
                    dialog.dismiss();
                }
            }
        });
        //去购买
        TextView dialog_agree = inflate.findViewById(R.id.dialog_agree);
        // The buy button follows the same "null" rule and shows the subsidy only when one is
        // present.
        if (!listviewcommoditydata.getItem_estimate().equals("null")) {
            dialog_agree.setText("购买补￥" + listviewcommoditydata.getItem_estimate());
        }
        dialog_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listviewcommoditydata.getItem_id() != null && listviewcommoditydata.getItem_type() != null) {
                    int type = 0;
                    if (listviewcommoditydata.getItem_type().equals("唯品会")) {
                        type = 1;
                    } else if (listviewcommoditydata.getItem_type().equals("京东")) {
                        type = 2;
                    } else if (listviewcommoditydata.getItem_type().equals("淘宝")) {
                        type = 3;
                    } else if (listviewcommoditydata.getItem_type().equals("拼多多")) {
                        type = 4;
                    } else if (listviewcommoditydata.getItem_type().equals("天猫")) {
                        type = 5;
                    }
                    Intent intent = new Intent(ProductlistActivity.context, DetailspageActivity.class);
                    //type表示商品的平台,0表示获取失败，1表示唯品会，2表示京东，3表示淘宝,4表示拼多多,5表示天猫
                    intent.putExtra("type", type);
                    intent.putExtra("id", listviewcommoditydata.getItem_id());
                    // No shared extra is added here, so this launch differs from the share button
                    // only by the absence of that extra.
                    ProductlistActivity.context.startActivity(intent);
                    dialog.dismiss();
                }
            }
        });
        //不同意
        ImageView dialog_disagree = inflate.findViewById(R.id.dialog_disagree);
        // Close button. Since the dialog is not cancelable, this is the way to leave without
        // acting.
        dialog_disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Shown first and then sized, with the same four-fifths width rule as the no-product
        // dialog.
        dialog.show();
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(context) / 5 * 4, LinearLayout.LayoutParams.WRAP_CONTENT);
    }
    /**
     * Lets the user pick a platform to search the given text on. The type string comes from the
     * judge_TkL reply and only decides which recommendation badge is visible. Each platform row
     * saves its code as the stored platform, reapplies it through initpratform and then searches
     * through floatjump1 with that code.
     */
    public static void showSearchtext(String searchtext,Context context,String type) {
        final View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_search_text, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(context).setView(inflate).create();
        //消除黑色底
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //禁止点击窗口外关闭窗口
        dialog.setCancelable(false);
        //0表示错误,1表示唯品会,2表示京东,3表示淘宝,4表示拼多多
        switch (type){
            // Each case reveals one badge. Any other value, such as "0" or "5", matches no case,
            // and every badge stays as the layout defines it.
            case "1":
                TextView dialog_recommend_wph = inflate.findViewById(R.id.dialog_recommend_wph);
                dialog_recommend_wph.setVisibility(View.VISIBLE);
                break;
            case "2":
                TextView dialog_recommend_jd = inflate.findViewById(R.id.dialog_recommend_jd);
                dialog_recommend_jd.setVisibility(View.VISIBLE);
                break;
            case "3":
                TextView dialog_recommend_tb = inflate.findViewById(R.id.dialog_recommend_tb);
                dialog_recommend_tb.setVisibility(View.VISIBLE);
                break;
            case "4":
                TextView dialog_recommend_pdd = inflate.findViewById(R.id.dialog_recommend_pdd);
                dialog_recommend_pdd.setVisibility(View.VISIBLE);
                break;
        }
        // Echoes the text that will be searched, so the user sees what is going to be sent.
        TextView dialog_searchtext = inflate.findViewById(R.id.dialog_searchtext);
        dialog_searchtext.setText(searchtext);
        //京东
        LinearLayout dialog_jd = inflate.findViewById(R.id.dialog_jd);
        dialog_jd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters here. The preference is written first, so initpratform reads this
                // platform back and updates pratform, type and the tab colours. floatjump1 then
                // puts the text into the box and searches with the same code.
                SharedPreferencesUtils.putSharedPreferences("admin", "product_pratform", "2");
                initpratform();
                floatjump1(searchtext,2);
                dialog.dismiss();
            }
        });
        //唯品会
        LinearLayout dialog_wph = inflate.findViewById(R.id.dialog_wph);
        dialog_wph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 1 is written both to storage and to the request, so the restored tab and
                // the search agree.
                SharedPreferencesUtils.putSharedPreferences("admin", "product_pratform", "1");
                initpratform();
                floatjump1(searchtext,1);
                dialog.dismiss();
            }
        });
        //拼多多
        LinearLayout dialog_pdd = inflate.findViewById(R.id.dialog_pdd);
        dialog_pdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 4, with the same save, restore and search sequence as the other rows.
                SharedPreferencesUtils.putSharedPreferences("admin", "product_pratform", "4");
                initpratform();
                floatjump1(searchtext,4);
                dialog.dismiss();
            }
        });
        //淘宝
        LinearLayout dialog_tb = inflate.findViewById(R.id.dialog_tb);
        dialog_tb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 3. This is also the tab that setPlatfrom lights when a reply later returns
                // type 5.
                SharedPreferencesUtils.putSharedPreferences("admin", "product_pratform", "3");
                initpratform();
                floatjump1(searchtext,3);
                dialog.dismiss();
            }
        });
        //不同意
        ImageView dialog_disagree = inflate.findViewById(R.id.dialog_disagree);
        dialog_disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(context)/5*4, LinearLayout.LayoutParams.WRAP_CONTENT);
    }
    /**
     * Searches searchtext on the given platform code after a choice in showSearchtext. It fills
     * the search box, adds the plain text to the history set and posts keyWord and code without a
     * sort id. On success it rebuilds the list with paging; a failure shows the empty panel, and a
     * null reply also shows a toast. Being static, it works only through the static views of the
     * current screen.
     */
    private static void floatjump1(String searchtext,int type) {
        productlist_edt.setText(searchtext);
        Log.e("search", searchtext);
        String access_token = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
        // History entries saved here are the bare text, while keyboard and button searches save
        // the platform code in front of the text.
        SharedPreferencesUtils.putSharedPreferenceslist("admin", "searchtext", searchtext);
        //传递的json
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("keyWord", searchtext);
            // No id is sent, so this search carries no sort choice.
            jsonObject.put("code", type);
        } catch (Exception e) {

        }
        new MyPostTask() {
            @Override
            public void onPostExecute(Object result) {
                super.onPostExecute(result);
                String responseText = (String) result;
                if (responseText != null) {
                    Log.e("返回值", responseText);
                    if (Httpcode.requestcode(responseText)) {
                        try {
                            //获取解析查询到的数据
                            JSONObject jsonObject = new JSONObject(responseText);
                            String data = jsonObject.getString("data");
                            //验证携带平台跳转
                            JSONObject mydata = new JSONObject(data);
                            // data is itself a JSON object. When it names a platform in type, the
                            // server has chosen the platform for this keyword: key, if present,
                            // replaces the text in the box, the inner data array becomes the list,
                            // and type is applied to the tabs and the static field. Without type,
                            // listData is not replaced by this reply.
                            String type = "";
                            if (mydata.has("type")) {
                                type = mydata.getString("type");
                            }
                            String key = "";
                            if (mydata.has("key")) {
                                key = mydata.getString("key");
                            }
                            // Both the empty string and the text "null" count as absent, because a
                            // JSON null read with getString comes back as "null".
                            if (!type.equals("")&&!type.equals("null")) {
                                if (!key.equals("")&&!key.equals("null")) {
                                    productlist_edt.setText(key);
                                }
                                // The product array is read from the inner data object, so the
                                // reply nests one data inside another.
                                listData = ParseJson.getJsonArray(data, "data");
                                ProductlistActivity.setPlatfrom(type);
                                // parseInt throws on a non-numeric type. The catch below then
                                // leaves the static type unchanged, even though setPlatfrom has
                                // already run by that point.
                                ProductlistActivity.type = Integer.parseInt(type);
                            }
                        } catch (Exception e) {
                        }
                        if (listData != null) {
                            // Built with the static context because this method has no instance.
                            // Every result gets a new manager, adapter and scroll listener.
                            recyclerView.setVisibility(View.VISIBLE);
                            order_null.setVisibility(View.GONE);
                            layoutManager = new LinearLayoutManager(context);
                            recyclerView.setLayoutManager(layoutManager);
                            productlistAdapter = new ProductlistAdapter(listData);
                            recyclerView.setAdapter(productlistAdapter);
                            // Page 1 is the list just shown, so paging restarts at page 2.
                            pageIndex = 2;
                            // EndLessOnScrollListener calls onLoadMore as the list nears its end.
                            // Here type is this method's own parameter, not a platform chosen by
                            // the server, while id is the static sort code read at the moment
                            // paging happens.
                            recyclerView.addOnScrollListener(new EndLessOnScrollListener(layoutManager) {
                                @Override
                                public void onLoadMore(int currentPage) {
                                    //上拉加载更多数据
                                    loadMoreData(searchtext, type,productlistAdapter, id);
                                }
                            });
                        }else {
                            order_null.setVisibility(View.VISIBLE);
                        }
                    }else {
                        order_null.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A null reply means the request itself failed, so a toast is shown along with
                    // the empty panel.
                    order_null.setVisibility(View.VISIBLE);
                    ToastUtils.toast("请求失败");
                }
            }
        }.execute(jsonObject, path, access_token);
    }
    /**
     * Highlights the tab that matches a platform code string. Codes 3 and 5 both light the same
     * tab, and any other value leaves the colours as they were. It only colours the tabs and
     * changes neither pratform nor type.
     */
    static void setPlatfrom(String platformCode){
        if (platformCode.equals("3")||platformCode.equals("5")){
            productlist_tm.setTextColor(ResourcesUtils.getColor(R.color.orange));
            productlist_jd.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
            productlist_wph.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
            productlist_pdd.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
        }else if (platformCode.equals("2")){
            productlist_tm.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
            productlist_jd.setTextColor(ResourcesUtils.getColor(R.color.orange));
            productlist_wph.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
            productlist_pdd.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
        }else if (platformCode.equals("1")){
            productlist_tm.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
            productlist_jd.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
            productlist_wph.setTextColor(ResourcesUtils.getColor(R.color.orange));
            productlist_pdd.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
        }else if (platformCode.equals("4")){
            productlist_tm.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
            productlist_jd.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
            productlist_wph.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
            productlist_pdd.setTextColor(ResourcesUtils.getColor(R.color.orange));

        }
    }
    //跳转搜索界面
    private void floatjump() {
        // Handles text handed over by FloatViewService. It runs only when this screen was started
        // with extras and the service holds text. The text is cleared at once, so the next
        // onResume does not search it again.
        if (getIntent().getExtras() != null) {
            if (FloatViewService.text != null) {
                searchtext = FloatViewService.text;
                FloatViewService.text = null;
                // A floatplatform of 0 means the service gave no platform, so the current type is
                // kept.
                if (FloatViewService.floatplatform != 0) {
                    type = FloatViewService.floatplatform;
                    setPlatfrom(type + "");
                }
                productlist_edt.setText(searchtext);
                Log.e("search", searchtext);
                String access_token = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
                // Saved as bare text in the history, as floatjump1 does.
                SharedPreferencesUtils.putSharedPreferenceslist("admin", "searchtext", searchtext);
                //传递的json
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("keyWord", searchtext);
                    // Sent with the platform but without a sort id.
                    jsonObject.put("code", type);
                } catch (Exception e) {

                }
                new MyPostTask() {
                    @Override
                    public void onPostExecute(Object result) {
                        super.onPostExecute(result);
                        String responseText = (String) result;
                        if (responseText != null) {
                            Log.e("返回值", responseText);
                            if (Httpcode.requestcode(responseText)) {
                                try {
                                    //获取解析查询到的数据
                                    JSONObject jsonObject = new JSONObject(responseText);
                                    String data = jsonObject.getString("data");
                                    //验证携带平台跳转
                                    JSONObject mydata = new JSONObject(data);
                                    String type = "";
                                    if (mydata.has("type")) {
                                        type = mydata.getString("type");
                                    }
                                    String key = "";
                                    if (mydata.has("key")) {
                                        key = mydata.getString("key");
                                    }
                                    if (!type.equals("")&&!type.equals("null")) {
                                        if (!key.equals("")&&!key.equals("null")) {
                                            productlist_edt.setText(key);
                                        }
                                        listData = ParseJson.getJsonArray(data, "data");
                                        ProductlistActivity.setPlatfrom(type);
                                        ProductlistActivity.type = Integer.parseInt(type);
                                    }
                                } catch (Exception e) {
                                }
                                // As in floatjump1, this path makes the list visible again, and
                                // it hides the list when there is nothing to show.
                                if (listData != null) {
                                    recyclerView.setVisibility(View.VISIBLE);
                                    order_null.setVisibility(View.GONE);
                                    // ProductlistActivity.this is needed because this code runs
                                    // inside an anonymous MyPostTask, where this means the task.
                                    layoutManager = new LinearLayoutManager(ProductlistActivity.this);
                                    recyclerView.setLayoutManager(layoutManager);
                                    productlistAdapter = new ProductlistAdapter(listData);
                                    recyclerView.setAdapter(productlistAdapter);
                                    pageIndex = 2;
                                    recyclerView.addOnScrollListener(new EndLessOnScrollListener(layoutManager) {
                                        @Override
                                        public void onLoadMore(int currentPage) {
                                            //上拉加载更多数据
                                            loadMoreData(searchtext, type,productlistAdapter,id);
                                        }
                                    });
                                }else {
                                    recyclerView.setVisibility(View.GONE);
                                    order_null.setVisibility(View.VISIBLE);
                                }
                            }else {
                                order_null.setVisibility(View.VISIBLE);
                            }
                        } else {
                            order_null.setVisibility(View.VISIBLE);
                            ToastUtils.toast("请求失败");
                        }
                    }
                }.execute(jsonObject, path, access_token);
            }
        }
    }
    /**
     * Binds every view and sets this Activity as the click listener for the search button, the
     * platform tabs, the sort buttons and the clear button. It then restores state: initpratform
     * applies the stored platform, initGridview loads the history, keyboardEnter wires the
     * keyboard search and Totop the back-to-top button. initpratform has to follow the tab
     * bindings because it clicks a tab.
     */
    private void initView() {
        avi = findViewById(R.id.avi);
        productlist_explain = findViewById(R.id.productlist_explain);
        productlist_edt = findViewById(R.id.productlist_edt);
        order_null = findViewById(R.id.order_null);
        // Hidden at start, so the panel appears only after a search fails or finds nothing.
        order_null.setVisibility(View.GONE);
        productlist_btn = findViewById(R.id.productlist_btn);
        // The search button and, below, the four tabs share the single onClick switch of this
        // Activity.
        productlist_btn.setOnClickListener(this);
        productlist_jd = findViewById(R.id.productlist_jd);
        productlist_jd.setOnClickListener(this);
        productlist_pdd = findViewById(R.id.productlist_pdd);
        productlist_pdd.setOnClickListener(this);
        productlist_wph = findViewById(R.id.productlist_wph);
        productlist_wph.setOnClickListener(this);
        productlist_tm = findViewById(R.id.productlist_tm);
        productlist_tm.setOnClickListener(this);
        //平台综合排序
        platfrom_ll_all = findViewById(R.id.platfrom_ll_all);
        // Overall-order button. The price, sales and commission buttons that follow each pair a
        // label with up and down arrow images that onClick switches.
        platfrom_ll_all.setOnClickListener(this);
        platfrom_tv_all = findViewById(R.id.platfrom_tv_all);
        platfrom_ll_price = findViewById(R.id.platfrom_ll_price);
        platfrom_ll_price.setOnClickListener(this);
        platfrom_tv_price = findViewById(R.id.platfrom_tv_price);
        platfrom_img_price_up = findViewById(R.id.platfrom_img_price_up);
        platfrom_img_price_down = findViewById(R.id.platfrom_img_price_down);
        platfrom_ll_salesvolume = findViewById(R.id.platfrom_ll_salesvolume);
        platfrom_ll_salesvolume.setOnClickListener(this);
        platfrom_tv_salesvolume = findViewById(R.id.platfrom_tv_salesvolume);
        platfrom_img_salesvolume_up = findViewById(R.id.platfrom_img_salesvolume_up);
        platfrom_img_salesvolume_down = findViewById(R.id.platfrom_img_salesvolume_down);
        platfrom_ll_commission = findViewById(R.id.platfrom_ll_commission);
        platfrom_ll_commission.setOnClickListener(this);
        platfrom_tv_commission = findViewById(R.id.platfrom_tv_commission);
        platfrom_img_commission_up = findViewById(R.id.platfrom_img_commission_up);
        platfrom_img_commission_down = findViewById(R.id.platfrom_img_commission_down);
        //历史记录搜索
        productlist_history = findViewById(R.id.productlist_history);
        // History list, filled by initGridview.
        productlist_gv_ls = findViewById(R.id.productlist_gv_ls);
        productlist_gv_tj = findViewById(R.id.productlist_gv_tj);
        productlist_ll_searchhistory = findViewById(R.id.productlist_ll_searchhistory);
        productlist_clear = findViewById(R.id.productlist_clear);
        productlist_clear.setOnClickListener(this);
        // When the box is empty, the tab click fired by initpratform only sets the colours,
        // pratform, type and the stored value, and sends no request.
        initpratform();
        initGridview();
        // Makes the keyboard's action key start a search as well as the search button.
        keyboardEnter(productlist_edt);
        freefornewcomers_totop = findViewById(R.id.freefornewcomers_totop);
        // Totop links the list with the floating button, so it needs recyclerView, which onCreate
        // bound before calling initView.
        Totop.totop(recyclerView, freefornewcomers_totop);
    }

    /**
     * Reapplies the platform saved under product_pratform by clicking its tab, which runs that
     * tab's onClick case: colours, saving the value again and, when the box holds text, a search.
     * pratform and type are then set again explicitly. A stored value outside 1 to 4 changes
     * nothing and keeps the current values, which start at 2.
     */
    static void initpratform(){
        String product_pratform = SharedPreferencesUtils.getSharedPreferences("admin", "product_pratform");
        switch (product_pratform){
            case "2":
                // performClick runs the handler synchronously, so the tab's onClick case finishes
                // before the assignments below.
                productlist_jd.performClick();
                pratform = 2;
                type = 2;
                break;
            case "4":
                productlist_pdd.performClick();
                pratform = 4;
                type = 4;
                break;
            case "1":
                productlist_wph.performClick();
                pratform = 1;
                type = 1;
                break;
            case "3":
                productlist_tm.performClick();
                pratform = 3;
                type = 3;
                break;
        }
    }
    /**
     * Shows the saved search texts from the stored set. Because the list is built from a set, it
     * never holds duplicates, and its order is the set's iteration order. An empty history hides
     * the whole history section.
     */
    private void initGridview() {
        Set savedSearches = SharedPreferencesUtils.getSharedPreferenceslist("admin", "searchtext");
        Log.e("set", savedSearches.toString());
        ArrayList<String> arrayList = new ArrayList<String>(savedSearches);
        // Hides the section when there are no entries, so an empty grid never shows under its
        // heading.
        if (arrayList.size() < 1) {
            productlist_ll_searchhistory.setVisibility(View.GONE);
        }
        Log.e("arraylist", arrayList.toString());
        //水平
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(3, LinearLayoutManager.HORIZONTAL);
        // With HORIZONTAL orientation, the span count of 3 gives three rows that scroll sideways.
        productlist_gv_ls.setLayoutManager(gridLayoutManager);
        historyAdapter = new HistoryAdapter(arrayList);
        productlist_gv_ls.setAdapter(historyAdapter);
    }

    //软键盘搜索
    private void keyboardEnter(EditText editText) {
        // Any editor action starts a search, whatever its actionId or key event. The listener
        // returns false, so the EditText still performs its default handling afterwards.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The actionId and key values are only logged; they do not gate the search.
                Log.e("boolean值", (actionId == EditorInfo.IME_ACTION_SEND) + "" + (actionId == EditorInfo.IME_ACTION_DONE) + ((event != null) &&
                        (KeyEvent.KEYCODE_ENTER == event.getKeyCode()) &&
                        (KeyEvent.ACTION_DOWN == event.getAction())));
                //关闭键盘
                Keyboard.closeKeybord(ProductlistActivity.this);
                // A typed search always uses the selected tab, so any platform a previous reply
                // switched to is dropped.
                type = pratform;
                // At least one character is needed. An empty box gets a prompt toast and no
                // request.
                if (productlist_edt.getText().length() >= 1) {
                    searchtext = productlist_edt.getText().toString();
                    String access_token = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
                    // The history entry gets the code in front of the text. For example, platform
                    // 2 and the keyword shoes are saved as 2shoes.
                    SharedPreferencesUtils.putSharedPreferenceslist("admin", "searchtext", type + searchtext);
                    //传递的json
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("keyWord", searchtext);
                        // No id is sent, so keyboard searches carry no sort choice, unlike the
                        // search button.
                        jsonObject.put("code", type);
                    } catch (Exception e) {

                    }
                    // The loading indicator stays visible until one of the callbacks hides it on
                    // the UI thread.
                    avi.setVisibility(View.VISIBLE);
                    // OkHttpUtil.PostOkHttp reports through an OkHttp Callback, and its methods
                    // run off the UI thread, so both branches switch to runOnUiThread before
                    // touching any view.
                    OkHttpUtil.PostOkHttp(path, jsonObject.toString(), access_token, new Callback() {
                        @Override
                        public void onFailure(@NotNull Call call, @NotNull IOException e) {
                            // 在这里处理请求失败的情况
                            Log.d("TAG", "错误: " + e.getMessage());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    avi.setVisibility(View.GONE);
                                    //弹出提示，在UI线程中运行
                                    ToastUtils.toast("网络异常");
                                }
                            });
                        }

                        @Override
                        public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                            // 在这里处理响应的结果
                            String responseText = response.body().string();
                            Log.d("TAG", "结果: " + responseText);
                            // The body is read on the callback thread, where blocking is allowed,
                            // and only the finished string crosses over to the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Any reply, good or bad, hides the explanation panel and the
                                    // loading indicator.
                                    productlist_explain.setVisibility(View.INVISIBLE);
                                    avi.setVisibility(View.GONE);
                                    if (responseText != null) {
                                        Log.e("返回值", responseText);
                                        if (Httpcode.requestcode(responseText)) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(responseText);
                                                // code is read with getString, so a numeric code in
                                                // the reply is compared by its text form.
                                                String code = jsonObject.getString("code");
                                                //验证商品链接
                                                if (code.equals("6003")){
                                                    // A null list here means the link resolved to
                                                    // nothing readable, and only the empty panel is
                                                    // shown.
                                                    listData = ParseJson.getJsonArray(responseText, "data");
                                                    if (listData==null){
                                                        recyclerView.setVisibility(View.GONE);
                                                        order_null.setVisibility(View.VISIBLE);
                                                    }else {
                                                        //遍历解析获取信息
                                                        if (listData.size()<1){
                                                            // An empty list is treated the same way, before
                                                            // get(0) could throw.
                                                            recyclerView.setVisibility(View.GONE);
                                                            order_null.setVisibility(View.VISIBLE);
                                                        }else {
                                                            // The first product becomes the shared current
                                                            // product, the same field showLinkDialog reads.
                                                            listviewcommoditydata = listData.get(0);
                                                            if (listviewcommoditydata.getItem_id()!=null&&listviewcommoditydata.getItem_type()!=null){
                                                                // This local type shadows the static field only for
                                                                // the mapping from label to code; the static type is
                                                                // not changed.
                                                                int type = 0;
                                                                if (listviewcommoditydata.getItem_type().equals("唯品会")) {
                                                                    type = 1;
                                                                } else if(listviewcommoditydata.getItem_type().equals("京东")){
                                                                    type = 2;
                                                                }else if(listviewcommoditydata.getItem_type().equals("淘宝")){
                                                                    type = 3;
                                                                }else if(listviewcommoditydata.getItem_type().equals("拼多多")){
                                                                    type = 4;
                                                                }else if(listviewcommoditydata.getItem_type().equals("天猫")){
                                                                    type = 5;
                                                                }
                                                                // Started from the static context, which is this
                                                                // screen.
                                                                Intent intent = new Intent(context, DetailspageActivity.class);
                                                                //type表示商品的平台,0表示获取失败，1表示唯品会，2表示京东，3表示淘宝,4表示拼多多,5表示天猫
                                                                intent.putExtra("type", type);
                                                                intent.putExtra("id", listviewcommoditydata.getItem_id());
                                                                context.startActivity(intent);
                                                            }
                                                        }
                                                    }
                                                    // Nothing is listed for a link. The screen stays as
                                                    // it was and the details page opens on top of it.
                                                    return;
                                                }
                                                //获取解析查询到的数据
                                                String data = jsonObject.getString("data");
                                                //验证携带平台跳转
                                                JSONObject mydata = new JSONObject(data);
                                                // From here the reply is treated as a list. data is
                                                // parsed as an object whose optional type and key
                                                // let the server move the search to another platform
                                                // and keyword.
                                                String type = "";
                                                if (mydata.has("type")) {
                                                    type = mydata.getString("type");
                                                }
                                                String key = "";
                                                if (mydata.has("key")) {
                                                    key = mydata.getString("key");
                                                }
                                                // Same absent-value rule as elsewhere: an empty
                                                // string or the text "null" means the server chose
                                                // no platform.
                                                if (!type.equals("")&&!type.equals("null")) {
                                                    if (!key.equals("")&&!key.equals("null")) {
                                                        productlist_edt.setText(key);
                                                    }
                                                    // Only when a platform is named does the inner array
                                                    // replace listData.
                                                    listData = ParseJson.getJsonArray(data, "data");
                                                    ProductlistActivity.setPlatfrom(type);
                                                    // Once the server sets a platform, later sort and
                                                    // tab-less requests use it, until the next keyboard
                                                    // or button search resets type from pratform.
                                                    ProductlistActivity.type = Integer.parseInt(type);
                                                }
                                            } catch (Exception e) {
                                            }
                                            // A missing or empty list hides the results and shows
                                            // the empty panel, and return stops before an adapter
                                            // is built.
                                            if (listData==null){
                                                recyclerView.setVisibility(View.GONE);
                                                order_null.setVisibility(View.VISIBLE);
                                                return;
                                            }
                                            if (listData.size()<1){
                                                recyclerView.setVisibility(View.GONE);
                                                order_null.setVisibility(View.VISIBLE);
                                                return;
                                            }
                                            if (listData != null) {
                                                recyclerView.setVisibility(View.VISIBLE);
                                                order_null.setVisibility(View.GONE);
                                                // Each result gets a new LinearLayoutManager, and
                                                // the scroll listener added below is built around
                                                // this manager.
                                                layoutManager = new LinearLayoutManager(ProductlistActivity.this);
                                                recyclerView.setLayoutManager(layoutManager);
                                                productlistAdapter = new ProductlistAdapter(listData);
                                                recyclerView.setAdapter(productlistAdapter);
                                                // The first page came with this reply, so paging
                                                // resumes at 2.
                                                pageIndex = 2;
                                                // onLoadMore reads the instance searchtext and the
                                                // static type and id at the moment it fires, so a
                                                // platform or sort change made later applies to the
                                                // pages that get appended.
                                                recyclerView.addOnScrollListener(new EndLessOnScrollListener(layoutManager) {
                                                    @Override
                                                    public void onLoadMore(int currentPage) {
                                                        //上拉加载更多数据
                                                        loadMoreData(searchtext, type,productlistAdapter, id);
                                                    }
                                                });
                                            }else {
                                                order_null.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            order_null.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        order_null.setVisibility(View.VISIBLE);
                                        ToastUtils.toast("请求失败");
                                    }
                                }
                            });
                        }
                    });
                } else {
                    ToastUtils.toast("请输入搜索内容");
                }
                // Returning false does not consume the action, so the default behaviour of the
                // view still runs.
                return false;
            }
        });
    }
    /**
     * Public with a View argument so that a layout click attribute can call it. It only forwards
     * to onBackPressed.
     */
    public void onBack(View view) {
        onBackPressed();
    }

    /**
     * Adds nothing to the default behaviour, which finishes this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Single click handler for every control. Sort buttons set id and re-run the current keyword
     * with the current type. Platform tabs set pratform and type, save the choice and re-run the
     * keyword with the current id. The search button starts a new search with both, and clear
     * empties the history. Every search shares the same reply handling: on a successful reply,
     * code 6003 opens the details page and any other code fills the list.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Overall order sends id 0, resets every arrow and highlights only this label. Nothing
            // is sent when the box is empty, but the choice still applies to the next search that
            // sends id.
            case R.id.platfrom_ll_all:
                initDirection();
                // Set after initDirection and before the request body is built, so the body
                // carries 0.
                id = 0;
                String access_token_all = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
                platfrom_tv_all.setTextColor(ResourcesUtils.getColor(R.color.orange));
                platfrom_tv_price.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                platfrom_tv_salesvolume.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                platfrom_tv_commission.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                // Re-sorting needs a keyword; with an empty box only the colours change.
                if (productlist_edt.getText().length() >= 1) {
                    searchtext = productlist_edt.getText().toString();
                    //传递的json
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("keyWord", searchtext);
                        // type is sent rather than pratform, so a platform chosen by an earlier
                        // reply is kept when re-sorting.
                        jsonObject.put("code", type);
                        jsonObject.put("id", id);
                    } catch (Exception e) {

                    }
                    avi.setVisibility(View.VISIBLE);
                    // Same request shape as the search button: keyword, code and sort id, with the
                    // token read just before.
                    OkHttpUtil.PostOkHttp(path, jsonObject.toString(), access_token_all, new Callback() {
                        @Override
                        public void onFailure(@NotNull Call call, @NotNull IOException e) {
                            // 在这里处理请求失败的情况
                            Log.d("TAG", "错误: " + e.getMessage());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    avi.setVisibility(View.GONE);
                                    //弹出提示，在UI线程中运行
                                    ToastUtils.toast("网络异常");
                                }
                            });
                        }

                        @Override
                        public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                            // 在这里处理响应的结果
                            String responseText = response.body().string();
                            Log.d("TAG", "结果: " + responseText);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    productlist_explain.setVisibility(View.INVISIBLE);
                                    avi.setVisibility(View.GONE);
                                    if (responseText != null) {
                                        Log.e("返回值", responseText);
                                        if (Httpcode.requestcode(responseText)) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(responseText);
                                                String code = jsonObject.getString("code");
                                                //验证商品链接
                                                if (code.equals("6003")){
                                                    listData = ParseJson.getJsonArray(responseText, "data");
                                                    if (listData==null){
                                                        recyclerView.setVisibility(View.GONE);
                                                        order_null.setVisibility(View.VISIBLE);
                                                        return;
                                                    }
                                                    if (listData.size()<1){
                                                        recyclerView.setVisibility(View.GONE);
                                                        order_null.setVisibility(View.VISIBLE);
                                                        return;
                                                    }
                                                    listviewcommoditydata = listData.get(0);
                                                    if (listviewcommoditydata.getItem_id()!=null&&listviewcommoditydata.getItem_type()!=null){
                                                        int type = 0;
                                                        if (listviewcommoditydata.getItem_type().equals("唯品会")) {
                                                            type = 1;
                                                        } else if(listviewcommoditydata.getItem_type().equals("京东")){
                                                            type = 2;
                                                        }else if(listviewcommoditydata.getItem_type().equals("淘宝")){
                                                            type = 3;
                                                        }else if(listviewcommoditydata.getItem_type().equals("拼多多")){
                                                            type = 4;
                                                        }else if(listviewcommoditydata.getItem_type().equals("天猫")){
                                                            type = 5;
                                                        }
                                                        Intent intent = new Intent(context, DetailspageActivity.class);
                                                        //type表示商品的平台,0表示获取失败，1表示唯品会，2表示京东，3表示淘宝,4表示拼多多,5表示天猫
                                                        intent.putExtra("type", type);
                                                        intent.putExtra("id", listviewcommoditydata.getItem_id());
                                                        context.startActivity(intent);
                                                    }
                                                    return;
                                                }
                                                //获取解析查询到的数据
                                                String data = jsonObject.getString("data");
                                                //验证携带平台跳转
                                                JSONObject mydata = new JSONObject(data);
                                                // Reply parsing as in the other searches: the nested
                                                // data object may carry type and key, which move the
                                                // search to another platform and keyword.
                                                String type = "";
                                                if (mydata.has("type")) {
                                                    type = mydata.getString("type");
                                                }
                                                String key = "";
                                                if (mydata.has("key")) {
                                                    key = mydata.getString("key");
                                                }
                                                // The box text is replaced only when a platform is
                                                // named and key is present.
                                                if (!type.equals("")&&!type.equals("null")) {
                                                    if (!key.equals("")&&!key.equals("null")) {
                                                        productlist_edt.setText(key);
                                                    }
                                                    listData = ParseJson.getJsonArray(data, "data");
                                                    ProductlistActivity.setPlatfrom(type);
                                                    ProductlistActivity.type = Integer.parseInt(type);
                                                }
                                            } catch (Exception e) {
                                            }
                                            // No usable list leaves the panel showing and skips
                                            // building the adapter.
                                            if (listData==null){
                                                recyclerView.setVisibility(View.GONE);
                                                order_null.setVisibility(View.VISIBLE);
                                                return;
                                            }
                                            if (listData.size()<1){
                                                recyclerView.setVisibility(View.GONE);
                                                order_null.setVisibility(View.VISIBLE);
                                                return;
                                            }
                                            if (listData != null) {
                                                recyclerView.setVisibility(View.VISIBLE);
                                                order_null.setVisibility(View.GONE);
                                                layoutManager = new LinearLayoutManager(ProductlistActivity.this);
                                                recyclerView.setLayoutManager(layoutManager);
                                                productlistAdapter = new ProductlistAdapter(listData);
                                                recyclerView.setAdapter(productlistAdapter);
                                                // A successful re-sort restarts paging at page 2 in
                                                // the new order.
                                                pageIndex = 2;
                                                recyclerView.addOnScrollListener(new EndLessOnScrollListener(layoutManager) {
                                                    @Override
                                                    public void onLoadMore(int currentPage) {
                                                        //上拉加载更多数据
                                                        loadMoreData(searchtext, type,productlistAdapter,id);
                                                    }
                                                });
                                            } else {
                                                order_null.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            order_null.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        order_null.setVisibility(View.VISIBLE);
                                        ToastUtils.toast("请求失败");
                                    }
                                }
                            });
                        }
                    });
                }
                break;
            // Price sort. The toggle's value before the tap decides the direction: false sends id
            // 2 and lights the up arrow, true sends id 1 and lights the down arrow. The first tap
            // gives 2, the next 1, then 2 again.
            case R.id.platfrom_ll_price:
                // Clears all arrows first, so only the branch below lights one.
                initDirection();
                String access_token_price = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
                if (price) {
                    price = false;
                    id = 1;
                    platfrom_img_price_up.setImageResource(R.mipmap.productlist_noselect_up);
                    platfrom_img_price_down.setImageResource(R.mipmap.productlist_select_down);
                    platfrom_tv_all.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                    platfrom_tv_price.setTextColor(ResourcesUtils.getColor(R.color.orange));
                    platfrom_tv_salesvolume.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                    platfrom_tv_commission.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                } else {
                    id = 2;
                    price = true;
                    platfrom_img_price_up.setImageResource(R.mipmap.productlist_select_up);
                    platfrom_img_price_down.setImageResource(R.mipmap.productlist_noselect_down);
                    platfrom_tv_all.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                    platfrom_tv_price.setTextColor(ResourcesUtils.getColor(R.color.orange));
                    platfrom_tv_salesvolume.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                    platfrom_tv_commission.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                }
                // With an empty box, the tap only changes the arrows and colours, and the id is
                // kept for the next search.
                if (productlist_edt.getText().length() >= 1) {
                    searchtext = productlist_edt.getText().toString();
                    //传递的json
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("keyWord", searchtext);
                        // The current type, which may be a platform chosen by the server, goes
                        // with the new sort id.
                        jsonObject.put("code", type);
                        jsonObject.put("id", id);
                    } catch (Exception e) {

                    }
                    avi.setVisibility(View.VISIBLE);
                    // The token was read when this case started and is sent with the re-sort
                    // request.
                    OkHttpUtil.PostOkHttp(path, jsonObject.toString(), access_token_price, new Callback() {
                        @Override
                        public void onFailure(@NotNull Call call, @NotNull IOException e) {
                            // 在这里处理请求失败的情况
                            Log.d("TAG", "错误: " + e.getMessage());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    avi.setVisibility(View.GONE);
                                    //弹出提示，在UI线程中运行
                                    ToastUtils.toast("网络异常");
                                }
                            });
                        }

                        @Override
                        public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                            // 在这里处理响应的结果
                            String responseText = response.body().string();
                            Log.d("TAG", "结果: " + responseText);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    productlist_explain.setVisibility(View.INVISIBLE);
                                    avi.setVisibility(View.GONE);
                                    if (responseText != null) {
                                        Log.e("返回值", responseText);
                                        if (Httpcode.requestcode(responseText)) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(responseText);
                                                String code = jsonObject.getString("code");
                                                //验证商品链接
                                                if (code.equals("6003")){
                                                    listData = ParseJson.getJsonArray(responseText, "data");
                                                    if (listData==null){
                                                        recyclerView.setVisibility(View.GONE);
                                                        order_null.setVisibility(View.VISIBLE);
                                                        return;
                                                    }
                                                    if (listData.size()<1){
                                                        recyclerView.setVisibility(View.GONE);
                                                        order_null.setVisibility(View.VISIBLE);
                                                        return;
                                                    }
                                                    listviewcommoditydata = listData.get(0);
                                                    if (listviewcommoditydata.getItem_id()!=null&&listviewcommoditydata.getItem_type()!=null){
                                                        int type = 0;
                                                        if (listviewcommoditydata.getItem_type().equals("唯品会")) {
                                                            type = 1;
                                                        } else if(listviewcommoditydata.getItem_type().equals("京东")){
                                                            type = 2;
                                                        }else if(listviewcommoditydata.getItem_type().equals("淘宝")){
                                                            type = 3;
                                                        }else if(listviewcommoditydata.getItem_type().equals("拼多多")){
                                                            type = 4;
                                                        }else if(listviewcommoditydata.getItem_type().equals("天猫")){
                                                            type = 5;
                                                        }
                                                        Intent intent = new Intent(context, DetailspageActivity.class);
                                                        //type表示商品的平台,0表示获取失败，1表示唯品会，2表示京东，3表示淘宝,4表示拼多多,5表示天猫
                                                        intent.putExtra("type", type);
                                                        intent.putExtra("id", listviewcommoditydata.getItem_id());
                                                        context.startActivity(intent);
                                                    }
                                                    return;
                                                }
                                                //获取解析查询到的数据
                                                String data = jsonObject.getString("data");
                                                //验证携带平台跳转
                                                JSONObject mydata = new JSONObject(data);
                                                String type = "";
                                                if (mydata.has("type")) {
                                                    type = mydata.getString("type");
                                                }
                                                String key = "";
                                                if (mydata.has("key")) {
                                                    key = mydata.getString("key");
                                                }
                                                // A platform named in the reply overrides the tab
                                                // even while the user is only re-sorting.
                                                if (!type.equals("")&&!type.equals("null")) {
                                                    if (!key.equals("")&&!key.equals("null")) {
                                                        productlist_edt.setText(key);
                                                    }
                                                    listData = ParseJson.getJsonArray(data, "data");
                                                    ProductlistActivity.setPlatfrom(type);
                                                    ProductlistActivity.type = Integer.parseInt(type);
                                                }
                                            } catch (Exception e) {
                                            }
                                            if (listData==null){
                                                recyclerView.setVisibility(View.GONE);
                                                order_null.setVisibility(View.VISIBLE);
                                                return;
                                            }
                                            if (listData.size()<1){
                                                recyclerView.setVisibility(View.GONE);
                                                order_null.setVisibility(View.VISIBLE);
                                                return;
                                            }
                                            if (listData != null) {
                                                recyclerView.setVisibility(View.VISIBLE);
                                                order_null.setVisibility(View.GONE);
                                                layoutManager = new LinearLayoutManager(ProductlistActivity.this);
                                                recyclerView.setLayoutManager(layoutManager);
                                                productlistAdapter = new ProductlistAdapter(listData);
                                                recyclerView.setAdapter(productlistAdapter);
                                                pageIndex = 2;
                                                recyclerView.addOnScrollListener(new EndLessOnScrollListener(layoutManager) {
                                                    @Override
                                                    public void onLoadMore(int currentPage) {
                                                        //上拉加载更多数据
                                                        loadMoreData(searchtext, type,productlistAdapter,id);
                                                    }
                                                });
                                            } else {
                                                order_null.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            order_null.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        order_null.setVisibility(View.VISIBLE);
                                        ToastUtils.toast("请求失败");
                                    }
                                }
                            });
                        }
                    });
                }
                break;
            // Sales sort, following the same toggle pattern: the first tap sends id 4 with the up
            // arrow lit, the next sends id 3 with the down arrow.
            case R.id.platfrom_ll_salesvolume:
                initDirection();
                String access_token_salesvolume = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
                // salesvolume holds the direction from the previous tap; it is false until the
                // first tap.
                if (salesvolume) {
                    platfrom_img_salesvolume_up.setImageResource(R.mipmap.productlist_noselect_up);
                    platfrom_img_salesvolume_down.setImageResource(R.mipmap.productlist_select_down);
                    id = 3;
                    salesvolume = false;
                    platfrom_tv_all.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                    platfrom_tv_price.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                    platfrom_tv_salesvolume.setTextColor(ResourcesUtils.getColor(R.color.orange));
                    platfrom_tv_commission.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                } else {
                    platfrom_img_salesvolume_up.setImageResource(R.mipmap.productlist_select_up);
                    platfrom_img_salesvolume_down.setImageResource(R.mipmap.productlist_noselect_down);
                    salesvolume = true;
                    platfrom_tv_all.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                    platfrom_tv_price.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                    platfrom_tv_salesvolume.setTextColor(ResourcesUtils.getColor(R.color.orange));
                    platfrom_tv_commission.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                    // id is assigned at the end of this branch, but still before the body below
                    // reads it.
                    id = 4;
                }
                if (productlist_edt.getText().length() >= 1) {
                    searchtext = productlist_edt.getText().toString();
                    //传递的json
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("keyWord", searchtext);
                        jsonObject.put("code", type);
                        // The body carries the sales id just chosen and the current platform code.
                        jsonObject.put("id", id);
                    } catch (Exception e) {

                    }
                    avi.setVisibility(View.VISIBLE);
                    // The same OkHttp callback flow as the other sorts, so the indicator and
                    // panels behave the same way.
                    OkHttpUtil.PostOkHttp(path, jsonObject.toString(), access_token_salesvolume, new Callback() {
                        @Override
                        public void onFailure(@NotNull Call call, @NotNull IOException e) {
                            // 在这里处理请求失败的情况
                            Log.d("TAG", "错误: " + e.getMessage());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    avi.setVisibility(View.GONE);
                                    //弹出提示，在UI线程中运行
                                    ToastUtils.toast("网络异常");
                                }
                            });
                        }

                        @Override
                        public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                            // 在这里处理响应的结果
                            String responseText = response.body().string();
                            Log.d("TAG", "结果: " + responseText);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    productlist_explain.setVisibility(View.INVISIBLE);
                                    avi.setVisibility(View.GONE);
                                    if (responseText != null) {
                                        Log.e("返回值", responseText);
                                        if (Httpcode.requestcode(responseText)) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(responseText);
                                                String code = jsonObject.getString("code");
                                                //验证商品链接
                                                if (code.equals("6003")){
                                                    listData = ParseJson.getJsonArray(responseText, "data");
                                                    if (listData==null){
                                                        recyclerView.setVisibility(View.GONE);
                                                        order_null.setVisibility(View.VISIBLE);
                                                        return;
                                                    }
                                                    if (listData.size()<1){
                                                        recyclerView.setVisibility(View.GONE);
                                                        order_null.setVisibility(View.VISIBLE);
                                                        return;
                                                    }
                                                    listviewcommoditydata = listData.get(0);
                                                    if (listviewcommoditydata.getItem_id()!=null&&listviewcommoditydata.getItem_type()!=null){
                                                        int type = 0;
                                                        if (listviewcommoditydata.getItem_type().equals("唯品会")) {
                                                            type = 1;
                                                        } else if(listviewcommoditydata.getItem_type().equals("京东")){
                                                            type = 2;
                                                        }else if(listviewcommoditydata.getItem_type().equals("淘宝")){
                                                            type = 3;
                                                        }else if(listviewcommoditydata.getItem_type().equals("拼多多")){
                                                            type = 4;
                                                        }else if(listviewcommoditydata.getItem_type().equals("天猫")){
                                                            type = 5;
                                                        }
                                                        Intent intent = new Intent(context, DetailspageActivity.class);
                                                        //type表示商品的平台,0表示获取失败，1表示唯品会，2表示京东，3表示淘宝,4表示拼多多,5表示天猫
                                                        intent.putExtra("type", type);
                                                        intent.putExtra("id", listviewcommoditydata.getItem_id());
                                                        context.startActivity(intent);
                                                    }
                                                    return;
                                                }
                                                //获取解析查询到的数据
                                                String data = jsonObject.getString("data");
                                                //验证携带平台跳转
                                                JSONObject mydata = new JSONObject(data);
                                                String type = "";
                                                if (mydata.has("type")) {
                                                    type = mydata.getString("type");
                                                }
                                                String key = "";
                                                if (mydata.has("key")) {
                                                    key = mydata.getString("key");
                                                }
                                                // Applies a server-chosen platform and keyword
                                                // exactly as the other cases do.
                                                if (!type.equals("")&&!type.equals("null")) {
                                                    if (!key.equals("")&&!key.equals("null")) {
                                                        productlist_edt.setText(key);
                                                    }
                                                    listData = ParseJson.getJsonArray(data, "data");
                                                    ProductlistActivity.setPlatfrom(type);
                                                    ProductlistActivity.type = Integer.parseInt(type);
                                                }
                                            } catch (Exception e) {
                                            }
                                            if (listData==null){
                                                recyclerView.setVisibility(View.GONE);
                                                order_null.setVisibility(View.VISIBLE);
                                                return;
                                            }
                                            if (listData.size()<1){
                                                recyclerView.setVisibility(View.GONE);
                                                order_null.setVisibility(View.VISIBLE);
                                                return;
                                            }
                                            if (listData != null) {
                                                recyclerView.setVisibility(View.VISIBLE);
                                                order_null.setVisibility(View.GONE);
                                                layoutManager = new LinearLayoutManager(ProductlistActivity.this);
                                                recyclerView.setLayoutManager(layoutManager);
                                                productlistAdapter = new ProductlistAdapter(listData);
                                                recyclerView.setAdapter(productlistAdapter);
                                                pageIndex = 2;
                                                recyclerView.addOnScrollListener(new EndLessOnScrollListener(layoutManager) {
                                                    @Override
                                                    public void onLoadMore(int currentPage) {
                                                        //上拉加载更多数据
                                                        loadMoreData(searchtext, type,productlistAdapter,id);
                                                    }
                                                });
                                            } else {
                                                order_null.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            order_null.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        order_null.setVisibility(View.VISIBLE);
                                        ToastUtils.toast("请求失败");
                                    }
                                }
                            });
                        }
                    });
                }
                break;
            // Commission sort: the first tap sends id 6 with the up arrow, the next sends id 5
            // with the down arrow.
            case R.id.platfrom_ll_commission:
                initDirection();
                String access_token_commission = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
                // The previous direction decides the id; the flip happens before any request is
                // sent.
                if (commission) {
                    commission = false;
                    id = 5;
                    platfrom_img_commission_up.setImageResource(R.mipmap.productlist_noselect_up);
                    platfrom_img_commission_down.setImageResource(R.mipmap.productlist_select_down);
                    platfrom_tv_all.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                    platfrom_tv_price.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                    platfrom_tv_salesvolume.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                    platfrom_tv_commission.setTextColor(ResourcesUtils.getColor(R.color.orange));
                } else {
                    id = 6;
                    commission = true;
                    platfrom_img_commission_up.setImageResource(R.mipmap.productlist_select_up);
                    platfrom_img_commission_down.setImageResource(R.mipmap.productlist_noselect_down);
                    platfrom_tv_all.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                    platfrom_tv_price.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                    platfrom_tv_salesvolume.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                    platfrom_tv_commission.setTextColor(ResourcesUtils.getColor(R.color.orange));
                }
                if (productlist_edt.getText().length() >= 1) {
                    searchtext = productlist_edt.getText().toString();
                    //传递的json
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("keyWord", searchtext);
                        jsonObject.put("code", type);
                        // The commission id goes out with the current type and keyword.
                        jsonObject.put("id", id);
                    } catch (Exception e) {

                    }
                    avi.setVisibility(View.VISIBLE);
                    // Same request path and token handling as the other sort buttons.
                    OkHttpUtil.PostOkHttp(path, jsonObject.toString(), access_token_commission, new Callback() {
                        @Override
                        public void onFailure(@NotNull Call call, @NotNull IOException e) {
                            // 在这里处理请求失败的情况
                            Log.d("TAG", "错误: " + e.getMessage());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    avi.setVisibility(View.GONE);
                                    //弹出提示，在UI线程中运行
                                    ToastUtils.toast("网络异常");
                                }
                            });
                        }

                        @Override
                        public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                            // 在这里处理响应的结果
                            String responseText = response.body().string();
                            Log.d("TAG", "结果: " + responseText);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    productlist_explain.setVisibility(View.INVISIBLE);
                                    avi.setVisibility(View.GONE);
                                    if (responseText != null) {
                                        Log.e("返回值", responseText);
                                        if (Httpcode.requestcode(responseText)) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(responseText);
                                                String code = jsonObject.getString("code");
                                                //验证商品链接
                                                if (code.equals("6003")){
                                                    listData = ParseJson.getJsonArray(responseText, "data");
                                                    if (listData==null){
                                                        recyclerView.setVisibility(View.GONE);
                                                        order_null.setVisibility(View.VISIBLE);
                                                        return;
                                                    }
                                                    if (listData.size()<1){
                                                        recyclerView.setVisibility(View.GONE);
                                                        order_null.setVisibility(View.VISIBLE);
                                                        return;
                                                    }
                                                    listviewcommoditydata = listData.get(0);
                                                    if (listviewcommoditydata.getItem_id()!=null&&listviewcommoditydata.getItem_type()!=null){
                                                        int type = 0;
                                                        if (listviewcommoditydata.getItem_type().equals("唯品会")) {
                                                            type = 1;
                                                        } else if(listviewcommoditydata.getItem_type().equals("京东")){
                                                            type = 2;
                                                        }else if(listviewcommoditydata.getItem_type().equals("淘宝")){
                                                            type = 3;
                                                        }else if(listviewcommoditydata.getItem_type().equals("拼多多")){
                                                            type = 4;
                                                        }else if(listviewcommoditydata.getItem_type().equals("天猫")){
                                                            type = 5;
                                                        }
                                                        Intent intent = new Intent(context, DetailspageActivity.class);
                                                        //type表示商品的平台,0表示获取失败，1表示唯品会，2表示京东，3表示淘宝,4表示拼多多,5表示天猫
                                                        intent.putExtra("type", type);
                                                        intent.putExtra("id", listviewcommoditydata.getItem_id());
                                                        context.startActivity(intent);
                                                    }
                                                    return;
                                                }
                                                //获取解析查询到的数据
                                                String data = jsonObject.getString("data");
                                                //验证携带平台跳转
                                                JSONObject mydata = new JSONObject(data);
                                                String type = "";
                                                if (mydata.has("type")) {
                                                    type = mydata.getString("type");
                                                }
                                                String key = "";
                                                if (mydata.has("key")) {
                                                    key = mydata.getString("key");
                                                }
                                                // As in the other cases, a named type also moves the
                                                // tab highlight through setPlatfrom.
                                                if (!type.equals("")&&!type.equals("null")) {
                                                    if (!key.equals("")&&!key.equals("null")) {
                                                        productlist_edt.setText(key);
                                                    }
                                                    listData = ParseJson.getJsonArray(data, "data");
                                                    ProductlistActivity.setPlatfrom(type);
                                                    ProductlistActivity.type = Integer.parseInt(type);
                                                }
                                            } catch (Exception e) {
                                            }
                                            if (listData==null){
                                                recyclerView.setVisibility(View.GONE);
                                                order_null.setVisibility(View.VISIBLE);
                                                return;
                                            }
                                            if (listData.size()<1){
                                                recyclerView.setVisibility(View.GONE);
                                                order_null.setVisibility(View.VISIBLE);
                                                return;
                                            }
                                            if (listData != null) {
                                                recyclerView.setVisibility(View.VISIBLE);
                                                order_null.setVisibility(View.GONE);
                                                layoutManager = new LinearLayoutManager(ProductlistActivity.this);
                                                recyclerView.setLayoutManager(layoutManager);
                                                productlistAdapter = new ProductlistAdapter(listData);
                                                recyclerView.setAdapter(productlistAdapter);
                                                pageIndex = 2;
                                                recyclerView.addOnScrollListener(new EndLessOnScrollListener(layoutManager) {
                                                    @Override
                                                    public void onLoadMore(int currentPage) {
                                                        //上拉加载更多数据
                                                        loadMoreData(searchtext, type,productlistAdapter,id);
                                                    }
                                                });
                                            } else {
                                                order_null.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            order_null.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        order_null.setVisibility(View.VISIBLE);
                                        ToastUtils.toast("请求失败");
                                    }
                                }
                            });
                        }
                    });
                }
                break;
            // Platform tab with code 2. pratform and type both become 2 and the choice is saved,
            // so initpratform restores it next time. When the box holds text, the search is sent
            // again with code 2 and the current sort id.
            case R.id.productlist_jd:
                //京东
                pratform = 2;
                String access_token = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
                // Saved as a string because initpratform switches on the stored string value.
                SharedPreferencesUtils.putSharedPreferences("admin", "product_pratform", pratform + "");
                type = 2;
                productlist_jd.setTextColor(ResourcesUtils.getColor(R.color.orange));
                productlist_pdd.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                productlist_wph.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                productlist_tm.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                // With an empty box, the tap only selects and saves the platform.
                if (productlist_edt.getText().length() >= 1) {
                    searchtext = productlist_edt.getText().toString();
                    //传递的json
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("keyWord", searchtext);
                        // The code is written as a literal equal to the type just set, and id
                        // keeps whichever sort was last chosen.
                        jsonObject.put("code", 2);
                        jsonObject.put("id", id);
                    } catch (Exception e) {

                    }
                    avi.setVisibility(View.VISIBLE);
                    // The token read at the start of this case authorises the request.
                    OkHttpUtil.PostOkHttp(path, jsonObject.toString(), access_token, new Callback() {
                        @Override
                        public void onFailure(@NotNull Call call, @NotNull IOException e) {
                            // 在这里处理请求失败的情况
                            Log.d("TAG", "错误: " + e.getMessage());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    avi.setVisibility(View.GONE);
                                    //弹出提示，在UI线程中运行
                                    ToastUtils.toast("网络异常");
                                }
                            });
                        }

                        @Override
                        public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                            // 在这里处理响应的结果
                            String responseText = response.body().string();
                            Log.d("TAG", "结果: " + responseText);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    productlist_explain.setVisibility(View.INVISIBLE);
                                    avi.setVisibility(View.GONE);
                                    if (responseText != null) {
                                        Log.e("返回值", responseText);
                                        if (Httpcode.requestcode(responseText)) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(responseText);
                                                String code = jsonObject.getString("code");
                                                //验证商品链接
                                                if (code.equals("6003")){
                                                    listData = ParseJson.getJsonArray(responseText, "data");
                                                    if (listData==null){
                                                        recyclerView.setVisibility(View.GONE);
                                                        order_null.setVisibility(View.VISIBLE);
                                                        return;
                                                    }
                                                    if (listData.size()<1){
                                                        recyclerView.setVisibility(View.GONE);
                                                        order_null.setVisibility(View.VISIBLE);
                                                        return;
                                                    }
                                                    listviewcommoditydata = listData.get(0);
                                                    if (listviewcommoditydata.getItem_id()!=null&&listviewcommoditydata.getItem_type()!=null){
                                                        int type = 0;
                                                        if (listviewcommoditydata.getItem_type().equals("唯品会")) {
                                                            type = 1;
                                                        } else if(listviewcommoditydata.getItem_type().equals("京东")){
                                                            type = 2;
                                                        }else if(listviewcommoditydata.getItem_type().equals("淘宝")){
                                                            type = 3;
                                                        }else if(listviewcommoditydata.getItem_type().equals("拼多多")){
                                                            type = 4;
                                                        }else if(listviewcommoditydata.getItem_type().equals("天猫")){
                                                            type = 5;
                                                        }
                                                        Intent intent = new Intent(context, DetailspageActivity.class);
                                                        //type表示商品的平台,0表示获取失败，1表示唯品会，2表示京东，3表示淘宝,4表示拼多多,5表示天猫
                                                        intent.putExtra("type", type);
                                                        intent.putExtra("id", listviewcommoditydata.getItem_id());
                                                        context.startActivity(intent);
                                                    }
                                                    return;
                                                }
                                                //获取解析查询到的数据
                                                String data = jsonObject.getString("data");
                                                //验证携带平台跳转
                                                JSONObject mydata = new JSONObject(data);
                                                String type = "";
                                                if (mydata.has("type")) {
                                                    type = mydata.getString("type");
                                                }
                                                String key = "";
                                                if (mydata.has("key")) {
                                                    key = mydata.getString("key");
                                                }
                                                // A reply can still move the search to another
                                                // platform than the tab just tapped, and setPlatfrom
                                                // then re-highlights the tabs to match.
                                                if (!type.equals("")&&!type.equals("null")) {
                                                    if (!key.equals("")&&!key.equals("null")) {
                                                        productlist_edt.setText(key);
                                                    }
                                                    listData = ParseJson.getJsonArray(data, "data");
                                                    ProductlistActivity.setPlatfrom(type);
                                                    ProductlistActivity.type = Integer.parseInt(type);
                                                }
                                            } catch (Exception e) {
                                            }if (listData==null){
                                                recyclerView.setVisibility(View.GONE);
                                                order_null.setVisibility(View.VISIBLE);
                                                return;
                                            }
                                            if (listData.size()<1){
                                                recyclerView.setVisibility(View.GONE);
                                                order_null.setVisibility(View.VISIBLE);
                                                return;
                                            }
                                            if (listData != null) {
                                                recyclerView.setVisibility(View.VISIBLE);
                                                order_null.setVisibility(View.GONE);
                                                layoutManager = new LinearLayoutManager(ProductlistActivity.this);
                                                recyclerView.setLayoutManager(layoutManager);
                                                productlistAdapter = new ProductlistAdapter(listData);
                                                recyclerView.setAdapter(productlistAdapter);
                                                pageIndex = 2;
                                                recyclerView.addOnScrollListener(new EndLessOnScrollListener(layoutManager) {
                                                    @Override
                                                    public void onLoadMore(int currentPage) {
                                                        //上拉加载更多数据
                                                        loadMoreData(searchtext, type,productlistAdapter,id);
                                                    }
                                                });
                                            } else {
                                                order_null.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            order_null.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        order_null.setVisibility(View.VISIBLE);
                                        ToastUtils.toast("请求失败");
                                    }
                                }
                            });
                        }
                    });
                }
                break;
            // Tab with code 4, following the same steps as the code 2 tab: save, highlight, then
            // re-search if the box holds text.
            case R.id.productlist_pdd:
                //拼多多
                pratform = 4;
                String access_token_pdd = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
                // Persisted, so this tab is the one restored on the next start.
                SharedPreferencesUtils.putSharedPreferences("admin", "product_pratform", pratform + "");
                type = 4;
                productlist_jd.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                productlist_pdd.setTextColor(ResourcesUtils.getColor(R.color.orange));
                productlist_wph.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                productlist_tm.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                if (productlist_edt.getText().length() >= 1) {
                    searchtext = productlist_edt.getText().toString();
                    //传递的json
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("keyWord", searchtext);
                        // Literal 4, matching the type just assigned.
                        jsonObject.put("code", 4);
                        jsonObject.put("id", id);
                    } catch (Exception e) {

                    }
                    avi.setVisibility(View.VISIBLE);
                    OkHttpUtil.PostOkHttp(path, jsonObject.toString(), access_token_pdd, new Callback() {
                        @Override
                        public void onFailure(@NotNull Call call, @NotNull IOException e) {
                            // 在这里处理请求失败的情况
                            Log.d("TAG", "错误: " + e.getMessage());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    avi.setVisibility(View.GONE);
                                    //弹出提示，在UI线程中运行
                                    ToastUtils.toast("网络异常");
                                }
                            });
                        }

                        @Override
                        public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                            // 在这里处理响应的结果
                            String responseText = response.body().string();
                            Log.d("TAG", "结果: " + responseText);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    productlist_explain.setVisibility(View.INVISIBLE);
                                    avi.setVisibility(View.GONE);
                                    if (responseText != null) {
                                        Log.e("返回值", responseText);
                                        if (Httpcode.requestcode(responseText)) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(responseText);
                                                String code = jsonObject.getString("code");
                                                //验证商品链接
                                                if (code.equals("6003")){
                                                    listData = ParseJson.getJsonArray(responseText, "data");
                                                    if (listData==null){
                                                        recyclerView.setVisibility(View.GONE);
                                                        order_null.setVisibility(View.VISIBLE);
                                                        return;
                                                    }
                                                    if (listData.size()<1){
                                                        recyclerView.setVisibility(View.GONE);
                                                        order_null.setVisibility(View.VISIBLE);
                                                        return;
                                                    }
                                                    listviewcommoditydata = listData.get(0);
                                                    if (listviewcommoditydata.getItem_id()!=null&&listviewcommoditydata.getItem_type()!=null){
                                                        int type = 0;
                                                        if (listviewcommoditydata.getItem_type().equals("唯品会")) {
                                                            type = 1;
                                                        } else if(listviewcommoditydata.getItem_type().equals("京东")){
                                                            type = 2;
                                                        }else if(listviewcommoditydata.getItem_type().equals("淘宝")){
                                                            type = 3;
                                                        }else if(listviewcommoditydata.getItem_type().equals("拼多多")){
                                                            type = 4;
                                                        }else if(listviewcommoditydata.getItem_type().equals("天猫")){
                                                            type = 5;
                                                        }
                                                        Intent intent = new Intent(context, DetailspageActivity.class);
                                                        //type表示商品的平台,0表示获取失败，1表示唯品会，2表示京东，3表示淘宝,4表示拼多多,5表示天猫
                                                        intent.putExtra("type", type);
                                                        intent.putExtra("id", listviewcommoditydata.getItem_id());
                                                        context.startActivity(intent);
                                                    }
                                                    return;
                                                }
                                                //获取解析查询到的数据
                                                String data = jsonObject.getString("data");
                                                //验证携带平台跳转
                                                JSONObject mydata = new JSONObject(data);
                                                String type = "";
                                                if (mydata.has("type")) {
                                                    type = mydata.getString("type");
                                                }
                                                String key = "";
                                                if (mydata.has("key")) {
                                                    key = mydata.getString("key");
                                                }
                                                // Same handling of a server-chosen platform and key
                                                // as the code 2 tab.
                                                if (!type.equals("")&&!type.equals("null")) {
                                                    if (!key.equals("")&&!key.equals("null")) {
                                                        productlist_edt.setText(key);
                                                    }
                                                    listData = ParseJson.getJsonArray(data, "data");
                                                    ProductlistActivity.setPlatfrom(type);
                                                    ProductlistActivity.type = Integer.parseInt(type);
                                                }
                                            } catch (Exception e) {
                                            }
                                            if (listData==null){
                                                recyclerView.setVisibility(View.GONE);
                                                order_null.setVisibility(View.VISIBLE);
                                                return;
                                            }
                                            if (listData.size()<1){
                                                recyclerView.setVisibility(View.GONE);
                                                order_null.setVisibility(View.VISIBLE);
                                                return;
                                            }
                                            if (listData != null) {
                                                recyclerView.setVisibility(View.VISIBLE);
                                                order_null.setVisibility(View.GONE);
                                                layoutManager = new LinearLayoutManager(ProductlistActivity.this);
                                                recyclerView.setLayoutManager(layoutManager);
                                                productlistAdapter = new ProductlistAdapter(listData);
                                                recyclerView.setAdapter(productlistAdapter);
                                                pageIndex = 2;
                                                recyclerView.addOnScrollListener(new EndLessOnScrollListener(layoutManager) {
                                                    @Override
                                                    public void onLoadMore(int currentPage) {
                                                        //上拉加载更多数据
                                                        loadMoreData(searchtext, type,productlistAdapter,id);
                                                    }
                                                });
                                            } else {
                                                order_null.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            order_null.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        order_null.setVisibility(View.VISIBLE);
                                        ToastUtils.toast("请求失败");
                                    }
                                }
                            });
                        }
                    });
                }
                break;
            // Tab with code 1, following the same steps as the other tabs.
            case R.id.productlist_wph:
                //唯品会
                pratform = 1;
                String access_token_wph = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
                SharedPreferencesUtils.putSharedPreferences("admin", "product_pratform", pratform + "");
                type = 1;
                productlist_jd.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                productlist_pdd.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                productlist_wph.setTextColor(ResourcesUtils.getColor(R.color.orange));
                productlist_tm.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                if (productlist_edt.getText().length() >= 1) {
                    searchtext = productlist_edt.getText().toString();
                    //传递的json
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("keyWord", searchtext);
                        // Literal 1, matching pratform and type.
                        jsonObject.put("code", 1);
                        jsonObject.put("id", id);
                    } catch (Exception e) {

                    }
                    avi.setVisibility(View.VISIBLE);
                    OkHttpUtil.PostOkHttp(path, jsonObject.toString(), access_token_wph, new Callback() {
                        @Override
                        public void onFailure(@NotNull Call call, @NotNull IOException e) {
                            // 在这里处理请求失败的情况
                            Log.d("TAG", "错误: " + e.getMessage());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    avi.setVisibility(View.GONE);
                                    //弹出提示，在UI线程中运行
                                    ToastUtils.toast("网络异常");
                                }
                            });
                        }

                        @Override
                        public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                            // 在这里处理响应的结果
                            String responseText = response.body().string();
                            Log.d("TAG", "结果: " + responseText);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    productlist_explain.setVisibility(View.INVISIBLE);
                                    avi.setVisibility(View.GONE);
                                    if (responseText != null) {
                                        Log.e("返回值", responseText);
                                        if (Httpcode.requestcode(responseText)) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(responseText);
                                                String code = jsonObject.getString("code");
                                                //验证商品链接
                                                if (code.equals("6003")){
                                                    listData = ParseJson.getJsonArray(responseText, "data");
                                                    if (listData==null){
                                                        recyclerView.setVisibility(View.GONE);
                                                        order_null.setVisibility(View.VISIBLE);
                                                        return;
                                                    }
                                                    if (listData.size()<1){
                                                        recyclerView.setVisibility(View.GONE);
                                                        order_null.setVisibility(View.VISIBLE);
                                                        return;
                                                    }
                                                    listviewcommoditydata = listData.get(0);
                                                    if (listviewcommoditydata.getItem_id()!=null&&listviewcommoditydata.getItem_type()!=null){
                                                        int type = 0;
                                                        if (listviewcommoditydata.getItem_type().equals("唯品会")) {
                                                            type = 1;
                                                        } else if(listviewcommoditydata.getItem_type().equals("京东")){
                                                            type = 2;
                                                        }else if(listviewcommoditydata.getItem_type().equals("淘宝")){
                                                            type = 3;
                                                        }else if(listviewcommoditydata.getItem_type().equals("拼多多")){
                                                            type = 4;
                                                        }else if(listviewcommoditydata.getItem_type().equals("天猫")){
                                                            type = 5;
                                                        }
                                                        Intent intent = new Intent(context, DetailspageActivity.class);
                                                        //type表示商品的平台,0表示获取失败，1表示唯品会，2表示京东，3表示淘宝,4表示拼多多,5表示天猫
                                                        intent.putExtra("type", type);
                                                        intent.putExtra("id", listviewcommoditydata.getItem_id());
                                                        context.startActivity(intent);
                                                    }
                                                    return;
                                                }
                                                //获取解析查询到的数据
                                                String data = jsonObject.getString("data");
                                                //验证携带平台跳转
                                                JSONObject mydata = new JSONObject(data);
                                                String type = "";
                                                if (mydata.has("type")) {
                                                    type = mydata.getString("type");
                                                }
                                                String key = "";
                                                if (mydata.has("key")) {
                                                    key = mydata.getString("key");
                                                }
                                                // The reply can still redirect the platform after
                                                // this tab was chosen.
                                                if (!type.equals("")&&!type.equals("null")) {
                                                    if (!key.equals("")&&!key.equals("null")) {
                                                        productlist_edt.setText(key);
                                                    }
                                                    listData = ParseJson.getJsonArray(data, "data");
                                                    ProductlistActivity.setPlatfrom(type);
                                                    ProductlistActivity.type = Integer.parseInt(type);
                                                }
                                            } catch (Exception e) {
                                            }
                                            if (listData==null){
                                                recyclerView.setVisibility(View.GONE);
                                                order_null.setVisibility(View.VISIBLE);
                                                return;
                                            }
                                            if (listData.size()<1){
                                                recyclerView.setVisibility(View.GONE);
                                                order_null.setVisibility(View.VISIBLE);
                                                return;
                                            }
                                            if (listData != null) {
                                                recyclerView.setVisibility(View.VISIBLE);
                                                order_null.setVisibility(View.GONE);
                                                layoutManager = new LinearLayoutManager(ProductlistActivity.this);
                                                recyclerView.setLayoutManager(layoutManager);
                                                productlistAdapter = new ProductlistAdapter(listData);
                                                recyclerView.setAdapter(productlistAdapter);
                                                pageIndex = 2;
                                                recyclerView.addOnScrollListener(new EndLessOnScrollListener(layoutManager) {
                                                    @Override
                                                    public void onLoadMore(int currentPage) {
                                                        //上拉加载更多数据
                                                        loadMoreData(searchtext, type,productlistAdapter,id);
                                                    }
                                                });
                                            } else {
                                                order_null.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            order_null.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        order_null.setVisibility(View.VISIBLE);

                                        ToastUtils.toast("请求失败");
                                    }
                                }
                            });
                        }
                    });
                }
                break;
            // Tab with code 3. setPlatfrom also lights this tab for a server-chosen type 5.
            case R.id.productlist_tm:
                pratform = 3;
                String access_token_tm = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
                SharedPreferencesUtils.putSharedPreferences("admin", "product_pratform", pratform + "");
                type = 3;
                productlist_jd.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                productlist_pdd.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                productlist_wph.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                productlist_tm.setTextColor(ResourcesUtils.getColor(R.color.orange));
                if (productlist_edt.getText().length() >= 1) {
                    searchtext = productlist_edt.getText().toString();
                    //传递的json
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("keyWord", searchtext);
                        // Literal 3, matching the type just set, together with the current sort
                        // id.
                        jsonObject.put("code", 3);
                        jsonObject.put("id", id);
                    } catch (Exception e) {

                    }
                    avi.setVisibility(View.VISIBLE);
                    OkHttpUtil.PostOkHttp(path, jsonObject.toString(), access_token_tm, new Callback() {
                        @Override
                        public void onFailure(@NotNull Call call, @NotNull IOException e) {
                            // 在这里处理请求失败的情况
                            Log.d("TAG", "错误: " + e.getMessage());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    avi.setVisibility(View.GONE);
                                    //弹出提示，在UI线程中运行
                                    ToastUtils.toast("网络异常");
                                }
                            });
                        }

                        @Override
                        public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                            // 在这里处理响应的结果
                            String responseText = response.body().string();
                            Log.d("TAG", "结果: " + responseText);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    productlist_explain.setVisibility(View.INVISIBLE);
                                    avi.setVisibility(View.GONE);
                                    if (responseText != null) {
                                        Log.e("返回值", responseText);
                                        if (Httpcode.requestcode(responseText)) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(responseText);
                                                String code = jsonObject.getString("code");
                                                //验证商品链接
                                                if (code.equals("6003")){
                                                    listData = ParseJson.getJsonArray(responseText, "data");
                                                    if (listData==null){
                                                        recyclerView.setVisibility(View.GONE);
                                                        order_null.setVisibility(View.VISIBLE);
                                                        return;
                                                    }
                                                    if (listData.size()<1){
                                                        recyclerView.setVisibility(View.GONE);
                                                        order_null.setVisibility(View.VISIBLE);
                                                        return;
                                                    }
                                                    listviewcommoditydata = listData.get(0);
                                                    if (listviewcommoditydata.getItem_id()!=null&&listviewcommoditydata.getItem_type()!=null){
                                                        int type = 0;
                                                        if (listviewcommoditydata.getItem_type().equals("唯品会")) {
                                                            type = 1;
                                                        } else if(listviewcommoditydata.getItem_type().equals("京东")){
                                                            type = 2;
                                                        }else if(listviewcommoditydata.getItem_type().equals("淘宝")){
                                                            type = 3;
                                                        }else if(listviewcommoditydata.getItem_type().equals("拼多多")){
                                                            type = 4;
                                                        }else if(listviewcommoditydata.getItem_type().equals("天猫")){
                                                            type = 5;
                                                        }
                                                        Intent intent = new Intent(context, DetailspageActivity.class);
                                                        //type表示商品的平台,0表示获取失败，1表示唯品会，2表示京东，3表示淘宝,4表示拼多多,5表示天猫
                                                        intent.putExtra("type", type);
                                                        intent.putExtra("id", listviewcommoditydata.getItem_id());
                                                        context.startActivity(intent);
                                                    }
                                                    return;
                                                }
                                                //获取解析查询到的数据
                                                String data = jsonObject.getString("data");
                                                //验证携带平台跳转
                                                JSONObject mydata = new JSONObject(data);
                                                String type = "";
                                                if (mydata.has("type")) {
                                                    type = mydata.getString("type");
                                                }
                                                String key = "";
                                                if (mydata.has("key")) {
                                                    key = mydata.getString("key");
                                                }
                                                // A platform and key from the server override this
                                                // tab choice in the same way as for the others.
                                                if (!type.equals("")&&!type.equals("null")) {
                                                    if (!key.equals("")&&!key.equals("null")) {
                                                        productlist_edt.setText(key);
                                                    }
                                                    listData = ParseJson.getJsonArray(data, "data");
                                                    ProductlistActivity.setPlatfrom(type);
                                                    ProductlistActivity.type = Integer.parseInt(type);
                                                }
                                            } catch (Exception e) {
                                            }
                                            if (listData==null){
                                                recyclerView.setVisibility(View.GONE);
                                                order_null.setVisibility(View.VISIBLE);
                                                return;
                                            }
                                            if (listData.size()<1){
                                                recyclerView.setVisibility(View.GONE);
                                                order_null.setVisibility(View.VISIBLE);
                                                return;
                                            }
                                            if (listData != null) {
                                                recyclerView.setVisibility(View.VISIBLE);
                                                order_null.setVisibility(View.GONE);
                                                layoutManager = new LinearLayoutManager(ProductlistActivity.this);
                                                recyclerView.setLayoutManager(layoutManager);
                                                productlistAdapter = new ProductlistAdapter(listData);
                                                recyclerView.setAdapter(productlistAdapter);
                                                pageIndex = 2;
                                                recyclerView.addOnScrollListener(new EndLessOnScrollListener(layoutManager) {
                                                    @Override
                                                    public void onLoadMore(int currentPage) {
                                                        //上拉加载更多数据
                                                        loadMoreData(searchtext, type,productlistAdapter,id);
                                                    }
                                                });
                                            } else {
                                                order_null.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            order_null.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        order_null.setVisibility(View.VISIBLE);
                                        ToastUtils.toast("请求失败");
                                    }
                                }
                            });
                        }
                    });
                }
                break;
            // Empties the shown history and removes the stored history set; the stored type key is
            // removed as well. The visibility of the history section is not changed here.
            case R.id.productlist_clear:
                //清除搜索历史
                historyAdapter.arrayList.clear();
                historyAdapter.notifyDataSetChanged();
                SharedPreferencesUtils.removeSharedPreferences("admin", "searchtext");
                SharedPreferencesUtils.removeSharedPreferences("admin", "type");
                break;
            // Search button. The flow is the same as the keyboard search, except that the sort id
            // is sent too. An empty box only gets a toast.
            case R.id.productlist_btn:
                //关闭键盘
                Keyboard.closeKeybord(ProductlistActivity.this);
                // Resets the code to the selected tab. For example, after a reply switched type to
                // 5 while the code 3 tab is selected, this sends 3 again.
                type = pratform;
                if (productlist_edt.getText().length() >= 1) {
                    searchtext = productlist_edt.getText().toString();
                    String access_token_btn = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
                    // History entry with the code in front of the text, as the keyboard search
                    // saves it.
                    SharedPreferencesUtils.putSharedPreferenceslist("admin", "searchtext", type + searchtext);
                    //传递的json
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("keyWord", searchtext);
                        jsonObject.put("code", type);
                        // Unlike the keyboard search, the last chosen sort id goes with the
                        // request.
                        jsonObject.put("id", id);
                    } catch (Exception e) {

                    }
                    avi.setVisibility(View.VISIBLE);
                    OkHttpUtil.PostOkHttp(path, jsonObject.toString(), access_token_btn, new Callback() {
                        @Override
                        public void onFailure(@NotNull Call call, @NotNull IOException e) {
                            // 在这里处理请求失败的情况
                            Log.d("TAG", "错误: " + e.getMessage());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    avi.setVisibility(View.GONE);
                                    //弹出提示，在UI线程中运行
                                    ToastUtils.toast("网络异常");
                                }
                            });
                        }

                        @Override
                        public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                            // 在这里处理响应的结果
                            String responseText = response.body().string();
                            Log.d("TAG", "结果: " + responseText);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    productlist_explain.setVisibility(View.INVISIBLE);
                                    avi.setVisibility(View.GONE);
                                    if (responseText != null) {
                                        Log.e("返回值", responseText);
                                        if (Httpcode.requestcode(responseText)) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(responseText);
                                                String code = jsonObject.getString("code");
                                                //验证商品链接
                                                if (code.equals("6003")){
                                                    // The list from this reply is parsed first, then
                                                    // checked for null and for being empty before its
                                                    // first product is opened.
                                                    listData = ParseJson.getJsonArray(responseText, "data");
                                                    if (listData==null){
                                                        recyclerView.setVisibility(View.GONE);
                                                        order_null.setVisibility(View.VISIBLE);
                                                        return;
                                                    }
                                                    if (listData.size()<1){
                                                        recyclerView.setVisibility(View.GONE);
                                                        order_null.setVisibility(View.VISIBLE);
                                                        return;
                                                    }
                                                    listviewcommoditydata = listData.get(0);
                                                    if (listviewcommoditydata.getItem_id()!=null&&listviewcommoditydata.getItem_type()!=null){
                                                        int type = 0;
                                                        if (listviewcommoditydata.getItem_type().equals("唯品会")) {
                                                            type = 1;
                                                        } else if(listviewcommoditydata.getItem_type().equals("京东")){
                                                            type = 2;
                                                        }else if(listviewcommoditydata.getItem_type().equals("淘宝")){
                                                            type = 3;
                                                        }else if(listviewcommoditydata.getItem_type().equals("拼多多")){
                                                            type = 4;
                                                        }else if(listviewcommoditydata.getItem_type().equals("天猫")){
                                                            type = 5;
                                                        }
                                                        Intent intent = new Intent(context, DetailspageActivity.class);
                                                        //type表示商品的平台,0表示获取失败，1表示唯品会，2表示京东，3表示淘宝,4表示拼多多,5表示天猫
                                                        intent.putExtra("type", type);
                                                        intent.putExtra("id", listviewcommoditydata.getItem_id());
                                                        context.startActivity(intent);
                                                    }
                                                    return;
                                                }
                                                //获取解析查询到的数据
                                                String data = jsonObject.getString("data");
                                                //验证携带平台跳转
                                                JSONObject mydata = new JSONObject(data);
                                                String type = "";
                                                if (mydata.has("type")) {
                                                    type = mydata.getString("type");
                                                }
                                                String key = "";
                                                if (mydata.has("key")) {
                                                    key = mydata.getString("key");
                                                }
                                                if (!type.equals("")&&!type.equals("null")) {
                                                    if (!key.equals("")&&!key.equals("null")) {
                                                        productlist_edt.setText(key);
                                                    }
                                                    listData = ParseJson.getJsonArray(data, "data");
                                                    ProductlistActivity.setPlatfrom(type);
                                                    ProductlistActivity.type = Integer.parseInt(type);
                                                }
                                            } catch (Exception e) {
                                            }
                                            if (listData==null){
                                                recyclerView.setVisibility(View.GONE);
                                                order_null.setVisibility(View.VISIBLE);
                                                return;
                                            }
                                            if (listData.size()<1){
                                                recyclerView.setVisibility(View.GONE);
                                                order_null.setVisibility(View.VISIBLE);
                                                return;
                                            }
                                            if (listData != null) {
                                                recyclerView.setVisibility(View.VISIBLE);
                                                order_null.setVisibility(View.GONE);
                                                layoutManager = new LinearLayoutManager(ProductlistActivity.this);
                                                recyclerView.setLayoutManager(layoutManager);
                                                productlistAdapter = new ProductlistAdapter(listData);
                                                recyclerView.setAdapter(productlistAdapter);
                                                pageIndex = 2;
                                                recyclerView.addOnScrollListener(new EndLessOnScrollListener(layoutManager) {
                                                    @Override
                                                    public void onLoadMore(int currentPage) {
                                                        //上拉加载更多数据
                                                        loadMoreData(searchtext, type,productlistAdapter,id);
                                                    }
                                                });
                                            } else {
                                                order_null.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            order_null.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        order_null.setVisibility(View.VISIBLE);
                                        ToastUtils.toast("请求失败");
                                    }
                                }
                            });
                        }
                    });
                } else {
                    ToastUtils.toast("请输入搜索内容");
                }
                break;
        }
    }

    /**
     * Puts all six sort arrows into the unselected state. Each sort case calls it first and then
     * lights its own arrow, so at most one arrow is lit.
     */
    void initDirection() {
        platfrom_img_salesvolume_up.setImageResource(R.mipmap.productlist_noselect_up);
        platfrom_img_salesvolume_down.setImageResource(R.mipmap.productlist_noselect_down);
        platfrom_img_price_up.setImageResource(R.mipmap.productlist_noselect_up);
        platfrom_img_price_down.setImageResource(R.mipmap.productlist_noselect_down);
        platfrom_img_commission_up.setImageResource(R.mipmap.productlist_noselect_up);
        platfrom_img_commission_down.setImageResource(R.mipmap.productlist_noselect_down);
    }

    /**
     * Appends the next page through AddData.addDataSearch. It passes the search string resource id
     * rather than a URL, the page number, the shared list and the adapter to append into, the
     * parser name getJsonArray, and the keyword, platform and sort. For example, the first scroll
     * asks for page 2 and leaves pageIndex at 3.
     */
    private static void loadMoreData(String searchtext, int type,ProductlistAdapter productlistAdapter, int id) {
        AddData.addDataSearch(R.string.search, pageIndex, listData, productlistAdapter, "getJsonArray",searchtext,type,id);
        // pageIndex goes up once per call, whatever the page returns.
        pageIndex++;
    }

    /**
     * Inner dialog class that only forwards its three constructors to myDialog, so it inherits the
     * logging dismiss of myDialog.
     */
    class myAlDialog extends myDialog {
        public myAlDialog(@NonNull Context context) {
            super(context);
        }

        public myAlDialog(@NonNull Context context, int themeResId) {
            super(context, themeResId);
        }

        protected myAlDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
            super(context, cancelable, cancelListener);
        }
    }

    /**
     * Inner AlertDialog subclass, so creating one needs an enclosing ProductlistActivity. It
     * exposes the three AlertDialog constructors, and its only added behaviour is a log line
     * written before each dismiss.
     */
    class myDialog extends AlertDialog {
        public myDialog(@NonNull Context context) {
            super(context);
        }

        public myDialog(@NonNull Context context, int themeResId) {
            super(context, themeResId);
        }

        protected myDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
            super(context, cancelable, cancelListener);
        }

        /**
         * Logs and then calls the superclass, so dismissal itself behaves as in AlertDialog.
         */
        @Override
        public void dismiss() {
            Log.e("进来了7777","445455");
            super.dismiss();
        }
    }
}
