/*
 * Request object for a roll-call action. The constructor copies the conference handle, the target
 * attendee's userId and the isRollCall flag into Param, next to the fixed command number and
 * description.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkRollCallAttendee implements TsdkCmdBase {
    
    private int cmd = 68619;
    
    private String description = "TsdkRollCallAttendee";
    
    private Param param = new Param();
    
    static class Param {
        private int confHandle;//会议句柄 
        private int userId;// 被点名的与会者的userid               
        /**
         * Taken from the constructor and stored unchanged; the code does not check or restrict its
         * value.
         */
        private int isRollCall;
    }
    
    public TsdkRollCallAttendee(int confHandle, int userId, int isRollCall ){
        param.confHandle = confHandle;
        param.userId = userId;
        param.isRollCall = isRollCall;
    }
}
