package com.hihonor.intelligent.voicesdk.adapter.dm;

/** Stand-in for the engine SDK class DmService: the plain behaviour its callers need. */
public interface DmService {
    void destroy();
    String doDialog(String arg0);
    String doDialogStream(String arg0, com.hihonor.intelligent.voicesdk.adapter.dm.IDialogStreamListener arg1);
    void doEvent(String arg0);
}
