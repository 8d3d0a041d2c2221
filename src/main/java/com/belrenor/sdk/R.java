package com.belrenor.sdk;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int sdm_color_40000000 = 2131100597;

    public static int sdm_color_73000000 = 2131100598;

    public static int sdm_color_99000000 = 2131100599;

    public static int sdm_color_999999 = 2131100600;

    public static int sdm_color_cccccc = 2131100601;

    public static int sdm_color_confirm_dialog_continue = 2131100602;

    public static int sdm_color_confirm_dialog_line = 2131100603;

    public static int sdm_color_cta_text = 2131100604;

    public static int sdm_color_d9ffffff = 2131100605;

    public static int sdm_color_ff000000 = 2131100606;

    public static int sdm_color_red_packet_glod = 2131100607;

    public static int sdm_color_red_packet_glod2 = 2131100608;

    public static int sdm_color_reload_button = 2131100609;

    public static int sdm_color_spread = 2131100610;

    public static int sdm_confirm_dialog_0244e5 = 2131100611;

    public static int sdm_confirm_dialog_cccccc = 2131100612;

    public static int sdm_confirm_dialog_d8d8d8 = 2131100613;

    public static int sdm_confirm_dialog_d9000000 = 2131100614;

    public static int sdm_dailog_background_color = 2131100615;

    public static int sdm_splash_background_color = 2131100616;

    public static int sdm_splash_cta_color_single = 2131100617;
  }

  public static final class dimen {
    private dimen() {}

    public static int sdm_confirm_dialog_btn_height = 2131166315;

    public static int sdm_confirm_dialog_margin = 2131166316;

    public static int sdm_confirm_dialog_text_size_large = 2131166317;

    public static int sdm_confirm_dialog_text_size_normal = 2131166318;

    public static int sdm_myoffer_ad_choice_margin_bottom = 2131166319;

    public static int sdm_myoffer_ad_choice_margin_right = 2131166320;

    public static int sdm_myoffer_ad_choice_margin_right_media_view = 2131166321;

    public static int sdm_myoffer_banner_ad_logo_height = 2131166322;

    public static int sdm_myoffer_banner_ad_logo_height_l = 2131166323;

    public static int sdm_myoffer_banner_ad_logo_height_s = 2131166324;

    public static int sdm_myoffer_banner_ad_logo_height_xs = 2131166325;

    public static int sdm_myoffer_banner_ad_logo_width = 2131166326;

    public static int sdm_myoffer_banner_ad_logo_width_l = 2131166327;

    public static int sdm_myoffer_banner_ad_logo_width_s = 2131166328;

    public static int sdm_myoffer_banner_ad_logo_width_xs = 2131166329;

    public static int sdm_myoffer_half_screen_button_size = 2131166330;

    public static int sdm_myoffer_half_screen_desc_size_landscape = 2131166331;

    public static int sdm_myoffer_half_screen_desc_size_portrait = 2131166332;

    public static int sdm_myoffer_half_screen_feedback_button_padding_left_right = 2131166333;

    public static int sdm_myoffer_half_screen_feedback_button_padding_top_bottom = 2131166334;

    public static int sdm_myoffer_half_screen_icon_size = 2131166335;

    public static int sdm_myoffer_half_screen_title_size_landscape = 2131166336;

    public static int sdm_myoffer_half_screen_title_size_portrait = 2131166337;

    public static int sdm_myoffer_landscape_banner_cta_max_width = 2131166338;

    public static int sdm_myoffer_landscape_banner_cta_padding_horizontal = 2131166339;

    public static int sdm_myoffer_normal_ad_logo_height = 2131166340;

    public static int sdm_myoffer_normal_ad_logo_width = 2131166341;

    public static int sdm_myoffer_panel_text_size_large = 2131166342;

    public static int sdm_myoffer_panel_text_size_middle = 2131166343;

    public static int sdm_myoffer_panel_text_size_small = 2131166344;

    public static int sdm_myoffer_splash_cta_height = 2131166345;

    public static int sdm_myoffer_splash_cta_padding_horizontal = 2131166346;

    public static int sdm_myoffer_splash_cta_padding_horizontal_v2 = 2131166347;

    public static int sdm_myoffer_splash_cta_text_size = 2131166348;

    public static int sdm_myoffer_spread_max_distance_large = 2131166349;

    public static int sdm_myoffer_spread_max_distance_normal = 2131166350;

    public static int sdm_myoffer_template_margin_bottom = 2131166351;

    public static int sdm_myoffer_template_margin_white = 2131166352;

    public static int sdm_splash_1001_assembly_land_content_inset_top = 2131166353;

    public static int sdm_splash_1001_top_chrome_margin_land = 2131166354;

    public static int sdm_splash_1001_top_chrome_margin_port = 2131166355;
  }

  public static final class drawable {
    private drawable() {}

    public static int sdm_banner_interaction_shake_icon = 2131232542;

    public static int sdm_banner_interaction_swipe_large_left = 2131232543;

    public static int sdm_banner_interaction_swipe_large_right = 2131232544;

    public static int sdm_banner_interaction_swipe_narrow_left = 2131232545;

    public static int sdm_banner_interaction_swipe_narrow_right = 2131232546;

    public static int sdm_browser_close_icon = 2131232547;

    public static int sdm_browser_left_icon = 2131232548;

    public static int sdm_browser_refresh_icon = 2131232549;

    public static int sdm_browser_right_icon = 2131232550;

    public static int sdm_browser_unleft_icon = 2131232551;

    public static int sdm_browser_unright_icon = 2131232552;

    public static int sdm_confirm_dialog_btn_cta = 2131232553;

    public static int sdm_core_blue_corner_button_bg = 2131232554;

    public static int sdm_core_icon_close = 2131232555;

    public static int sdm_core_loading = 2131232556;

    public static int sdm_core_warn_icon = 2131232557;

    public static int sdm_interaction_arrow_hor = 2131232558;

    public static int sdm_interaction_arrow_up = 2131232559;

    public static int sdm_interaction_arrow_vert = 2131232560;

    public static int sdm_interaction_gesture = 2131232561;

    public static int sdm_interaction_swipe_tv_bg = 2131232562;

    public static int sdm_interaction_twist_icon = 2131232563;

    public static int sdm_interaction_twist_left_arrow = 2131232564;

    public static int sdm_interaction_twist_right_arrow = 2131232565;

    public static int sdm_myoffer_ad_logo = 2131232566;

    public static int sdm_myoffer_ad_logo_default = 2131232567;

    public static int sdm_myoffer_arrow_down_v2 = 2131232568;

    public static int sdm_myoffer_arrow_up = 2131232569;

    public static int sdm_myoffer_banner_close = 2131232570;

    public static int sdm_myoffer_base_close_icon = 2131232571;

    public static int sdm_myoffer_base_skip_icon = 2131232572;

    public static int sdm_myoffer_bg_ambience_border = 2131232573;

    public static int sdm_myoffer_bg_banner = 2131232574;

    public static int sdm_myoffer_bg_banner_ad_choice = 2131232575;

    public static int sdm_myoffer_bg_banner_native = 2131232576;

    public static int sdm_myoffer_bg_bottom_banner = 2131232577;

    public static int sdm_myoffer_bg_btn_cta_banner = 2131232578;

    public static int sdm_myoffer_bg_btn_cta_banner_radius_24 = 2131232579;

    public static int sdm_myoffer_bg_btn_player_action_36 = 2131232580;

    public static int sdm_myoffer_bg_button_radius_12 = 2131232581;

    public static int sdm_myoffer_bg_button_round_border_white = 2131232582;

    public static int sdm_myoffer_bg_circle_white = 2131232583;

    public static int sdm_myoffer_bg_feedback_button = 2131232584;

    public static int sdm_myoffer_bg_feedback_dialog = 2131232585;

    public static int sdm_myoffer_bg_feedback_submit = 2131232586;

    public static int sdm_myoffer_bg_feedback_submit_normal = 2131232587;

    public static int sdm_myoffer_bg_feedback_submit_pressed = 2131232588;

    public static int sdm_myoffer_bg_feedback_textview = 2131232589;

    public static int sdm_myoffer_bg_feedback_textview_color = 2131232590;

    public static int sdm_myoffer_bg_feedback_textview_cta_color = 2131232591;

    public static int sdm_myoffer_bg_feedback_textview_normal = 2131232592;

    public static int sdm_myoffer_bg_feedback_textview_pressed = 2131232593;

    public static int sdm_myoffer_bg_red_radius_4 = 2131232594;

    public static int sdm_myoffer_bg_rv_double_retention_card = 2131232595;

    public static int sdm_myoffer_bg_rv_double_retention_primary_btn = 2131232596;

    public static int sdm_myoffer_bg_shake_border_thumb = 2131232597;

    public static int sdm_myoffer_bg_shake_native_border_thumb = 2131232598;

    public static int sdm_myoffer_bg_shake_thumb_hint = 2131232599;

    public static int sdm_myoffer_bg_single_pic_splash_shake = 2131232600;

    public static int sdm_myoffer_bg_splash_bottom = 2131232601;

    public static int sdm_myoffer_bg_splash_card_bottom = 2131232602;

    public static int sdm_myoffer_bg_splash_card_cta = 2131232603;

    public static int sdm_myoffer_bg_splash_card_top = 2131232604;

    public static int sdm_myoffer_bg_splash_enter_immediately = 2131232605;

    public static int sdm_myoffer_bg_white_radius_14 = 2131232606;

    public static int sdm_myoffer_bubble_vibration_fallback_icon = 2131232607;

    public static int sdm_myoffer_close_icon = 2131232608;

    public static int sdm_myoffer_dash_white_line = 2131232609;

    public static int sdm_myoffer_feedback_dialog_close = 2131232610;

    public static int sdm_myoffer_feedback_icon = 2131232611;

    public static int sdm_myoffer_finger_white_v1 = 2131232612;

    public static int sdm_myoffer_g2c_fullori_bg = 2131232613;

    public static int sdm_myoffer_g2c_fullori_corner_bg = 2131232614;

    public static int sdm_myoffer_g2c_fullori_finger = 2131232615;

    public static int sdm_myoffer_g2c_gesture_arrow = 2131232616;

    public static int sdm_myoffer_g2c_gesture_bg = 2131232617;

    public static int sdm_myoffer_g2c_gift_chop = 2131232618;

    public static int sdm_myoffer_g2c_jump_confirm_bg = 2131232619;

    public static int sdm_myoffer_g2c_jump_confirm_cta_bg = 2131232620;

    public static int sdm_myoffer_g2c_lucky_bag_arrow = 2131232621;

    public static int sdm_myoffer_g2c_lucky_bag_mask = 2131232622;

    public static int sdm_myoffer_g2c_question_dialog_bg = 2131232623;

    public static int sdm_myoffer_g2c_question_dialog_cta_bg = 2131232624;

    public static int sdm_myoffer_g2c_seek_bar_bg = 2131232625;

    public static int sdm_myoffer_g2c_slide_finger = 2131232626;

    public static int sdm_myoffer_g2c_white_line = 2131232627;

    public static int sdm_myoffer_g2c_white_line_2 = 2131232628;

    public static int sdm_myoffer_g2c_white_point = 2131232629;

    public static int sdm_myoffer_half_screen_bg_feedback_normal = 2131232630;

    public static int sdm_myoffer_half_screen_bg_feedback_pressed = 2131232631;

    public static int sdm_myoffer_icon_close_with_border = 2131232632;

    public static int sdm_myoffer_icon_red_packet = 2131232633;

    public static int sdm_myoffer_invalid_button_shape = 2131232634;

    public static int sdm_myoffer_invalid_button_shape_radius_24 = 2131232635;

    public static int sdm_myoffer_left_white_arrow = 2131232636;

    public static int sdm_myoffer_letter_bottom = 2131232637;

    public static int sdm_myoffer_loading = 2131232638;

    public static int sdm_myoffer_mask_half_shadow_bg = 2131232639;

    public static int sdm_myoffer_native_bg_desc = 2131232640;

    public static int sdm_myoffer_open_icon_gold = 2131232641;

    public static int sdm_myoffer_panel_textview_2 = 2131232642;

    public static int sdm_myoffer_panel_textview_banner = 2131232643;

    public static int sdm_myoffer_player_fail = 2131232644;

    public static int sdm_myoffer_player_replay = 2131232645;

    public static int sdm_myoffer_player_resume = 2131232646;

    public static int sdm_myoffer_red_packet_bottom_half = 2131232647;

    public static int sdm_myoffer_red_packet_cta_button = 2131232648;

    public static int sdm_myoffer_red_packet_ec_bottom = 2131232649;

    public static int sdm_myoffer_red_packet_ec_icon = 2131232650;

    public static int sdm_myoffer_red_packet_frame1 = 2131232651;

    public static int sdm_myoffer_red_packet_frame2 = 2131232652;

    public static int sdm_myoffer_red_packet_frame3 = 2131232653;

    public static int sdm_myoffer_red_packet_frame4 = 2131232654;

    public static int sdm_myoffer_red_packet_frame5 = 2131232655;

    public static int sdm_myoffer_red_packet_frame6 = 2131232656;

    public static int sdm_myoffer_red_packet_receive_page_top = 2131232657;

    public static int sdm_myoffer_reward_icon = 2131232658;

    public static int sdm_myoffer_right_arrow = 2131232659;

    public static int sdm_myoffer_rp_second_endcard_bg = 2131232660;

    public static int sdm_myoffer_second_endcard_bg = 2131232661;

    public static int sdm_myoffer_seek_bar_icon = 2131232662;

    public static int sdm_myoffer_shake_icon = 2131232663;

    public static int sdm_myoffer_skip_icon = 2131232664;

    public static int sdm_myoffer_slide_up_arrow_1 = 2131232665;

    public static int sdm_myoffer_slide_up_arrow_2 = 2131232666;

    public static int sdm_myoffer_slide_up_arrow_3 = 2131232667;

    public static int sdm_myoffer_splash_ad_label_bg = 2131232668;

    public static int sdm_myoffer_splash_bg_info = 2131232669;

    public static int sdm_myoffer_splash_bg_rectangle_btn_cta_asseblem = 2131232670;

    public static int sdm_myoffer_splash_bg_rectangle_btn_cta_asseblem_minor = 2131232671;

    public static int sdm_myoffer_splash_bg_rectangle_btn_cta_asseblem_minor_white = 2131232672;

    public static int sdm_myoffer_splash_bg_rectangle_btn_cta_close_minor = 2131232673;

    public static int sdm_myoffer_splash_bg_rectangle_btn_cta_close_minor_active = 2131232674;

    public static int sdm_myoffer_splash_bg_shake_hint_text = 2131232675;

    public static int sdm_myoffer_splash_bg_skip = 2131232676;

    public static int sdm_myoffer_splash_star = 2131232677;

    public static int sdm_myoffer_splash_star_gray = 2131232678;

    public static int sdm_myoffer_video_mute_icon = 2131232679;

    public static int sdm_myoffer_video_mute_icon_s = 2131232680;

    public static int sdm_myoffer_video_mute_v2 = 2131232681;

    public static int sdm_myoffer_video_no_mute_v2 = 2131232682;

    public static int sdm_player_view_placeholder_icon = 2131232683;

    public static int sdm_reward_tips_icon = 2131232684;

    public static int sdm_reward_tips_icon_check = 2131232685;
  }

  public static final class id {
    private id() {}

    public static int sdm_base_media_ad_close = 2131364673;

    public static int sdm_base_media_view_content = 2131364674;

    public static int sdm_bubble_delay_runnable_tag = 2131364675;

    public static int sdm_bubble_vm_pending_runnables = 2131364676;

    public static int sdm_confirm_dialog_center_line = 2131364677;

    public static int sdm_confirm_dialog_center_line2 = 2131364678;

    public static int sdm_confirm_dialog_container = 2131364679;

    public static int sdm_confirm_dialog_desc = 2131364680;

    public static int sdm_confirm_dialog_download_now = 2131364681;

    public static int sdm_confirm_dialog_give_up = 2131364682;

    public static int sdm_confirm_dialog_icon = 2131364683;

    public static int sdm_confirm_dialog_permission_manage = 2131364684;

    public static int sdm_confirm_dialog_privacy_agreement = 2131364685;

    public static int sdm_confirm_dialog_publisher_name = 2131364686;

    public static int sdm_confirm_dialog_title = 2131364687;

    public static int sdm_confirm_dialog_version_name = 2131364688;

    public static int sdm_iv_left = 2131364689;

    public static int sdm_iv_left_01 = 2131364690;

    public static int sdm_iv_left_02 = 2131364691;

    public static int sdm_iv_left_03 = 2131364692;

    public static int sdm_iv_left_04 = 2131364693;

    public static int sdm_iv_left_bottom = 2131364694;

    public static int sdm_iv_left_top = 2131364695;

    public static int sdm_iv_right_01 = 2131364696;

    public static int sdm_iv_right_02 = 2131364697;

    public static int sdm_iv_right_03 = 2131364698;

    public static int sdm_iv_right_bottom = 2131364699;

    public static int sdm_iv_right_top = 2131364700;

    public static int sdm_ll_title_desc = 2131364701;

    public static int sdm_myoffer_ad_lable = 2131364702;

    public static int sdm_myoffer_ad_local_logo = 2131364703;

    public static int sdm_myoffer_ad_logo = 2131364704;

    public static int sdm_myoffer_ad_logo_container = 2131364705;

    public static int sdm_myoffer_banner_ad_desc = 2131364706;

    public static int sdm_myoffer_banner_ad_from = 2131364707;

    public static int sdm_myoffer_banner_ad_install_btn = 2131364708;

    public static int sdm_myoffer_banner_ad_install_btn_container = 2131364709;

    public static int sdm_myoffer_banner_ad_logo_container = 2131364710;

    public static int sdm_myoffer_banner_ad_title = 2131364711;

    public static int sdm_myoffer_banner_center_line = 2131364712;

    public static int sdm_myoffer_banner_center_line2 = 2131364713;

    public static int sdm_myoffer_banner_close = 2131364714;

    public static int sdm_myoffer_banner_desc = 2131364715;

    public static int sdm_myoffer_banner_icon = 2131364716;

    public static int sdm_myoffer_banner_icon_container = 2131364717;

    public static int sdm_myoffer_banner_root = 2131364718;

    public static int sdm_myoffer_banner_self_ad_logo = 2131364719;

    public static int sdm_myoffer_banner_self_ad_logo_label = 2131364720;

    public static int sdm_myoffer_banner_template_view = 2131364721;

    public static int sdm_myoffer_banner_view_for_anim_player_id = 2131364722;

    public static int sdm_myoffer_banner_view_id = 2131364723;

    public static int sdm_myoffer_btn_close_ch_id = 2131364724;

    public static int sdm_myoffer_btn_close_header_view_id = 2131364725;

    public static int sdm_myoffer_btn_close_id = 2131364726;

    public static int sdm_myoffer_btn_countdown_close_id = 2131364727;

    public static int sdm_myoffer_btn_mute_id = 2131364728;

    public static int sdm_myoffer_button_group = 2131364729;

    public static int sdm_myoffer_center_line = 2131364730;

    public static int sdm_myoffer_center_line1 = 2131364731;

    public static int sdm_myoffer_center_line2 = 2131364732;

    public static int sdm_myoffer_center_line3 = 2131364733;

    public static int sdm_myoffer_confirm_continue = 2131364734;

    public static int sdm_myoffer_confirm_give_up = 2131364735;

    public static int sdm_myoffer_confirm_line_1 = 2131364736;

    public static int sdm_myoffer_confirm_line_2 = 2131364737;

    public static int sdm_myoffer_confirm_msg = 2131364738;

    public static int sdm_myoffer_count_down_view_id = 2131364739;

    public static int sdm_myoffer_cta_button_major = 2131364740;

    public static int sdm_myoffer_cta_button_minor = 2131364741;

    public static int sdm_myoffer_disclaimer = 2131364742;

    public static int sdm_myoffer_end_card_id = 2131364743;

    public static int sdm_myoffer_feedback_container = 2131364744;

    public static int sdm_myoffer_feedback_et = 2131364745;

    public static int sdm_myoffer_feedback_iv_close = 2131364746;

    public static int sdm_myoffer_feedback_ll_abnormal = 2131364747;

    public static int sdm_myoffer_feedback_ll_id = 2131364748;

    public static int sdm_myoffer_feedback_ll_nobg_id = 2131364749;

    public static int sdm_myoffer_feedback_ll_report_ad_1 = 2131364750;

    public static int sdm_myoffer_feedback_ll_report_ad_2 = 2131364751;

    public static int sdm_myoffer_feedback_tv_1 = 2131364752;

    public static int sdm_myoffer_feedback_tv_2 = 2131364753;

    public static int sdm_myoffer_feedback_tv_3 = 2131364754;

    public static int sdm_myoffer_feedback_tv_4 = 2131364755;

    public static int sdm_myoffer_feedback_tv_5 = 2131364756;

    public static int sdm_myoffer_feedback_tv_6 = 2131364757;

    public static int sdm_myoffer_feedback_tv_7 = 2131364758;

    public static int sdm_myoffer_feedback_tv_8 = 2131364759;

    public static int sdm_myoffer_feedback_tv_9 = 2131364760;

    public static int sdm_myoffer_feedback_tv_abnormal = 2131364761;

    public static int sdm_myoffer_feedback_tv_commit = 2131364762;

    public static int sdm_myoffer_feedback_tv_other_suggestion = 2131364763;

    public static int sdm_myoffer_feedback_tv_report_ad = 2131364764;

    public static int sdm_myoffer_feedback_tv_title = 2131364765;

    public static int sdm_myoffer_fl_invalid_btn = 2131364766;

    public static int sdm_myoffer_four_element_container = 2131364767;

    public static int sdm_myoffer_four_element_container_bg = 2131364768;

    public static int sdm_myoffer_four_element_container_subinfo = 2131364769;

    public static int sdm_myoffer_full_screen_top_banner_cta = 2131364770;

    public static int sdm_myoffer_full_screen_top_banner_desc = 2131364771;

    public static int sdm_myoffer_full_screen_top_banner_icon = 2131364772;

    public static int sdm_myoffer_full_screen_top_banner_title = 2131364773;

    public static int sdm_myoffer_full_screen_view_id = 2131364774;

    public static int sdm_myoffer_function_manage = 2131364775;

    public static int sdm_myoffer_g2c_click_text = 2131364776;

    public static int sdm_myoffer_g2c_ct_cta = 2131364777;

    public static int sdm_myoffer_g2c_ct_min = 2131364778;

    public static int sdm_myoffer_g2c_ct_sec = 2131364779;

    public static int sdm_myoffer_g2c_fullori_bg = 2131364780;

    public static int sdm_myoffer_g2c_fullori_container = 2131364781;

    public static int sdm_myoffer_g2c_fullori_finger = 2131364782;

    public static int sdm_myoffer_g2c_fullori_text = 2131364783;

    public static int sdm_myoffer_g2c_gift_chop = 2131364784;

    public static int sdm_myoffer_g2c_gift_group = 2131364785;

    public static int sdm_myoffer_g2c_hint_text = 2131364786;

    public static int sdm_myoffer_g2c_item_close_iv = 2131364787;

    public static int sdm_myoffer_g2c_item_container = 2131364788;

    public static int sdm_myoffer_g2c_item_finger = 2131364789;

    public static int sdm_myoffer_g2c_item_g2c_finger = 2131364790;

    public static int sdm_myoffer_g2c_item_g2c_fingerview = 2131364791;

    public static int sdm_myoffer_g2c_item_gift_icon = 2131364792;

    public static int sdm_myoffer_g2c_item_line = 2131364793;

    public static int sdm_myoffer_g2c_item_lucky_bag_icon = 2131364794;

    public static int sdm_myoffer_g2c_item_lucky_bag_iv = 2131364795;

    public static int sdm_myoffer_g2c_item_lucky_bag_mask_iv = 2131364796;

    public static int sdm_myoffer_g2c_item_point = 2131364797;

    public static int sdm_myoffer_g2c_item_ribbon = 2131364798;

    public static int sdm_myoffer_g2c_jump_confirm_ignore = 2131364799;

    public static int sdm_myoffer_g2c_picvertify = 2131364800;

    public static int sdm_myoffer_g2c_picvertify_seekbar = 2131364801;

    public static int sdm_myoffer_g2c_question_answer1 = 2131364802;

    public static int sdm_myoffer_g2c_question_answer2 = 2131364803;

    public static int sdm_myoffer_g2c_question_title = 2131364804;

    public static int sdm_myoffer_g2c_slide_finger = 2131364805;

    public static int sdm_myoffer_g2c_slide_hint = 2131364806;

    public static int sdm_myoffer_g2c_white_line = 2131364807;

    public static int sdm_myoffer_guide2click_container = 2131364808;

    public static int sdm_myoffer_guide2click_mask = 2131364809;

    public static int sdm_myoffer_guide_to_click_finger = 2131364810;

    public static int sdm_myoffer_guide_to_click_hint = 2131364811;

    public static int sdm_myoffer_half_screen_view_id = 2131364812;

    public static int sdm_myoffer_header_panel_view_id = 2131364813;

    public static int sdm_myoffer_img_red_packet_header = 2131364814;

    public static int sdm_myoffer_include_4_element = 2131364815;

    public static int sdm_myoffer_include_invalid_button_full_screen = 2131364816;

    public static int sdm_myoffer_inctask_answer_hint = 2131364817;

    public static int sdm_myoffer_inctask_answer_right = 2131364818;

    public static int sdm_myoffer_inctask_answer_wrong = 2131364819;

    public static int sdm_myoffer_inctask_close_view = 2131364820;

    public static int sdm_myoffer_inctask_container = 2131364821;

    public static int sdm_myoffer_inctask_cta = 2131364822;

    public static int sdm_myoffer_inctask_desc = 2131364823;

    public static int sdm_myoffer_inctask_double_second_reward_text = 2131364824;

    public static int sdm_myoffer_inctask_icon = 2131364825;

    public static int sdm_myoffer_inctask_overlay_subtitle = 2131364826;

    public static int sdm_myoffer_inctask_overlay_title = 2131364827;

    public static int sdm_myoffer_inctask_right_hint = 2131364828;

    public static int sdm_myoffer_inctask_subtitle = 2131364829;

    public static int sdm_myoffer_inctask_title = 2131364830;

    public static int sdm_myoffer_invalid_btn = 2131364831;

    public static int sdm_myoffer_iv_banner_icon = 2131364832;

    public static int sdm_myoffer_letter_icon = 2131364833;

    public static int sdm_myoffer_letter_top = 2131364834;

    public static int sdm_myoffer_ll_ad_mute = 2131364835;

    public static int sdm_myoffer_ll_jump_confirm_container = 2131364836;

    public static int sdm_myoffer_ll_red_packet_price = 2131364837;

    public static int sdm_myoffer_ll_title_desc_container = 2131364838;

    public static int sdm_myoffer_ll_top_content = 2131364839;

    public static int sdm_myoffer_loading_id = 2131364840;

    public static int sdm_myoffer_main_resouce_container = 2131364841;

    public static int sdm_myoffer_media_ad_bg_blur = 2131364842;

    public static int sdm_myoffer_media_ad_container = 2131364843;

    public static int sdm_myoffer_media_ad_cta = 2131364844;

    public static int sdm_myoffer_media_ad_cta_container = 2131364845;

    public static int sdm_myoffer_media_ad_icon = 2131364846;

    public static int sdm_myoffer_media_ad_main_image = 2131364847;

    public static int sdm_myoffer_media_ad_main_image_container = 2131364848;

    public static int sdm_myoffer_media_ad_simple_player_view_no_g2c = 2131364849;

    public static int sdm_myoffer_media_ad_video_player = 2131364850;

    public static int sdm_myoffer_panel_cta_layout = 2131364851;

    public static int sdm_myoffer_panel_view_blank = 2131364852;

    public static int sdm_myoffer_permission_manage = 2131364853;

    public static int sdm_myoffer_player_view_container_id = 2131364854;

    public static int sdm_myoffer_player_view_cover_icon_id = 2131364855;

    public static int sdm_myoffer_player_view_cover_img_id = 2131364856;

    public static int sdm_myoffer_player_view_fail_id = 2131364857;

    public static int sdm_myoffer_player_view_id = 2131364858;

    public static int sdm_myoffer_player_view_progress_bar_id = 2131364859;

    public static int sdm_myoffer_player_view_replay_img_id = 2131364860;

    public static int sdm_myoffer_player_view_resume_img_id = 2131364861;

    public static int sdm_myoffer_privacy_agreement = 2131364862;

    public static int sdm_myoffer_publisher_name = 2131364863;

    public static int sdm_myoffer_red_packet_ad_bless = 2131364864;

    public static int sdm_myoffer_red_packet_ad_bless_2 = 2131364865;

    public static int sdm_myoffer_red_packet_ad_hint_link = 2131364866;

    public static int sdm_myoffer_red_packet_ad_icon = 2131364867;

    public static int sdm_myoffer_red_packet_ad_icon_2 = 2131364868;

    public static int sdm_myoffer_red_packet_ad_title = 2131364869;

    public static int sdm_myoffer_red_packet_ad_title_2 = 2131364870;

    public static int sdm_myoffer_red_packet_anim_open_icon = 2131364871;

    public static int sdm_myoffer_red_packet_cover = 2131364872;

    public static int sdm_myoffer_red_packet_cta = 2131364873;

    public static int sdm_myoffer_red_packet_half_bottombg = 2131364874;

    public static int sdm_myoffer_red_packet_half_topbg = 2131364875;

    public static int sdm_myoffer_red_packet_open_icon = 2131364876;

    public static int sdm_myoffer_red_packet_receive_page = 2131364877;

    public static int sdm_myoffer_rl = 2131364878;

    public static int sdm_myoffer_rl_root = 2131364879;

    public static int sdm_myoffer_rl_title = 2131364880;

    public static int sdm_myoffer_rv_double_retention_btn_accept = 2131364881;

    public static int sdm_myoffer_rv_double_retention_tv_message = 2131364882;

    public static int sdm_myoffer_rv_double_retention_tv_reject = 2131364883;

    public static int sdm_myoffer_second_ec_ad_desc = 2131364884;

    public static int sdm_myoffer_second_ec_ad_icon = 2131364885;

    public static int sdm_myoffer_second_ec_ad_poster = 2131364886;

    public static int sdm_myoffer_second_ec_ad_title = 2131364887;

    public static int sdm_myoffer_second_ec_container = 2131364888;

    public static int sdm_myoffer_second_ec_cta = 2131364889;

    public static int sdm_myoffer_shake_border_view = 2131364890;

    public static int sdm_myoffer_shake_hint_text = 2131364891;

    public static int sdm_myoffer_shake_text_hint_img = 2131364892;

    public static int sdm_myoffer_shake_text_hint_title = 2131364893;

    public static int sdm_myoffer_simple_background = 2131364894;

    public static int sdm_myoffer_simple_main_image = 2131364895;

    public static int sdm_myoffer_special_cancel_text = 2131364896;

    public static int sdm_myoffer_special_countdown_text = 2131364897;

    public static int sdm_myoffer_splash_ad_bottom_bg = 2131364898;

    public static int sdm_myoffer_splash_ad_bottom_container = 2131364899;

    public static int sdm_myoffer_splash_ad_bottom_slide_hint = 2131364900;

    public static int sdm_myoffer_splash_ad_bottom_slide_icon = 2131364901;

    public static int sdm_myoffer_splash_ad_bottom_slide_title = 2131364902;

    public static int sdm_myoffer_splash_ad_content_image_area = 2131364903;

    public static int sdm_myoffer_splash_ad_cta_layout = 2131364904;

    public static int sdm_myoffer_splash_ad_lable = 2131364905;

    public static int sdm_myoffer_splash_ad_lable_area = 2131364906;

    public static int sdm_myoffer_splash_ad_title = 2131364907;

    public static int sdm_myoffer_splash_ambience_bg = 2131364908;

    public static int sdm_myoffer_splash_bg = 2131364909;

    public static int sdm_myoffer_splash_cta_shake = 2131364910;

    public static int sdm_myoffer_splash_cta_text = 2131364911;

    public static int sdm_myoffer_splash_desc = 2131364912;

    public static int sdm_myoffer_splash_endcard_count_down_text = 2131364913;

    public static int sdm_myoffer_splash_endcard_cta = 2131364914;

    public static int sdm_myoffer_splash_endcard_desc = 2131364915;

    public static int sdm_myoffer_splash_endcard_header_container = 2131364916;

    public static int sdm_myoffer_splash_endcard_icon = 2131364917;

    public static int sdm_myoffer_splash_endcard_shake_hint_text = 2131364918;

    public static int sdm_myoffer_splash_endcard_title = 2131364919;

    public static int sdm_myoffer_splash_endcard_top_bg = 2131364920;

    public static int sdm_myoffer_splash_enter_immediately = 2131364921;

    public static int sdm_myoffer_splash_enter_immediately_area = 2131364922;

    public static int sdm_myoffer_splash_enter_immediately_icon = 2131364923;

    public static int sdm_myoffer_splash_enter_immediately_row = 2131364924;

    public static int sdm_myoffer_splash_icon = 2131364925;

    public static int sdm_myoffer_splash_root = 2131364926;

    public static int sdm_myoffer_splash_shake_border_img = 2131364927;

    public static int sdm_myoffer_splash_shake_hint_text = 2131364928;

    public static int sdm_myoffer_splash_skip = 2131364929;

    public static int sdm_myoffer_splash_skip_area = 2131364930;

    public static int sdm_myoffer_template_bg_desc = 2131364931;

    public static int sdm_myoffer_title_desc = 2131364932;

    public static int sdm_myoffer_tv_banner_desc = 2131364933;

    public static int sdm_myoffer_tv_banner_title = 2131364934;

    public static int sdm_myoffer_tv_countdown_text = 2131364935;

    public static int sdm_myoffer_tv_red_packet_number = 2131364936;

    public static int sdm_myoffer_tv_reward_tips_icon_id = 2131364937;

    public static int sdm_myoffer_tv_reward_tips_id = 2131364938;

    public static int sdm_myoffer_tv_reward_tips_ll_id = 2131364939;

    public static int sdm_myoffer_version_name = 2131364940;

    public static int sdm_myoffer_wave_anim_image = 2131364941;

    public static int sdm_myoffer_wave_anim_image2 = 2131364942;

    public static int sdm_swipe_arrow_horizontal_full = 2131364943;

    public static int sdm_swipe_arrow_vertical_full = 2131364944;

    public static int sdm_swipe_cross_horizontal_full = 2131364945;

    public static int sdm_swipe_cross_vertical_full = 2131364946;

    public static int sdm_swipe_finger_cross = 2131364947;

    public static int sdm_swipe_finger_horizontal = 2131364948;

    public static int sdm_swipe_finger_vertical = 2131364949;

    public static int sdm_swipe_hint_text = 2131364950;

    public static int sdm_swipe_interaction_host = 2131364951;

    public static int sdm_swipe_stack_cross = 2131364952;

    public static int sdm_swipe_stack_horizontal = 2131364953;

    public static int sdm_swipe_stack_vertical = 2131364954;

    public static int sdm_tv_splash_shake_hint_icon = 2131364955;

    public static int sdm_tv_splash_shake_hint_text = 2131364956;

    public static int sdm_tv_splash_shake_view_hint_text = 2131364957;

    public static int sdm_tv_splash_shake_view_icon = 2131364958;

    public static int sdm_twist_bottom_guide_container = 2131364959;

    public static int sdm_twist_main_title = 2131364960;

    public static int sdm_twist_phone_icon = 2131364961;

    public static int sdm_twist_subtitle = 2131364962;

    public static int sdm_web_load_fail_refresh = 2131364963;

    public static int view_main = 2131365470;
  }

  public static final class layout {
    private layout() {}

    public static int sdm_base_myoffer_media_ad_view = 2131559142;

    public static int sdm_confirm = 2131559143;

    public static int sdm_myoffer_banner_ad_layout_300x250 = 2131559144;

    public static int sdm_myoffer_banner_ad_layout_320x50 = 2131559145;

    public static int sdm_myoffer_banner_ad_layout_320x90 = 2131559146;

    public static int sdm_myoffer_banner_ad_layout_728x90 = 2131559147;

    public static int sdm_myoffer_banner_ad_layout_no_main_res_320x90 = 2131559148;

    public static int sdm_myoffer_banner_ad_layout_pure_picture = 2131559149;

    public static int sdm_myoffer_banner_ad_layout_template = 2131559150;

    public static int sdm_myoffer_banner_native_ad_layout_300x250 = 2131559151;

    public static int sdm_myoffer_banner_native_ad_layout_320x50 = 2131559152;

    public static int sdm_myoffer_banner_native_ad_layout_320x90 = 2131559153;

    public static int sdm_myoffer_banner_native_ad_layout_728x90 = 2131559154;

    public static int sdm_myoffer_banner_native_ad_layout_no_main_res_320x90 = 2131559155;

    public static int sdm_myoffer_close_cta_button_layout = 2131559156;

    public static int sdm_myoffer_close_header_view = 2131559157;

    public static int sdm_myoffer_confirm_dialog = 2131559158;

    public static int sdm_myoffer_cta_button_layout = 2131559159;

    public static int sdm_myoffer_endcard_improve_red_packet = 2131559160;

    public static int sdm_myoffer_endcard_improve_rp_second_endcard = 2131559161;

    public static int sdm_myoffer_endcard_improve_second_endcard = 2131559162;

    public static int sdm_myoffer_feedback = 2131559163;

    public static int sdm_myoffer_feedback_button = 2131559164;

    public static int sdm_myoffer_feedback_land = 2131559165;

    public static int sdm_myoffer_full_screen = 2131559166;

    public static int sdm_myoffer_full_screen_top_panel = 2131559167;

    public static int sdm_myoffer_g2c_inner_count_down_view = 2131559168;

    public static int sdm_myoffer_g2c_v2_chop_once = 2131559169;

    public static int sdm_myoffer_g2c_v2_finger_slide_up = 2131559170;

    public static int sdm_myoffer_g2c_v2_finger_slide_up_s = 2131559171;

    public static int sdm_myoffer_g2c_v2_full_orientation = 2131559172;

    public static int sdm_myoffer_g2c_v2_gesture = 2131559173;

    public static int sdm_myoffer_g2c_v2_gesture_v2 = 2131559174;

    public static int sdm_myoffer_g2c_v2_hint_text = 2131559175;

    public static int sdm_myoffer_g2c_v2_jump_confirm = 2131559176;

    public static int sdm_myoffer_g2c_v2_lucky_bag = 2131559177;

    public static int sdm_myoffer_g2c_v2_pic_vertify = 2131559178;

    public static int sdm_myoffer_g2c_v2_puzzle_v2 = 2131559179;

    public static int sdm_myoffer_g2c_v2_question_dialog = 2131559180;

    public static int sdm_myoffer_guide_to_click = 2131559181;

    public static int sdm_myoffer_guide_to_click_v2 = 2131559182;

    public static int sdm_myoffer_h5_template_half_screen = 2131559183;

    public static int sdm_myoffer_h5_template_splash = 2131559184;

    public static int sdm_myoffer_half_screen_empty_info = 2131559185;

    public static int sdm_myoffer_half_screen_horizontal = 2131559186;

    public static int sdm_myoffer_half_screen_letter_vertical = 2131559187;

    public static int sdm_myoffer_half_screen_vertical = 2131559188;

    public static int sdm_myoffer_include_4_element = 2131559189;

    public static int sdm_myoffer_include_4_element_banner = 2131559190;

    public static int sdm_myoffer_include_4_element_with_disclaimer = 2131559191;

    public static int sdm_myoffer_include_4_element_with_feedback = 2131559192;

    public static int sdm_myoffer_include_4_element_withbg = 2131559193;

    public static int sdm_myoffer_include_banner_video_play_fail = 2131559194;

    public static int sdm_myoffer_include_guide2click_container = 2131559195;

    public static int sdm_myoffer_include_guide2click_mask = 2131559196;

    public static int sdm_myoffer_include_invalid_button = 2131559197;

    public static int sdm_myoffer_include_splash_ad_layout_ad_label = 2131559198;

    public static int sdm_myoffer_include_splash_ad_layout_skip_area = 2131559199;

    public static int sdm_myoffer_include_video_play_fail = 2131559200;

    public static int sdm_myoffer_inctask_count_down_skip = 2131559201;

    public static int sdm_myoffer_inctask_count_down_skip_double = 2131559202;

    public static int sdm_myoffer_inctask_qa = 2131559203;

    public static int sdm_myoffer_large_cta_button_layout = 2131559204;

    public static int sdm_myoffer_letter_full_screen = 2131559205;

    public static int sdm_myoffer_letter_top_layout = 2131559206;

    public static int sdm_myoffer_media_ad_view = 2131559207;

    public static int sdm_myoffer_native_player_view = 2131559208;

    public static int sdm_myoffer_panel_view_bottom_banner = 2131559209;

    public static int sdm_myoffer_panel_view_bottom_banner_without_icon = 2131559210;

    public static int sdm_myoffer_panel_view_empty_info = 2131559211;

    public static int sdm_myoffer_panel_view_endcard_horizontal_portrait = 2131559212;

    public static int sdm_myoffer_panel_view_endcard_landscape = 2131559213;

    public static int sdm_myoffer_panel_view_endcard_landscape_without_icon = 2131559214;

    public static int sdm_myoffer_panel_view_endcard_portrait_without_icon = 2131559215;

    public static int sdm_myoffer_panel_view_endcard_vertical_portrait = 2131559216;

    public static int sdm_myoffer_panel_view_full_screen_empty_info = 2131559217;

    public static int sdm_myoffer_panel_view_horizontal = 2131559218;

    public static int sdm_myoffer_panel_view_horizontal_without_icon = 2131559219;

    public static int sdm_myoffer_panel_view_letter = 2131559220;

    public static int sdm_myoffer_panel_view_vertical = 2131559221;

    public static int sdm_myoffer_panel_view_vertical_without_icon = 2131559222;

    public static int sdm_myoffer_rv_double_task_retention_dialog = 2131559223;

    public static int sdm_myoffer_scale_first = 2131559224;

    public static int sdm_myoffer_scale_second = 2131559225;

    public static int sdm_myoffer_scale_third = 2131559226;

    public static int sdm_myoffer_shake_border_thumb = 2131559227;

    public static int sdm_myoffer_shake_native_border_thumb = 2131559228;

    public static int sdm_myoffer_shake_text_hint = 2131559229;

    public static int sdm_myoffer_shake_text_hint_splash = 2131559230;

    public static int sdm_myoffer_shake_text_hint_splash_bottom = 2131559231;

    public static int sdm_myoffer_shake_text_hint_white = 2131559232;

    public static int sdm_myoffer_simple_guide_to_click = 2131559233;

    public static int sdm_myoffer_simple_guide_to_click_cta = 2131559234;

    public static int sdm_myoffer_simple_guide_to_click_s = 2131559235;

    public static int sdm_myoffer_simple_media_ad_view = 2131559236;

    public static int sdm_myoffer_simple_player_banner_media_ad_view = 2131559237;

    public static int sdm_myoffer_simple_player_media_ad_view = 2131559238;

    public static int sdm_myoffer_simple_player_no_g2c_media_ad_view = 2131559239;

    public static int sdm_myoffer_special_note = 2131559240;

    public static int sdm_myoffer_special_note_simple = 2131559241;

    public static int sdm_myoffer_splash_ad_layout_asseblem_card_horizontal = 2131559242;

    public static int sdm_myoffer_splash_ad_layout_asseblem_card_vertical = 2131559243;

    public static int sdm_myoffer_splash_ad_layout_asseblem_vertical_land = 2131559244;

    public static int sdm_myoffer_splash_ad_layout_asseblem_vertical_land_left_skip = 2131559245;

    public static int sdm_myoffer_splash_ad_layout_asseblem_vertical_port = 2131559246;

    public static int sdm_myoffer_splash_ad_layout_asseblem_vertical_port_left_skip = 2131559247;

    public static int sdm_myoffer_splash_ad_layout_single_bottom_slide = 2131559248;

    public static int sdm_myoffer_splash_ad_layout_single_land = 2131559249;

    public static int sdm_myoffer_splash_ad_layout_single_land_left_skip = 2131559250;

    public static int sdm_myoffer_splash_ad_layout_single_port = 2131559251;

    public static int sdm_myoffer_splash_ad_layout_single_port_left_skip = 2131559252;

    public static int sdm_myoffer_splash_endcard = 2131559253;

    public static int sdm_myoffer_splash_shake_button = 2131559254;

    public static int sdm_myoffer_splash_shake_hint_text = 2131559255;

    public static int sdm_myoffer_template_left_image = 2131559256;

    public static int sdm_myoffer_template_left_text = 2131559257;

    public static int sdm_myoffer_template_text_float = 2131559258;

    public static int sdm_myoffer_template_top_image = 2131559259;

    public static int sdm_myoffer_template_top_text = 2131559260;

    public static int sdm_myoffer_thirdparty_full_screen = 2131559261;

    public static int sdm_swipe_g2c_v2_guide = 2131559262;

    public static int sdm_twist_g2c_v2_guide = 2131559263;

    public static int sdm_web_load_fail_refresh = 2131559264;
  }

  public static final class string {
    private string() {}

    public static int sdm_banner_interaction_shake_hint = 2131952014;

    public static int sdm_banner_interaction_twist_hint = 2131952015;

    public static int sdm_basead_ad_text = 2131952016;

    public static int sdm_basead_click_empty = 2131952017;

    public static int sdm_basead_click_fail = 2131952018;

    public static int sdm_btn_cancel = 2131952019;

    public static int sdm_btn_install = 2131952020;

    public static int sdm_btn_install_tip = 2131952021;

    public static int sdm_btn_open = 2131952022;

    public static int sdm_btn_open_tip = 2131952023;

    public static int sdm_confirm_dialog_application_desc = 2131952024;

    public static int sdm_confirm_dialog_application_permission = 2131952025;

    public static int sdm_confirm_dialog_download_now = 2131952026;

    public static int sdm_confirm_dialog_give_up = 2131952027;

    public static int sdm_confirm_dialog_install_give_up = 2131952028;

    public static int sdm_confirm_dialog_privacy_agreement = 2131952029;

    public static int sdm_confirm_dialog_publisher = 2131952030;

    public static int sdm_confirm_dialog_version = 2131952031;

    public static int sdm_cta_download_finished = 2131952032;

    public static int sdm_cta_download_installed = 2131952033;

    public static int sdm_cta_download_paused = 2131952034;

    public static int sdm_cta_downloading = 2131952035;

    public static int sdm_g2c_swipe_hint_text = 2131952036;

    public static int sdm_g2c_twist_main_title = 2131952037;

    public static int sdm_g2c_twist_subtitle = 2131952038;

    public static int sdm_location_allow = 2131952039;

    public static int sdm_location_ask_title = 2131952040;

    public static int sdm_location_deny = 2131952041;

    public static int sdm_myoffer_anim_reward_exit_confirm_continue = 2131952042;

    public static int sdm_myoffer_anim_reward_exit_confirm_msg = 2131952043;

    public static int sdm_myoffer_click_no_response = 2131952044;

    public static int sdm_myoffer_confirm_msg = 2131952045;

    public static int sdm_myoffer_continue = 2131952046;

    public static int sdm_myoffer_count_down_finish_rewarded = 2131952047;

    public static int sdm_myoffer_count_down_to_rewarded = 2131952048;

    public static int sdm_myoffer_cta_install_now = 2131952049;

    public static int sdm_myoffer_cta_learn_more = 2131952050;

    public static int sdm_myoffer_feedback_abnormal = 2131952051;

    public static int sdm_myoffer_feedback_black_white_screen = 2131952052;

    public static int sdm_myoffer_feedback_can_not_close = 2131952053;

    public static int sdm_myoffer_feedback_fraud_ads = 2131952054;

    public static int sdm_myoffer_feedback_hint = 2131952055;

    public static int sdm_myoffer_feedback_induce_click = 2131952056;

    public static int sdm_myoffer_feedback_not_interesting = 2131952057;

    public static int sdm_myoffer_feedback_plagiarism = 2131952058;

    public static int sdm_myoffer_feedback_report = 2131952059;

    public static int sdm_myoffer_feedback_submit = 2131952060;

    public static int sdm_myoffer_feedback_suggestion = 2131952061;

    public static int sdm_myoffer_feedback_text = 2131952062;

    public static int sdm_myoffer_feedback_video_freeze = 2131952063;

    public static int sdm_myoffer_feedback_violation_of_laws = 2131952064;

    public static int sdm_myoffer_feedback_vulgar_porn = 2131952065;

    public static int sdm_myoffer_g2c_chop_once_subtitle = 2131952066;

    public static int sdm_myoffer_g2c_chop_once_title = 2131952067;

    public static int sdm_myoffer_g2c_fuu_ori_hint = 2131952068;

    public static int sdm_myoffer_g2c_fuu_ori_hint_small = 2131952069;

    public static int sdm_myoffer_g2c_hint_text = 2131952070;

    public static int sdm_myoffer_g2c_inner_ct_cta = 2131952071;

    public static int sdm_myoffer_g2c_inner_ct_hint = 2131952072;

    public static int sdm_myoffer_g2c_inner_ct_subtitle = 2131952073;

    public static int sdm_myoffer_g2c_inner_ct_tile_end = 2131952074;

    public static int sdm_myoffer_g2c_inner_ct_tile_start = 2131952075;

    public static int sdm_myoffer_g2c_inner_ct_title = 2131952076;

    public static int sdm_myoffer_g2c_jump_confirm_hint_text1 = 2131952077;

    public static int sdm_myoffer_g2c_jump_confirm_hint_text2 = 2131952078;

    public static int sdm_myoffer_g2c_jump_confirm_ignore = 2131952079;

    public static int sdm_myoffer_g2c_lucky_bag_subtitle = 2131952080;

    public static int sdm_myoffer_g2c_lucky_bag_title = 2131952081;

    public static int sdm_myoffer_g2c_puzzle_v2_hint = 2131952082;

    public static int sdm_myoffer_g2c_puzzle_v2_subtitle = 2131952083;

    public static int sdm_myoffer_g2c_puzzle_v2_title = 2131952084;

    public static int sdm_myoffer_g2c_question_dialog_default_answer = 2131952085;

    public static int sdm_myoffer_g2c_question_dialog_hint = 2131952086;

    public static int sdm_myoffer_g2c_question_dialog_title = 2131952087;

    public static int sdm_myoffer_g2c_seek_to_click = 2131952088;

    public static int sdm_myoffer_g2c_slide_to_click = 2131952089;

    public static int sdm_myoffer_g2c_slide_to_click2 = 2131952090;

    public static int sdm_myoffer_give_up = 2131952091;

    public static int sdm_myoffer_inctask_cts_completed = 2131952092;

    public static int sdm_myoffer_inctask_cts_completed_cta = 2131952093;

    public static int sdm_myoffer_inctask_cts_cta_text = 2131952094;

    public static int sdm_myoffer_inctask_cts_hint = 2131952095;

    public static int sdm_myoffer_inctask_cts_hint2 = 2131952096;

    public static int sdm_myoffer_inctask_cts_subtitle = 2131952097;

    public static int sdm_myoffer_inctask_cts_time = 2131952098;

    public static int sdm_myoffer_inctask_cts_title = 2131952099;

    public static int sdm_myoffer_inctask_double_completed_cta = 2131952100;

    public static int sdm_myoffer_inctask_double_completed_title = 2131952101;

    public static int sdm_myoffer_inctask_double_cta_continue = 2131952102;

    public static int sdm_myoffer_inctask_double_cta_continue_experience = 2131952103;

    public static int sdm_myoffer_inctask_double_cta_initial = 2131952104;

    public static int sdm_myoffer_inctask_double_overlay_subtitle = 2131952105;

    public static int sdm_myoffer_inctask_double_overlay_title = 2131952106;

    public static int sdm_myoffer_inctask_double_second_reward_hint = 2131952107;

    public static int sdm_myoffer_inctask_double_task_title_link14 = 2131952108;

    public static int sdm_myoffer_inctask_qa_default_wrong = 2131952109;

    public static int sdm_myoffer_inctask_qa_subtitle = 2131952110;

    public static int sdm_myoffer_inctask_qa_title = 2131952111;

    public static int sdm_myoffer_inctask_qa_toast_right = 2131952112;

    public static int sdm_myoffer_inctask_qa_toast_wrong = 2131952113;

    public static int sdm_myoffer_intercept_web_file_download = 2131952114;

    public static int sdm_myoffer_minor_cta_text = 2131952115;

    public static int sdm_myoffer_next_step = 2131952116;

    public static int sdm_myoffer_panel_disclaimer = 2131952117;

    public static int sdm_myoffer_panel_funtion = 2131952118;

    public static int sdm_myoffer_panel_permission = 2131952119;

    public static int sdm_myoffer_panel_privacy = 2131952120;

    public static int sdm_myoffer_panel_version = 2131952121;

    public static int sdm_myoffer_red_packet_bless_text = 2131952122;

    public static int sdm_myoffer_red_packet_cta_text = 2131952123;

    public static int sdm_myoffer_red_packet_currency = 2131952124;

    public static int sdm_myoffer_red_packet_hint_link4_text = 2131952125;

    public static int sdm_myoffer_red_packet_hint_linkother_text = 2131952126;

    public static int sdm_myoffer_red_packet_title_text = 2131952127;

    public static int sdm_myoffer_reward_exit_confirm_continue = 2131952128;

    public static int sdm_myoffer_reward_exit_confirm_give_up = 2131952129;

    public static int sdm_myoffer_reward_exit_confirm_msg = 2131952130;

    public static int sdm_myoffer_reward_exit_tips_msg = 2131952131;

    public static int sdm_myoffer_reward_tips = 2131952132;

    public static int sdm_myoffer_reward_tips_rewarded = 2131952133;

    public static int sdm_myoffer_rp_second_endcard_title = 2131952134;

    public static int sdm_myoffer_rp_second_hint_link4_text = 2131952135;

    public static int sdm_myoffer_rp_second_hint_linkother_text = 2131952136;

    public static int sdm_myoffer_rv_double_retention_leave = 2131952137;

    public static int sdm_myoffer_rv_double_retention_main_allow = 2131952138;

    public static int sdm_myoffer_rv_double_retention_main_disallow = 2131952139;

    public static int sdm_myoffer_rv_double_retention_stay = 2131952140;

    public static int sdm_myoffer_second_endcard_title = 2131952141;

    public static int sdm_myoffer_shake_desc = 2131952142;

    public static int sdm_myoffer_shake_full_title = 2131952143;

    public static int sdm_myoffer_shake_full_title_download_type = 2131952144;

    public static int sdm_myoffer_shake_simple_title = 2131952145;

    public static int sdm_myoffer_shake_simple_title2 = 2131952146;

    public static int sdm_myoffer_shake_splash_line1_short = 2131952147;

    public static int sdm_myoffer_shake_title = 2131952148;

    public static int sdm_myoffer_slide_hint = 2131952149;

    public static int sdm_myoffer_special_note_cancel = 2131952150;

    public static int sdm_myoffer_special_note_delay_click = 2131952151;

    public static int sdm_myoffer_special_note_delay_click_simple = 2131952152;

    public static int sdm_myoffer_splash_asseblem_card_cta_text = 2131952153;

    public static int sdm_myoffer_splash_asseblem_card_title = 2131952154;

    public static int sdm_myoffer_splash_bottom_hint = 2131952155;

    public static int sdm_myoffer_splash_bottom_hint2 = 2131952156;

    public static int sdm_myoffer_splash_enter_immediately = 2131952157;

    public static int sdm_myoffer_splash_left_count_hot_hint = 2131952158;

    public static int sdm_myoffer_splash_skip_text = 2131952159;

    public static int sdm_myoffer_sub_close_default_skip_text = 2131952160;

    public static int sdm_myoffer_sub_close_default_text = 2131952161;

    public static int sdm_myoffer_sub_close_default_title = 2131952162;

    public static int sdm_myoffer_tap_for_detail = 2131952163;

    public static int sdm_myoffer_tap_for_detail2 = 2131952164;

    public static int sdm_myoffer_video_paly_fail_tips = 2131952165;

    public static int sdm_notification_click_to_install = 2131952166;

    public static int sdm_notification_click_to_open = 2131952167;

    public static int sdm_notification_click_to_retry = 2131952168;

    public static int sdm_notification_continue_to_download = 2131952169;

    public static int sdm_notification_in_download = 2131952170;

    public static int sdm_notification_in_download_or_pause = 2131952171;

    public static int sdm_notification_waiting_for_download = 2131952172;

    public static int sdm_notification_waiting_for_download_or_pause = 2131952173;

    public static int sdm_sample_dialog_confirm = 2131952174;

    public static int sdm_sample_dialog_download_app = 2131952175;

    public static int sdm_sample_dialog_give_up = 2131952176;

    public static int sdm_sample_dialog_install_app = 2131952177;

    public static int sdm_web_download_file_cancel = 2131952178;

    public static int sdm_web_download_file_confirm = 2131952179;

    public static int sdm_web_download_file_confirm_title = 2131952180;

    public static int sdm_web_land_page_dialog_stay = 2131952181;

    public static int sdm_web_land_page_dialog_title = 2131952182;

    public static int sdm_web_land_page_dialog_yes = 2131952183;

    public static int sdm_web_load_fail_hint = 2131952184;

    public static int sdm_web_load_fail_refresh = 2131952185;
  }

  public static final class style {
    private style() {}

    public static int sdm_myoffer_banner_close_view = 2132018381;

    public static int sdm_myoffer_banner_privacy_text_style = 2132018382;

    public static int sdm_myoffer_banner_versionname_text_style = 2132018383;

    public static int sdm_myoffer_feedback_dialog = 2132018384;

    public static int sdm_myoffer_feedback_textview_style = 2132018385;

    public static int sdm_myoffer_feedback_textview_style_land = 2132018386;

    public static int sdm_myoffer_feedback_title = 2132018387;

    public static int sdm_myoffer_half_screen = 2132018388;

    public static int sdm_myoffer_half_screen_fit_by_o = 2132018389;

    public static int sdm_myoffer_single_line = 2132018390;

    public static int sdm_myoffer_single_line_nofontpadding = 2132018391;

    public static int sdm_style_full_screen_translucent_dialog = 2132018392;

    public static int sdm_system_dialog = 2132018393;
  }

  public static final class xml {
    private xml() {}

    public static int sdm_file_paths = 2132148236;
  }
}
