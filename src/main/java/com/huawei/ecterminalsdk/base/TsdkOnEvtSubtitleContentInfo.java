/*
 * Carries one subtitle content object in a public Param; toString wraps that object's own text in
 * braces.
 */
package com.huawei.ecterminalsdk.base;

/**
 * A subtitle line (3061).
 */
public class TsdkOnEvtSubtitleContentInfo {
    public Param param;

    public static class Param {
        public TsdkSubtitleContentInfo subtitleContentInfo;

        @Override
        public String toString() {
            return "{subtitleContentInfo=" + subtitleContentInfo + '}';
        }
    }
}
