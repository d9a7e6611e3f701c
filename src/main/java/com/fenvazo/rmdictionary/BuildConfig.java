package com.fenvazo.rmdictionary;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
}
