package com.hihonor.intelligent.logger;

/** Stand-in for the voice SDK's LoggerFactoryIntern: makes a Logger tagged with a class's simple name. */
public class LoggerFactoryIntern {
    public Logger getLogger(Class<?> clazz) {
        return new Logger(clazz == null ? "VoiceSdk" : clazz.getSimpleName());
    }
}
