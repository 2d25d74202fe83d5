package android.pattern;

public final class R {
    public static final class anim {
        public static final int circle = 0x7f040000;
        public static final int controller_enter = 0x7f040001;
        public static final int controller_exit = 0x7f040002;
        public static final int cycle_7 = 0x7f040003;
        public static final int decelerate_quint = 0x7f040004;
        public static final int dialog_enter = 0x7f040005;
        public static final int dialog_exit = 0x7f040006;
        public static final int enter_dropdown = 0x7f040009;
        public static final int enter_dropup = 0x7f04000a;
        public static final int enter_scale = 0x7f04000b;
        public static final int exit_dropdown = 0x7f04000c;
        public static final int exit_dropup = 0x7f04000d;
        public static final int exit_scale = 0x7f04000e;
        public static final int fragment_fadein = 0x7f04000f;
        public static final int fragment_fadeout = 0x7f040010;
        public static final int grow_from_bottom = 0x7f040011;
        public static final int layout_alpha_in = 0x7f040012;
        public static final int layout_alpha_out = 0x7f040013;
        public static final int loading = 0x7f040014;
        public static final int push_down_in = 0x7f040015;
        public static final int push_down_out = 0x7f040016;
        public static final int push_fade_out = 0x7f040017;
        public static final int push_left_in = 0x7f040018;
        public static final int push_left_out = 0x7f040019;
        public static final int push_right_in = 0x7f04001a;
        public static final int push_right_out = 0x7f04001b;
        public static final int push_up_in = 0x7f04001c;
        public static final int push_up_out = 0x7f04001d;
        public static final int shake = 0x7f040020;
        public static final int shrink_from_top = 0x7f040021;
        public static final int slide_in_left = 0x7f040022;
        public static final int slide_in_right = 0x7f040023;
        public static final int slide_out_left = 0x7f040024;
        public static final int slide_out_right = 0x7f040025;
        public static final int welcome_ctrlbar_slideup = 0x7f040026;
        public static final int zoom_enter = 0x7f040027;
        public static final int zoom_exit = 0x7f040028;
    }

    public static final class attr {
        public static final int roundColor = 0x7f010000;
        public static final int roundProgressColor = 0x7f010001;
        public static final int roundWidth = 0x7f010002;
        public static final int textColor = 0x7f010003;
        public static final int textSize = 0x7f010004;
        public static final int max = 0x7f010005;
        public static final int textIsDisplayable = 0x7f010006;
        public static final int style = 0x7f010007;
        public static final int border_width = 0x7f010008;
        public static final int border_color = 0x7f010009;
    }

    public static final class color {
        public static final int text = 0x7f060003;
        public static final int text_link = 0x7f060004;
        public static final int base_bg = 0x7f060000;
        public static final int color_bottom_bg = 0x7f060001;
        public static final int color_bottom_text_normal = 0x7f060002;
        public static final int user_name = 0x7f06000d;
        public static final int button_background_enabled_start = 0x7f060007;
        public static final int button_background_enabled_end = 0x7f060008;
        public static final int button_background_pressed_start = 0x7f060009;
        public static final int button_background_pressed_end = 0x7f06000a;
        public static final int button_background_disabled_start = 0x7f06000b;
        public static final int button_background_disabled_end = 0x7f06000c;
        public static final int edit_text_background_start = 0x7f060010;
        public static final int edit_text_background_end = 0x7f060011;
        public static final int edit_text_cursor_color = 0x7f060012;
        public static final int purple_color = 0x7f06000e;
        public static final int guide_color = 0x7f06000f;
        public static final int login_background_start = 0x7f060005;
        public static final int login_background_end = 0x7f060006;
        public static final int black = 0x7f06001b;
        public static final int white = 0x7f06001a;
        public static final int three = 0x7f060019;
        public static final int nine = 0x7f060018;
        public static final int color_0 = 0x7f060013;
        public static final int color_1 = 0x7f060014;
        public static final int color_2 = 0x7f060015;
        public static final int color_3 = 0x7f060016;
        public static final int color_4 = 0x7f060017;
        public static final int transparent = 0x7f06001e;
        public static final int red = 0x7f06001c;
        public static final int dark_red = 0x7f06001d;
        public static final int light_yellow = 0x7f060020;
        public static final int dark_gray = 0x7f060021;
        public static final int light_gray = 0x7f06001f;
        public static final int green = 0x7f060022;
        public static final int orange = 0x7f060023;
        public static final int silver = 0x7f060024;
        public static final int gray = 0x7f060025;
        public static final int gray777777 = 0x7f060026;
        public static final int round_normal = 0x7f060027;
        public static final int round_selected = 0x7f060028;
        public static final int round_corner_filter_green = 0x7f060029;
        public static final int round_corner_filter_border = 0x7f06002a;
        public static final int dialog_divider = 0x7f06002b;
        public static final int dialog_listitem_press = 0x7f06002c;
        public static final int dialog_backgroud_full = 0x7f06002d;
        public static final int bg_message_audiorecord = 0x7f06002e;
        public static final int welcome_backgroud = 0x7f060030;
        public static final int message_backgroud = 0x7f060031;
        public static final int textcolor_disable = 0x7f06002f;
        public static final int msg_emotebar_item_selected = 0x7f060069;
        public static final int msg_emote_divider = 0x7f06006a;
        public static final int msg_short_line_normal = 0x7f06006b;
        public static final int msg_short_line_selected = 0x7f06006c;
        public static final int blue = 0x7f060038;
        public static final int background_normal = 0x7f060032;
        public static final int background_normal_press = 0x7f060033;
        public static final int background_normal_selected = 0x7f060034;
        public static final int background_undercard = 0x7f060035;
        public static final int background_undercard_press = 0x7f060036;
        public static final int background_dark = 0x7f060037;
        public static final int devideline = 0x7f060039;
        public static final int devideline_listview = 0x7f06003a;
        public static final int devideline_undercard = 0x7f06003b;
        public static final int timestampline = 0x7f06003c;
        public static final int bg_sitespan = 0x7f06003d;
        public static final int bg_sitespan_press = 0x7f06003e;
        public static final int font_attribute = 0x7f06003f;
        public static final int font_value = 0x7f060040;
        public static final int font_undercard = 0x7f060041;
        public static final int font_highlight = 0x7f060042;
        public static final int font_empty = 0x7f060043;
        public static final int link_color = 0x7f060044;
        public static final int header_divider_color = 0x7f060045;
        public static final int header_btn_text_color_normal = 0x7f060046;
        public static final int header_btn_backgroud_press_color = 0x7f060047;
        public static final int actionbutton_divider_color = 0x7f060048;
        public static final int maintab_text_normal = 0x7f060049;
        public static final int maintab_text_selected_color = 0x7f06004a;
        public static final int dropbar_backgroud_color = 0x7f06004b;
        public static final int dropbar_text_color = 0x7f06004c;
        public static final int notes_color = 0x7f06004d;
        public static final int light_notes_color = 0x7f06004e;
        public static final int text_color = 0x7f06004f;
        public static final int text_color_blue = 0x7f060050;
        public static final int text_selected_color = 0x7f060051;
        public static final int text_press_color = 0x7f060052;
        public static final int text_color_line_normal = 0x7f060054;
        public static final int text_color_line_press = 0x7f060053;
        public static final int grey_btn_off_start_gradient = 0x7f060056;
        public static final int grey_btn_off_end_gradient = 0x7f060057;
        public static final int grey_btn_on_start_gradient = 0x7f060058;
        public static final int grey_btn_on_end_gradient = 0x7f060059;
        public static final int green_btn_off_start_gradient = 0x7f06005a;
        public static final int green_btn_off_end_gradient = 0x7f06005b;
        public static final int chat_tab_stroke = 0x7f06005c;
        public static final int msg_editor_backgroud = 0x7f060064;
        public static final int msg_photo_border = 0x7f060065;
        public static final int msg_plus_item_press = 0x7f060066;
        public static final int msg_emotebar_backgroud = 0x7f060067;
        public static final int msg_emotebar_item_press = 0x7f060068;
        public static final int msg_status_read = 0x7f06005f;
        public static final int msg_status_sending = 0x7f06005e;
        public static final int msg_status_sent = 0x7f06005d;
        public static final int msg_status_failed = 0x7f060060;
        public static final int msg_status_new = 0x7f060061;
        public static final int msg_status_new_stroke = 0x7f060062;
        public static final int msg_status_new_text = 0x7f060063;
        public static final int gender_male = 0x7f06006d;
        public static final int gender_famal = 0x7f06006e;
        public static final int friend_tab_bg = 0x7f06006f;
        public static final int friend_tab_end_line = 0x7f060070;
        public static final int profile_photo_bg = 0x7f060071;
        public static final int profile_info_block_bg = 0x7f060072;
        public static final int profile_bottom_pressed = 0x7f060073;
        public static final int profile_add_avater_normal = 0x7f060075;
        public static final int profile_add_avater_pressed = 0x7f060074;
        public static final int profile_add_avater_text_color = 0x7f060076;
        public static final int profile_avater_cover_selected = 0x7f060077;
        public static final int profile_avater_cover_normal = 0x7f060078;
        public static final int profile_avater_bg = 0x7f060079;
        public static final int bg_red = 0x7f06007a;
        public static final int bg_red_process = 0x7f06007b;
        public static final int weibo_bg_top = 0x7f06007c;
        public static final int weibo_text_name = 0x7f06007d;
        public static final int weibo_bg_profile = 0x7f06007e;
        public static final int weibo_bg_drive = 0x7f06007f;
        public static final int transparent_background = 0x7f060080;
        public static final int menu_backgroud = 0x7f060081;
        public static final int menu_item_dark = 0x7f060082;
        public static final int menu_text = 0x7f060083;
        public static final int sharecard_bg = 0x7f060085;
        public static final int menu_border = 0x7f060084;
        public static final int hi_message_bg_normal = 0x7f060087;
        public static final int hi_message_bg_select = 0x7f060088;
        public static final int btn_triangle_pressed = 0x7f06008a;
        public static final int avatar_border = 0x7f060055;
        public static final int btn_triangle_normal = 0x7f060089;
        public static final int friend_search_bar_bg = 0x7f06008b;
        public static final int friend_search_bar_belowline = 0x7f06008c;
        public static final int download_progressbar_bg = 0x7f060086;
        public static final int bg_headerbar_spinner_normal = 0x7f06008d;
        public static final int bg_headerbar_spinner_selected = 0x7f06008e;
        public static final int bg_headerbar_spinner_press = 0x7f06008f;
        public static final int bg_normal_color = 0x7f060090;
        public static final int bg_photo_bellow_tip = 0x7f060091;
        public static final int bg_group_waiting = 0x7f060092;
        public static final int bg_groupower = 0x7f060093;
        public static final int group_member_count = 0x7f060094;
        public static final int bg_sitetype_normal = 0x7f060095;
        public static final int bg_sitetype_selected = 0x7f060096;
        public static final int bg_tips_normal = 0x7f060097;
        public static final int bg_tips_press = 0x7f060098;
        public static final int contact_indicator_color = 0x7f060099;
        public static final int base_color_text_black = 0x7f06009a;
        public static final int base_color_text_gray = 0x7f06009b;
        public static final int base_color_text_white = 0x7f06009c;
        public static final int dimgrey = 0x7f06009d;
        public static final int floralwhite = 0x7f06009e;
    }

    public static final class dimen {
        public static final int padding_default = 0x7f070000;
        public static final int dp_50 = 0x7f070001;
    }

    public static final class drawable {
        public static final int ic_launcher = 0x7f020040;
        public static final int ic_loading = 0x7f020041;
        public static final int btn_default = 0x7f020019;
        public static final int btn_home = 0x7f02001a;
        public static final int btn_big_normal_disable = 0x7f020012;
        public static final int btn_big_normal_normal = 0x7f020013;
        public static final int btn_big_normal_press = 0x7f020014;
        public static final int book_shelf = 0x7f020010;
        public static final int v2_sortlistview_sidebar_background = 0x7f0200d4;
        public static final int pop_bg = 0x7f02009a;
        public static final int edit_text_cursor = 0x7f02002b;
        public static final int popup_cancel_item_bg = 0x7f02009c;
        public static final int popup_item_bg = 0x7f02009d;
        public static final int popup_orange_rectangle = 0x7f02009e;
        public static final int circle_orange = 0x7f020023;
        public static final int corners = 0x7f020028;
        public static final int circle_gray = 0x7f020022;
        public static final int pop_bg_press = 0x7f02009b;
        public static final int test_banner = 0x7f0200cd;
        public static final int menu_home_up = 0x7f020077;
        public static final int menu_yuelan = 0x7f02007a;
        public static final int home_up = 0x7f02003d;
        public static final int more_down = 0x7f02007b;
        public static final int bg_dropmenu_up = 0x7f020009;
        public static final int bg_msgtip_normal = 0x7f02000a;
        public static final int bg_msgtip_point = 0x7f02000b;
        public static final int peixun_up = 0x7f020098;
        public static final int home_down = 0x7f020037;
        public static final int yuelan_down = 0x7f0200e1;
        public static final int yuelan_up = 0x7f0200e2;
        public static final int peixun_down = 0x7f020097;
        public static final int holder_bg = 0x7f020034;
        public static final int menu_peixun = 0x7f020079;
        public static final int menu_home = 0x7f020076;
        public static final int bg_popwindow = 0x7f02000c;
        public static final int menu_more = 0x7f020078;
        public static final int more_up = 0x7f02007c;
        public static final int list_backgroud_normal = 0x7f0200ec;
        public static final int bg_dialog_listitem_selector = 0x7f020008;
        public static final int bg_common_toast = 0x7f020007;
        public static final int gray_small_real_circle = 0x7f020030;
        public static final int orange_small_real_circle = 0x7f020092;
        public static final int orange_rectangle = 0x7f020090;
        public static final int white_real_rectangle = 0x7f0200d5;
        public static final int purple_white_rectangle = 0x7f0200b8;
        public static final int blue_real_rectangle = 0x7f02000f;
        public static final int gray_rectangle = 0x7f02002e;
        public static final int purple_rectangle = 0x7f0200b7;
        public static final int hscb_gray2_real_rectangle = 0x7f02003e;
        public static final int hscb_gray_real_rectangle = 0x7f02003f;
        public static final int green_real_rectangle = 0x7f020031;
        public static final int red_real_circle = 0x7f0200bf;
        public static final int orange_real_rectangle = 0x7f02008c;
        public static final int white_real_rectangle_top = 0x7f0200d8;
        public static final int orange_real_rectangle_right = 0x7f02008e;
        public static final int green_real_rectangle_1dbd43 = 0x7f020033;
        public static final int green_real_rectangle5 = 0x7f020032;
        public static final int del_icon_normal = 0x7f02002a;
        public static final int orange_real_rectangle_5dp = 0x7f02008d;
        public static final int orange_gray_rectangle = 0x7f02008b;
        public static final int white_real_rectangle5 = 0x7f0200d7;
        public static final int white_real_rectangle20 = 0x7f0200d6;
        public static final int dark_green_real_rectangle = 0x7f020029;
        public static final int orange_real_rectangle_top = 0x7f02008f;
        public static final int user_add_top_bg = 0x7f0200d2;
        public static final int v2_gallery_contacts_dialog_background = 0x7f0200d3;
        public static final int draw_temp = 0x7f0200eb;
        public static final int transparent = 0x7f0200ed;
    }


    public static final class layout {
        public static final int activity_base_expandable_list = 0x7f030001;
        public static final int activity_building_album = 0x7f030002;
        public static final int common_dialog_generic = 0x7f03001d;
        public static final int common_flipping_loading_diloag = 0x7f03001e;
        public static final int common_toast = 0x7f03001f;
        public static final int expandable_list_childs = 0x7f030021;
        public static final int expandable_list_groups = 0x7f030022;
        public static final int include_dialog_home = 0x7f030029;
        public static final int layout_image = 0x7f030033;
        public static final int push_left = 0x7f030048;
        public static final int slide_view_merge = 0x7f030049;
        public static final int softupdate_progress = 0x7f03004a;
        public static final int pop_layout_call = 0x7f030047;
        public static final int layout_expandable_city_item = 0x7f030031;
        public static final int layout_expandable_province_item = 0x7f030032;
        public static final int layout_small_circle_view = 0x7f03003e;
        public static final int item_user_friend = 0x7f03002e;
        public static final int activity_location_select = 0x7f030009;
        public static final int fragment_preference = 0x7f030027;
    }

    public static final class menu {
        public static final int home_menu = 0x7f0b0000;
    }

    public static final class raw {
        public static final int city = 0x7f050000;
    }


    public static final class id {
        public static final int FILL = 0x7f0c0000;
        public static final int STROKE = 0x7f0c0001;
        public static final int picture_count = 0x7f0c0006;
        public static final int expandable_list = 0x7f0c0003;
        public static final int huxing = 0x7f0c0008;
        public static final int yangban = 0x7f0c0007;
        public static final int xiaoguo = 0x7f0c0009;
        public static final int jiaotong = 0x7f0c000a;
        public static final int shijing = 0x7f0c000b;
        public static final int publish_pic = 0x7f0c0004;
        public static final int list_view = 0x7f0c001f;
        public static final int circles_container = 0x7f0c0005;
        public static final int view_content = 0x7f0c00e1;
        public static final int holder = 0x7f0c00e2;
        public static final int delete = 0x7f0c00e3;
        public static final int number = 0x7f0c00dd;
        public static final int layout_call = 0x7f0c00dc;
        public static final int menu_home = 0x7f0c00e7;
        public static final int title = 0x7f0c009c;
        public static final int tv_friend_name = 0x7f0c009f;
        public static final int dialog_home = 0x7f0c0093;
        public static final int dialog_internal_training = 0x7f0c0094;
        public static final int dialog_user_read = 0x7f0c0095;
        public static final int dialog_more = 0x7f0c0096;
        public static final int alpha = 0x7f0c009e;
        public static final int child_content = 0x7f0c007c;
        public static final int group_content = 0x7f0c007d;
        public static final int flipper = 0x7f0c00e0;
        public static final int layout_cancel = 0x7f0c00df;
        public static final int call = 0x7f0c00de;
        public static final int update_progress = 0x7f0c00e6;
        public static final int total_size = 0x7f0c00e4;
        public static final int downloaded_persents = 0x7f0c00e5;
        /**
         * Generic Dialog.
         */
        public static final int dialog_generic_layout_root = 0x7f0c006d;
        public static final int dialog_generic_layout_top = 0x7f0c006e;
        public static final int dialog_generic_layout_title = 0x7f0c006f;
        public static final int dialog_generic_htv_title = 0x7f0c0070;
        public static final int dialog_generic_view_titleline = 0x7f0c0071;
        public static final int dialog_generic_layout_content = 0x7f0c0072;
        public static final int dialog_generic_htv_message = 0x7f0c0073;
        public static final int dialog_generic_layout_bottom = 0x7f0c0074;
        public static final int dialog_generic_btn_button1 = 0x7f0c0075;
        public static final int dialog_generic_btn_button2 = 0x7f0c0076;
        public static final int dialog_generic_btn_button3 = 0x7f0c0077;
        /**
         * Loading Dialog.
         */
        public static final int loadingdialog_fiv_icon = 0x7f0c0078;
        public static final int loadingdialog_htv_text = 0x7f0c0079;
        /**
         * Toast.
         */
        public static final int toast_text = 0x7f0c007a;



    }

    public static final class string {

        public static final int app_name = 0x7f080000;
        public static final int title_login_activity = 0x7f080001;
        public static final int log_in_success = 0x7f080002;
        public static final int log_in_failure = 0x7f080003;
        public static final int ui_activity_regist = 0x7f080004;
        public static final int ui_activity_login = 0x7f080005;
        public static final int ui_activity_fail = 0x7f080006;
        public static final int ui_activity_cancel = 0x7f08000a;
        public static final int sign_in = 0x7f08000b;
        public static final int user_name = 0x7f08000c;
        public static final int password = 0x7f08000d;
        public static final int remember_me = 0x7f08000e;
        public static final int register_failure = 0x7f08000f;
        public static final int soft_downloading = 0x7f080010;
        public static final int password_remembered = 0x7f080011;
        public static final int menu_home = 0x7f080012;
        public static final int menu_peixun = 0x7f080013;
        public static final int menu_yuelan = 0x7f080014;
        public static final int menu_more = 0x7f080015;
        public static final int hint_enter_username = 0x7f080016;
        public static final int hint_enter_pwd = 0x7f080017;
        public static final int display_car_image = 0x7f080018;
        public static final int timer_format = 0x7f080019;
        public static final int ui_activity_exam_time_is_up = 0x7f08001a;
        public static final int ui_activity_exam_get_score = 0x7f08001b;
        public static final int ui_activity_exam_unanswered_notice = 0x7f08001c;
        public static final int ui_activity_progress_bar = 0x7f08001d;
        public static final int ui_activity_cancel_download = 0x7f08001e;
        public static final int ui_activity_exam_quict = 0x7f08001f;
        public static final int ui_activity_clear_cache = 0x7f080020;
        public static final int ui_activity_survey_unanswered_notice = 0x7f080021;
        public static final int loading = 0x7f080022;
        public static final int ui_activity_no_network = 0x7f080007;
        public static final int gonet = 0x7f080008;
        public static final int ui_activity_warning = 0x7f080009;
    }


    public static final class style {
        public static final int AppTheme = 0x7f090000;
        public static final int AppThemeFullScreen = 0x7f090001;
        public static final int AppThemeNoActionBar = 0x7f090002;
        public static final int ShadowText = 0x7f090003;
        public static final int SignInEditText = 0x7f090004;
        public static final int ActivityAnimation = 0x7f090005;
        public static final int LoginFormContainer = 0x7f090006;
        public static final int Theme_Light_FullScreenDialogAct = 0x7f090009;
        public static final int Style_Dialog_Button = 0x7f090008;
        public static final int BaseDialog = 0x7f090007;
        public static final int Popup_Animation_Alpha = 0x7f09000a;
        public static final int AnimBottom = 0x7f09000b;
        public static final int Smile = 0x7f09000c;
        public static final int Smile_TextView = 0x7f09000d;
        public static final int Smile_TextView__Black = 0x7f09000e;
        public static final int Animations_GrowFromBottom = 0x7f090010;
        public static final int Animations = 0x7f09000f;



    }
    public static final class styleable {
        public static final int[] RoundProgressBar = { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007 };
        public static final int RoundProgressBar_roundColor = 0;
        public static final int RoundProgressBar_roundProgressColor = 1;
        public static final int RoundProgressBar_roundWidth = 2;
        public static final int RoundProgressBar_textColor = 3;
        public static final int RoundProgressBar_textSize = 4;
        public static final int RoundProgressBar_max = 5;
        public static final int RoundProgressBar_textIsDisplayable = 6;
        public static final int RoundProgressBar_style = 7;
    
    public static final int[] CircleImageView = { 0x7f010008, 0x7f010009};
    public static final int CircleImageView_border_width = 0;
    public static final int CircleImageView_border_color = 1;
    }
}
