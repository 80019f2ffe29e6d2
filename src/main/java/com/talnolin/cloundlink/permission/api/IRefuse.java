package com.talnolin.cloundlink.permission.api;

import java.util.List;

/**
 * Told which permissions were refused.
 */
public interface IRefuse {
    /**
     * @param refusePermissions names of the refused permissions as shown to the user
     * @param isAlways          true when one was refused for good ("don't ask again"), so only
     *                          the settings page can grant it
     */
    void refuse(List<String> refusePermissions, boolean isAlways);
}
