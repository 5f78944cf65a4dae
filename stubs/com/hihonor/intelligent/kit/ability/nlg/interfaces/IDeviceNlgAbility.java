package com.hihonor.intelligent.kit.ability.nlg.interfaces;

/** Stand-in for the engine SDK interface IDeviceNlgAbility: the methods its implementers and callers use. */
public interface IDeviceNlgAbility {
}
