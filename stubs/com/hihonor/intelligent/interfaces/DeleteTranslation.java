package com.hihonor.intelligent.interfaces;

/** Stand-in for the engine SDK class DeleteTranslation: the plain behaviour its callers need. */
public interface DeleteTranslation {
    void delete(android.os.Bundle arg0, com.hihonor.intelligent.interfaces.EventListener arg1);
}
