package com.obvitro.upsalon;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
