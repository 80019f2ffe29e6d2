package com.talnolin.cloundlink.modulev2.common.constant;

/**
 * Constants of the meeting screens.
 */
public class Constant {

    /** What the stored "meeting_chairman" entry is reset to when the host role is released. */
    public static final String TEMP_CONF_INFO = "";
}
