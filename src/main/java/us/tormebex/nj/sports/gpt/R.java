package us.tormebex.nj.sports.gpt;

/** Wrapper class for the resource ids for this app. */
@SuppressWarnings("all")
public final class R {
  private R() {}

  public static final class xml {
    private xml() {}

    public static int config = 0x7f150002;
    public static int file_paths = 0x7f150004;
    public static int network_security_config = 0x7f150007;
    public static int network_security_disabled_config = 0x7f150008;
  }

  public static final class drawable {
    private drawable() {}

    public static int czr_casino_ic_notification = 0x7f080106;
    public static int czr_casino_splash = 0x7f080107;
    public static int czr_ic_notification = 0x7f080108;
    public static int czr_ms_ic_notification = 0x7f080109;
    public static int czr_splash = 0x7f08010a;
    public static int czr_wa_ms_ic_notification = 0x7f08010b;
    public static int horseshoe_splash = 0x7f080115;
    public static int ic_launcher_foreground = 0x7f080123;
    public static int wh_ic_notification = 0x7f08019f;
    public static int wh_splash = 0x7f0801a0;
  }

  public static final class string {
    private string() {}

    public static int android_pushNotificationIconName = 0x7f12001c;
    public static int app_name = 0x7f12001e;
    public static int asset_statements = 0x7f120020;
    public static int custom_url_scheme = 0x7f120046;
    public static int default_web_client_id = 0x7f120048;
    public static int firebase_database_url = 0x7f120059;
    public static int gcm_defaultSenderId = 0x7f12005a;
    public static int google_api_key = 0x7f12005c;
    public static int google_app_id = 0x7f12005d;
    public static int google_crash_reporting_api_key = 0x7f12005e;
    public static int google_storage_bucket = 0x7f12005f;
    public static int optimoveCredentials = 0x7f1200c9;
    public static int optimoveEnableDeferredDeepLinking = 0x7f1200ca;
    public static int optimoveInAppConsentStrategy = 0x7f1200cb;
    public static int optimoveMobileCredentials = 0x7f1200cc;
    public static int package_name = 0x7f1200cd;
    public static int project_id = 0x7f1200d3;
    public static int title_activity_main = 0x7f1200db;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int czr_casino_ic_launcher = 0x7f0f0000;
    public static int czr_casino_ic_launcher_background = 0x7f0f0001;
    public static int czr_casino_ic_launcher_foreground = 0x7f0f0002;
    public static int czr_casino_ic_launcher_round = 0x7f0f0003;
    public static int czr_ic_launcher = 0x7f0f0004;
    public static int czr_ic_launcher_background = 0x7f0f0005;
    public static int czr_ic_launcher_foreground = 0x7f0f0006;
    public static int czr_ic_launcher_round = 0x7f0f0007;
    public static int czr_ms_ic_launcher = 0x7f0f0008;
    public static int czr_ms_ic_launcher_background = 0x7f0f0009;
    public static int czr_ms_ic_launcher_foreground = 0x7f0f000a;
    public static int czr_ms_ic_launcher_round = 0x7f0f000b;
    public static int czr_wa_ms_ic_launcher = 0x7f0f000c;
    public static int czr_wa_ms_ic_launcher_background = 0x7f0f000d;
    public static int czr_wa_ms_ic_launcher_foreground = 0x7f0f000e;
    public static int czr_wa_ms_ic_launcher_round = 0x7f0f000f;
    public static int horseshoe_ic_launcher = 0x7f0f0010;
    public static int horseshoe_ic_launcher_background = 0x7f0f0011;
    public static int horseshoe_ic_launcher_foreground = 0x7f0f0012;
    public static int horseshoe_ic_launcher_round = 0x7f0f0013;
    public static int ic_launcher = 0x7f0f0014;
    public static int ic_launcher_foreground = 0x7f0f0015;
    public static int ic_launcher_round = 0x7f0f0016;
    public static int wh_ic_launcher = 0x7f0f0017;
    public static int wh_ic_launcher_background = 0x7f0f0018;
    public static int wh_ic_launcher_foreground = 0x7f0f0019;
    public static int wh_ic_launcher_round = 0x7f0f001a;
  }

  public static final class layout {
    private layout() {}

    public static int activity_main = 0x7f0c001c;
  }

  public static final class color {
    private color() {}

    public static int czr_casino_ic_launcher_background = 0x7f060042;
    public static int czr_ic_launcher_background = 0x7f060043;
    public static int czr_ms_ic_launcher_background = 0x7f060044;
    public static int czr_wa_ms_ic_launcher_background = 0x7f060045;
    public static int horseshoe_ic_launcher_background = 0x7f060076;
    public static int ic_launcher_background = 0x7f060077;
    public static int wh_ic_launcher_background = 0x7f060313;
  }

  public static final class style {
    private style() {}

    public static int AppTheme = 0x7f13000b;
    public static int AppTheme_NoActionBar = 0x7f13000c;
    public static int AppTheme_czr = 0x7f13000d;
    public static int AppTheme_czr_casino = 0x7f13000e;
    public static int AppTheme_horseshoe = 0x7f13000f;
    public static int AppTheme_sbk_common = 0x7f130010;
    public static int AppTheme_wh = 0x7f130011;
  }
}
