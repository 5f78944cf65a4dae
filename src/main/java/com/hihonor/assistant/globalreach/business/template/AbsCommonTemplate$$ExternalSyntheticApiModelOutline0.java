/*
 * Declares an empty final class in the template package; it has no fields or methods.
 */
package com.hihonor.assistant.globalreach.business.template;

public final class AbsCommonTemplate$$ExternalSyntheticApiModelOutline0 {}
