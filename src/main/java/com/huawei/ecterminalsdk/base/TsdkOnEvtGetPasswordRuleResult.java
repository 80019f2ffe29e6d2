/*
 * Payload for onEvtGetPasswordRuleResult. The outer class keeps Param private behind
 * getParam/setParam, and Param holds a userId, a reasonCode and a set of int rule values (allowed
 * character classes, minimum category count, length bounds, a limit on repeated characters,
 * weak-password and same-as-account flags). Every field is a plain int with a matching getter and
 * setter, and no setter validates its input, so values such as minLength greater than maxLength
 * pass through unchanged. toString gives a one-line summary for logs.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkOnEvtGetPasswordRuleResult {
    /**
     * Stays null until setParam runs; getParam returns it without checking.
     */
    private Param param;

    public Param getParam() {
        return param;
    }

    public void setParam(Param param) {
        this.param = param;
    }

    /**
     * A static nested class, so a Param can be built and filled with its setters before being
     * attached to an outer object through setParam.
     */
    public static class Param {
        /**
         * userId has a getter and setter but toString does not print it, so a logged line of this
         * event never shows the user id.
         */
        private int userId;
        private int reasonCode;
        private int allowCapitalLetter;
        private int allowLowerCaseLetter;
        private int allowNumber;
        private int allowSpecialCharacter;
        private int minCategories;
        private int minLength;
        private int maxLength;
        /**
         * The name is spelled maxContinusSameChar, and its getter and setter use the same
         * spelling.
         */
        private int maxContinusSameChar;
        private int enableWeakPwd;
        private int allowSameWithAccount;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getReasonCode() {
            return reasonCode;
        }

        public void setReasonCode(int reasonCode) {
            this.reasonCode = reasonCode;
        }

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

        @Override
        public String toString() {
            // Prints every field except userId, separated by semicolons. For example, reasonCode
            // 0, minLength 8 and maxLength 32 give a line starting {reasonCode=0;, with
            // ;minLength=8;maxLength=32; in the middle.
            return "{" +
                    "reasonCode=" + reasonCode +
                    ";allowCapitalLetter=" + allowCapitalLetter +
                    ";allowLowerCaseLetter=" + allowLowerCaseLetter +
                    ";allowNumber=" + allowNumber +
                    ";allowSpecialCharacter=" + allowSpecialCharacter +
                    ";minCategories=" + minCategories +
                    ";minLength=" + minLength +
                    ";maxLength=" + maxLength +
                    ";maxContinusSameChar=" + maxContinusSameChar +
                    ";enableWeakPwd=" + enableWeakPwd +
                    ";allowSameWithAccount=" + allowSameWithAccount +
                    '}';
        }
    }
}
