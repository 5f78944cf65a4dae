package com.hihonor.internal.appmcp;

public final class R {}
