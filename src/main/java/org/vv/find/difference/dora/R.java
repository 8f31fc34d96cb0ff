package org.vv.find.difference.dora;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int blue=0x7f090005;
        public static final int dark_blue=0x7f09000a;
        public static final int dark_gray=0x7f09000f;
        public static final int dark_green=0x7f09000b;
        public static final int dark_orange=0x7f09000d;
        public static final int dark_purple=0x7f09000c;
        public static final int dark_red=0x7f09000e;
        public static final int green=0x7f090006;
        public static final int light_blue=0x7f090000;
        public static final int light_green=0x7f090001;
        public static final int light_orange=0x7f090003;
        public static final int light_purple=0x7f090002;
        public static final int light_red=0x7f090004;
        public static final int light_transparent=0x7f090012;
        public static final int orange=0x7f090008;
        public static final int purple=0x7f090007;
        public static final int red=0x7f090009;
        public static final int transparent=0x7f090011;
        public static final int white=0x7f090010;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
        public static final int titleBar_height=0x7f060002;
    }
    public static final class drawable {
        public static final int back_normal=0x7f020000;
        public static final int back_press=0x7f020001;
        public static final int bg=0x7f020002;
        public static final int btn=0x7f020003;
        public static final int btn_back=0x7f020004;
        public static final int btn_bg=0x7f020005;
        public static final int btn_home=0x7f020006;
        public static final int btn_left=0x7f020007;
        public static final int btn_next=0x7f020008;
        public static final int btn_refresh=0x7f020009;
        public static final int frame2=0x7f02000a;
        public static final int home_disable=0x7f02000b;
        public static final int home_normal=0x7f02000c;
        public static final int home_press=0x7f02000d;
        public static final int ic0=0x7f02000e;
        public static final int ic1=0x7f02000f;
        public static final int ic10=0x7f020010;
        public static final int ic11=0x7f020011;
        public static final int ic12=0x7f020012;
        public static final int ic13=0x7f020013;
        public static final int ic14=0x7f020014;
        public static final int ic15=0x7f020015;
        public static final int ic16=0x7f020016;
        public static final int ic17=0x7f020017;
        public static final int ic18=0x7f020018;
        public static final int ic19=0x7f020019;
        public static final int ic2=0x7f02001a;
        public static final int ic20=0x7f02001b;
        public static final int ic21=0x7f02001c;
        public static final int ic22=0x7f02001d;
        public static final int ic23=0x7f02001e;
        public static final int ic24=0x7f02001f;
        public static final int ic25=0x7f020020;
        public static final int ic26=0x7f020021;
        public static final int ic27=0x7f020022;
        public static final int ic28=0x7f020023;
        public static final int ic29=0x7f020024;
        public static final int ic3=0x7f020025;
        public static final int ic30=0x7f020026;
        public static final int ic31=0x7f020027;
        public static final int ic32=0x7f020028;
        public static final int ic33=0x7f020029;
        public static final int ic34=0x7f02002a;
        public static final int ic35=0x7f02002b;
        public static final int ic36=0x7f02002c;
        public static final int ic37=0x7f02002d;
        public static final int ic38=0x7f02002e;
        public static final int ic39=0x7f02002f;
        public static final int ic4=0x7f020030;
        public static final int ic40=0x7f020031;
        public static final int ic41=0x7f020032;
        public static final int ic42=0x7f020033;
        public static final int ic43=0x7f020034;
        public static final int ic44=0x7f020035;
        public static final int ic45=0x7f020036;
        public static final int ic46=0x7f020037;
        public static final int ic47=0x7f020038;
        public static final int ic48=0x7f020039;
        public static final int ic49=0x7f02003a;
        public static final int ic5=0x7f02003b;
        public static final int ic50=0x7f02003c;
        public static final int ic51=0x7f02003d;
        public static final int ic52=0x7f02003e;
        public static final int ic53=0x7f02003f;
        public static final int ic54=0x7f020040;
        public static final int ic55=0x7f020041;
        public static final int ic56=0x7f020042;
        public static final int ic57=0x7f020043;
        public static final int ic58=0x7f020044;
        public static final int ic59=0x7f020045;
        public static final int ic6=0x7f020046;
        public static final int ic7=0x7f020047;
        public static final int ic8=0x7f020048;
        public static final int ic9=0x7f020049;
        public static final int ic_btn_disabled=0x7f02004a;
        public static final int ic_btn_normal=0x7f02004b;
        public static final int ic_btn_press=0x7f02004c;
        public static final int ic_close=0x7f02004d;
        public static final int ic_install=0x7f02004e;
        public static final int ic_launcher=0x7f02004f;
        public static final int ic_left_disabled=0x7f020050;
        public static final int ic_left_normal=0x7f020051;
        public static final int ic_left_press=0x7f020052;
        public static final int ic_menu_moreoverflow_normal_holo_dark=0x7f020053;
        public static final int ic_noinstall=0x7f020054;
        public static final int ic_open=0x7f020055;
        public static final int item_bg=0x7f020056;
        public static final int next_disable=0x7f020057;
        public static final int next_normal=0x7f020058;
        public static final int next_press=0x7f020059;
        public static final int point=0x7f02005a;
        public static final int point_current=0x7f02005b;
        public static final int progress_bar=0x7f02005c;
        public static final int readygo=0x7f02005d;
        public static final int refresh_disable=0x7f02005e;
        public static final int refresh_normal=0x7f02005f;
        public static final int refresh_press=0x7f020060;
        public static final int timebar=0x7f020061;
        public static final int toolbar=0x7f020062;
        public static final int welcome=0x7f020063;
    }
    public static final class id {
        public static final int ad_layout=0x7f0a000c;
        public static final int btn_back=0x7f0a0009;
        public static final int gv_more=0x7f0a000a;
        public static final int iv_back=0x7f0a0001;
        public static final int iv_bg=0x7f0a0006;
        public static final int iv_home=0x7f0a000e;
        public static final int iv_next=0x7f0a0010;
        public static final int iv_play=0x7f0a0003;
        public static final int iv_refresh=0x7f0a000f;
        public static final int iv_step0=0x7f0a0011;
        public static final int iv_step1=0x7f0a0012;
        public static final int linearLayout1=0x7f0a0000;
        public static final int ll_ad=0x7f0a0005;
        public static final int ll_game=0x7f0a0004;
        public static final int pager=0x7f0a0008;
        public static final int pb_time=0x7f0a0002;
        public static final int tv_app_title=0x7f0a0007;
        public static final int tv_title=0x7f0a000d;
        public static final int v_welcome=0x7f0a000b;
    }
    public static final class anim {
        public static final int dialog_appear=0x7f040000;
        public static final int dialog_disappear=0x7f040001;
        public static final int scale_big=0x7f040002;
        public static final int view_move_left_hide=0x7f040003;
        public static final int view_move_left_show=0x7f040004;
        public static final int view_move_right_hide=0x7f040005;
        public static final int view_move_right_show=0x7f040006;
        public static final int vv_alpha_in=0x7f040007;
        public static final int vv_cycle=0x7f040008;
        public static final int vv_shake=0x7f040009;
    }
    public static final class layout {
        public static final int activity_game=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int activity_more=0x7f030002;
        public static final int activity_welcome=0x7f030003;
        public static final int ad=0x7f030004;
        public static final int end_dialog=0x7f030005;
        public static final int fragment_main=0x7f030006;
    }
    public static final class raw {
        public static final int find=0x7f050000;
        public static final int next=0x7f050001;
        public static final int ready_go=0x7f050002;
        public static final int win=0x7f050003;
        public static final int wrong=0x7f050004;
    }
    public static final class string {
        public static final int activity_more_title=0x7f070009;
        public static final int app_name=0x7f070000;
        public static final int app_title=0x7f070001;
        public static final int back=0x7f070008;
        public static final int dlg_cancel=0x7f070006;
        public static final int dlg_exit=0x7f070005;
        public static final int dlg_exit_tip=0x7f070004;
        public static final int dlg_support=0x7f070007;
        public static final int success=0x7f070002;
        public static final int timeout=0x7f070003;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080003;
        public static final int MyDialog=0x7f080004;
        public static final int dialog_anim=0x7f080001;
        public static final int theme_voice_dialog=0x7f080002;
    }
}
