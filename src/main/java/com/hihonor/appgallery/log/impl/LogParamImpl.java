/*
 * Stores the logging configuration that LogImpl and the nodes read. The defaults are INFO level,
 * no stack traces, line building on, and files of 2 MiB with 10 kept. BuilderImpl writes into a
 * single instance and returns that same instance from build. Each setter that checks a range keeps
 * the current value when its argument falls outside it.
 */
package com.hihonor.appgallery.log.impl;

import android.text.TextUtils;

import com.hihonor.appgallery.log.LogNode;
import com.hihonor.appgallery.log.LogParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志配置参数的实现类.
 */
public class LogParamImpl extends LogParam {

    public int mLevel = 4;
    public boolean mIsTraceStack = false;
    public boolean mIsBuildLogLine = true;
    /**
     * getLogNodeList returns this list itself. LogImpl.init copies its contents once, so nodes
     * added after init are never picked up.
     */
    public List<LogNode> mLogNodeList = new ArrayList<>();

    public String mLogDir = "/FilesDir/Log";
    public String mFilePrefix = "Log";
    public int mFileSize = 2 * 1024 * 1024;
    public int mFileCount = 10;

    @Override
    public String dump() {
        return "LogParam: {" + "  Level: " + mLevel + "\n" + "  IsTraceStack: " + mIsTraceStack
                + "\n" + "  LogNodeList(Size): " + mLogNodeList.size() + "\n" + "  LogDir: "
                + mLogDir + "\n" + "  FilePrefix: " + mFilePrefix + "\n" + "  FileSize: " + mFileSize +
                "\n" + "  FileCount: " + mFileCount + "\n}";
    }

    @Override
    public int getFileCount() {
        return mFileCount;
    }

    @Override
    public String getFilePrefix() {
        return mFilePrefix;
    }

    @Override
    public int getFileSize() {
        return mFileSize;
    }

    @Override
    public int getLevel() {
        return mLevel;
    }

    @Override
    public String getLogDir() {
        return mLogDir;
    }

    @Override
    public List<LogNode> getLogNodeList() {
        return mLogNodeList;
    }

    @Override
    public boolean isBuildLogLine() {
        return mIsBuildLogLine;
    }

    @Override
    public boolean isTraceStack() {
        return mIsTraceStack;
    }

    /**
     * 实现类的构造类.
     */
    public static final class BuilderImpl extends Builder {

        public LogParamImpl mLogParamImpl;

        public BuilderImpl() {
            mLogParamImpl = new LogParamImpl();
        }

        @Override
        public Builder addLogNode(LogNode logNode) {
            mLogParamImpl.mLogNodeList.add(logNode);
            return this;
        }

        @Override
        public Builder setLevel(int level) {
            // Only 2 (VERBOSE) through 6 (ERROR) are accepted; for example, 7 or 0 leaves the
            // level as it was, 4 by default.
            if (level >= 2 && level <= 6) {
                mLogParamImpl.mLevel = level;
            }
            return this;
        }

        @Override
        public Builder setTraceStack(boolean isTraceStack) {
            mLogParamImpl.mIsTraceStack = isTraceStack;
            return this;
        }

        @Override
        public Builder setBuildLogLine(boolean buildLogLine) {
            mLogParamImpl.mIsBuildLogLine = buildLogLine;
            return this;
        }

        @Override
        public Builder setLogDir(String logDir) {
            // The path is stored as given, with no check.
            mLogParamImpl.mLogDir = logDir;
            return this;
        }

        @Override
        public Builder setFilePrefix(String filePrefix) {
            // The prefix must be 1 to 32 letters, digits or underscores: "app_log" passes, but
            // "app-log" or a 33-character name is ignored.
            if (!TextUtils.isEmpty(filePrefix) && filePrefix.matches("[a-zA-Z0-9_]{1,32}")) {
                mLogParamImpl.mFilePrefix = filePrefix;
            }
            return this;
        }

        @Override
        public Builder setFileSize(int fileSize) {
            // The accepted range is 1 to 10,485,759 bytes, because 10 * 1024 * 1024 = 10,485,760
            // is excluded; the default is 2,097,152.
            if (fileSize > 0 && fileSize < 10 * 1024 * 1024) {
                mLogParamImpl.mFileSize = fileSize;
            }
            return this;
        }

        @Override
        public Builder setFileCount(int fileCount) {
            // 1 to 49 files are accepted; zero, negative numbers and anything from 50 up keep the
            // current count.
            if (fileCount > 0 && fileCount < 50) {
                mLogParamImpl.mFileCount = fileCount;
            }
            return this;
        }

        @Override
        public LogParamImpl build() {
            // This returns the builder's own instance, not a copy, so setters called after build
            // still change the param that was returned.
            return mLogParamImpl;
        }
    }
}
