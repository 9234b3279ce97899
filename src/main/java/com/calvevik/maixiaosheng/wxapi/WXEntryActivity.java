package com.calvevik.maixiaosheng.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calvevik.maixiaosheng.Myapp;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信回调：授权成功把 code 存入 WX_SP 并发送 "authlogin" 广播；支付结果发送 "wechat.pay.Broadcast"
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Myapp.api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Myapp.api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                getSharedPreferences("WX_SP", MODE_PRIVATE).edit().putString("code", ((SendAuth.Resp) resp).code).apply();
                sendBroadcast(new Intent("authlogin").setPackage(getPackageName()));
            }
        } else if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            sendBroadcast(new Intent("wechat.pay.Broadcast").putExtra("message", resp.errCode));
        }
        finish();
    }
}
