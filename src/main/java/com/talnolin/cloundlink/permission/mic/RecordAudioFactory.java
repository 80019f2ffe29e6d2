/*
 * Creates microphone permission groups: permission() returns a fresh RecordAudioPermission on each
 * call, and multiPermission() builds a MultiPermission from the given factory classes, whichever
 * factory is called.
 */
package com.talnolin.cloundlink.permission.mic;

import com.talnolin.cloundlink.permission.api.IPermission;
import com.talnolin.cloundlink.permission.api.IPermissionFactory;
import com.talnolin.cloundlink.permission.multi.MultiPermission;

public class RecordAudioFactory implements IPermissionFactory {
    @Override
    public IPermission permission() {
        return new RecordAudioPermission();
    }

    @Override
    public IPermission multiPermission(Class<?>... permissions) {
        return new MultiPermission(permissions);
    }
}
