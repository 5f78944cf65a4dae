/*
 * Plain holder of two public mutable fields: an int and a relation id.
 */
package com.hihonor.assistant.cardsortmgr.model;

public class CardRelation {
    public int depended;

    public String relationId;
}
