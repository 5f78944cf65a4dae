package com.hihonor.intelligent.logger;

/** Stand-in for the engine SDK class LoggerFactoryIntern: the plain behaviour its callers need. */
public class LoggerFactoryIntern {
    public LoggerFactoryIntern() {
    }
}
