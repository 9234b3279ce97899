/*
 * Reads the server's JSON replies by their "code" field and reacts to each one: requestcode shows
 * a toast for most codes and returns true only for codes 0, 1015 and 6003. Code 999 logs the user
 * out and opens SignupActivity. Code 1001 starts getToken, which posts the stored refresh token
 * and, when that reply passes requestcode, saves the returned user data. Because the refresh reply
 * goes back through the same table, its own codes, including another 1001, get the same treatment.
 * Code 20004 pulls a link out of the reply's data and opens it.
 */
package com.calvevik.maixiaosheng.Utils;

import android.content.Intent;
import android.util.Log;

import com.calvevik.maixiaosheng.Activity.SignupActivity;
import com.calvevik.maixiaosheng.Fragmenthome;
import com.calvevik.maixiaosheng.MainActivity;
import com.calvevik.maixiaosheng.Myapp;
import com.calvevik.maixiaosheng.Network.MyPostTask;
import com.calvevik.maixiaosheng.R;

import org.json.JSONObject;

/**
 * Holds only static helpers and keeps no state of its own; the login state it changes lives in
 * SharedPreferencesUtils, MainActivity and Fragmenthome.
 */
public class Httpcode {
    /**
     * Returns whether the reply counts as success. If the string is not valid JSON, has no "code",
     * or a case's own work throws, the exception is logged and the result stays false.
     */
    public static Boolean requestcode(String str) {
        // Stays false for every code not listed in the switch, and those codes show no toast.
        Boolean is_success = false;
        try {
            JSONObject respond = new JSONObject(str);
            // getString turns a numeric code into its text, so a JSON value of 0 and a value of
            // "0" both match case "0".
            String code = respond.getString("code");
            switch (code) {
                case "-1":
                    ToastUtils.toast("系统繁忙，请稍后再试");
                    break;
                case "1015":
                    // 1015 is treated as success exactly like 0, with no toast.
                    is_success = true;
                    break;
                case "-2":
                    ToastUtils.toast("系统错误");
                    break;
                case "-3":
                    ToastUtils.toast("系统超时");
                    break;
                case "-4":
                    ToastUtils.toast("MD5加密错误");
                    break;
                case "-5":
                    ToastUtils.toast("验证码为空或者不一致");
                    break;
                case "0":
                    is_success = true;
                    break;
                case "100":
                    ToastUtils.toast("服务器已存在");
                    break;
                case "400":
                    ToastUtils.toast("登录失败");
                    break;
                case "999":
                    ToastUtils.toast("登录过期，请重新登录");
                    // The preferences are cleared first and online is written after, so the "off"
                    // flag survives the wipe.
                    SharedPreferencesUtils.clearSharedPreferences();
                    SharedPreferencesUtils.putSharedPreferences("admin", "online", "off");
                    // The static login flag is reset even when no MainActivity context is
                    // available, so the app state is logged out although no screen opens.
                    MainActivity.is_signup = false;
                    if (MainActivity.context != null) {
                        Intent intent = new Intent(MainActivity.context, SignupActivity.class);
                        // The flag is set before the activity starts, which the other logout path
                        // in getToken does not do.
                        Fragmenthome.is_tonext = true;
                        MainActivity.context.startActivity(intent);
                    }
                    break;
                case "1000":
                    ToastUtils.toast("注册失败，请重新注册");
                    break;
                case "1001":
                    //刷新token
                    getToken();
                    // getToken works asynchronously, so this call still returns false for 1001,
                    // and the request that got 1001 is not sent again here.
                    break;
                case "1002":
                    ToastUtils.toast("账号或者密码不能为空");
                    break;
                case "1003":
                    ToastUtils.toast("账号或者密码错误");
                    break;
                case "1004":
                    ToastUtils.toast("账号已经存在");
                    break;
                case "1005":
                    ToastUtils.toast("手机号码不存在或者错误");
                    break;
                case "1006":
                    ToastUtils.toast("手机号码已经存在");
                    break;
                case "1007":
                    ToastUtils.toast("登录名已存在");
                    break;
                case "1009":
                    ToastUtils.toast("该手机未注册，请先注册");
                    break;
                case "1010":
                    ToastUtils.toast("账号不能为中文");
                    break;
                case "1012":
                    ToastUtils.toast("系统繁忙，请稍后再试");
                    break;
                case "1013":
                    ToastUtils.toast("授权登录失败");
                    break;
                case "1014":
                    ToastUtils.toast("微信号和手机号不一致");
                    break;
                case "1016":
                    ToastUtils.toast("该微信已绑定其他账号");
                    break;
                case "1018":
                    ToastUtils.toast("您已经被禁止使用，详细情况请联系客服");
                    break;
                case "2000":
                    ToastUtils.toast("验证码不能为空");
                    break;
                case "2001":
                    ToastUtils.toast("验证码错误");
                    break;

                case "3000":
                    ToastUtils.toast("修改失败");
                    break;
                case "3001":
                    ToastUtils.toast("删除失败");
                    break;
                case "3002":
                    ToastUtils.toast("添加失败");
                    break;
                case "3003":
                    ToastUtils.toast("缺失参数");
                    break;

                case "4000":
                    ToastUtils.toast("文件类型非法");
                    break;
                case "4001":
                    ToastUtils.toast("文件上传失败");
                    break;


                case "5000":
                    ToastUtils.toast("非法访问");
                    break;
                case "5001":
                    ToastUtils.toast("网址有误！请重新输入网址");
                    break;

                case "6000":
                    ToastUtils.toast("该商品已经下架或者不是联盟商品");
                    break;
                case "6001":
                    ToastUtils.toast("链接异常，请核对后再搜索");
                    break;
                case "6002":
                    ToastUtils.toast("请填写正确的商品ID");
                    break;
                case "6005":
                    ToastUtils.toast("该商品未加入淘宝客推广,请更换口令");
                    break;
                case "6006":
                    ToastUtils.toast("搜索商品不存在");
                    break;
                case "6003":
                    // 6003 is the third code that returns true.
                    is_success = true;
                    break;
                case "6004"://收藏
                    ToastUtils.toast("商品已在收藏列表");
                    break;
                case "6007":
                    ToastUtils.toast("抱歉！该活动只能购买一次");
                    break;
                case "6008":
                    ToastUtils.toast("该商品暂时不能购买请先加入收藏夹");
                    break;

                case "7000":
                    ToastUtils.toast("修改头像失败！请重新上传头像");
                    break;
                case "7001":
                    ToastUtils.toast("推荐码不存在！请核实");
                    break;
                case "7002":
                    ToastUtils.toast("该角色已存在");
                    break;
                // 7003 shows no toast and returns false.
                case "7003":

                    break;
                case "7004":
                    ToastUtils.toast("不能绑定你的成员");
                    break;

                case "8000":
                    ToastUtils.toast("ID错误");
                    break;
                case "8001":
                    ToastUtils.toast("入参不能为空");
                    break;
                case "9000":
                    ToastUtils.toast("图像已经存在");
                    break;
                case "9001":
                    ToastUtils.toast("上传错误");
                    break;
                case "9002":
                    ToastUtils.toast("语音识别为空");
                    break;
                case "20001":
                    ToastUtils.toast("佣金比例添加或者删除！请重新添加或者修改");
                    break;
                case "20002":
                    ToastUtils.toast("该平台未接入");
                    break;
                case "20003":
                    ToastUtils.toast("拼多多授权失败");
                    break;
                case "20004": {
                    // 打开返回的拼多多链接
                    String data = respond.getString("data");
                    // The data field is read as text and parsed again. It must hold a url_list
                    // array whose first element has schema_url. A missing key or an empty array
                    // throws, which the catch below logs, and the result stays false.
                    String schemaUrl = ((JSONObject) new JSONObject(data).getJSONArray("url_list").get(0))
                            .getString("schema_url");
                    // Uses the application context from Myapp rather than MainActivity's, so this
                    // branch does not depend on MainActivity.context being set.
                    JumpApp.openPDDWeb(Myapp.context, schemaUrl);
                    break;
                }
                case "30001":
                    ToastUtils.toast("邀请码不存在或者不能更改");
                    break;
                case "30002":
                    ToastUtils.toast("二维码异常，请核对邀请二维码");
                    break;
                case "30003":
                    ToastUtils.toast("不能绑定自己的邀请码");
                    break;
                case "50001":
                    ToastUtils.toast("支付异常");
                    break;
                case "50002":
                    ToastUtils.toast("未有需要支付的订单");
                    break;
                case "50003":
                    ToastUtils.toast("验证失败");
                    break;
                case "50004":
                    ToastUtils.toast("提现余额不能为空");
                    break;
                case "50005":
                    ToastUtils.toast("提现金额超限");
                    break;
                case "50007":
                    ToastUtils.toast("未进行实名验证");
                    break;
                case "60000":
                    ToastUtils.toast("百度token过期或者错误");
                    break;
                case "60001":
                    ToastUtils.toast("实名认证失败，请重新认证");
                    break;
                case "60002":
                    ToastUtils.toast("该账号已经实名验证");
                    break;
                case "60003":
                    ToastUtils.toast("该身份证已经绑定其他账号");
                    break;
                case "70001":
                    ToastUtils.toast("微信未授权");
                    break;
                case "70002":
                    ToastUtils.toast("支付宝未授权");
                    break;
                case "70003":
                    ToastUtils.toast("提现余额有误");
                    break;
                case "70004":
                    ToastUtils.toast("提现失败,请稍后再试");
                    break;
                case "70005":
                    ToastUtils.toast("提现需要审核，弹窗提示");
                    break;

                case "80002":
                    ToastUtils.toast("淘宝备案通道");
                    break;
                case "80100":
                    ToastUtils.toast("红包已经领取过了");
                    break;
                case "40001":
                    ToastUtils.toast("任务没有全部完成");
                    break;
                case "40002":
                    ToastUtils.toast("任务已签收");
                    break;
                case "40003":
                    ToastUtils.toast("团队已是最高等级");
                    break;

            }
        } catch (Exception e) {
            // Logs under the tag requsetcode, and the method then returns whatever is_success held
            // when the exception was thrown.
            Log.e("requsetcode", e.toString());
        }
        return is_success;
    }

    /**
     * Only called from the 1001 case. The network reply is handled later on the task's
     * onPostExecute, not before this method returns.
     */
    private static void getToken() {
        // Reads the refresh endpoint from the app's string resources, so the address is changed
        // there and not in code.
        String url = ResourcesUtils.getString(R.string.getToken);
        String refresh_token = SharedPreferencesUtils.getSharedPreferences("admin", "refresh_token");
        // Any stored value other than the text 数据获取失败 is sent as a refresh token. That text
        // instead leads to the logout branch below.
        if (!refresh_token.equals("数据获取失败")) {
            JSONObject data_json = new JSONObject();
            try {
                // The token goes under the key keyWord. If put fails, the error is swallowed and
                // the request is still sent with an empty object.
                data_json.put("keyWord", refresh_token);
            } catch (Exception e) {
            }
            // MyPostTask receives the JSON body first and the URL second. The override below runs
            // when the reply arrives, and calls super first so the base class's own handling still
            // happens.
            new MyPostTask() {
                @Override
                public void onPostExecute(Object o) {
                    super.onPostExecute(o);
                    String result = (String) o;
                    // A null result is taken as a network failure and only shows a toast. Stored
                    // login data is left as it was.
                    if (result != null) {
                        Log.e("刷新token", "response received");
                        // The refresh reply goes through the same code table. A 999 here logs the
                        // user out, and another 1001 would start a further refresh.
                        if (requestcode(result)) {
                            // The user object is parsed from the reply's data field and stored
                            // whole through putUser, replacing what was saved before.
                            com.calvevik.maixiaosheng.Data.Listviewcommoditydata json_data = ParseJson.getUserJson(result, "data");
                            SharedPreferencesUtils.putUser(json_data);
                            String msg = "";
                            try {
                                JSONObject json = new JSONObject(result);
                                msg = json.getString("msg");
                            } catch (Exception e) {
                            }
                            if (msg.equals("执行成功")) {
                            }
                        }

                    } else
                        ToastUtils.toast("网络异常");
                }
            }.execute(data_json, url);
        } else {
            // Same logout steps as code 999: clear, mark offline, reset is_signup, then open the
            // signup screen only if MainActivity.context is set.
            ToastUtils.toast("登录过期，请重新登录");
            SharedPreferencesUtils.clearSharedPreferences();
            SharedPreferencesUtils.putSharedPreferences("admin", "online", "off");
            MainActivity.is_signup = false;
            if (MainActivity.context != null) {
                Intent intent = new Intent(MainActivity.context, SignupActivity.class);
                // Unlike the 999 case, Fragmenthome.is_tonext is left unchanged on this path.
                MainActivity.context.startActivity(intent);
            }
        }
    }


}
