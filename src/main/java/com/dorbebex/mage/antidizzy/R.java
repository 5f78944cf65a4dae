package com.dorbebex.mage.antidizzy;

public final class R {
  private R() {
  }
}
