package com.talnolin.cloundlink.bean.meeting;

/**
 * A subtitle source language: the id sent to the server and the name shown in the list.
 */
public class SubtitleLanguage {

    private final int id;
    private final String name;

    public SubtitleLanguage(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
