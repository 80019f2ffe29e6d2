package com.talnolin.cloundlink.permission.api;

/**
 * Makes the permission group of one feature, or one group for several features (given by their
 * factory classes).
 */
public interface IPermissionFactory {

    IPermission permission();

    IPermission multiPermission(Class<?>... permissions);
}
