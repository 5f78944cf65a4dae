package com.hihonor.assistant.datarecharge;

public final class R {
}
