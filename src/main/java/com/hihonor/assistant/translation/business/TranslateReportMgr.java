/*
 * Keeps per-package usage counts and a running time total for translation reporting. setTimes and
 * resetData work on whatever package the memory manager reports as current. init must run first,
 * because it creates the count map. setStartTime and setEndTime bracket an interval, and each
 * setEndTime adds its length to total: start 1000 and end 1500 add 500.
 */
package com.hihonor.assistant.translation.business;

import android.content.Context;

import com.hihonor.assistant.copypush.utils.LogUtil;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class TranslateReportMgr extends ComponMgr {
    //数据累积
    HashMap<String, AtomicInteger> reportTime;

    /**
     * -1 marks a value that has not been set yet; setStartTime resets endTime to -1.
     */
    long startTime = -1;

    long endTime = -1;

    long total;

    String curPage = "";

    @Override
    public void init(Context context) {
        super.init(context);
        reportTime = new HashMap<>();
    }

    public void resetData(){
        // Zeroes the time total and removes only the current package's count; other packages keep
        // theirs.
        total = 0;
        String curPkname = TranslateManager.getInstance().getTranslationMemMgr().getCurPkname();
        if(curPkname != null){
            reportTime.remove(curPkname);
        }
    }

    public int getTimes(String pkgName){
        AtomicInteger atomicInteger = reportTime.get(pkgName);
        if(atomicInteger == null){
            return 0;
        }else{
            return atomicInteger.get();
        }
    }
    /**
     * A package's first call stores 1 and each later call adds one; a null current package is
     * ignored.
     */
    public void setTimes(){
        String curPkname = TranslateManager.getInstance().getTranslationMemMgr().getCurPkname();
        if(curPkname != null){
            if(reportTime.containsKey(curPkname)){
                LogUtil.debug(TAG,"setReportData packageName:"+curPkname+" current times:"+reportTime.get(curPkname).get());
                reportTime.get(curPkname).addAndGet(1);
            }else{
                reportTime.put(curPkname,new AtomicInteger(1));
            }
        }
    }

    public String getCurPage() {
        return curPage;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getTotalTime(String pkgName) {
        return total;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
        // Adds the interval since the last setStartTime, so two end calls after one start add two
        // overlapping lengths.
        total +=(endTime-startTime);
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
        this.endTime = -1;
    }
}
