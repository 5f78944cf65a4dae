package com.hihonor.voicekit.dm.device;

/** Stand-in for the engine SDK interface DmService: the methods its implementers and callers use. */
public interface DmService {
    void destroy();
    String doDialog(String arg0);
    String doDialogStream(String arg0, com.hihonor.voicekit.dm.service.IDialogStreamListener arg1);
    void doEvent(String arg0);
}
