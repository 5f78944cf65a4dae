package com.hihonor.voicekit;

public final class R {}
