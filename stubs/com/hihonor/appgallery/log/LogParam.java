/*
 * Only abstract accessors and builder setters are declared; no default settings or concrete
 * builder exist here.
 */
package com.hihonor.appgallery.log;

import java.util.List;

/** Stand-in for the app-store log library's LogParam: the log settings and their builder. */
public abstract class LogParam {
    public abstract String dump();

    public abstract int getFileCount();

    public abstract String getFilePrefix();

    public abstract int getFileSize();

    public abstract int getLevel();

    public abstract String getLogDir();

    public abstract List<LogNode> getLogNodeList();

    public abstract boolean isBuildLogLine();

    public abstract boolean isTraceStack();

    /** Builds a LogParam. */
    public abstract static class Builder {
        public abstract Builder addLogNode(LogNode logNode);

        public abstract Builder setLevel(int level);

        public abstract Builder setTraceStack(boolean isTraceStack);

        public abstract Builder setBuildLogLine(boolean buildLogLine);

        public abstract Builder setLogDir(String logDir);

        public abstract Builder setFilePrefix(String filePrefix);

        public abstract Builder setFileSize(int fileSize);

        public abstract Builder setFileCount(int fileCount);

        public abstract LogParam build();
    }
}
