/*
 * Serializable holder of the seven values a WeChat payment request needs. It is filled through
 * setters and read field by field by WeChatPay. Nothing is validated, so a field that was never
 * set stays null and is sent as null.
 */
package pay.wechat;

import java.io.Serializable;

/**
 * 微信支付参数，由服务端下单接口返回
 */
public class WeChatPayInfo implements Serializable {

    /**
     * Also used to create and register the WeChat API object, not only copied into the request.
     */
    private String appId;
    private String partnerId;
    private String prepayId;
    /**
     * Copied into PayReq.packageValue.
     */
    private String packageValue;
    private String nonceStr;
    /**
     * Kept as a String and handed to PayReq.timeStamp unchanged.
     */
    private String timeStamp;
    /**
     * Passed through as PayReq.sign; it is never computed or checked here.
     */
    private String sign;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }
}
