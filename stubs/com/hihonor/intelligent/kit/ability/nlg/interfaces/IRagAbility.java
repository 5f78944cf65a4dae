package com.hihonor.intelligent.kit.ability.nlg.interfaces;

/** Stand-in for the engine SDK interface IRagAbility: the methods its implementers and callers use. */
public interface IRagAbility {
}
