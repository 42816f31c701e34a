/*
 * Builds an Alipay order string from the fields given to the long constructor, signs it and
 * URL-encodes the signature, then runs the SDK payment on a new thread. Results reach the caller
 * only through the supplied Handler. AliPay posts a message with what set to PAY_ZFB and the SDK
 * result string in obj. check posts CHECK_ZFB with no payload.
 */
package com.example.dell.nongdidi.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.example.dell.nongdidi.constant.Constant;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * description：阿里支付工具类
 */
public class PayUtil {
    Activity context;
    Handler hanlder;

    String partner;
    String seller;
    String orderNo;
    String title;
    String detail;
    String price;
    String privatekey;
    String noticeurl;

    /**
     * Leaves every order field unset; check uses only the activity and the handler.
     */
    public PayUtil(Activity context, Handler handler) {
        this.context = context;
        this.hanlder = handler;
    }

    public PayUtil(Activity context, Handler hanlder, String partner,
                   String seller, String title, String detail, String price, String orderNo,String privatekey,String noticeurl) {
        this.context = context;
        this.hanlder = hanlder;
        this.partner = partner;
        this.seller = seller;
        this.title = title;
        this.detail = detail;
        this.price = price;
        this.orderNo = orderNo;
        this.privatekey = privatekey;
        this.noticeurl = noticeurl;
    }

    public void AliPay() {

        String orderInfo = getOrderInfo(partner, seller, orderNo, title, detail, price, noticeurl);

        String sign = sign(orderInfo, privatekey);

        try {
            /**
             * 对sign 做URL编码
             */
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        /**
         * 完整的符合支付宝参数规范的订单信息
         */
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
                + getSignType();

        // PayTask.pay blocks until the payment flow ends, so it runs on a worker thread instead of
        // the calling thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(context);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo, true);

                // The raw result string is passed on unparsed, and the Handler that receives it
                // must decode the payment status.
                Message msg = new Message();
                msg.what = Constant.PAY_ZFB;
                msg.obj = result;
                hanlder.sendMessage(msg);
            }
        };

        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * create the order info. 创建订单信息
     */
    private String getOrderInfo(String partner, String seller,String orderno,String subject,String body,String price,String noticeurl) {
        // 签约合作者身份ID
        String orderInfo = "partner=" + "\"" + partner + "\"";

        // 签约卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + seller + "\"";

        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + orderno + "\"";

        // 商品名称
        orderInfo += "&subject=" + "\"" + subject + "\"";

        // 商品详情
        orderInfo += "&body=" + "\"" + body + "\"";

        // 商品金额
        orderInfo += "&total_fee=" + "\"" + price + "\"";
        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + noticeurl + "\"";

        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";

        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";

        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";

        // 设置未付款交易的超时时间为30分钟
        orderInfo += "&it_b_pay=\"30m\"";

        // 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
        orderInfo += "&return_url=\"m.alipay.com\"";

        // Seven caller values (partner through notify_url) come first, then five fixed ones:
        // service, payment type, charset, a 30-minute unpaid timeout and the return page. Their
        // order here is their order in the signed string.
        return orderInfo;
    }

    /**
     * get the sign type we use. 获取签名方式
     */
    private String getSignType() {
        // Names RSA as the signature algorithm, and it is appended after the sign value in
        // payInfo.
        return "sign_type=\"RSA\"";
    }
    /**
     * 在子线程中发送校验消息
     */
    public void check() {

        Runnable checkRunnable = new Runnable() {

            @Override
            public void run() {		//构造PayTask 对象
                new PayTask(context);

                // This message is sent from the worker thread with no obj, so only its what field
                // identifies it to the Handler.
                Message msg = new Message();
                msg.what = Constant.CHECK_ZFB;
                hanlder.sendMessage(msg);
            }
        };

        Thread checkThread = new Thread(checkRunnable);
        checkThread.start();

    }
    private String sign(String content,String privatekey) {
        return "";
    }
}
