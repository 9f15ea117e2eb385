package com.lenovo.compass;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int level_bubble=0x7f040000;
        public static final int level_cross=0x7f040001;
        public static final int transparent=0x7f040002;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
        public static final int compass_item_height_big=0x7f050002;
        public static final int compass_item_height_small=0x7f050003;
        public static final int compass_item_width_big=0x7f050004;
        public static final int compass_item_width_small=0x7f050005;
        public static final int compass_text_gap_big=0x7f050006;
        public static final int compass_text_gap_small=0x7f050007;
        public static final int compass_text_size_big=0x7f050008;
        public static final int compass_text_size_small=0x7f050009;
        public static final int compass_text_offset=0x7f05000a;
        public static final int click_location_size=0x7f05000b;
        public static final int orienname_size=0x7f05000c;
        public static final int orienvalue_size=0x7f05000d;
        public static final int confirm_margintop=0x7f05000e;
        public static final int tip_margintop=0x7f05000f;
        public static final int orien_layout_paddingTop=0x7f050010;
        public static final int location_layout_height=0x7f050011;
        public static final int location_text_height=0x7f050012;
        public static final int location_layout_margin=0x7f050013;
        public static final int location_layout_paddingTop=0x7f050014;
        public static final int cal_title_bar_height=0x7f050015;
        public static final int cal_action_bar_height=0x7f050016;
        public static final int cal_text_size=0x7f050017;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
        public static final int tip=0x7f020001;
        public static final int top_north=0x7f020002;
        public static final int hander_compass_bg=0x7f020003;
    }
    public static final class id {
        public static final int MainRelativeLayout=0x7f090000;
        public static final int view_compass=0x7f090001;
        public static final int Accuracy=0x7f090002;
        public static final int point_layout=0x7f090003;
        public static final int Level=0x7f090004;
        public static final int CompassPoint=0x7f090005;
        public static final int CompassText=0x7f090006;
        public static final int tip=0x7f090007;
        public static final int bottom_layout=0x7f090008;
        public static final int OrienLayout=0x7f090009;
        public static final int OrienValue=0x7f09000a;
        public static final int OrienUnit=0x7f09000b;
        public static final int OrienName=0x7f09000c;
        public static final int LocationLayout=0x7f09000d;
        public static final int latitude_layout=0x7f09000e;
        public static final int LatitudeName=0x7f09000f;
        public static final int LatitudeValue=0x7f090010;
        public static final int longitude_layout=0x7f090011;
        public static final int LongitudeName=0x7f090012;
        public static final int LongitudeValue=0x7f090013;
        public static final int confirm_btn=0x7f090014;
        public static final int CalGuideLayout=0x7f090015;
        public static final int guide_view=0x7f090016;
        public static final int progress_text=0x7f090017;
        public static final int guide_text=0x7f090018;
        public static final int is_warn=0x7f090019;
        public static final int action_settings=0x7f09001a;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int warn_dialog_view=0x7f030001;
    }
    public static final class menu {
        public static final int compass=0x7f080000;
    }
    public static final class string {
        public static final int app_name=0x7f060003;
        public static final int Info=0x7f060000;
        public static final int Ok=0x7f060001;
        public static final int Cancel=0x7f060002;
        public static final int calibrate=0x7f060004;
        public static final int latitude=0x7f060005;
        public static final int longitude=0x7f060006;
        public static final int calibrate_success=0x7f060007;
        public static final int ignore=0x7f060008;
        public static final int cannot_get_location=0x7f060009;
        public static final int location_north=0x7f06000a;
        public static final int location_south=0x7f06000b;
        public static final int location_east=0x7f06000c;
        public static final int location_west=0x7f06000d;
        public static final int direction_north=0x7f06000e;
        public static final int direction_south=0x7f06000f;
        public static final int direction_east=0x7f060010;
        public static final int direction_west=0x7f060011;
        public static final int direction_east_north=0x7f060012;
        public static final int direction_east_south=0x7f060013;
        public static final int direction_west_north=0x7f060014;
        public static final int direction_west_south=0x7f060015;
        public static final int Tips=0x7f060016;
        public static final int Warn=0x7f060017;
        public static final int click_to_location=0x7f060018;
        public static final int warn_message=0x7f060019;
        public static final int no_warn_later=0x7f06001a;
        public static final int start_calibration=0x7f06001b;
        public static final int no_location_server=0x7f06001c;
        public static final int no_location=0x7f06001d;
        public static final int DoNotSHowAgain=0x7f06001e;
        public static final int degree=0x7f06001f;
    }
    public static final class style {
        public static final int lenovo_Theme=0x7f070000;
        public static final int AppBaseTheme=0x7f070001;
        public static final int AppTheme=0x7f070002;
        public static final int text_shadow_1=0x7f070003;
        public static final int text_shadow_2=0x7f070004;
    }
}
