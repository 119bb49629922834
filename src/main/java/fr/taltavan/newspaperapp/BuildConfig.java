package fr.taltavan.newspaperapp;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String APPLICATION_ID = "com.milibris.standalone.app.paristurf";
  public static final int VERSION_CODE = 20250610;
  public static final String VERSION_NAME = "5.0.0";
  public static final boolean WONDERPUSH_LOGGING = true;
  public static final String WONDERPUSH_CLIENT_ID = "YOUR_WONDERPUSH_CLIENT_ID";
  public static final String WONDERPUSH_CLIENT_SECRET = "YOUR_WONDERPUSH_CLIENT_SECRET";
  public static final String WONDERPUSH_SENDER_ID = "YOUR_WONDERPUSH_SENDER_ID";
  public static final String FLAVOR = "paristurfProd";
  public static final String FLAVOR_environment = "prod";
  public static final String FLAVOR_contract = "paristurf";
}
