package com.zaltador.pmgame.baidu;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
