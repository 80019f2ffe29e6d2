/*
 * Removes duplicates from the contacts chosen in the picker before they are returned.
 */
package com.talnolin.cloundlink.utils;

import com.talnolin.cloundlink.bean.contact.ContactSection;

import java.util.ArrayList;
import java.util.List;

/**
 * 从选人界面返回时整理已选与会者
 */
public class ContactGoBackUtil {

    /**
     * 去掉重复的账号（ContactSection 按账号比较），保留先出现的一个和原有顺序
     */
    public static List<ContactSection> GoBack(List<ContactSection> contactSections) {
        List<ContactSection> result = new ArrayList<>();
        if (contactSections == null) {
            return result;
        }
        for (ContactSection section : contactSections) {
            // contains uses ContactSection.equals, so order is kept and the first of equal entries
            // wins, while nulls are dropped; for example [A, null, B, A] gives [A, B].
            if (section != null && !result.contains(section)) {
                result.add(section);
            }
        }
        return result;
    }
}
