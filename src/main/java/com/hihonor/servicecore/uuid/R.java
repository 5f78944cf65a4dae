package com.hihonor.servicecore.uuid;

public final class R {
}
