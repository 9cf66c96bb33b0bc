package de.garsalio.clashbrackets;

public final class BuildConfig {

  public static final String APPLICATION_ID = "com.example.clashbrackets";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final int VERSION_CODE = 210011907;

  public static final String VERSION_NAME = "1.19.7";
}
