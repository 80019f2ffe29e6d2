package com.talnolin.sdk;

public final class R {
    private R() {

    }
}
