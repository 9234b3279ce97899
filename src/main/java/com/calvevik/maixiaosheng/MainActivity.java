/*
 * Hosts the app's bottom-tab screen and drives its first-launch and clipboard flows. Four tab
 * views swap lazily created fragments inside one FrameLayout by hiding and showing them, and every
 * tab but home requires the stored "online" flag. The first launch runs a chain of steps: the
 * agreement dialog, then the overlay-permission dialog, then the tutorial dialog, and only after
 * that the server update check. Each resume reads the clipboard and hands new text to a static
 * handler, which posts it to one of two server endpoints; the reply picks a product, search or
 * nothing-found dialog. Static fields (context, activity, listData, listviewcommoditydata) connect
 * this instance to those static dialog methods, so onCreate must run before any of them. A
 * separate payment path runs from the pending-order dialog to a WeChat or Alipay order request.
 */
package com.calvevik.maixiaosheng;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvevik.maixiaosheng.Activity.DetailspageActivity;
import com.calvevik.maixiaosheng.Activity.PrivacypolicyActivity;
import com.calvevik.maixiaosheng.Activity.ProductlistActivity;
import com.calvevik.maixiaosheng.Activity.SignupActivity;
import com.calvevik.maixiaosheng.Activity.UserAgreementActivity;
import com.calvevik.maixiaosheng.Adapter.DialogerrOrderAdapter;
import com.calvevik.maixiaosheng.Data.Listviewcommoditydata;
import com.calvevik.maixiaosheng.FloatView.FloatOnTouchListener;
import com.calvevik.maixiaosheng.FloatView.FloatViewService;
import com.calvevik.maixiaosheng.FloatView.UtilClipboard;
import com.calvevik.maixiaosheng.Network.MyPostTask;
import com.calvevik.maixiaosheng.Network.OkHttpUtil;
import com.calvevik.maixiaosheng.Utils.Animation;
import com.calvevik.maixiaosheng.Utils.AppUpdate;
import com.calvevik.maixiaosheng.Utils.Httpcode;
import com.calvevik.maixiaosheng.Utils.ParseJson;
import com.calvevik.maixiaosheng.Utils.ResourcesUtils;
import com.calvevik.maixiaosheng.Utils.ScreenUtils;
import com.calvevik.maixiaosheng.Utils.SetTextview;
import com.calvevik.maixiaosheng.Utils.SetView;
import com.calvevik.maixiaosheng.Utils.SetchangeStatusBarTextImgColor;
import com.calvevik.maixiaosheng.Utils.SharedPreferencesUtils;
import com.calvevik.maixiaosheng.Utils.SpannableStringUtils;
import com.calvevik.maixiaosheng.Utils.ToastUtils;
import com.calvevik.maixiaosheng.alipay.AlipaySignup;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wang.avi.AVLoadingIndicatorView;
import com.xinstall.XInstall;
import com.xinstall.listener.XInstallAdapter;
import com.xinstall.model.XAppData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * Acts as the click listener for the four tab views. Static members let static handlers and dialog
 * builders reach the live instance and the product chosen from the last server reply.
 */
public class MainActivity extends Activity implements View.OnClickListener{
    FrameLayout frameLayout;
    /**
     * home is static so the static mainHandler can click it; it stays null until initView runs.
     */
    static LinearLayout home; LinearLayout order,my,team;
    ImageView main_homeimage, main_orderimage, main_myimage, main_teamimage;
    TextView main_tv_home,main_tv_order,main_tv_my,main_tv_team;
    Fragmenthome fragmenthome;
    FragmentOrder fragmentOrder;
    FragmentMy fragmentMy;
    FragmentTeam fragmentTeam;
    /**
     * The fragment currently shown in the frame. It is null until the first switchContent call
     * adds a fragment instead of hiding one.
     */
    Fragment mContent;
    /**
     * Versions parsed from the update reply; updata reads only the first entry.
     */
    ArrayList<Listviewcommoditydata> updatelist;
    static public Activity activity;
    AppUpdate appUpdate;
    /**
     * The product that showLinkDialog renders and that its buttons open. requset and judgeTkL set
     * it from the first element of listData before they open that dialog.
     */
    static public Listviewcommoditydata listviewcommoditydata;
    /**
     * Kept as a field so the asynchronous payment callbacks can dismiss the platform picker once
     * an order arrives.
     */
    AlertDialog dialogPayment;
    static public ArrayList<Listviewcommoditydata> listData;
    /**
     * Set in onCreate. The static methods jumpSearch, judgeTkL and showLinkDialog start activities
     * and build dialogs with it, so they need this instance to exist.
     */
    public static Context context;
    /**
     * The last clipboard text handled, mirrored under "phone"/"Clipboardtext". The handler
     * compares new text with it so the same copied text is processed only once, even after a
     * restart.
     */
    public static String Clipboardtext = "";
    /**
     * Loading indicator. It starts when a payment option is tapped, and every result branch of
     * wechatPayment and alipayPayment stops it.
     */
    AVLoadingIndicatorView avi;
    /**
     * Taken from the "admin"/"online" preference when the activity is created. onResume sends a
     * stored invite code only while it is true.
     */
    public static boolean is_signup;
    /**
     * Current page of the tutorial dialog, 1 to 3. It is never reset, so a later showing resumes
     * at the page already reached.
     */
    int top = 1;
    /**
     * When another class sets it, the next onRestart clears it and rebuilds the tab fragments.
     */
    public static boolean is_out;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        avi = findViewById(R.id.avi);
        context = this;
        activity = this;
        // Clears the flag so that a value left over from an earlier instance cannot make the next
        // onRestart finish this activity.
        FloatOnTouchListener.is_jump = false;
        SetchangeStatusBarTextImgColor.changeStatusBarTextImgColor(getWindow(), true);
        String on = SharedPreferencesUtils.getSharedPreferences("admin", "online");
        // is_signup comes from the stored flag once per creation. A login that happens later does
        // not update it here.
        if (on.equals("on")) {
            Log.e("sssss22", "jinlai la ");
            is_signup = true;
        } else {
            is_signup = false;
        }
        String agree = SharedPreferencesUtils.getSharedPreferences("phone", "agree");
        // If the agreement was never accepted, the update check is deferred. The agreement dialog
        // chain reaches updata only through the tutorial dialog's skip or finish taps.
        if (!agree.equals("agree")) {
            showUseragreementDialog();
        }else{
            updata();
        }
        // initView clicks the home tab, so the home fragment is created and added on every
        // creation.
        initView();
        // The flag is written only by onSaveInstanceState. Its presence means the activity is
        // being recreated, and initFragment removes the held tab fragments and shows home again.
        if (savedInstanceState != null && savedInstanceState.getBoolean("isMainActivityDestroy", false)) {//放在oncreate方法初始化fragment
            Log.e("是否进来了", "进步来");
            initFragment();
        }
        // The install-parameter lookup is asynchronous. A code it saves is posted by onResume on a
        // later resume.
        obtaincode();
    }

    /**
     * Creates the WeChat API object into the instance field api and registers it under APP_ID.
     * getWXIshar uses Myapp.api instead.
     */
    private void regToWx() {
        api = WXAPIFactory.createWXAPI(MainActivity.this, APP_ID, true);
        Log.e("api",api+"");
        api.registerApp(APP_ID);
    }public static Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (home != null) {
                    Fragmenthome.is_tonext = true;
                    home.performClick();
                }
            }
        }
    };

    /**
     * Offers to open this app's system settings page, where the user can enable notifications and
     * the overlay. The negative button only closes the dialog.
     */
    private void checkNotify() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("通知权限");
        builder.setMessage("尚未开启通知声音、悬浮权限，点击去开启");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                }
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Writes the marker that onCreate checks to tell a recreation from a fresh start.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putBoolean("isMainActivityDestroy", true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (FloatOnTouchListener.is_jump){
            FloatOnTouchListener.is_jump = false;
            finish();
        }
        Log.e("ssssssssszzz22", "ssssssssssss22");
        if (is_out) {
            is_out = false;
            Log.e("是否进来了", "进步来");
            initFragment();
        }
    }

    /**
     * Shared by the storage runtime request and the all-files-access settings screen.
     * onRequestPermissionsResult and onActivityResult both act on it.
     */
    private static final int REQUEST_CODE = 1024;
    /**
     * Passed when the overlay settings screen is opened. onActivityResult acts only on
     * REQUEST_CODE, so the overlay grant is noticed by the next onResume instead.
     */
    private static final int REQUEST_OVERLAY = 4444;

    @Override
    protected void onResume() {
        super.onResume();
        String float_window = SharedPreferencesUtils.getSharedPreferences("phone", "float");
        // The "float" preference is "on" after the user accepts the overlay prompt. If permission
        // is still missing, the prompt shows again and this resume skips the clipboard and
        // invite-code steps.
        if (float_window.equals("on") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(Myapp.context)) {
                //启动Activity让用户授权
                empowerfloatDialog();
                return;
            } else {
                //执行6.0以上绘图操作
                Intent intent = new Intent(Myapp.context, FloatViewService.class);
                startService(intent);
            }
        }
        //授权成功监听，获取剪切板数据
        String agree = SharedPreferencesUtils.getSharedPreferences("phone", "agree");
        if (agree.equals("agree")) {
            // The clipboard is read only after the agreement has been accepted, so it is never
            // read before consent.
            getClipboardData();
            Log.e("ZZZZZ", "SSSS");
        }
        if (is_signup) {
            String code = SharedPreferencesUtils.getSharedPreferences("phone", "code");
            // After a send, the stored code is replaced by this sentinel string, so each invite
            // code is posted once. A code of "abc" is sent on the first resume, and later resumes
            // find the sentinel and skip the request.
            if (!code.equals("数据获取失败")) {
                String url = getResources().getString(R.string.inputcode);
                String token = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
                JSONObject object = new JSONObject();
                try {
                    object.put("keyWord", code);
                } catch (Exception e) {
                }
                // OkHttp delivers this callback on a background thread, so the toast and the
                // preference write are posted to the UI thread.
                OkHttpUtil.PostOkHttp(url, object.toString(), token, new Callback() {//回调
                    @Override
                    public void onFailure(@NotNull Call call, @NotNull IOException e) {
                        //请求失败
                        Log.d("TAG", "错误: " + e.getMessage());
                        MainActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.toast("网络异常");
                            }
                        });

                    }

                    @Override
                    public void onResponse(@NotNull Call call, @NotNull final Response response)
                            throws IOException {
                        //请求成功
                        final String body = response.body().string();
                        Log.d("TAG", "结果: " + body);
                        MainActivity.this.runOnUiThread(new Runnable() {//记得一定要用runOnUiThread来更新UI
                            @Override
                            public void run() {
                                // The sentinel is written before the result is checked, so a
                                // server rejection also stops further attempts with that code.
                                SharedPreferencesUtils.putSharedPreferences("phone", "code", "数据获取失败");
                                if (body != null) {
                                    Log.e("返回值", body);
                                    Httpcode.requestcode(body);
                                } else {
                                    ToastUtils.toast("请求失败");
                                }
                            }
                        });
                    }

                });
            }
        }
    }

    /**
     * 检测更新版本
     */
    void updata() {
        String url = Myapp.context.getResources().getString(R.string.app_updata);
        JSONObject object = new JSONObject();
        try {
            object.put("id", 2);
        } catch (Exception e) {
        }
        new MyPostTask() {
            @Override
            public void onPostExecute(Object object) {
                super.onPostExecute(object);
                String result = (String) object;
                if (result != null) {
                    Log.e("返回值", result);
                    if (Httpcode.requestcode(result)) {
                        updatelist = ParseJson.getAppUpdate(result, "data");
                        if (updatelist != null && updatelist.size() > 0) {
                            // This local variable shadows the static field of the same name, so an
                            // update check never changes the product that showLinkDialog reads.
                            Listviewcommoditydata listviewcommoditydata = updatelist.get(0);
                            try {
                                // getVersionName throws only when the package lookup fails. That
                                // exception lands in the same catch as a bad version part, and no
                                // dialog appears.
                                String oldname = getVersionName();
                                Log.e("update", "当前版本" + oldname + "服务器版本" + listviewcommoditydata.getVersionNumber());
                                // Both version names are compared part by part as whole numbers,
                                // a missing part reading 0. For example, server "1.10" against
                                // installed "1.9" offers the update. A part that does not parse
                                // throws, and the catch below skips the dialog.
                                String[] serverParts = listviewcommoditydata.getVersionNumber().split("\\."), installedParts = oldname.split("\\.");
                                int comparison = 0;
                                for (int k = 0; comparison == 0 && k < Math.max(serverParts.length, installedParts.length); k++) {
                                    comparison = Integer.compare(k < serverParts.length ? Integer.parseInt(serverParts[k]) : 0, k < installedParts.length ? Integer.parseInt(installedParts[k]) : 0);
                                }
                                if (comparison > 0) {
                                    Log.e("update", "下载地址" + listviewcommoditydata.getAppurl() + "版本号" + listviewcommoditydata.getVersionNumber());
                                    // AppUpdate is kept in a field because the download may start
                                    // later, from the permission or activity-result callbacks and
                                    // not from this dialog.
                                    appUpdate = new AppUpdate(context, listviewcommoditydata.getAppurl(), listviewcommoditydata.getVersionNumber());
                                    showUpdateDialog(context, listviewcommoditydata.getUpdatetext(), appUpdate);

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                    }

                }
            }
        }.execute(object, url);
    }

    /**
     * 版本更新的弹窗
     *
     * @param context
     */
    public void showUpdateDialog(Context context, String context_text, AppUpdate appUpdate) {

        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_update, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(inflate).create();
        // A transparent window background lets only the inflated layout's own shape show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView dialog_disagree = inflate.findViewById(R.id.dialog_disagree);
        TextView dialogCon = inflate.findViewById(R.id.dialog_context);
        if (context_text != null && !context_text.equals("null") && !context_text.equals("")) {
            dialogCon.setText(context_text);
        }
        TextView dialog_agree = inflate.findViewById(R.id.dialog_agree);
        TextView dialog_cancel = inflate.findViewById(R.id.dialog_cancel);
        dialog_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // API 30 and up needs all-files access through requestPermission. API 23 to 29
                // needs the runtime write permission. Older versions download right away.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        requestPermission();
                    } else {
                        String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        // The list holds one permission, so the loop runs once. It either asks for
                        // the permission with code 101 or starts the download.
                        for (String permission : mPermissionList) {
                            if (MainActivity.this.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(mPermissionList, 101);
                                break;
                            } else {
                                appUpdate.toDownlaodApk();
                            }
                        }
                    }
                } else {
                    appUpdate.toDownlaodApk();
                }
            }
        });
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog_disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // Set after show() so the size applies to the shown window. The width is four fifths of
        // the screen, divided before multiplying: 1080 px gives 216 * 4 = 864, and 1081 px also
        // gives 864.
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(context) / 5 * 4, ViewGroup.LayoutParams.WRAP_CONTENT);


    }

    /**
     * Starts the download only once the storage access for this API level is held. Otherwise it
     * asks for it, and the answer arrives in onActivityResult (API 30+) or
     * onRequestPermissionsResult.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                appUpdate.toDownlaodApk();
            } else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                startActivityForResult(intent, REQUEST_CODE);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // 没有写文件的权限，去申请读写文件的权限，系统会弹出权限许可对话框
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE
                );
            } else {
                appUpdate.toDownlaodApk();

            }
        } else {
            appUpdate.toDownlaodApk();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("回调了", "8888888888888888------" + requestCode);
        if (requestCode == 0 || requestCode == 101 || requestCode == REQUEST_CODE) {
            Log.e("进来啦", "kukukuku");
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//grantResults数组与权限列表对应
                //表示申请的权限都通过了
                appUpdate.toDownlaodApk();
                Toast.makeText(MainActivity.this, "申请成功", Toast.LENGTH_SHORT).show();
            } else {
                //申请的权限没有全部通过

                Toast.makeText(MainActivity.this, "拒绝权限", Toast.LENGTH_SHORT).show();
            }
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    appUpdate.toDownlaodApk();

                } else {
                    ToastUtils.toast("存储权限获取失败");

                }
            }
        }
    }


    /**
     * @return 获取当前程序的版本名
     */
    private String getVersionName() throws Exception {
        //获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        //getPackageName()是当前应用的包名
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        return packInfo.versionName;
    }

    /**
     * 获取copy的数据
     */
    private void getClipboardData() {//界面就绪后读取剪切板
        // The read is posted to the decor view's message queue, so it runs on the main thread
        // after the pending view work. Non-null text goes to the static handler as what == 1.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                String paste = UtilClipboard.paste(Myapp.context);//从剪切板获取数据
                if (paste != null) {
                    Log.e("clipboard", paste);
                    Message message = Message.obtain();
                    message.obj = paste;
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Ignores text that is null, empty or equal to the last handled text. Text containing "http"
     * anywhere goes to the link search in requset; any other text goes to judgeTkL.
     */
    static Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                Log.e("tag", "jjjjjj");
                String obj = (String) msg.obj;

                // The last handled text is reloaded from preferences on every message, so the
                // comparison also holds after a process restart.
                Clipboardtext = SharedPreferencesUtils.getSharedPreferences("phone", "Clipboardtext");
                if (obj != null && !obj.equals("") && !obj.equals(Clipboardtext)) {
                    if (obj.indexOf("http") > -1) {
                        // The new text is stored before the request finishes. A failed request is
                        // therefore not retried for the same clipboard content.
                        Clipboardtext = obj;
                        requset(obj, context);
                        SharedPreferencesUtils.putSharedPreferences("phone", "Clipboardtext", Clipboardtext);
                    } else {
                        Clipboardtext = obj;
                        judgeTkL(obj);
                        SharedPreferencesUtils.putSharedPreferences("phone", "Clipboardtext", Clipboardtext);
                    }
                }
            }
        }
    };

    /**
     * Posts the copied link to the clipboard-search endpoint and picks a dialog from the reply. If
     * Myapp.context is null, nothing is sent and no dialog opens.
     */
    public static void requset(String str, Context c) {
        if (Myapp.context != null) {
            String url = Myapp.context.getResources().getString(R.string.clipboardSearchgoods);
            String token = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
            JSONObject object = new JSONObject();
            try {
                object.put("keyWord", str);
            } catch (Exception e) {
            }
            new MyPostTask() {
                @Override
                public void onPostExecute(Object object) {
                    super.onPostExecute(object);
                    String result = (String) object;
                    if (result != null) {
                        Log.e("tkl", result);
                        if (Httpcode.requestcode(result)) {
                            try {

                                JSONObject jsonObject = new JSONObject(result);
                                String data = jsonObject.getString("data");
                                // A data value of "1" to "5" means the link was not resolved here,
                                // so the same text is passed to judgeTkL for the second lookup.
                                if (data.equals("1") || data.equals("2") || data.equals("3") || data.equals("4") || data.equals("5")) {
                                    Log.e("searchdialog", "3333333");
                                    judgeTkL(str);
                                } else {
                                    Log.e("searchdialog", "444444444");
                                    // When data parses as a product array, its first element
                                    // becomes the shared product for showLinkDialog. An empty
                                    // array throws at get(0), and the empty catch ends the flow
                                    // with no dialog.
                                    listData = ParseJson.getJsonArray(result, "data");
                                    if (listData != null) {
                                        listviewcommoditydata = listData.get(0);
                                        showLinkDialog(c);
                                    } else {
                                        // Otherwise data is read as an object with optional "type"
                                        // and "key". A non-empty key opens the search prompt for
                                        // that key; no key means nothing was found.
                                        JSONObject dataObject = new JSONObject(data);
                                        String type = "";
                                        if (dataObject.has("type")) {
                                            Log.e("wan", "77777777777777777777777");
                                            type = dataObject.getString("type");
                                        }
                                        String key = "";
                                        if (dataObject.has("key")) {
                                            Log.e("wan", "77777777777777777777777");

                                            key = dataObject.getString("key");
                                        }
                                        if (!key.equals("")) {
                                            showSearchtext(key, c, type);
                                        } else {
                                            showNocommodityDialog(c);
                                        }
                                    }
                                }
                            } catch (Exception e) {

                            }

                        } else {
                            // A non-success code or a null reply both show the nothing-found
                            // dialog. A parse failure above shows nothing.
                            showNocommodityDialog(c);
                        }
                    } else {
                        showNocommodityDialog(c);
                    }


                }
            }.execute(object, url, token);
        }


    }

    /**
     * Posts non-link clipboard text to the judge endpoint. Dialogs here use the static context, so
     * this instance must have been created.
     */
    private static void judgeTkL(String str) {
        if (Myapp.context != null) {
            String url = Myapp.context.getResources().getString(R.string.judge_TkL);
            String token = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
            JSONObject object = new JSONObject();
            try {
                object.put("keyWord", str);
            } catch (Exception e) {
            }
            new MyPostTask() {
                @Override
                public void onPostExecute(Object object) {
                    super.onPostExecute(object);
                    String result = (String) object;
                    if (result != null) {
                        Log.e("tkl", result);
                        Log.e("返回值", result);
                        if (Httpcode.requestcode(result)) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                String data = jsonObject.getString("data");
                                Log.e("tkl", data);

                                // Data "0" to "5" opens the search prompt for the raw text, with
                                // data as the hint type. showSearchtext reveals a hint only for
                                // "1" to "4", so "0" and "5" show none.
                                if (data.equals("1") || data.equals("2") || data.equals("3") || data.equals("4") || data.equals("5") || data.equals("0")) {
                                    Log.e("searchdialog", "222222222");
                                    //显示搜索的商品
                                    showSearchtext(str, context, data);
                                } else {
                                    Log.e("searchdialog", "111111111111");
                                    // Any other data is tried as a product array. A non-null list
                                    // fills the shared product and opens the link dialog; a null
                                    // list gives the nothing-found dialog.
                                    listData = ParseJson.getJsonArray(result, "data");
                                    if (listData != null) {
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
            }.execute(object, url, token);
        }


    }

    /**
     * Assigned only by regToWx.
     */
    private IWXAPI api;
    private static final String APP_ID = "WECHAT_APP_ID";

    /**
     * Posts an empty body to the pending-order endpoint and adds up each item's estimate with
     * addDouble. The dialog opens only when the list has at least one item.
     */
    private void requsetErrOrder() {
        if (Myapp.context != null) {
            String url = Myapp.context.getResources().getString(R.string.query_order_err);
            String token = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
            JSONObject object = new JSONObject();
            new MyPostTask() {
                @Override
                public void onPostExecute(Object object) {
                    super.onPostExecute(object);
                    String result = (String) object;
                    if (result != null) {
                        Log.e("ordererr", result);
                        if (Httpcode.requestcode(result)) {
                            // Stored in a field, but the dialog receives the list directly.
                            listviewcommoditydataList = ParseJson.getJsonArray(result, "data");
                            if (listviewcommoditydataList != null && listviewcommoditydataList.size() >= 1) {
                                double estimate = 0;
                                for (int i = 0; i < listviewcommoditydataList.size(); i++) {
                                    // An estimate that does not parse, such as "null", is skipped
                                    // by the catch. Estimates "1.1", "2.2" and "null" give 3.3.
                                    try {
                                        Log.e("getItem_estimate", listviewcommoditydataList.get(i).getItem_estimate() + "");
                                        estimate = addDouble(estimate, Double.parseDouble(listviewcommoditydataList.get(i).getItem_estimate()));
                                        Log.e("estimate", estimate + "");

                                    } catch (Exception e) {

                                    }
                                }
                                showErrOrderDialog(listviewcommoditydataList, estimate);
                            }

                        }

                    }


                }
            }.execute(object, url, token);
        }


    }

    ArrayList<Listviewcommoditydata> listviewcommoditydataList;


    /**
     * | 加2个double数 |
     *
     * @param v1 第1个double数
     * @param v2 第2个double数
     */
    public static double addDouble(double v1, double v2) {
        java.math.BigDecimal b1 = new java.math.BigDecimal(Double.toString(v1));
        java.math.BigDecimal b2 = new java.math.BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    /**
     * | 减2个double数 |
     *
     * @param v1 第1个double数
     * @param v2 第2个double数
     */
    public static double subDouble(double v1, double v2) {
        java.math.BigDecimal b1 = new java.math.BigDecimal(Double.toString(v1));
        java.math.BigDecimal b2 = new java.math.BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    /**
     * Builds a non-cancelable search prompt showing the text, so only its buttons or the close
     * image dismiss it. The type string decides which of four hint labels appears.
     */
    public static void showSearchtext(String str, Context c, String type) {
        View inflate = LayoutInflater.from(c).inflate(R.layout.dialog_search_text, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(c)
                .setView(inflate).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        // The type codes match the platform codes that the rows below pass to jumpSearch. Type "1"
        // reveals the same label whose row passes 1, and so on up to 4. Any other type leaves
        // every hint hidden.
        switch (type) {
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
        TextView dialog_searchtext = inflate.findViewById(R.id.dialog_searchtext);
        dialog_searchtext.setText(str);
        LinearLayout dialog_jd = inflate.findViewById(R.id.dialog_jd);
        dialog_jd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each row passes its own platform code (2, 1, 4 or 3) to jumpSearch. The dialog
                // is dismissed after the search activity has been started.
                jumpSearch(str, 2);
                dialog.dismiss();
            }
        });
        LinearLayout dialog_wph = inflate.findViewById(R.id.dialog_wph);
        dialog_wph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpSearch(str, 1);
                dialog.dismiss();
            }
        });
        LinearLayout dialog_pdd = inflate.findViewById(R.id.dialog_pdd);
        dialog_pdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpSearch(str, 4);
                dialog.dismiss();
            }
        });
        LinearLayout dialog_tb = inflate.findViewById(R.id.dialog_tb);
        dialog_tb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpSearch(str, 3);
                dialog.dismiss();
            }
        });
        ImageView dialog_disagree = inflate.findViewById(R.id.dialog_disagree);
        dialog_disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(c) / 5 * 4, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Opens the product list for the search text through the static context. It also gives the
     * floating window service the same text and platform code, and stores the code as a string
     * under "admin"/"product_pratform". For example, platform 3 is stored as "3".
     */
    public static void jumpSearch(String str, int floatplatform) {
        Intent intent = new Intent(context, ProductlistActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("search", str);
        intent.putExtras(bundle);
        FloatViewService.text = str;
        FloatViewService.floatplatform = floatplatform;
        SharedPreferencesUtils.putSharedPreferences("admin", "product_pratform", floatplatform + "");
        context.startActivity(intent);
    }

    /**
     * Renders the static listviewcommoditydata, which the caller must set first. Fields parsed as
     * the literal "null" are handled one by one: the buyer count is hidden but keeps its space,
     * the estimate reads 0, and the share and buy buttons keep their layout text.
     */
    public static void showLinkDialog(Context c) {
        View inflate = LayoutInflater.from(c).inflate(R.layout.dialog_link, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(c)
                .setView(inflate).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        ImageView item_image = inflate.findViewById(R.id.item_image);
        TextView item_platform = inflate.findViewById(R.id.item_platform);
        TextView item_commodity_data = inflate.findViewById(R.id.item_commodity_data);
        TextView item_commodity_data1 = inflate.findViewById(R.id.item_commodity_data1);
        TextView item_price = inflate.findViewById(R.id.item_price);
        TextView item_estimate = inflate.findViewById(R.id.item_estimate);
        TextView item_number = inflate.findViewById(R.id.item_number);
        // The image helper loads the URL into the view.
        SetView.setImageitem3(listviewcommoditydata.getIten_ImageUrl(), item_image);
        item_platform.setText(listviewcommoditydata.getItem_type());
        item_commodity_data.setText(listviewcommoditydata.getItem_commodity_data());
        SetTextview.calculateTag(item_commodity_data, item_commodity_data1, listviewcommoditydata.getItem_commodity_data());
        item_price.setText(listviewcommoditydata.getItem_price());
        String item_number_people = listviewcommoditydata.getItem_number_people();
        // getItem_number_people is compared with equals without a null check, so the parser is
        // expected to supply "null" text rather than a null reference.
        if (!item_number_people.equals("null")) {
            item_number.setVisibility(View.VISIBLE);
            item_number.setText(listviewcommoditydata.getItem_number_people() + "人已买");
        } else {
            item_number.setVisibility(View.INVISIBLE);
        }
        if (listviewcommoditydata.getItem_estimate().equals("null")) {
            item_estimate.setText("预计补贴 0");
        } else {
            item_estimate.setText("预计补贴 " + listviewcommoditydata.getItem_estimate());
        }
        TextView dialog_shared = inflate.findViewById(R.id.dialog_shared);
        if (!listviewcommoditydata.getShareMakeMoney().equals("null")) {
            dialog_shared.setText("分享赚￥" + listviewcommoditydata.getShareMakeMoney());
        }
        // The listener reads the static product when tapped, not when built. If another clipboard
        // result replaces it while this dialog is open, the tap opens the newer item.
        dialog_shared.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listviewcommoditydata.getItem_id() != null) {
                    if (listviewcommoditydata.getItem_type() != null) {
                        // The platform name maps to codes 1 to 5 in the order of the checks, and
                        // an unmatched name leaves 0. The dialog stays open when the id or type is
                        // null.
                        int platfrom = 0;
                        if (listviewcommoditydata.getItem_type().equals("唯品会")) {
                            platfrom = 1;
                        } else if (listviewcommoditydata.getItem_type().equals("京东")) {
                            platfrom = 2;
                        } else if (listviewcommoditydata.getItem_type().equals("淘宝")) {
                            platfrom = 3;
                        } else if (listviewcommoditydata.getItem_type().equals("拼多多")) {
                            platfrom = 4;
                        } else if (listviewcommoditydata.getItem_type().equals("天猫")) {
                            platfrom = 5;
                        }
                        Intent intent = new Intent(context, DetailspageActivity.class);
                        intent.putExtra("type", platfrom);
                        intent.putExtra("id", listviewcommoditydata.getItem_id());
                        // The extra "shared" = 1 is the only difference between the share button
                        // and the buy button below, which opens the same detail screen without it.
                        intent.putExtra("shared", 1);
                        context.startActivity(intent);
                        dialog.dismiss();
                    }
                }

            }
        });
        TextView dialog_agree = inflate.findViewById(R.id.dialog_agree);
        if (!listviewcommoditydata.getItem_estimate().equals("null")) {
            dialog_agree.setText("购买补￥" + listviewcommoditydata.getItem_estimate());
        }
        dialog_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listviewcommoditydata.getItem_id() != null) {
                    if (listviewcommoditydata.getItem_type() != null) {
                        int platfrom = 0;
                        if (listviewcommoditydata.getItem_type().equals("唯品会")) {
                            platfrom = 1;
                        } else if (listviewcommoditydata.getItem_type().equals("京东")) {
                            platfrom = 2;
                        } else if (listviewcommoditydata.getItem_type().equals("淘宝")) {
                            platfrom = 3;
                        } else if (listviewcommoditydata.getItem_type().equals("拼多多")) {
                            platfrom = 4;
                        } else if (listviewcommoditydata.getItem_type().equals("天猫")) {
                            platfrom = 5;
                        }
                        Intent intent = new Intent(context, DetailspageActivity.class);
                        intent.putExtra("type", platfrom);
                        intent.putExtra("id", listviewcommoditydata.getItem_id());
                        context.startActivity(intent);
                        dialog.dismiss();
                    }
                }

            }
        });
        ImageView dialog_disagree = inflate.findViewById(R.id.dialog_disagree);
        dialog_disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(c) / 5 * 4, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Stays cancelable, unlike the other result dialogs, so the back key can also close it.
     */
    public static void showNocommodityDialog(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_link_nocommodity, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(inflate).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView dialog_disagree = inflate.findViewById(R.id.dialog_disagree);
        dialog_disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(context) / 5 * 4, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    /**
     * Shows a three-page tutorial. Finishing it or skipping it both start the update check, which
     * is how a first launch gets to updata after the agreement dialogs.
     */
    private void showCourseDialog() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_course, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(inflate).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        ImageView jump = inflate.findViewById(R.id.course_jump);
        ImageView course_top = inflate.findViewById(R.id.course_top);
        ImageView course_next = inflate.findViewById(R.id.course_next);
        jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                updata();
            }
        });
        course_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page 1 → 2 swaps the picture. Page 2 → 3 also turns the next button into the
                // finish image. A tap on page 3 closes the dialog. Because top is never reset, a
                // second showing after completion closes on the first next tap.
                if (top == 1) {
                    course_top.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.course_top2));
                    top++;
                } else if (top == 2) {
                    course_top.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.course_top3));
                    course_next.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.course_over));
                    top++;
                } else {
                    dialog.dismiss();
                    updata();
                }
            }
        });
        dialog.show();
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(context) / 5 * 4, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    /**
     * Not cancelable, so the user must choose. Agreeing stores "agree", which onCreate and
     * onResume check. Disagreeing opens the second-chance dialog.
     */
    private void showUseragreementDialog() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_useragreement_privacypolicy, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(inflate).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        TextView dialog_useragreement = inflate.findViewById(R.id.dialog_useragreement);
        TextView dialog_privacypolicy = inflate.findViewById(R.id.dialog_privacypolicy);
        Intent useragreement = new Intent(this, UserAgreementActivity.class);
        SpannableStringUtils.SpannableStringUtilss(this, dialog_useragreement, 68, 77, ResourcesUtils.getString(R.string.dialog_useragreement), useragreement);
        Intent privacypolicy = new Intent(this, PrivacypolicyActivity.class);
        SpannableStringUtils.SpannableStringUtilss(this, dialog_privacypolicy, 15, 24, ResourcesUtils.getString(R.string.dialog_privacypolicy), privacypolicy);
        TextView dialog_agree = inflate.findViewById(R.id.dialog_agree);
        dialog_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferencesUtils.putSharedPreferences("phone", "agree", "agree");
                dialog.dismiss();
                // Below API 23 nothing follows the agreement, so that launch shows no tutorial and
                // runs no update check. On API 23+ the next step is either the overlay prompt or,
                // when the overlay is already allowed, the floating service plus the tutorial.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(Myapp.context)) {
                        //启动Activity让用户授权
                        empowerfloatDialog();
                    } else {
                        //执行6.0以上绘图操作
                        SharedPreferencesUtils.putSharedPreferences("phone", "float", "on");
                        Intent intent = new Intent(Myapp.context, FloatViewService.class);
                        startService(intent);
                        showCourseDialog();
                    }
                }


            }
        });
        TextView dialog_disagree = inflate.findViewById(R.id.dialog_disagree);
        dialog_disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                showagin();
            }
        });
        dialog.show();
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(context) / 5 * 4, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * A second chance to accept the privacy terms. Agreeing does the same as the first dialog;
     * refusing ends the app process.
     */
    private void showagin() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_again_privacypolicy, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(inflate).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        TextView dialog_again_privacypolicy = inflate.findViewById(R.id.dialog_again_privacypolicy);
        Intent useragreement = new Intent(this, PrivacypolicyActivity.class);
        SpannableStringUtils.SpannableStringUtilss(this, dialog_again_privacypolicy, 6, 15, "您可再次查看《买小生隐私政策》全文", useragreement);
        TextView dialog_agree = inflate.findViewById(R.id.dialog_agree);
        dialog_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferencesUtils.putSharedPreferences("phone", "agree", "agree");
                dialog.dismiss();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(Myapp.context)) {
                        //启动Activity让用户授权
                        empowerfloatDialog();
                    } else {
                        //执行6.0以上绘图操作
                        SharedPreferencesUtils.putSharedPreferences("phone", "float", "on");
                        Intent intent = new Intent(Myapp.context, FloatViewService.class);
                        startService(intent);
                        showCourseDialog();
                    }
                }


            }
        });
        TextView dialog_disagree = inflate.findViewById(R.id.dialog_disagree);
        dialog_disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
                killAppProcess();

            }
        });
        dialog.show();
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(context) / 5 * 4, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Asks the user to allow the overlay. Both buttons go on to the tutorial and then the
     * notification prompt. The notification prompt is shown last, so it sits on top of the
     * tutorial.
     */
    private void empowerfloatDialog() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_floatwindow_empower, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(inflate).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        TextView dialog_sure = inflate.findViewById(R.id.dialog_sure);
        dialog_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //启动Activity让用户授权
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                // "float" is set to "on" before the user decides in settings. If the overlay is
                // still not allowed, each later onResume shows this prompt again.
                startActivityForResult(intent, REQUEST_OVERLAY);
                SharedPreferencesUtils.putSharedPreferences("phone", "float", "on");
                dialog.dismiss();
                showCourseDialog();
                checkNotify();
            }
        });
        TextView dialog_refuse = inflate.findViewById(R.id.dialog_refuse);
        dialog_refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With "off", onResume skips the floating-window block and is never blocked by
                // this prompt again.
                SharedPreferencesUtils.putSharedPreferences("phone", "float", "off");
                dialog.dismiss();
                showCourseDialog();
                checkNotify();
            }
        });


        dialog.show();
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(context) / 5 * 4, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Listens for the payment-result broadcast that wechatPayment registers. It reads the int
     * extra "message", and a missing extra counts as 0.
     */
    public class WeChatBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int errorCode = intent.getIntExtra("message", 0);
            switch (errorCode) {
                // -2 and 0 end silently and 3 shows the Alipay success toast. Any other code shows
                // the failure toast.
                case -2://用户取消
                case 0://成功
                    break;
                case 3://成功
                    ToastUtils.toast("支付宝支付成功");
                    break;
                default:
                    ToastUtils.toast("支付失败");
                    break;
            }
        }
    }

    /**
     * Kills every other listed process first, then its own, because killing its own pid ends the
     * calling process. System.exit(0) follows as the last step.
     */
    public void killAppProcess() {
        ActivityManager mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> mList = mActivityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo rapi : mList) {
            if (rapi.pid != android.os.Process.myPid())
                android.os.Process.killProcess(rapi.pid);
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * Lists the pending orders in a RecyclerView. The pay button shows the summed estimate in
     * double's default format, so a total of 10 reads "10.0". Tapping it opens the payment
     * platform picker.
     */
    private void showErrOrderDialog(List<Listviewcommoditydata> list, double estimate) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_order_err, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(inflate).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        TextView textView = inflate.findViewById(R.id.dialog_text);
        SpannableStringUtils.SpannableStringUtilsserr(this, textView, 39, 49, getResources().getString(R.string.dialog_order_err));
        RecyclerView dialog_recycler = inflate.findViewById(R.id.dialog_recyclerview);
        dialog_recycler.setLayoutManager(new LinearLayoutManager(context));
        DialogerrOrderAdapter dialogerrOrderAdapter = new DialogerrOrderAdapter(list);
        dialog_recycler.setAdapter(dialogerrOrderAdapter);
        // Nested scrolling is off, so the list scrolls only on its own and does not pass scroll to
        // a parent.
        dialog_recycler.setNestedScrollingEnabled(false);
        ImageView imageView = inflate.findViewById(R.id.dialog_close);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView dialog_btn = inflate.findViewById(R.id.dialog_btn);
        dialog_btn.setText("立即去付款 共￥" + estimate);
        dialog_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showPaymentPlatformDialog(context);
            }
        });
        dialog.show();
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(context) / 5 * 4, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The picker stays open when an order request fails, so the user can tap again. It is
     * dismissed only after a usable WeChat order or Alipay string arrives.
     */
    private void showPaymentPlatformDialog(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_payment_platfrom_select, null, false);
        dialogPayment = new AlertDialog.Builder(context)
                .setView(inflate).create();
        dialogPayment.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogPayment.setCancelable(false);
        LinearLayout dialog_platfrom_wechat = inflate.findViewById(R.id.dialog_platfrom_wechat);
        dialog_platfrom_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation.startAnim(avi);
                wechatPayment();
            }
        });
        LinearLayout dialog_platfrom_alipay = inflate.findViewById(R.id.dialog_platfrom_alipay);
        dialog_platfrom_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation.startAnim(avi);
                alipayPayment();
            }
        });
        ImageView imageView = inflate.findViewById(R.id.dialog_disagree);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogPayment.dismiss();
            }
        });
        dialogPayment.show();
        dialogPayment.getWindow().setLayout(ScreenUtils.getScreenWidth(context) / 5 * 4, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    WeChatBroadcastReceiver br;
    /**
     * Posts {"appType":"APP"} to the WeChat order endpoint. A parsed order is handed to
     * getWXIshar. Every outcome, including a missing Myapp.context, stops the loading indicator.
     */
    void wechatPayment() {
        // Each tap of the WeChat option registers a new receiver in place of the one before.
        if (br != null) {
            // Removing the previous receiver first means repeated taps never leave two receivers
            // registered.
            unregisterReceiver(br);
        }
        br = new WeChatBroadcastReceiver();
        IntentFilter i = new IntentFilter();
        i.addAction("wechat.pay.Broadcast");
        registerReceiver(br, i);
        if (Myapp.context != null) {
            String url = Myapp.context.getResources().getString(R.string.wehchat_order);
            String token = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
            JSONObject object = new JSONObject();
            try {
                object.put("appType", "APP");
            } catch (Exception e) {
            }
            new MyPostTask() {
                @Override
                public void onPostExecute(Object object) {
                    super.onPostExecute(object);
                    String result = (String) object;
                    if (result != null) {
                        Log.e("返回值", result);
                        boolean requestcode = Httpcode.requestcode(result);
                        if (requestcode) {
                            Listviewcommoditydata wechatOrder = ParseJson.getWechatOrder(result, "data");
                            if (wechatOrder != null) {
                                dialogPayment.dismiss();
                                Log.e("zz", "PartnerId" + wechatOrder.getPartnerId() + "getPrepay_id" + wechatOrder.getPrepay_id() + "getNonceStr" + wechatOrder.getNonceStr() + "getTimeStamp" + wechatOrder.getTimeStamp());
                                Animation.stopAnim(avi);
                                getWXIshar(wechatOrder.getPartnerId(), wechatOrder.getPrepay_id(), wechatOrder.getNonceStr(), wechatOrder.getTimeStamp(), wechatOrder.getPaySign());
                            } else {
                                Animation.stopAnim(avi);
                            }
                        } else {
                            Animation.stopAnim(avi);
                        }
                    } else {
                        Animation.stopAnim(avi);
                    }
                }
            }.execute(object, url, token);
        } else {
            Animation.stopAnim(avi);
        }

    }

    /**
     * Creates Myapp.api on first use and reuses it afterwards. It fills a PayReq from the server's
     * order fields and returns whether the SDK accepted the request.
     */
    public static boolean getWXIshar(String PartnerId, String prepay_id, String nonceStr, String timeStamp, String paySign) {
        Log.e("微信",PartnerId +" "+ prepay_id +" "+ nonceStr +" "+ timeStamp);
        if (Myapp.api == null) {
            Myapp.api = WXAPIFactory.createWXAPI(context, "WECHAT_PAY_APP_ID", true);
        }
        PayReq req = new PayReq();
        req.appId = "WECHAT_PAY_APP_ID";
        req.partnerId = PartnerId;
        req.prepayId = prepay_id;
        // A fixed package value that goes with every WeChat pay request.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = paySign;
        return Myapp.api.sendReq(req);
    }

    /**
     * Posts an empty body to the Alipay order endpoint. The reply's "data" string is the order
     * info handed to AlipaySignup.authV3 with this activity.
     */
    void alipayPayment() {
        if (Myapp.context != null) {
            String url = Myapp.context.getResources().getString(R.string.alipay_order);
            String token = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
            JSONObject object = new JSONObject();
            new MyPostTask() {
                @Override
                public void onPostExecute(Object object) {
                    super.onPostExecute(object);
                    String result = (String) object;
                    if (result != null) {
                        Log.e("返回值", result);
                        boolean requestcode = Httpcode.requestcode(result);
                        if (requestcode) {
                            String pay = "";
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                pay = jsonObject.getString("data");
                            } catch (Exception e) {
                            }

                            // A missing "data" key leaves pay empty, because the catch above
                            // swallows the exception, so the failure toast shows.
                            if (!pay.equals("")) {
                                dialogPayment.dismiss();
                                Animation.stopAnim(avi);
                                new AlipaySignup().authV3(pay, MainActivity.this);
                            } else {
                                Animation.stopAnim(avi);
                                ToastUtils.toast("调取支付失败");
                            }
                        } else {
                            Animation.stopAnim(avi);
                        }
                    } else {
                        Animation.stopAnim(avi);
                    }
                }
            }.execute(object, url, token);
        } else {
            Animation.stopAnim(avi);
        }


    }

    /**
     * Binds the four tabs to this listener, then clicks home so that onClick highlights it and
     * switchContent adds the home fragment.
     */
    private void initView() {
        frameLayout = (FrameLayout) findViewById(R.id.main_layout);
        home = (LinearLayout) findViewById(R.id.main_home);
        order = (LinearLayout) findViewById(R.id.main_order);
        my = (LinearLayout) findViewById(R.id.main_my);
        team = (LinearLayout) findViewById(R.id.main_team);
        main_homeimage = (ImageView) findViewById(R.id.main_homeimage);
        main_orderimage = (ImageView) findViewById(R.id.main_orderimage);
        main_myimage = (ImageView) findViewById(R.id.main_myimage);
        main_teamimage = (ImageView) findViewById(R.id.main_teamimage);
        main_tv_home = (TextView) findViewById(R.id.main_tv_home);
        main_tv_order = (TextView) findViewById(R.id.main_tv_order);
        main_tv_my = (TextView) findViewById(R.id.main_tv_my);
        main_tv_team = (TextView) findViewById(R.id.main_tv_team);
        home.setOnClickListener(this);
        order.setOnClickListener(this);
        my.setOnClickListener(this);
        team.setOnClickListener(this);
        home.performClick();//模拟点击事件

    }

    //移除已添加的fragment，重新显示首页
    private void initFragment() {
        android.app.FragmentManager fragmentManager = MainActivity.this.getFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (fragmenthome != null && fragmenthome.isAdded()) {
            ft.remove(this.fragmenthome);
        }
        if (fragmentMy != null && fragmentMy.isAdded()) {
            ft.remove(fragmentMy);
        }
        if (fragmentOrder != null && fragmentOrder.isAdded()) {
            ft.remove(fragmentOrder);
        }
        if (fragmentTeam != null && fragmentTeam.isAdded()) {
            ft.remove(fragmentTeam);
        }
        // commitAllowingStateLoss lets this run from onRestart or onCreate even when the state has
        // already been saved.
        ft.commitAllowingStateLoss();
        fragmenthome = null;
        fragmentMy = null;
        fragmentOrder = null;
        fragmentTeam = null;
        home.performClick();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_home:
                main_homeimage.setImageResource(R.mipmap.icon_home);
                main_myimage.setImageResource(R.mipmap.icon_my);
                main_orderimage.setImageResource(R.mipmap.icon_order);
                main_teamimage.setImageResource(R.mipmap.icon_team);
                main_tv_home.setTextColor(ResourcesUtils.getColor(R.color.orange));
                main_tv_order.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                main_tv_my.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                main_tv_team.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                switchContent(home);
                if (Fragmenthome.home_nestedscrollview != null) {//滑到顶部
                    Fragmenthome.home_nestedscrollview.fling(0);
                    Fragmenthome.home_nestedscrollview.smoothScrollTo(0, 0);
                }
                break;
            case R.id.main_order:
                // The flag is read fresh on each tap, so a login made after creation takes effect
                // here even though is_signup is not updated.
                String on = SharedPreferencesUtils.getSharedPreferences("admin", "online");
                if (on.equals("on")) {
                    main_homeimage.setImageResource(R.mipmap.home);
                    main_myimage.setImageResource(R.mipmap.icon_my);
                    main_orderimage.setImageResource(R.mipmap.order);
                    main_teamimage.setImageResource(R.mipmap.icon_team);
                    main_tv_home.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                    main_tv_order.setTextColor(ResourcesUtils.getColor(R.color.orange));
                    main_tv_my.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                    main_tv_team.setTextColor(ResourcesUtils.getColor(R.color.colorblack));

                    switchContent(order);
                } else {
                    startActivity(new Intent(this, SignupActivity.class));
                }

                break;
            case R.id.main_my:
                String on1 = SharedPreferencesUtils.getSharedPreferences("admin", "online");
                if (on1.equals("on")) {
                    main_homeimage.setImageResource(R.mipmap.home);
                    main_myimage.setImageResource(R.mipmap.my);
                    main_orderimage.setImageResource(R.mipmap.icon_order);
                    main_teamimage.setImageResource(R.mipmap.icon_team);
                    main_tv_home.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                    main_tv_order.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                    main_tv_my.setTextColor(ResourcesUtils.getColor(R.color.orange));
                    main_tv_team.setTextColor(ResourcesUtils.getColor(R.color.colorblack));

                    switchContent(my);
                } else {
                    startActivity(new Intent(this, SignupActivity.class));
                }

                break;
            case R.id.main_team:
                String on2 = SharedPreferencesUtils.getSharedPreferences("admin", "online");
                if (on2.equals("on")) {
                    main_homeimage.setImageResource(R.mipmap.home);
                    main_myimage.setImageResource(R.mipmap.icon_my);
                    main_orderimage.setImageResource(R.mipmap.icon_order);
                    main_teamimage.setImageResource(R.mipmap.team);
                    main_tv_home.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                    main_tv_order.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                    main_tv_my.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                    main_tv_team.setTextColor(ResourcesUtils.getColor(R.color.orange));

                    switchContent(team);
                } else {
                    startActivity(new Intent(this, SignupActivity.class));
                }

                break;

        }
    }

    /**
     * Creates each tab's fragment on first use and reuses it later. Switching hides the current
     * fragment and shows or adds the target, so each fragment keeps its state. A view that is not
     * a tab returns before the selection changes.
     */
    public void switchContent(View view) {
        Fragment fragment = null;
        if (view == home) {
            if (fragmenthome == null) {
                fragmenthome = new Fragmenthome();
            }
            fragment = fragmenthome;
        } else if (view == order) {
            if (fragmentOrder == null) {
                fragmentOrder = new FragmentOrder();
            }
            fragment = fragmentOrder;
        } else if (view == my) {//我的
            if (fragmentMy == null) {
                fragmentMy = new FragmentMy();
            }
            fragment = fragmentMy;
        } else if (view == team) {
            if (fragmentTeam == null) {
                fragmentTeam = new FragmentTeam();
            }
            fragment = fragmentTeam;
        } else {
            return;
        }

        android.app.FragmentManager fragmentManager = MainActivity.this.getFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The first call adds the fragment and records it, so the following check finds it equal
        // and does not commit a second time.
        if (mContent == null) {
            ft.add(frameLayout.getId(), fragment).commit();
            mContent = fragment;
        }
        // Clicking the tab already shown skips the transaction, and only the selection states
        // below are reset.
        if (mContent != fragment) {
            if (!fragment.isAdded()) { // 先判断是否被add过，隐藏当前的fragment，add下一个到Activity中
                ft.hide(mContent).add(frameLayout.getId(), fragment).commitAllowingStateLoss();
            } else { // 隐藏当前的fragment，显示下一个
                ft.hide(mContent).show(fragment).commitAllowingStateLoss();
            }
            mContent = fragment;
        }
        // All four tabs are cleared and then only the chosen one is selected, so exactly one tab
        // is selected.
        home.setSelected(false);
        order.setSelected(false);
        my.setSelected(false);
        team.setSelected(false);
        view.setSelected(true);
    }

    private String code = "";

    /**
     * 获取邀请码
     */
    public void obtaincode() {
        XInstall.getInstallParam(new XInstallAdapter() {
            @Override
            public void onInstall(XAppData appData) {
                //appData包含全部渠道信息和自定义数据
                String channelCode = appData.getChannelCode();
                Map<String, String> data = appData.getExtraData();
                String uo = data.get("uo");
                String co = data.get("co");
                String code = "";
                try {
                    JSONObject object = new JSONObject(co);
                    code = object.getString("code");
                } catch (Exception e) {

                }
                String timeSpan = appData.getTimeSpan();
                boolean firstFetch = appData.isFirstFetch();
                Log.e("obtaincode", channelCode + uo + co + timeSpan + firstFetch + "邀请码" + code);
                // The code is saved only on the SDK's first fetch and only when non-empty.
                // onResume then posts it once while signed in.
                if (firstFetch && code != null && !code.equals("")) {
                    SharedPreferencesUtils.putSharedPreferences("phone", "code", code);
                }
            }
        });
    }

}
