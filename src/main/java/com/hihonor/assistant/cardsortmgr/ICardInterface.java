package com.hihonor.assistant.cardsortmgr;

public interface ICardInterface {
    /**
     * setCallingPackage
     *
     * @param pkgName pkgName
     */
    void setCallingPackage(String pkgName);
}
