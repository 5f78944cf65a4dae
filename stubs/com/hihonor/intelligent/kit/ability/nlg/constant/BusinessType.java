package com.hihonor.intelligent.kit.ability.nlg.constant;

/** Stand-in for the NLG kit's BusinessType: the business a text request belongs to, with its tag. */
public enum BusinessType {
    CALL("call"),
    NOTES("notes");

    private final String businessTag;

    BusinessType(String businessTag) {
        this.businessTag = businessTag;
    }

    public String getBusinessTag() {
        return businessTag;
    }
}
