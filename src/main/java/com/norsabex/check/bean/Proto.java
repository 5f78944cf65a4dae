/*
 * Holds a method signature as parameter type strings and a return type, with value equality over
 * both and a lazily built descriptor string.
 */
package com.norsabex.check.bean;

import java.util.Arrays;

public class Proto implements Comparable<Proto> {
    public String desc;
    public String[] parameterTypes;
    public String returnType;

    @Override
    public int compareTo(Proto o) {
        return Arrays.toString(parameterTypes).compareTo(Arrays.toString(o.getParameterTypes()));
    }

    public Proto(String[] parameterTypes, String returnType) {
        this.parameterTypes = parameterTypes;
        this.returnType = returnType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Proto proto = (Proto) o;
        if (!Arrays.equals(parameterTypes, proto.parameterTypes)) return false;
        return returnType != null ? returnType.equals(proto.returnType) : proto.returnType == null;
    }

    public String getDesc() {
        // Built once and cached in desc: parameters {"I","J"} with return V give (IJ)V, and later
        // changes to the public fields don't refresh it.
        if (desc == null) {
            StringBuilder sb = new StringBuilder();
            sb.append("(");
            if (parameterTypes != null) {
                for (String pt : parameterTypes) {
                    sb.append(pt);
                }
            }
            sb.append(")");
            sb.append(returnType);
            desc = sb.toString();
        }
        return desc;
    }

    public String[] getParameterTypes() {
        return parameterTypes;
    }

    public String getReturnType() {
        return returnType;
    }

    @Override
    public int hashCode() {
        int result = Arrays.hashCode(parameterTypes);
        result = 31 * result + (returnType != null ? returnType.hashCode() : 0);
        return result;
    }
}
