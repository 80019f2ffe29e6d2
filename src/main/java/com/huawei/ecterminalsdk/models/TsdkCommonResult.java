package com.huawei.ecterminalsdk.models;

/**
 * Result handed to TsdkNotify: the result or reason code and its description.
 */
public class TsdkCommonResult {
    public int result;

    public String reasonDescription;

    public TsdkCommonResult(int result, String reasonDescription) {
        this.result = result;
        this.reasonDescription = reasonDescription;
    }

    public int getResult() {
        return result;
    }

    public String getReasonDescription() {
        return reasonDescription;
    }

    @Override
    public String toString() {
        return "TsdkCommonResult{result=" + result + ", reasonDescription='" + reasonDescription + "'}";
    }
}
