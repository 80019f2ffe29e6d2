package com.talnolin.cloundlink.bean.contact;

/**
 * A contact sorted by LetterComparator on the first letter of its index.
 */
public class Contacts {

    private String index;

    public String getIndex() {
        return index;
    }
}
