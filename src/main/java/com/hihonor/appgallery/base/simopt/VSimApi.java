/*
 * Three telephony queries keyed by a slot or subscription index, implemented here by VSimApiImpl
 * and its subclasses.
 */
package com.hihonor.appgallery.base.simopt;

public interface VSimApi {
    String getNetworkOperator(int i);

    int getVSimSubId();

    boolean hasIccCard(int i);
}
