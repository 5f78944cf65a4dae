package com.hihonor.voicekit.multilingualtranslation.interfaces;

/** Stand-in for the engine SDK interface MultilingualTranslation: the methods its implementers and callers use. */
public interface MultilingualTranslation {
    void cancelEngine(android.os.Bundle arg0);
    void destroyEngine(android.os.Bundle arg0);
    void initEngine(android.os.Bundle arg0, com.hihonor.voicekit.multilingualtranslation.interfaces.MultilingualTranslationListener arg1);
    void startEngine(android.os.Bundle arg0);
    void stopEngine(android.os.Bundle arg0);
    void updateEngine(android.os.Bundle arg0);
    void writeAudio(android.os.Bundle arg0, byte[] arg1);
}
