/*
 * Receives the payment result that the WeChat client sends back in an intent. onCreate and
 * onNewIntent pass the intent to the SDK's handleIntent, which calls onResp with the response.
 * onResp shows a toast for success, cancel or failure, posts the pay-course event only on success,
 * and finishes the activity for every response type.
 */
package com.lorvono.ydmerge.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lorvono.ydmerge.entity.BaseEvent;

import event.EventBusProvider;

import util.LiveConstants;

/**
 * 微信支付结果: 微信客户端支付后启动本页面, 支付成功时发送支付完成事件, 与支付宝的处理相同
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API object is created here before handleIntent, and onNewIntent reuses it.
        api = WXAPIFactory.createWXAPI(this, LiveConstants.WECHAT_APP_ID);
        // 不是微信发来的结果时直接关闭
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent() return the latest result intent instead of the one that
        // started the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of other types skip the toasts but still close the page below.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                //发送刷新事件
                EventBusProvider.getDefault().post(new BaseEvent.PayCourseEntity());
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                Toast.makeText(this, "支付已取消", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }
        // Finishing for every response means this page never stays on screen after a result has
        // been handled.
        finish();
    }
}
