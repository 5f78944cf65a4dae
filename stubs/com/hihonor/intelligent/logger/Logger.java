package com.hihonor.intelligent.logger;

/** Stand-in for the engine SDK class Logger: the plain behaviour its callers need. */
public class Logger {
    public Logger() {
    }

    public void info(String arg0) {
    }

    public void error(String arg0) {
    }

    public void debug(String arg0) {
    }

    public void warn(String arg0) {
    }
}
