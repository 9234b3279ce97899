/*
 * Collects a feedback message, tagged problem (1) or proposal (2), with an optional picture, and
 * submits it. Picking goes select → permission request or choosePhoto → onActivityResult, which
 * stores the path in filename and previews the image. On submit, an empty or null filename posts
 * the text directly through requst. Otherwise the image is uploaded in the background first, and
 * the returned address is wrapped into the url field before requst runs. The submit button is
 * disabled and the spinner started at submit; the result handlers re-enable and stop them, and a
 * server success shows a dialog whose button leaves the screen.
 */
package com.calvevik.maixiaosheng.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.calvevik.maixiaosheng.FloatView.FloatOnTouchListener;
import com.calvevik.maixiaosheng.MainActivity;
import com.calvevik.maixiaosheng.Myapp;
import com.calvevik.maixiaosheng.Network.MyPostTask;
import com.calvevik.maixiaosheng.R;
import com.calvevik.maixiaosheng.Utils.DialogLoad;
import com.calvevik.maixiaosheng.Utils.FileUtil;
import com.calvevik.maixiaosheng.Utils.Httpcode;
import com.calvevik.maixiaosheng.Utils.ResourcesUtils;
import com.calvevik.maixiaosheng.Utils.ScreenUtils;
import com.calvevik.maixiaosheng.Utils.SharedPreferencesUtils;
import com.calvevik.maixiaosheng.Utils.ToastUtils;
import com.calvevik.maixiaosheng.Utils.UploadUtil;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedbackActivity extends Activity implements View.OnClickListener {
    /**
     * One code serves both the permission request and the gallery pick, so both callbacks filter
     * on it.
     */
    public static final int RC_CHOOSE_PHOTO = 2;
    public static DialogLoad dialogLoad;
    LinearLayout feedback_ll_problem, feedback_ll_proposal;
    ImageView feedback_img_problem, feedback_img_proposal;
    EditText feedback_edt;
    ImageView feedback_img_add;
    TextView feedback_btn_ok;
    /**
     * Empty means no picture; a picture refused as too large is cleared again.
     */
    public String filename = "";
    private int type = 1;//1 问题 2 建议
    /**
     * Holds a JSON array string such as [{"url":"…"}] after an upload; it stays empty otherwise
     * and is then left out of the request.
     */
    private String url = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        avi = findViewById(R.id.avi);
        initView();
        initData();
    }

    AVLoadingIndicatorView avi;

    void startAnim() {
        avi.show();
    }


    void stopAnim() {
        avi.hide();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (FloatOnTouchListener.is_jump) {
            finish();
        }
    }

    private void initView() {
        feedback_ll_problem = findViewById(R.id.feedback_ll_problem);
        feedback_ll_problem.setOnClickListener(this);
        feedback_ll_proposal = findViewById(R.id.feedback_ll_proposal);
        feedback_ll_proposal.setOnClickListener(this);
        feedback_img_problem = findViewById(R.id.feedback_img_problem);
        feedback_img_proposal = findViewById(R.id.feedback_img_proposal);
        feedback_edt = findViewById(R.id.feedback_edt);
        feedback_img_add = findViewById(R.id.feedback_img_add);
        feedback_img_add.setOnClickListener(this);
        feedback_btn_ok = findViewById(R.id.feedback_btn_ok);
        feedback_btn_ok.setOnClickListener(this);

    }

    private void initData() {

    }

    public void onback(View v) {
        this.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.feedback_ll_problem://问题反馈
                // Switching type only swaps which of the two icons shows the selected mark; the
                // value is read later by requst.
                type = 1;
                feedback_img_problem.setBackground(ResourcesUtils.getDrawable(FeedbackActivity.this, R.mipmap.signin_select));
                feedback_img_proposal.setBackground(ResourcesUtils.getDrawable(FeedbackActivity.this, R.drawable.feedback_circle_hollow));
                break;
            case R.id.feedback_ll_proposal://意见建议
                type = 2;
                feedback_img_proposal.setBackground(ResourcesUtils.getDrawable(FeedbackActivity.this, R.mipmap.signin_select));
                feedback_img_problem.setBackground(ResourcesUtils.getDrawable(FeedbackActivity.this, R.drawable.feedback_circle_hollow));
                break;
            case R.id.feedback_btn_ok://提交
                // Text is required; a picture alone cannot be submitted.
                if (feedback_edt.getText().length() > 0) {
                    // Blocks repeat submissions while the upload or post is in flight.
                    feedback_btn_ok.setClickable(false);
                    startAnim();
                    Log.e("feedback_edt", feedback_edt.getText().toString() + "4544");
                    if (!TextUtils.isEmpty(filename)) {
                        String token = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
                        new AsyncTask() {
                            @Override
                            protected String doInBackground(Object[] params) {
                                String url_filename = "name";
                                String emails = "emails";
                                String urlStr = ResourcesUtils.getString(R.string.feedback_image_upload);
                                // Fixed text parts sent alongside the file in the multipart
                                // upload; none depend on user input.
                                Map<String, String> textMap = new HashMap<String, String>();
                                textMap.put("send_userId", "");
                                textMap.put("send_email", "");
                                textMap.put("send_name", url_filename);
                                textMap.put("receive_email", emails);
                                //设置需要上传的文件
                                Map<String, File> fileMap = new HashMap<String, File>();
                                getPictureSize(filename);
                                fileMap.put("file", new File(filename));
                                //会使用到UploadUtil这个工具类
                                try {
                                    return UploadUtil.post(urlStr, textMap, fileMap, token);
                                } catch (Exception e) {
                                    // "ccc" marks a thrown upload error, and onPostExecute tests
                                    // for this exact string.
                                    return "ccc";
                                }
                            }

                            @Override
                            protected void onPostExecute(Object o) {
                                super.onPostExecute(o);
                                String s = (String) o;
                                if (s != null) {
                                    if (s.equals("ccc")) {
                                        stopAnim();
                                        feedback_btn_ok.setClickable(true);
                                        ToastUtils.toast("图片上传失败");
                                    } else {
                                        Log.e("s", s);
                                        try {
                                            List list = new ArrayList<>();
                                            JSONObject object = new JSONObject(s);
                                            // The code is compared as the string "0", so a numeric
                                            // or string 0 in the JSON both match via getString.
                                            if (object.getString("code").equals("0")) {
                                                String data = object.getString("data");
                                                JSONObject jo = new JSONObject();
                                                jo.put("url", data);
                                                list.add(jo);
                                                // Example: a data value of "a.jpg" becomes
                                                // [{"url":"a.jpg"}] in url.
                                                JSONArray array = new JSONArray(list);
                                                url = array.toString();
                                                // The spinner keeps running and the button stays
                                                // disabled until requst's callback finishes.
                                                requst();
                                            } else {
                                                stopAnim();
                                                feedback_btn_ok.setClickable(true);
                                                ToastUtils.toast("图片上传失败");
                                            }
                                        } catch (Exception e) {
                                            Log.e("异常", e.toString());
                                            stopAnim();
                                            feedback_btn_ok.setClickable(true);
                                            ToastUtils.toast("图片上传失败");
                                        }
                                    }
                                }
                            }
                        }.execute();
                    } else {
                        requst();
                    }
                } else {
                    ToastUtils.toast("问题或者建议不能为空");
                }
                break;
            case R.id.feedback_img_add://图片上传
                select();
                break;
        }
    }

    /**
     * Posts content, type and, when an upload produced one, url, using the stored access token.
     */
    private void requst() {
        String requestUrl = getResources().getString(R.string.feedback);
        String token = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
        JSONObject json = new JSONObject();
        try {
            json.put("content", feedback_edt.getText().toString());
            json.put("type", type);
            if (!url.equals("")) {
                json.put("url", url);
            }
        } catch (Exception e) {

        }
        new MyPostTask() {
            @Override
            public void onPostExecute(Object s) {
                super.onPostExecute(s);
                String result = (String) s;
                if (result != null) {
                    Log.e("返回值", result);
                    // On rejection the button is re-enabled with no message from this method; only
                    // a null result toasts.
                    if (Httpcode.requestcode(result)) {
                        stopAnim();
                        feedback_btn_ok.setClickable(true);
                        showDialog();
                    } else {
                        stopAnim();
                        feedback_btn_ok.setClickable(true);
                    }
                } else {
                    stopAnim();
                    feedback_btn_ok.setClickable(true);
                    ToastUtils.toast("请求失败");
                }
            }
        }.execute(json, requestUrl, token);
    }

    private void select() {
        // With storage read permission already granted the picker opens at once; otherwise it
        // opens from onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(FeedbackActivity.this,
                Manifest.permission.READ_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(FeedbackActivity.this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    RC_CHOOSE_PHOTO);
        } else {
            choosePhoto();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case RC_CHOOSE_PHOTO:
                // The picker opens for this request code whatever grantResults contains.
                choosePhoto();
                break;
        }
    }

    private void choosePhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        // Restricts the pick to images in shared external storage.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, RC_CHOOSE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_CHOOSE_PHOTO) {
            // A cancelled pick returns no data, leaving filename and the preview unchanged.
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            // An empty or null path skips decoding, but filename has already been overwritten with
            // it, and submit then sends no picture.
            String filePath = FileUtil.getFilePathByUri(this, uri);
            filename = filePath;
            if (!TextUtils.isEmpty(filePath)) {
                Log.e("filePath", filePath);
                try {
                    getPictureSize(filename);
                    // The limit is on pixel count: 4000×3000 = 12,000,000 is shown, while
                    // 5000×4000 = 20,000,000 gets the "too large" toast. Only a picture within
                    // the limit is decoded, at full resolution, into the static field.
                    if (outHeight * outWidth < 15000000) {
                        bitmap = BitmapFactory.decodeFile(filePath);
                        Log.e("bitmap", bitmap.toString());
                        feedback_img_add.setImageBitmap(bitmap);//显示图片
                        feedback_img_add.setBackground(ResourcesUtils.getDrawable(Myapp.context, R.drawable.circle));
                    } else {
                        ToastUtils.toast("图片过大");
                        filename = "";
                    }
                } catch (Exception e) {
                    Log.e("异常", e.toString());
                }
            }
        }
    }

    public static Bitmap bitmap;

    /**
     * Builds the success dialog from dialog_ok; its only button closes the dialog and then this
     * screen.
     */
    private void showDialog() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_ok, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(contentView)
                .create();
        Window window = dialog.getWindow();
        // A transparent color gives a see-through window background, so only the inflated
        // layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView dialog_ok = contentView.findViewById(R.id.dialog_ok);
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                onBackPressed();
            }
        });
        dialog.show();
        // setLayout comes after show so the size applies to the created window. The width divides
        // before multiplying, e.g. 1080 / 6 * 5 = 900.
        window.setLayout(ScreenUtils.getScreenWidth(MainActivity.context) / 6 * 5, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Reads only the image dimensions into outWidth and outHeight. With inJustDecodeBounds set,
     * decodeFile returns no bitmap, so the null log line fires on every call; an undecodable file
     * leaves both dimensions at -1.
     */
    private void getPictureSize(String filePath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            Log.e("xg", "通过options获取到的bitmap为空 ===");
        }
        outHeight = options.outHeight;
        outWidth = options.outWidth;
        Log.e("xg", "通过Options获取到的图片大小" + "width:" + outWidth + " height: " + outHeight);
    }

    /**
     * Long fields make the width × height product in onActivityResult a long multiplication.
     */
    long outHeight = 0;
    long outWidth = 0;
}
