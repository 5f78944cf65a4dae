package com.hihonor.intelligent.logger;

/** Stand-in for the engine SDK class LoggerFactoryImpl: the plain behaviour its callers need. */
public class LoggerFactoryImpl {
    public LoggerFactoryImpl() {
    }

    public static com.hihonor.intelligent.logger.Logger getLogger(Class arg0) {
        return null;
    }

    public static void setLoggerFactory(com.hihonor.intelligent.logger.LoggerFactoryIntern arg0) {
    }
}
