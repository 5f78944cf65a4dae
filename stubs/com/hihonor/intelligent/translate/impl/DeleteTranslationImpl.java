package com.hihonor.intelligent.translate.impl;

/** Stand-in for the engine SDK class DeleteTranslationImpl: the plain behaviour its callers need. */
public class DeleteTranslationImpl {
    public DeleteTranslationImpl() {
    }

    public DeleteTranslationImpl(com.hihonor.intelligent.http.RequestParams arg0) {
    }

    public void delete(String arg0, com.hihonor.intelligent.interfaces.EventListener arg1) {
    }
}
