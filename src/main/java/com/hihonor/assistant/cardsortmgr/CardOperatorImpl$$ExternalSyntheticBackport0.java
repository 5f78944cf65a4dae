/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.hihonor.assistant.cardsortmgr;

public final class CardOperatorImpl$$ExternalSyntheticBackport0 {}
