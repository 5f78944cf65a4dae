package com.hihonor.intelligent.interfaces;

/** Stand-in for the engine SDK interface DeleteTranslation: the methods its implementers and callers use. */
public interface DeleteTranslation {
    void delete(android.os.Bundle arg0, com.hihonor.intelligent.interfaces.EventListener<com.hihonor.intelligent.bean.ExecuteResult> arg1);
}
