/*
 * Declares an empty class; instances carry no data.
 */
package com.hihonor.assistant.magictext.model;

public class DeeplinkEvent {
}
