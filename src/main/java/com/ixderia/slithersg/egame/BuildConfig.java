package com.ixderia.slithersg.egame;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
