package com.melnotia.igcommunity;

public final class R {
    private R() {
    }

    public static final class array {
        public static final int indinet_servers_list = 2130903040;
        public static final int stats_dropdown_server_list = 2130903041;

        private array() {
        }
    }

    public static final class color {
        public static final int black = 2131099681;
        public static final int colorBack = 2131099699;
        public static final int colorMain = 2131099700;
        public static final int colorSide1 = 2131099701;
        public static final int purple_200 = 2131100238;
        public static final int purple_500 = 2131100239;
        public static final int purple_700 = 2131100240;
        public static final int teal_200 = 2131100254;
        public static final int teal_700 = 2131100255;
        public static final int white = 2131100261;

        private color() {
        }
    }

    public static final class dimen {
        public static final int btn_marginStartEnd = 2131165269;
        public static final int btn_paddingTopBottom = 2131165270;
        public static final int btn_text_size = 2131165271;
        public static final int dropdownTextViewMarginTop = 2131165335;
        public static final int height_of_nav_main = 2131165339;
        public static final int intro_screen_image_marginTop = 2131165347;
        public static final int intro_screen_sign_in_btn_marginTop = 2131165348;
        public static final int intro_screen_sign_up_btn_marginTop = 2131165349;
        public static final int intro_screen_title_text_marginTop = 2131165350;
        public static final int intro_screen_title_text_size = 2131165351;
        public static final int intro_text_line_spacing_extra = 2131165352;
        public static final int intro_text_marginStartEnd = 2131165353;
        public static final int intro_text_marginTop = 2131165354;
        public static final int intro_text_size = 2131165355;
        public static final int lets_get_started_text_marginTop = 2131165359;
        public static final int lets_get_started_text_size = 2131165360;
        public static final int nav_content_margin_StartEnd = 2131165749;
        public static final int nav_content_margin_bottom = 2131165750;
        public static final int nav_content_margin_top = 2131165751;
        public static final int nav_divider_height = 2131165752;
        public static final int nav_image_circular_border_width = 2131165753;
        public static final int nav_image_size = 2131165754;
        public static final int nav_user_name_text_size = 2131165755;
        public static final int spash_screen_title_text_size = 2131165771;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int ic_account = 2131230844;
        public static final int ic_iglogo_background = 2131230846;
        public static final int ic_launcher_background = 2131230848;
        public static final int ic_launcher_foreground = 2131230849;
        public static final int ic_market = 2131230853;
        public static final int ic_mission = 2131230854;
        public static final int ic_reward = 2131230859;
        public static final int ic_stat = 2131230860;
        public static final int ic_user_place_holder = 2131230861;
        public static final int ic_white_color_back_24dp = 2131230862;
        public static final int shape_button_rounded = 2131230905;
        public static final int shape_button_rounded_details = 2131230906;
        public static final int shape_button_rounded_green = 2131230907;
        public static final int shape_button_rounded_low = 2131230908;
        public static final int shape_button_rounded_red = 2131230909;

        private drawable() {
        }
    }

    public static final class font {
        public static final int lobster = 2131296256;

        private font() {
        }
    }

    public static final class id {
        public static final int adLoadingWait = 2131361863;
        public static final int assist_count = 2131361878;
        public static final int autoCompleteTextView = 2131361882;
        public static final int autoCompleteTextViewCoin = 2131361883;
        public static final int bottom_nav_bar = 2131361893;
        public static final int btn_about_us = 2131361903;
        public static final int btn_about_us_unsigned = 2131361904;
        public static final int btn_adClick = 2131361905;
        public static final int btn_adReload = 2131361906;
        public static final int btn_buyVIP = 2131361907;
        public static final int btn_buyVIPPlus = 2131361908;
        public static final int btn_contact_us = 2131361909;
        public static final int btn_contact_us_unsigned = 2131361910;
        public static final int btn_discord = 2131361911;
        public static final int btn_email = 2131361912;
        public static final int btn_register = 2131361913;
        public static final int btn_signInMain = 2131361914;
        public static final int btn_sign_in = 2131361915;
        public static final int btn_sign_out = 2131361916;
        public static final int btn_vipReward = 2131361917;
        public static final int daysRemainText = 2131361962;
        public static final int daysRemainValue = 2131361963;
        public static final int death_count = 2131361964;
        public static final int dropdownTextView = 2131361992;
        public static final int fragmentContainer = 2131362018;
        public static final int headshot_count = 2131362031;
        public static final int hit_count = 2131362033;
        public static final int ic_accounts = 2131362038;
        public static final int ic_markets = 2131362039;
        public static final int ic_missions = 2131362040;
        public static final int ic_rewards = 2131362041;
        public static final int ic_stats = 2131362042;
        public static final int indinet_servers = 2131362052;
        public static final int kill_count = 2131362064;
        public static final int nav_user_image = 2131362133;
        public static final int platinumPlayerText = 2131362170;
        public static final int playtimeWaitText1 = 2131362171;
        public static final int playtimeWaitText2 = 2131362172;
        public static final int playtimeWaitText3 = 2131362173;
        public static final int playtimeWaitText4 = 2131362174;
        public static final int playtimeWaitValue = 2131362175;
        public static final int progressBar = 2131362178;
        public static final int recyclerView = 2131362184;
        public static final int relativeLayout = 2131362185;
        public static final int selectServerText = 2131362213;
        public static final int server_assists = 2131362217;
        public static final int server_deaths = 2131362218;
        public static final int server_headshots = 2131362219;
        public static final int server_hits = 2131362220;
        public static final int server_kills = 2131362221;
        public static final int server_name = 2131362222;
        public static final int server_shoots = 2131362223;
        public static final int shoot_count = 2131362226;
        public static final int statAboveView = 2131362256;
        public static final int toolbar_stats_activity = 2131362304;
        public static final int tv_app_name = 2131362316;
        public static final int tv_loginPromo_sign_in = 2131362317;
        public static final int tv_loginPromoteText = 2131362318;
        public static final int tv_username = 2131362319;
        public static final int webView = 2131362333;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_check_network = 2131558428;
        public static final int activity_coin = 2131558429;
        public static final int activity_main = 2131558430;
        public static final int activity_reward_vip_maintainance = 2131558431;
        public static final int activity_splash_screen = 2131558432;
        public static final int activity_update_app = 2131558433;
        public static final int activity_web_view = 2131558434;
        public static final int custom_dialog = 2131558437;
        public static final int dropdown_indinet_servers = 2131558453;
        public static final int dropdown_server_name = 2131558454;
        public static final int fragment_about_us = 2131558455;
        public static final int fragment_account_sign_in = 2131558456;
        public static final int fragment_account_signed_in = 2131558457;
        public static final int fragment_contact_us = 2131558458;
        public static final int fragment_faq = 2131558459;
        public static final int fragment_market = 2131558460;
        public static final int fragment_missions = 2131558461;
        public static final int fragment_rewards = 2131558462;
        public static final int fragment_sign_in = 2131558463;
        public static final int fragment_stats = 2131558464;
        public static final int indinet_servers = 2131558465;

        private layout() {
        }
    }

    public static final class menu {
        public static final int bottom_nav = 2131623936;

        private menu() {
        }
    }

    public static final class mipmap {
        public static final int ic_iglogo = 2131689472;
        public static final int ic_iglogo_foreground = 2131689473;
        public static final int ic_iglogo_round = 2131689474;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int Discord = 2131820544;
        public static final int about_us_1 = 2131820572;
        public static final int about_us_2 = 2131820573;
        public static final int about_us_3 = 2131820574;
        public static final int app_name = 2131820576;
        public static final int hello_blank_fragment = 2131820607;
        public static final int image_contentDescription = 2131820610;
        public static final int intro_text_description = 2131820611;
        public static final int let_s_get_started_text = 2131820613;
        public static final int loadingText = 2131820614;
        public static final int nav_my_profile = 2131820696;
        public static final int please_click_back_again_to_exit = 2131820709;
        public static final int sign_in = 2131820718;
        public static final int sign_out = 2131820719;
        public static final int sign_up = 2131820720;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_IGCommunity = 2131886586;
        public static final int Theme_IGCommunity_AppBarOverlay = 2131886587;
        public static final int Theme_IGCommunity_NoActionBar = 2131886588;
        public static final int Theme_IGCommunity_PopupOverlay = 2131886589;

        private style() {
        }
    }
}
