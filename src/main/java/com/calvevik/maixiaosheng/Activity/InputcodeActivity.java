/*
 * Lets a signed-in user join a team by an invite code that is typed in, scanned from a QR code, or
 * taken from the "qrcode" parameter of the opening link. When the "online" preference is "on",
 * onCreate runs joinTeamFromLink for the link case; otherwise it opens SignupActivity. Both the link path and
 * the typed path post the code as "keyWord" with the access token through MyPostTask. On an
 * accepted reply, showDialog displays the team name from "data". The is_url flag decides whether
 * closing that dialog also opens MainActivity.
 */
package com.calvevik.maixiaosheng.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.calvevik.maixiaosheng.FloatView.FloatOnTouchListener;
import com.calvevik.maixiaosheng.FragmentMy;
import com.calvevik.maixiaosheng.MainActivity;
import com.calvevik.maixiaosheng.Network.MyPostTask;
import com.calvevik.maixiaosheng.R;
import com.calvevik.maixiaosheng.Utils.Httpcode;
import com.calvevik.maixiaosheng.Utils.ScreenUtils;
import com.calvevik.maixiaosheng.Utils.SharedPreferencesUtils;
import com.calvevik.maixiaosheng.Utils.ToastUtils;
import com.calvevik.maixiaosheng.zxing.android.CaptureActivity;
import com.wang.avi.AVLoadingIndicatorView;

import java.net.URLDecoder;

import org.json.JSONObject;

public class InputcodeActivity extends Activity implements View.OnClickListener {
    EditText inputcode_edt;
    TextView inputcode_btn;
    LinearLayout inputcode_ll_scan;
    /**
     * Request code that onActivityResult matches against the scanner's result; the camera
     * permission request uses 1 instead.
     */
    private static final int REQUEST_CODE_SCAN = 0x0000;
    /**
     * Extra keys under which the CaptureActivity result is read; a scan result stored under other
     * keys would read as null and be skipped by the catch.
     */
    private static final String DECODED_CONTENT_KEY = "codedContent";
    private static final String DECODED_BITMAP_KEY = "codedBitmap";
    AVLoadingIndicatorView avi;
    /**
     * Set true only after a successful join from the opening link, so the dialog button then opens
     * MainActivity as well as finishing.
     */
    private boolean is_url = false;
    /**
     * Holds the code read from the link; the typed path reads the EditText instead and leaves this
     * field untouched.
     */
    private String code = "";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inputcode);
        initview();
        // Only a stored "on" value runs the link flow and sets MainActivity.is_signup true; any
        // other value sends the user to sign up and leaves the link unprocessed here.
        if (SharedPreferencesUtils.getSharedPreferences("admin","online").equals("on")){
            Log.e("sssss22","jinlai la ");
            MainActivity.is_signup = true;
            joinTeamFromLink();
        }else{
            MainActivity.is_signup = false;
            startActivity(new Intent(this,SignupActivity.class));
        }
    }

    // Submits the invite code from the "qrcode" parameter of the opening link once the user confirms it
    public void joinTeamFromLink(){
        Log.e("sssss","jinlai la ");
        Uri uri = getIntent().getData();
        if (uri != null){
            try {
                // The literal text "null" counts as no code. A link without the parameter makes
                // getQueryParameter return null, so equals throws, and the outer catch only logs
                // it.
                if (!uri.getQueryParameter("qrcode").equals("null")){
                    code = uri.getQueryParameter("qrcode");
                    Log.e("qrcode",code);
                    final String url = getResources().getString(R.string.inputcode);
                    final String token = SharedPreferencesUtils.getSharedPreferences("admin","access_token");
                    final JSONObject user = new JSONObject();
                    try{
                        user.put("keyWord",code);
                    }catch (Exception e){

                    }
                    // The request is sent only after the user confirms; cancelling drops the code
                    // without any request.
                    new AlertDialog.Builder(this)
                            .setMessage("是否使用邀请码 " + code + " 加入团队？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    new MyPostTask(){
                                        @Override
                                        public void onPostExecute(Object result) {
                                            super.onPostExecute(result);
                                            String s = (String)result;
                                            if (s!=null){
                                                Log.e("返回值", s);
                                                // On an accepted reply, is_url is set before the
                                                // dialog shows the team name from "data", so its
                                                // button leads to MainActivity. A rejected reply
                                                // goes straight to MainActivity without a dialog.
                                                if (Httpcode.requestcode(s)) {
                                                    try{
                                                        JSONObject jsonObject = new JSONObject(s);
                                                        String msg = jsonObject.getString("msg");
                                                        String data = jsonObject.getString("data");
                                                        is_url = true;
                                                        showDialog(data);
                                                    }catch (Exception e){

                                                    }
                                                }else{
                                                    Intent intent = new Intent(InputcodeActivity.this,MainActivity.class);
                                                    startActivity(intent);
                                                }
                                            }else{
                                                ToastUtils.toast("服务器繁忙,请稍后再试");
                                            }
                                        }
                                    }.execute(user,url,token);
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                }
            }catch (Exception e){
                Log.e("log",e.toString());
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Closes this screen on return while the floating view's is_jump flag is set.
        if (FloatOnTouchListener.is_jump){
            finish();
        }
    }

    private void initview (){
        inputcode_edt = (EditText)findViewById(R.id.inputcode_edt);
        inputcode_btn = (TextView) findViewById(R.id.inputcode_btn);
        inputcode_btn.setOnClickListener(this);
        inputcode_ll_scan = (LinearLayout)findViewById(R.id.inputcode_ll_scan);
        inputcode_ll_scan.setOnClickListener(this);
        avi = (AVLoadingIndicatorView)findViewById(R.id.avi);
    }

    private void goScan() {
        Intent intent = new Intent(InputcodeActivity.this, CaptureActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SCAN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for this request code is parsed; any exception while parsing is
        // swallowed and the text field keeps its old value.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            if (data != null) {
                try{
                    String content = data.getStringExtra(DECODED_CONTENT_KEY);
                    Log.e("content",content);
                    Bitmap bitmap = data.getParcelableExtra(DECODED_BITMAP_KEY);
                    // For "a?code=AB12", everything after the first "=" gives "AB12". For
                    // "a?ver=2&code=AB12", the part after the first "=" is "2&code=AB12", which is
                    // URL-decoded and split again at its first "=" to give "AB12". The first
                    // branch needs "?code=" to hold the first "=" of the text.
                    if (content.indexOf("?code=")>-1){
                        // link of the form ...?code=<code>
                        String prefix = content.substring(0,content.indexOf("="));
                        String inviteCode = content.substring((prefix.length()+1),content.length());
                        Log.e("str4",inviteCode);
                        inputcode_edt.setText(inviteCode);
                    }else{
                        // link of the form ...?ver=<version>&code=<code>
                        String decodeMsg = URLDecoder.decode(content.substring((content.substring(0,content.indexOf("=")).length()+1),content.length()),"UTF-8");
                        Log.e("decodeMsg",decodeMsg);
                        String prefix = decodeMsg.substring(0,decodeMsg.indexOf("="));
                        String inviteCode = decodeMsg.substring((prefix.length()+1),decodeMsg.length());
                        Log.e("str4",inviteCode);
                        inputcode_edt.setText(inviteCode);
                    }
                }catch (Exception e){

                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 1 is the camera request sent from onClick; the scan starts only when the
        // first result is granted.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 申请成功，可以扫码
                goScan();
            } else {
                Toast.makeText(this, "你拒绝了权限申请，无法打开相机扫码哟！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.inputcode_btn:
                // An empty field only shows a toast. Any non-empty text, spaces included, is sent
                // as keyWord, with the loading indicator visible until the task returns.
                if (inputcode_edt.getText().length()>=1){
                    avi.setVisibility(View.VISIBLE);
                    String keyWord = inputcode_edt.getText().toString();
                    String url = getResources().getString(R.string.inputcode);
                    String token = SharedPreferencesUtils.getSharedPreferences("admin","access_token");
                    JSONObject user = new JSONObject();
                    try{
                        user.put("keyWord",keyWord);
                    }catch (Exception e){

                    }
                    new MyPostTask(){
                        @Override
                        public void onPostExecute(Object result) {
                            // Hides the indicator first so it goes away on every outcome,
                            // including a null result.
                            avi.setVisibility(View.GONE);
                            super.onPostExecute(result);
                            String s = (String)result;
                            if (s!=null){
                                Log.e("返回值", s);
                                if (Httpcode.requestcode(s)) {
                                    // data starts empty so that, if the reply cannot be parsed,
                                    // the success dialog still shows, with an empty team name.
                                    String data = "";
                                    try{
                                        JSONObject jsonObject = new JSONObject(s);
                                        String msg = jsonObject.getString("msg");
                                        data = jsonObject.getString("data");
                                    }catch (Exception e){

                                    }
                                    showDialog(data);
                                    // After a successful join, posts a message with what 3 and the
                                    // size of CollectionActivity.list through FragmentMy's
                                    // handlericon.
                                    Message message = Message.obtain();
                                    message.obj = CollectionActivity.list.size();
                                    message.what = 3;
                                    new FragmentMy().handlericon.sendMessage(message);
                                }
                            }else{
                                ToastUtils.toast("网络异常");
                            }
                        }
                    }.execute(user,url,token);
                }else{
                    ToastUtils.toast("邀请码不能为空");
                }
                break;
            case R.id.inputcode_ll_scan:
                // Scanning needs the camera permission. Without it, the request goes out with code
                // 1, and onRequestPermissionsResult starts the scan once it is granted.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    goScan();
                }
                break;
        }
    }

    /**
     * Builds the success dialog from dialog_success with TeamName in its text. Its button
     * dismisses the dialog and finishes this screen, also opening MainActivity when is_url is set.
     */
    private void showDialog(String TeamName){
        AlertDialog dialog;
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_success,null,false);
        dialog = new AlertDialog.Builder(this).setView(view).create();
        TextView dialog_btn = view.findViewById(R.id.dialog_btn);
        TextView dialog_add_team = view.findViewById(R.id.dialog_add_team);
        dialog_add_team.setText("恭喜您已加入" + TeamName + "的团队");
        dialog_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (is_url){
                    finish();
                    Intent intent = new Intent(InputcodeActivity.this,MainActivity.class);
                    startActivity(intent);
                }else{
                    finish();
                }
            }
        });
        dialog.show();
        Window window = dialog.getWindow();
        // Sets the width after show() to five sixths of the screen using integer division, so 1080
        // / 6 * 5 gives 900 pixels and 1000 gives 830; the height wraps the content.
        window.setLayout(ScreenUtils.getScreenWidth(this) / 6 * 5, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }



}
