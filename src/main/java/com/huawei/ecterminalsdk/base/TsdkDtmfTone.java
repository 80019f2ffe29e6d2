package com.huawei.ecterminalsdk.base;

/**
 * DTMF tone, numbered as the keypad keys (0-9, then * and #)
 */
public enum TsdkDtmfTone {
    TSDK_E_DTMF_0(0),
    TSDK_E_DTMF_1(1),
    TSDK_E_DTMF_2(2),
    TSDK_E_DTMF_3(3),
    TSDK_E_DTMF_4(4),
    TSDK_E_DTMF_5(5),
    TSDK_E_DTMF_6(6),
    TSDK_E_DTMF_7(7),
    TSDK_E_DTMF_8(8),
    TSDK_E_DTMF_9(9),
    TSDK_E_DTMF_STAR(10),
    TSDK_E_DTMF_POUND(11);

    private int index;

    TsdkDtmfTone(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Returns null for a code no constant has.
     */
    public static TsdkDtmfTone enumOf(int index) {
        for (TsdkDtmfTone tone : TsdkDtmfTone.values()) {
            if (tone.index == index) {
                return tone;
            }
        }
        return null;
    }
}
