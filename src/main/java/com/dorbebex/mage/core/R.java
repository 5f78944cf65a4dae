package com.dorbebex.mage.core;

public final class R {
  private R() {
  }
}
