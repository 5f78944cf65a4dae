package com.hihonor.assistant.mcp;

public final class R {
}
