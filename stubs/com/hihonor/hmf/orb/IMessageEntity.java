package com.hihonor.hmf.orb;

/** Stand-in for the module framework's interface IMessageEntity: a message carried to or from a remote module. */
public interface IMessageEntity {
}
