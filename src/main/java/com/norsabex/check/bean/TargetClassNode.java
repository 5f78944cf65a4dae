/*
 * Mutable holder for one class's description: its name, superclass, implemented interface names
 * and lists of fields and methods, exposed through plain getters and setters.
 */
package com.norsabex.check.bean;

import java.util.List;

@SuppressWarnings("ALL")
public class TargetClassNode {

    public String className;

    public String superClass;

    public String[] interfaceNames;

    /**
     * Raw lists whose element types are not fixed here, so callers must cast what they read from
     * fields and methods.
     */
    public List fields;

    public List methods;

    public String getClassName() {
        return className;
    }

    public List getFields() {
        return fields;
    }

    public String[] getInterfaceNames() {
        return interfaceNames;
    }

    public List getMethods() {
        return methods;
    }

    public String getSuperClass() {
        return superClass;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setFields(List fields) {
        this.fields = fields;
    }

    public void setInterfaceNames(String[] interfaceNames) {
        this.interfaceNames = interfaceNames;
    }

    public void setMethods(List methods) {
        this.methods = methods;
    }

    public void setSuperClass(String superClass) {
        this.superClass = superClass;
    }
}
