package com.jalrerex;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
