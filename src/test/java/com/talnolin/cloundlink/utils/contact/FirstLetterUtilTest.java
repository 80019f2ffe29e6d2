/*
 * Checks the index letter of a contact. Chinese characters map to the capital initial of their
 * pinyin, Latin letters are upper-cased, and digits stay as they are. Anything else, an empty name
 * included, goes under #.
 */
package com.talnolin.cloundlink.utils.contact;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The letter a contact is filed under in the contact lists and the side bar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FirstLetterUtilTest {

    @Test
    public void chineseNamesGoUnderTheirPinyinInitial() {
        assertEquals("Z", FirstLetterUtil.getFirstLetter("张三"));
        assertEquals("L", FirstLetterUtil.getFirstLetter("李四"));
        // The full pinyin is expected in lower case with no separator between syllables.
        assertEquals("zhangsan", FirstLetterUtil.getAllPinYin("张三"));
    }

    @Test
    public void lettersDigitsAndSymbols() {
        assertEquals("A", FirstLetterUtil.getFirstLetter("alice"));
        assertEquals("8", FirstLetterUtil.getFirstLetter("8001"));
        assertEquals("#", FirstLetterUtil.getFirstLetter("@home"));
        assertEquals("#", FirstLetterUtil.getFirstLetter(""));
    }

    @Test
    public void sideBarLetterPrefersFullPinyinAndFilesOthersUnderHash() {
        assertEquals("W", FirstLetterUtil.getFirstChar("wangwu", "王五"));
        assertEquals("Z", FirstLetterUtil.getFirstChar("", "张三"));
        // A non-empty pinyin argument decides the letter. Otherwise the name decides. So a null
        // pinyin with the name 8001 is expected under # here, while getFirstLetter keeps the digit
        // 8.
        assertEquals("#", FirstLetterUtil.getFirstChar(null, "8001"));
    }
}
