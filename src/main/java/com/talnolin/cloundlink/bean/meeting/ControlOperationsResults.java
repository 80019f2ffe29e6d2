package com.talnolin.cloundlink.bean.meeting;

/**
 * Results of conference-control operations as the meeting screens receive them.
 */
public class ControlOperationsResults {

    /**
     * Result of requesting or releasing the chairman role: the SDK result (0 = success) and the
     * new chairman's name (empty for a release or a failure).
     */
    public static class ChairmanResult {

        private int result;
        private String name;

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
