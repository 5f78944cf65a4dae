package com.hihonor.intelligent.kit.ability.nlg.interfaces;

/** Stand-in for the engine SDK class IDeviceNlgAbility: the plain behaviour its callers need. */
public interface IDeviceNlgAbility {
}
