/*
 * Holds integer resource identifiers in two nested groups, Layout and Id, as public static final
 * int fields. Most fields are initialized where declared, which makes them compile-time constants
 * that Java copies into every class using them. A few ad-related fields are blank finals assigned
 * in static blocks, so their values are read from this class when it is initialized rather than
 * copied. Nothing here changes at runtime.
 */
package com.kp;

/**
 * Final with only static nested holders, so it is used purely as a namespace and cannot be
 * subclassed.
 */
public final class ResourceIds {
    /**
     * Identifiers for layouts. Declaration order is not value order, so no code should rely on the
     * position of a field.
     */
    public static final class Layout {

        /**
         * Blank final that the static block below must assign exactly once, or compilation fails.
         * Because it is not a constant expression, it cannot serve as a switch case label, and
         * callers read it at runtime.
         */
        public static final int activity_ads;
        /**
         * Assigned in the static block together with activity_ads; its value 2131361830 lies
         * between abc_select_dialog_material (2131361817) and com_facebook_activity_layout
         * (2131361833).
         */
        public static final int ad_unified;

		/**
		 * Initialized inline, so it is a constant that other classes copy at compile time;
		 * changing it reaches them only after they are recompiled, unlike the static-block fields.
		 */
		public static final int abc_action_bar_title_item=2131361792;
		public static final int abc_action_bar_up_container=2131361793;
		public static final int abc_action_menu_item_layout=2131361794;
		public static final int abc_action_menu_layout=2131361795;
		public static final int abc_action_mode_bar=2131361796;
		public static final int abc_action_mode_close_item_material=2131361797;
		public static final int abc_activity_chooser_view=2131361798;
		public static final int abc_activity_chooser_view_list_item=2131361799;
		public static final int abc_alert_dialog_button_bar_material=2131361800;
		public static final int abc_alert_dialog_material=2131361801;
		public static final int abc_alert_dialog_title_material=2131361802;
		public static final int abc_dialog_title_material=2131361803;
		public static final int abc_expanded_menu_layout=2131361804;
		public static final int abc_list_menu_item_checkbox=2131361805;

		public static final int abc_list_menu_item_icon=2131361806;
		public static final int abc_list_menu_item_layout=2131361807;
		public static final int abc_list_menu_item_radio=2131361808;
		public static final int abc_popup_menu_header_item_layout=2131361809;
		public static final int abc_popup_menu_item_layout=2131361810;
		public static final int abc_screen_content_include=2131361811;
		public static final int abc_screen_simple=2131361812;
		public static final int abc_screen_simple_overlay_action_mode=2131361813;
		public static final int abc_screen_toolbar=2131361814;
		public static final int abc_search_dropdown_item_icons_2line=2131361815;
		public static final int abc_search_view=2131361816;
		public static final int abc_select_dialog_material=2131361817;
        /**
         * This run jumps from 2131361817 to 2131361892, and the messenger group below goes back
         * down to 2131361862, which shows that values do not follow declaration order.
         */
        public static final int select_dialog_item_material=2131361892;
        public static final int select_dialog_multichoice_material=2131361893;
		public static final int select_dialog_singlechoice_material=2131361894;
		public static final int support_simple_spinner_dropdown_item=2131361897;
		public static final int tooltip=2131361905;


        /**
         * Consecutive values 2131361862 to 2131361867 for the six messenger layouts.
         */
        public static final int messenger_button_send_blue_large=2131361862;

		public static final int messenger_button_send_blue_round=2131361863;

		public static final int messenger_button_send_blue_small=2131361864;

		public static final int messenger_button_send_white_large=2131361865;

		public static final int messenger_button_send_white_round=2131361866;

		public static final int messenger_button_send_white_small=2131361867;

		/**
		 * Values 2131361833 to 2131361837, lower than the group above, which again shows the order
		 * is not sorted.
		 */
		public static final int com_facebook_activity_layout=2131361833;

		public static final int com_facebook_device_auth_dialog_fragment=2131361834;

		public static final int com_facebook_login_fragment=2131361835;

		public static final int com_facebook_smart_device_dialog_fragment=2131361836;

		public static final int com_facebook_tooltip_bubble=2131361837;

        /**
         * Values skip numbers, 2131361873 then 2131361876, so an id cannot be found by adding an
         * offset to a neighbor.
         */
        public static final int notification_action=2131361872;

        public static final int notification_action_tombstone=2131361873;

        public static final int notification_media_action=2131361876;

        public static final int notification_media_cancel_action=2131361877;

        public static final int notification_template_big_media=2131361878;

        public static final int notification_template_big_media_custom=2131361879;

        public static final int notification_template_big_media_narrow=2131361880;

        public static final int notification_template_big_media_narrow_custom=2131361881;

        public static final int notification_template_custom_big=2131361882;

        public static final int notification_template_icon_group=2131361883;

        public static final int notification_template_lines_media=2131361884;

        public static final int notification_template_media=2131361885;

        public static final int notification_template_media_custom=2131361886;

        public static final int notification_template_part_chronometer=2131361887;

		public static final int notification_template_part_time=2131361888;

        static {
            activity_ads = 2131361819;
            ad_unified = 2131361830;
        }

    }

	/**
	 * Identifiers for views. It mixes inline constants with blank finals that the static block at
	 * its end assigns.
	 */
	public static final class Id {
        
        /**
         * ad_app_icon and the other fields here without an initializer get their values in the
         * closing static block, so they are read at runtime and are not copied into callers.
         */
        public static final int ad_app_icon;
        /**
         * Unlike its neighbors, it is initialized inline and is therefore a compile-time constant;
         * 2131230752 falls between ad_app_icon (2131230751) and ad_body (2131230753), which are
         * assigned below.
         */
        public static final int ad_bg = 2131230752;
        public static final int ad_body;
        public static final int ad_call_to_action;
        public static final int ad_headline;
        public static final int ad_image;
        public static final int ad_media;
		/**
		 * imgCancel gets 2131230933, between image (2131230932) and info (2131230934); lnNative
		 * gets 2131230970, right after list_item (2131230969).
		 */
		public static final int imgCancel;
		public static final int lnNative;

		/**
		 * Inline constants from here on keep their declared values; where a number is skipped, as
		 * between 2131230744 and 2131230747, nothing in this class uses it.
		 */
		public static final int action0=2131230726;

		public static final int action_bar=2131230727;

		public static final int action_bar_activity_content=2131230728;

		public static final int action_bar_container=2131230729;

		public static final int action_bar_root=2131230730;

		public static final int action_bar_spinner=2131230731;

		public static final int action_bar_subtitle=2131230732;

		public static final int action_bar_title=2131230733;
		public static final int action_container=2131230734;
		public static final int action_context_bar=2131230735;
		public static final int action_divider=2131230736;

		public static final int action_image=2131230737;
		public static final int action_menu_divider=2131230738;
		public static final int action_menu_presenter=2131230739;
		public static final int action_mode_bar=2131230740;
		public static final int action_mode_bar_stub=2131230741;
		public static final int action_mode_close_button=2131230742;

		public static final int action_text=2131230743;

		public static final int actions=2131230744;

		public static final int activity_chooser_view_content=2131230747;

		public static final int add=2131230759;

		public static final int adjust_height=2131230770;

		public static final int adjust_width=2131230771;


		public static final int alertTitle=2131230794;


		public static final int async=2131230797;
		public static final int auto=2131230798;
		public static final int automatic=2131230799;


		public static final int blocking=2131230802;


		public static final int bottom=2131230805;

		public static final int box_count=2131230806;

		public static final int button=2131230807;

		public static final int buttonPanel=2131230808;


		public static final int cancel_action=2131230809;

		public static final int cancel_button=2131230810;

		public static final int center=2131230811;

		public static final int checkbox=2131230815;

		public static final int chronometer=2131230816;


		public static final int com_facebook_body_frame=2131230821;

		public static final int com_facebook_button_xout=2131230822;

		public static final int com_facebook_device_auth_instructions=2131230823;

		public static final int com_facebook_fragment_container=2131230824;

		public static final int com_facebook_login_fragment_progress_bar=2131230825;

		public static final int com_facebook_smart_instructions_0=2131230826;

		public static final int com_facebook_smart_instructions_or=2131230827;

		public static final int com_facebook_tooltip_bubble_view_bottom_pointer=2131230828;

		public static final int com_facebook_tooltip_bubble_view_text_body=2131230829;

		public static final int com_facebook_tooltip_bubble_view_top_pointer=2131230830;

		public static final int confirmation_code=2131230831;

		public static final int contentPanel=2131230833;

		public static final int customPanel=2131230837;

        /**
         * Declared after customPanel (2131230837) although its value 2131230836 is lower, another
         * case of order that does not match value.
         */
        public static final int custom = 2131230836;
		public static final int dark=2131230838;

		public static final int decor_content_parent=2131230846;

		public static final int default_activity_button=2131230847;

		public static final int display_always=2131230854;
		public static final int edit_query=2131230857;

		public static final int end_padder=2131230859;

		public static final int expand_activities_button=2131230864;

		public static final int expanded_menu=2131230865;

		public static final int forever=2131230872;

		public static final int home=2131230876;
		public static final int icon=2131230879;

		public static final int icon_group=2131230880;
		public static final int icon_only=2131230881;

		public static final int image=2131230932;

		public static final int info=2131230934;
		public static final int inline=2131230935;
		public static final int italic=2131230936;
		public static final int large=2131230939;

		public static final int left=2131230963;
		public static final int light=2131230964;


		public static final int line1=2131230966;


		public static final int line3=2131230967;

		public static final int listMode=2131230968;

		public static final int list_item=2131230969;

		public static final int media_actions=2131230987;
		public static final int message=2131230989;

		public static final int messenger_send_button=2131230990;

        public static final int multiply = 2131230996;

		public static final int never_display=2131231000;

		public static final int none=2131231002;


		public static final int normal=2131231004;

		public static final int notification_background=2131231005;
		public static final int notification_main_column=2131231009;
		public static final int notification_main_column_container=2131231010;

		public static final int open_graph=2131231016;

		public static final int page=2131231022;

		public static final int parentPanel=2131231024;

		public static final int progress_bar=2131231027;

		public static final int progress_circular=2131231028;

		public static final int progress_horizontal=2131231029;

		public static final int radio=2131231030;

		public static final int right=2131231052;
        public static final int right_icon = 2131231053;
        public static final int right_side = 2131231054;

		public static final int screen=2131231061;


		public static final int scrollIndicatorDown=2131231063;

		public static final int scrollIndicatorUp=2131231064;

		public static final int scrollView=2131231065;

		public static final int search_badge=2131231067;

		public static final int search_bar=2131231068;
		public static final int search_button=2131231069;
		public static final int search_close_btn=2131231070;
		public static final int search_edit_frame=2131231071;

		public static final int search_go_btn=2131231072;

		public static final int search_mag_icon=2131231073;

		public static final int search_plate=2131231074;

		public static final int search_src_text=2131231075;

		public static final int search_voice_btn=2131231076;
		public static final int select_dialog_listview=2131231077;

		public static final int shortcut=2131231079;
		public static final int small=2131231084;

		public static final int spacer=2131231089;

		public static final int split_action_bar=2131231090;


		public static final int src_atop=2131231091;
		public static final int src_in=2131231092;

		public static final int src_over=2131231093;

		public static final int standard=2131231094;

		public static final int status_bar_latest_event_content=2131231096;

		public static final int submenuarrow=2131231113;

		public static final int submit_area=2131231114;
		public static final int tabMode=2131231118;

		public static final int tag_transition_group=2131231119;


		public static final int text=2131231120;

		public static final int text2=2131231121;

		public static final int textSpacerNoButtons=2131231123;


		public static final int textSpacerNoTitle=2131231124;

		public static final int time=2131231128;

		public static final int title=2131231138;
		public static final int titleDividerNoCustom=2131231139;

		public static final int title_template=2131231140;
		public static final int top=2131231141;

		public static final int topPanel=2131231142;



		public static final int uniform=2131231149;

		public static final int unknown=2131231150;

		public static final int up=2131231151;

		public static final int wide=2131231159;
        public static final int wrap_content = 2131231162;

        static {
            ad_app_icon = 2131230751;
            ad_body = 2131230753;
            ad_call_to_action = 2131230754;
            ad_headline = 2131230755;
            ad_image = 2131230756;
            ad_media = 2131230757;
            imgCancel = 2131230933;
            lnNative = 2131230970;
        }
    }

}
