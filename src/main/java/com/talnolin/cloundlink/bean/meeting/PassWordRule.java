/*
 * Holds a password policy as ten int settings: which character classes may appear, how many
 * classes a password must mix, length bounds, the longest run of one repeated character, a
 * weak-password switch and whether the password may equal the account. Values go in and come out
 * unchanged through the setters and getters; the class itself checks no password against them.
 */
package com.talnolin.cloundlink.bean.meeting;

import java.io.Serializable;

public class PassWordRule implements Serializable {
    /**
     * The allow flags and switches are ints, not booleans; the code does not fix which values mean
     * allowed.
     */
    private int allowCapitalLetter;  //密码中是否可以出现大写字母
    private int allowLowerCaseLetter; //密码中是否可以出现小写字母
    private int allowNumber;  //密码中是否可以出现数字
    private int allowSpecialCharacter; //密码中是否可以出现特殊字符
    private int minCategories;           //构成密码的字符至少属于几类
    /**
     * No setter checks ranges or the relation between fields, so minLength above maxLength, or a
     * minCategories larger than the number of allowed classes, is stored as given.
     */
    private int minLength;                //密码最少由几位组成
    private int maxLength;                // 密码最多由几位组成
    private int maxContinusSameChar; // 一个字符最多连续出现次数
    /**
     * Like every field here, this starts at 0 until its setter runs.
     */
    private int enableWeakPwd;       //弱口令使能开关
    private int allowSameWithAccount; //密码是否允许与所属账号相同

    public int getAllowCapitalLetter() {
        return allowCapitalLetter;
    }

    public void setAllowCapitalLetter(int allowCapitalLetter) {
        this.allowCapitalLetter = allowCapitalLetter;
    }

    public int getAllowLowerCaseLetter() {
        return allowLowerCaseLetter;
    }

    public void setAllowLowerCaseLetter(int allowLowerCaseLetter) {
        this.allowLowerCaseLetter = allowLowerCaseLetter;
    }

    public int getAllowNumber() {
        return allowNumber;
    }

    public void setAllowNumber(int allowNumber) {
        this.allowNumber = allowNumber;
    }

    public int getAllowSpecialCharacter() {
        return allowSpecialCharacter;
    }

    public void setAllowSpecialCharacter(int allowSpecialCharacter) {
        this.allowSpecialCharacter = allowSpecialCharacter;
    }

    public int getMinCategories() {
        return minCategories;
    }

    public void setMinCategories(int minCategories) {
        this.minCategories = minCategories;
    }

    public int getMinLength() {
        return minLength;
    }

    public void setMinLength(int minLength) {
        this.minLength = minLength;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public int getMaxContinusSameChar() {
        return maxContinusSameChar;
    }

    public void setMaxContinusSameChar(int maxContinusSameChar) {
        this.maxContinusSameChar = maxContinusSameChar;
    }

    public int getEnableWeakPwd() {
        return enableWeakPwd;
    }

    public void setEnableWeakPwd(int enableWeakPwd) {
        this.enableWeakPwd = enableWeakPwd;
    }

    public int getAllowSameWithAccount() {
        return allowSameWithAccount;
    }

    public void setAllowSameWithAccount(int allowSameWithAccount) {
        this.allowSameWithAccount = allowSameWithAccount;
    }
}
