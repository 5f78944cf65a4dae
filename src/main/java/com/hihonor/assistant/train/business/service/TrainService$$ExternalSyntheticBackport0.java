package com.hihonor.assistant.train.business.service;

/**
 * Declares no members, so it offers nothing to call.
 */
public final class TrainService$$ExternalSyntheticBackport0 {
}
