package com.obvinix.agent;

public final class R {
  private R() {}

  public static final class color {
    public static final int blue_pressed = 2131099684;
    public static final int colorAccent = 2131099710;
    public static final int colorPrimary = 2131099711;
    public static final int colorPrimaryDark = 2131099712;
    public static final int ic_launcher_background = 2131099775;
    public static final int orange_color = 2131100435;

    private color() {}
  }

  public static final class drawable {
    public static final int bg_products_slide = 2131230847;
    public static final int ic_back_arrow = 2131231168;
    public static final int ic_launcher_foreground = 2131231191;
    public static final int ic_menu_blue = 2131231197;
    public static final int ic_notification = 2131231203;
    public static final int ic_notification_white = 2131231204;
    public static final int ic_settings_blue = 2131231218;
    public static final int logo_menu = 2131231290;
    public static final int logo_splash = 2131231291;
    public static final int main_segop = 2131231304;
    public static final int mainmenu_agency_info = 2131231305;
    public static final int mainmenu_announcement = 2131231306;
    public static final int mainmenu_finance = 2131231307;
    public static final int mainmenu_flight_deals = 2131231308;
    public static final int mainmenu_live_chat = 2131231309;
    public static final int mainmenu_logout = 2131231310;
    public static final int mainmenu_notifications = 2131231311;
    public static final int mainmenu_otherservices = 2131231312;
    public static final int mainmenu_reports = 2131231313;
    public static final int mainmenu_sales = 2131231314;
    public static final int mainmenu_search_bus = 2131231315;
    public static final int mainmenu_search_dailytour = 2131231316;
    public static final int mainmenu_search_flight = 2131231317;
    public static final int mainmenu_search_hotel = 2131231318;
    public static final int mainmenu_search_transfer = 2131231319;
    public static final int mainmenu_user_management = 2131231320;

    private drawable() {}
  }

  public static final class id {
    public static final int btnLogin = 2131296362;
    public static final int cb_remember_me = 2131296436;
    public static final int et_login_email = 2131296546;
    public static final int et_login_password = 2131296547;
    public static final int et_token = 2131296574;
    public static final int iv_iatiLogo = 2131296656;
    public static final int ll_userLogin = 2131296861;
    public static final int textfield_token = 2131297220;

    private id() {}
  }

  public static final class layout {
    public static final int activity_login = 2131492921;
    public static final int activity_splash = 2131492932;

    private layout() {}
  }

  public static final class mipmap {
    public static final int ic_launcher = 2131623936;
    public static final int ic_launcher_foreground = 2131623937;
    public static final int ic_launcher_round = 2131623938;

    private mipmap() {}
  }

  public static final class string {
    public static final int app_name = 2131820626;
    public static final int callcenter_email = 2131820636;
    public static final int callcenter_phone = 2131820637;
    public static final int com_crashlytics_android_build_id = 2131820643;
    public static final int default_web_client_id = 2131820663;
    public static final int firebase_database_url = 2131820728;
    public static final int gcm_defaultSenderId = 2131820729;
    public static final int google_api_key = 2131820731;
    public static final int google_app_id = 2131820732;
    public static final int google_crash_reporting_api_key = 2131820733;
    public static final int google_maps_key = 2131820736;
    public static final int project_id = 2131820882;
    public static final int status_iati_cancelled = 2131820896;
    public static final int title_recommends = 2131821184;
    public static final int warning_permission_location = 2131821304;
    public static final int warning_permission_phone = 2131821305;
    public static final int warning_student_military_older_message = 2131821314;

    private string() {}
  }
}
