package com.hihonor.assistant.globalreach.model;

/**
 * Request sent to the watch: which frame of the partner's card the watch asks the phone for.
 */
public class RequestCpBean {
    private YoyoCpSupportReqBean yoyoCpSupportReq;

    public RequestCpBean(YoyoCpSupportReqBean yoyoCpSupportReq) {
        this.yoyoCpSupportReq = yoyoCpSupportReq;
    }

    public YoyoCpSupportReqBean getYoyoCpSupportReq() {
        return yoyoCpSupportReq;
    }

    public static class YoyoCpSupportReqBean {
        private int curFrame;

        public YoyoCpSupportReqBean(int curFrame) {
            this.curFrame = curFrame;
        }

        public int getCurFrame() {
            return curFrame;
        }
    }
}
