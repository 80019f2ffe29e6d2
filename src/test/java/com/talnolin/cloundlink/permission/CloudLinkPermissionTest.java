/*
 * Checks how CloudLinkPermission asks for runtime permissions named by factory classes. Only the
 * camera is granted, so a check for the camera alone passes at once. A check for microphone and
 * camera asks only for the microphone. Two results are then fed back, denied and then granted,
 * which reach the refuse and agree callbacks in that order. The log list records every callback so
 * order and content can be compared at the end.
 */
package com.talnolin.cloundlink.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.permission.camera.CameraFactory;
import com.talnolin.cloundlink.permission.mic.RecordAudioFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudLinkPermissionTest {

    @Test
    public void asksAndroidForMissingPermissionsAndReportsTheOutcome() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The microphone stays ungranted, which the second check relies on.
        shadowOf(activity.getApplication()).grantPermissions(PermissionConstants.CAMERA);
        List<String> log = new ArrayList<>();
        CloudLinkPermission permission = new CloudLinkPermission();

        // All granted: nothing is asked, the caller goes on.
        assertTrue(permission.checkPermission(activity, () -> log.add("agree"), null, CameraFactory.class));

        // The microphone is missing: only it is asked for, under the group's request code.
        assertFalse(permission.checkPermission(activity, () -> log.add("agree"),
                (refused, always) -> log.add("refuse " + refused + " " + always),
                RecordAudioFactory.class, CameraFactory.class));
        // The last request made through the activity tells which permissions were asked for and
        // under which code.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{PermissionConstants.RECORD_AUDIO}, request.requestedPermissions);
        assertEquals(PermissionConstants.REQUEST_CODE_MULTI, request.requestCode);

        // The result goes straight into the checker, as an activity's callback would pass it on;
        // the denied result produces the refuse callback.
        permission.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // The same request, now granted, produces the agree callback.
        permission.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        String mic = activity.getString(R.string.cloudLink_permission_recordAudio);
        // The refuse report names the permission by its display string inside brackets and gives
        // true as its second argument.
        assertEquals(Arrays.asList("refuse [" + mic + "] true", "agree"), log);
    }
}
