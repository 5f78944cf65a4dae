package com.hihonor.intelligent.logger;

/** Stand-in for the voice SDK's LoggerFactoryImpl: the static logger factory; a factory set by the SDK's init replaces the default one. */
public class LoggerFactoryImpl {
    private static volatile LoggerFactoryIntern factory = new LoggerFactoryIntern();

    private LoggerFactoryImpl() {
    }

    public static Logger getLogger(Class<?> clazz) {
        return factory.getLogger(clazz);
    }

    public static void setLoggerFactory(LoggerFactoryIntern loggerFactory) {
        if (loggerFactory != null) {
            factory = loggerFactory;
        }
    }
}
