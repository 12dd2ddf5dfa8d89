package com.cyledor.cocosplay.gamehall;

public final class R {
    public static final class anim {
        public static final int cocosplay_appear=0x7f040000;
        public static final int cocosplay_disappear=0x7f040001;
    }
    public static final class color {
        public static final int black=0x7f070000;
        public static final int white=0x7f070001;
        public static final int color_apk_name=0x7f070002;
        public static final int color_package_size=0x7f070003;
        public static final int color_listview_background=0x7f070004;
        public static final int select_block=0x7f070005;
        public static final int progressbar_bg=0x7f070006;
        public static final int black_content_color=0x7f070008;
        public static final int sub_title_color=0x7f070007;
        public static final int grey_content_color=0x7f070009;
    }
    public static final class dimen {
        public static final int font_small_size=0x7f080006;
        public static final int font_medium_size=0x7f080008;
        public static final int font_normal_size=0x7f080007;
        public static final int font_large_size=0x7f080009;
        public static final int listview_detail_padding=0x7f080005;
        public static final int listview_process_btn_widht=0x7f080004;
        public static final int listview_item_height=0x7f080003;
        public static final int listview_icon_margin=0x7f080002;
        public static final int listview_icon_frame_size=0x7f080001;
        public static final int common_btn_height=0x7f08000d;
        public static final int common_btn_width=0x7f08000c;
        public static final int font_xlarge_size=0x7f08000a;
        public static final int common_btn_size=0x7f08000b;
        public static final int listview_icon_size=0x7f080000;
    }
    public static final class drawable {
        public static final int cocosplay_icon_default=0x7f0200e3;
        public static final int ic_launcher=0x7f02014b;
        public static final int cocosplay_frame_selected=0x7f0200e2;
        public static final int cocosplay_frame_normal=0x7f0200e1;
        public static final int cocosplay_frame=0x7f0200e0;
        public static final int cocosplay_star_small_ratingbar_full=0x7f0200e8;
        public static final int install_color=0x7f020304;
        public static final int open_color=0x7f020303;
        public static final int pressed_color=0x7f020305;
        public static final int cocosplay_install_rect_pressed=0x7f0200e5;
        public static final int cocosplay_install_rect=0x7f0200e4;
        public static final int cocosplay_progressbar_mini=0x7f0200e7;
        public static final int cocosplay_progressbar=0x7f0200e6;
        public static final int cocosplay_btn_install_color=0x7f0200de;
        public static final int cocosplay_btn_install=0x7f0200dd;
        public static final int cocosplay_divider_horizontal=0x7f0200df;
        public static final int cocosplay_bg_qsmy=0x7f0200dc;
        public static final int cocosplay_bg_dtcq=0x7f0200db;
        public static final int cocosplay_start_out=0x7f0200eb;
        public static final int cocosplay_start_in=0x7f0200ea;
        public static final int cocosplay_start=0x7f0200e9;
        public static final int cocosplay_bg_default_portrait=0x7f0200da;
        public static final int cocosplay_bg_default_landscape=0x7f0200d9;
    }
    public static final class id {
        public static final int clear_cache=0x7f0d016f;
        public static final int version=0x7f0d016d;
        public static final int settings=0x7f0d043d;
        public static final int game_list_view=0x7f0d016e;
        public static final int game_title=0x7f0d016b;
        public static final int btnOK=0x7f0d0169;
        public static final int btnCancel=0x7f0d016a;
        public static final int btn_layout=0x7f0d015f;
        public static final int version_layout=0x7f0d0162;
        public static final int image=0x7f0d015c;
        public static final int top_layout=0x7f0d015b;
        public static final int title=0x7f0d016c;
        public static final int apk_icon=0x7f0d015d;
        public static final int apk_name=0x7f0d015e;
        public static final int apk_pkg_name=0x7f0d0160;
        public static final int apk_size=0x7f0d0161;
        public static final int apk_process_btn=0x7f0d0164;
        public static final int apk_clear_cache_btn=0x7f0d0165;
        public static final int app_star=0x7f0d0163;
        public static final int apk_description=0x7f0d0166;
        public static final int bottom_line=0x7f0d0167;
        public static final int top_line=0x7f0d0168;
        public static final int loading_circle_progress=0x7f0d0170;
        public static final int loading_progress=0x7f0d0171;
    }
    public static final class layout {
        public static final int cocosplay_custom_back_view=0x7f030061;
        public static final int cocosplay_common_listitem_view=0x7f030060;
        public static final int cocosplay_homepage=0x7f030062;
        public static final int cocosplay_splash=0x7f030063;
    }
    public static final class menu {
        public static final int cocosplay_main=0x7f0f0000;
    }
    public static final class string {
        public static final int app_name=0x7f090000;
        public static final int clear_all_cache=0x7f090002;
        public static final int clear_cache=0x7f090001;
        public static final int ok=0x7f090003;
        public static final int cancel=0x7f090004;
        public static final int title_game=0x7f090005;
        public static final int download_open=0x7f090006;
        public static final int netstate=0x7f090008;
        public static final int setnetwork=0x7f090007;
        public static final int set=0x7f090009;
        public static final int clear_cache_ok=0x7f090023;
        public static final int clear_all_cache_ok=0x7f090022;
        public static final int check=0x7f09001e;
        public static final int accept_mobile_download=0x7f09000d;
        public static final int reject_mobile_download=0x7f09000c;
        public static final int game_exit=0x7f09000a;
        public static final int incompatible_game_exit=0x7f09000e;
        public static final int incompatible_next=0x7f09000f;
        public static final int incompatible_next_empty=0x7f090010;
        public static final int demoend_game_exit=0x7f090011;
        public static final int demoend_next=0x7f090012;
        public static final int demoend_next_empty=0x7f090013;
        public static final int download_cancel=0x7f09000b;
        public static final int add_shortcut=0x7f090014;
        public static final int mobile_net_download=0x7f090015;
        public static final int mobile_net_prompt=0x7f090016;
        public static final int loading_bg=0x7f090017;
        public static final int loading_music=0x7f090018;
        public static final int set_channel_id=0x7f090019;
        public static final int set_rootpath=0x7f09001a;
        public static final int set_incompatible_dlg_content=0x7f09001b;
        public static final int set_incompatible_dlg_btntext=0x7f09001d;
        public static final int incompatible=0x7f09001c;
        public static final int set_demoend_dlg_content=0x7f09001f;
        public static final int set_demoend_dlg_btntext=0x7f090021;
        public static final int demoend=0x7f090020;
    }
    public static final class style {
        public static final int starSmallRatingBar=0x7f0a0000;
    }
    public static final class xml {
        public static final int cocosplay_preferences=0x7f050000;
    }
}
