package jp.zalvilio.unityplugin;

/** 自動生成されたコードです。変更しないでください。 */
public final class BuildConfig {
  public static final boolean DEBUG = true;
}
