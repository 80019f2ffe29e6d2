/*
 * Orders Contacts by the upper-cased first character of getIndex(), and a null on either side
 * compares equal. getSortContacts sorts a newly created list with this comparator, so it returns
 * an empty list.
 */
package com.talnolin.cloundlink.utils.contact;

import com.talnolin.cloundlink.bean.contact.Contacts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LetterComparator implements Comparator<Contacts> {
    @Override
    public int compare(Contacts o1, Contacts o2) {
        if (o1 != null && o2 != null) {
            String l1 = o1.getIndex().substring(0, 1).toUpperCase();
            String l2 = o2.getIndex().substring(0, 1).toUpperCase();
            return l1.compareTo(l2);
        }
        return 0;
    }

    public static List<Contacts> getSortContacts() {
        ArrayList<Contacts> contacts = new ArrayList<>();
        //对list进行排序
        Collections.sort(contacts, new LetterComparator());
        return contacts;
    }
}
