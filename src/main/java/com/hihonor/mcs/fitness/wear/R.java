package com.hihonor.mcs.fitness.wear;

/**
 * The class of resource files under this path
 */
public final class R {

}
