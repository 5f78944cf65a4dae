/*
 * An empty final class with no fields, methods or behaviour.
 */
package com.hihonor.assistant.flight.business;

public final class FlightManager$$ExternalSyntheticApiModelOutline0 {}
