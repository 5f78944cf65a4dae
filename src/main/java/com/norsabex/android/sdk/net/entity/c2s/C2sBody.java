/*
 * Outer request object that every interface call serializes: two strings name the interface and
 * its version, one carries the installation id, and one slot holds that call's own parameter
 * object.
 */
package com.norsabex.android.sdk.net.entity.c2s;

/**
 * Envelope of every request: interface id, interface version, installation id and the request parameters.
 */
public class C2sBody {
    public String rpid;
    public String rpver;
    public String rcuuid;
    /**
     * Declared as Object so that one envelope fits C2sCard, C2sUserBind and the others. Gson
     * writes an Object field by the runtime type of its value.
     */
    public Object rparams;

    public String getRpid() {
        return rpid;
    }

    public void setRpid(String rpid) {
        this.rpid = rpid;
    }

    public String getRpver() {
        return rpver;
    }

    public void setRpver(String rpver) {
        this.rpver = rpver;
    }

    public String getRcuuid() {
        return rcuuid;
    }

    public void setRcuuid(String rcuuid) {
        this.rcuuid = rcuuid;
    }

    public Object getRparams() {
        return rparams;
    }

    public void setRparams(Object rparams) {
        this.rparams = rparams;
    }
}
