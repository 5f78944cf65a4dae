package com.hihonor.intelligent.kit.ability.nlg.interfaces;

/** Stand-in for the engine SDK interface ICloudNlgAbility: the methods its implementers and callers use. */
public interface ICloudNlgAbility {
}
