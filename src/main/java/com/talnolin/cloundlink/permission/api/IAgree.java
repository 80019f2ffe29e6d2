package com.talnolin.cloundlink.permission.api;

/**
 * Runs once all requested permissions are granted.
 */
public interface IAgree {
    void agree();
}
