/*
 * Declares a class whose body is empty, with no constants or members.
 */
package com.hihonor.mcs.fitness.wear.auth;

public class AuthConstants {
}
