package com.hihonor.voicekit.dm.device;

/** Stand-in for the engine SDK class DmService: the plain behaviour its callers need. */
public interface DmService {
    void destroy();
    String doDialog(String arg0);
    String doDialogStream(String arg0, com.hihonor.voicekit.dm.service.IDialogStreamListener arg1);
    void doEvent(String arg0);
}
