/*
 * Holds big-screen train board data: total, delayed and outage counts plus a list of
 * TrainDetailInfo rows, filled only through setters. Each row turns its integer status into a
 * display string and a text color. Both are read through ContextUtil.getContext(), so that context
 * must be available before either getter is called. Colors come from Context.getColor, which needs
 * API level 23 or higher.
 */
package com.cr.trainsdk.model;

import com.cr.trainsdk.R;
import com.cr.trainsdk.utils.ContextUtil;

import java.util.List;

public class ScreenInfo {

    /**
     * One train row. Its status drives both getStatusDesc and getStatusTextColor, and the two
     * switches cover the same codes, -1 and 1 to 8.
     */
    public static class TrainDetailInfo {

        private int status;
        private String statusMsg;
        private String platform;
        private String trainCode;
        private long startTime;
        private long arriveTime;
        private String startStation;
        private String arriveStation;
        private String wicketInfo;
        private String startDate;


        // 根据状态码返回状态描述，未知状态返回空字符串
        public String getStatusDesc() {
            String desc = "";
            // Only -1 and 1 to 8 have resources, and -1 gets its own status_desc_unknow text.
            // Status 0, the value of an unset int, yields an empty string like any other unlisted
            // code.
            switch (status) {
                case -1:
                    desc = ContextUtil.getContext().getResources().getString(R.string.status_desc_unknow);
                    break;
                case 1:
                    desc = ContextUtil.getContext().getResources().getString(R.string.status_desc_1);
                    break;
                case 2:
                    desc = ContextUtil.getContext().getResources().getString(R.string.status_desc_2);
                    break;
                case 3:
                    desc = ContextUtil.getContext().getResources().getString(R.string.status_desc_3);
                    break;
                case 4:
                    desc = ContextUtil.getContext().getResources().getString(R.string.status_desc_4);
                    break;
                case 5:
                    desc = ContextUtil.getContext().getResources().getString(R.string.status_desc_5);
                    break;
                case 6:
                    desc = ContextUtil.getContext().getResources().getString(R.string.status_desc_6);
                    break;
                case 7:
                    desc = ContextUtil.getContext().getResources().getString(R.string.status_desc_7);
                    break;
                case 8:
                    desc = ContextUtil.getContext().getResources().getString(R.string.status_desc_8);
                    break;
                default:
                    break;
            }
            return desc;
        }


        public int getStatusTextColor() {
            // The dark gray default is read before the switch, so codes with no case, such as 0 or
            // 9, keep it. Codes -1, 7 and 8 set the same color explicitly.
            int color = ContextUtil.getContext().getColor(R.color.lcdDarkGray);
            // Status groups: 1, 2 and 4 are green, 3 and 6 use lcdOrage, and 5 is red.
            switch (status) {
                case -1:
                case 7:
                case 8:
                    color = ContextUtil.getContext().getColor(R.color.lcdDarkGray);
                    break;
                case 1:
                case 2:
                case 4:
                    color = ContextUtil.getContext().getColor(R.color.lcdGreen);
                    break;
                case 3:
                case 6:
                    color = ContextUtil.getContext().getColor(R.color.lcdOrage);
                    break;
                case 5:
                    color = ContextUtil.getContext().getColor(R.color.lcdRed);
                    break;
                default:
                    break;
            }
            return color;
        }


        public String getArriveStation() {
            return arriveStation;
        }

        public long getArriveTime() {
            return arriveTime;
        }

        public String getPlatform() {
            return platform;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getStartStation() {
            return startStation;
        }

        public long getStartTime() {
            return startTime;
        }

        public int getStatus() {
            return status;
        }

        public String getStatusMsg() {
            return statusMsg;
        }

        public String getTrainCode() {
            return trainCode;
        }

        public String getWicketInfo() {
            return wicketInfo;
        }

        public void setArriveStation(String arriveStation) {
            this.arriveStation = arriveStation;
        }

        public void setArriveTime(long arriveTime) {
            this.arriveTime = arriveTime;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public void setStartStation(String startStation) {
            this.startStation = startStation;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStatusMsg(String statusMsg) {
            this.statusMsg = statusMsg;
        }

        public void setTrainCode(String trainCode) {
            this.trainCode = trainCode;
        }

        public void setWicketInfo(String wicketInfo) {
            this.wicketInfo = wicketInfo;
        }
    }

    /**
     * The counts are stored as given and are not derived from data, so nothing keeps them in line
     * with the list's size.
     */
    private int totalNum;
    private int delayNum;
    private int outageNum;

    /**
     * Null until setData is called; getData returns that same list reference.
     */
    private List<TrainDetailInfo> data;

    public List<TrainDetailInfo> getData() {
        return data;
    }

    public int getDelayNum() {
        return delayNum;
    }

    public int getOutageNum() {
        return outageNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setData(List<TrainDetailInfo> data) {
        this.data = data;
    }

    public void setDelayNum(int delayNum) {
        this.delayNum = delayNum;
    }

    public void setOutageNum(int outageNum) {
        this.outageNum = outageNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }
}
