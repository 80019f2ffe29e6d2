/*
 * Derives contact index letters and search spellings from names: Chinese characters go through
 * pinyin4j with one shared output format, ASCII letters and digits are used directly, and anything
 * else falls back to "#". getFirstChar builds on getFirstLetter and narrows the result to a single
 * A–Z letter or "#".
 */
package com.talnolin.cloundlink.utils.contact;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.Locale;

/**
 * 联系人分组首字母：汉字取拼音首字母，字母转大写
 */
public class FirstLetterUtil {
    private static final String OTHER = "#";
    /**
     * Configured once in the static block below (lowercase, no tone marks, ü written as v) and
     * only read afterwards.
     */
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * 名称的首字母："张三" 得 "Z"，"alice" 得 "A"，数字原样返回（"8"），其他字符或空名称得 "#"
     */
    public static String getFirstLetter(String name) {
        if (TextUtils.isEmpty(name)) {
            return OTHER;
        }
        // Leading spaces are skipped; an all-space name yields ' ', which has no pinyin and so
        // gives "#".
        char c = name.trim().isEmpty() ? ' ' : name.trim().charAt(0);
        if (isAsciiLetter(c)) {
            // Locale.ROOT keeps the case change independent of the device language.
            return String.valueOf(c).toUpperCase(Locale.ROOT);
        }
        if (c >= '0' && c <= '9') {
            return String.valueOf(c);
        }
        String pinyin = pinyinOf(c);
        // A character with several readings takes the first one pinyin4j returns.
        return pinyin == null ? OTHER : pinyin.substring(0, 1).toUpperCase(Locale.ROOT);
    }

    /**
     * 整个名称的拼音（小写，无声调），其他字符原样保留："张三a" 得 "zhangsana"
     */
    public static String getAllPinYin(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : name.toCharArray()) {
            String pinyin = pinyinOf(c);
            // Characters without pinyin are kept, lowercased, so "张三A" gives "zhangsana".
            sb.append(pinyin == null ? String.valueOf(c).toLowerCase(Locale.ROOT) : pinyin);
        }
        return sb.toString();
    }

    /**
     * 索引栏字母：优先取全拼的首字母，否则取名称首字母；不是 A-Z 的都归到 "#"
     */
    public static String getFirstChar(String quanPin, String name) {
        String letter = !TextUtils.isEmpty(quanPin) && isAsciiLetter(quanPin.charAt(0))
                ? quanPin.substring(0, 1).toUpperCase(Locale.ROOT) : getFirstLetter(name);
        // Only a single A–Z letter passes, so a digit from getFirstLetter becomes "#": quanPin ""
        // with name "8ob" gives "#", quanPin "zhang" gives "Z".
        return letter.length() == 1 && letter.charAt(0) >= 'A' && letter.charAt(0) <= 'Z' ? letter : OTHER;
    }

    private static boolean isAsciiLetter(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }

    private static String pinyinOf(char c) {
        try {
            String[] array = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            // null when pinyin4j has no reading for the character or rejects the format.
            return array == null || array.length == 0 || TextUtils.isEmpty(array[0]) ? null : array[0];
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return null;
        }
    }
}
