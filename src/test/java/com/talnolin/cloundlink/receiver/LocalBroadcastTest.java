/*
 * Checks the in-process broadcast singleton: receivers get only the actions they registered, in
 * registration order, and nothing after they unregister. getInstance is shared, so both receivers
 * are unregistered by the end and no later test gets these calls.
 */
package com.talnolin.cloundlink.receiver;

import static org.junit.Assert.assertEquals;

import com.talnolin.cloundlink.modulev2.common.constant.BroadcastConstant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class LocalBroadcastTest {

    @Test
    public void deliversToReceiversOfTheActionUntilUnregistered() {
        List<String> got = new ArrayList<>();
        String[] names = {BroadcastConstant.ACTION_CALL_END, BroadcastConstant.ACTION_LOGOUT};
        LocalBroadcastReceiver first = (name, obj) -> got.add("first " + name + " " + obj);
        LocalBroadcastReceiver second = (name, obj) -> got.add("second " + name + " " + obj);
        LocalBroadcast bus = LocalBroadcast.getInstance();
        bus.registerBroadcast(first, names);
        bus.registerBroadcast(second, new String[]{BroadcastConstant.ACTION_CALL_END});

        // Both receivers registered this action, so first and then second record 7.
        bus.sendBroadcast(BroadcastConstant.ACTION_CALL_END, 7);
        // No receiver registered this action, so 8 is never recorded.
        bus.sendBroadcast(BroadcastConstant.ACTION_CALL_END_FAILED, 8);
        bus.unRegisterBroadcast(first, names);
        // With first removed, only second records 9.
        bus.sendBroadcast(BroadcastConstant.ACTION_CALL_END, 9);
        // Only first had this action and it is gone, so 10 is dropped.
        bus.sendBroadcast(BroadcastConstant.ACTION_LOGOUT, 10);
        // second is removed with both names, though it registered only one of them.
        bus.unRegisterBroadcast(second, names);

        assertEquals(Arrays.asList("first " + BroadcastConstant.ACTION_CALL_END + " 7",
                "second " + BroadcastConstant.ACTION_CALL_END + " 7",
                "second " + BroadcastConstant.ACTION_CALL_END + " 9"), got);
    }
}
