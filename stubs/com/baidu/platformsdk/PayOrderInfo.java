// Stand-in for the Baidu platform SDK's order (the SDK is served by no registry here).
package com.baidu.platformsdk;

/**
 * Holds order fields; each setter only stores its argument in the matching public field.
 */
public class PayOrderInfo {
    public String cooperatorOrderSerial;
    public String productName;
    public long totalPriceCent;
    public int ratio;
    public String extInfo;
    public String cpUid;

    public void setCooperatorOrderSerial(String cooperatorOrderSerial) {
        this.cooperatorOrderSerial = cooperatorOrderSerial;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setTotalPriceCent(long totalPriceCent) {
        this.totalPriceCent = totalPriceCent;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public void setCpUid(String cpUid) {
        this.cpUid = cpUid;
    }
}
