package com.hihonor.intelligent.voicesdk.adapter.ids;

/** Stand-in for the engine SDK class IdsInnerServiceInterface: the plain behaviour its callers need. */
public interface IdsInnerServiceInterface {
    String delete(String arg0);
    String deleteHotWords(String arg0);
    String destroy();
    String query(String arg0);
    String queryDialogHistory(String arg0);
    String queryHotWords(String arg0);
    String syncGeneralDataFromCloud(String arg0);
    String update(String arg0);
    String updateDialogHistory(String arg0);
    String updateHotWords(String arg0);
}
