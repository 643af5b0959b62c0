/*
 * Holds integer identifiers for drawable entries as public compile-time constants, one per name,
 * with no methods or instance state. The values rise strictly with the alphabetical order of the
 * names, so no value appears twice in this class. All of them lie between 2131165190 and
 * 2131165398, below every id in LayoutIds and StringIds. Each field is a static final int set from
 * a literal, so the Java compiler copies the number into every class that reads it, and a changed
 * value reaches those classes only after they are recompiled.
 */
package app.resources;

/**
 * This class represents drawable id values of the current application
 */
public final class DrawableIds {
    /**
     * Starts a run of 86 names whose values climb by exactly one per line, ending at
     * abc_vector_test with 2131165275. Inside this run a value equals 2131165190 plus the name's
     * zero-based position: abc_btn_check_material is at position 3, so 2131165190 + 3 =
     * 2131165193.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;
    public static final int abc_action_bar_item_background_material = 2131165191;
    public static final int abc_btn_borderless_material = 2131165192;
    public static final int abc_btn_check_material = 2131165193;
    public static final int abc_btn_check_material_anim = 2131165194;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165195;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165196;
    public static final int abc_btn_colored_material = 2131165197;
    public static final int abc_btn_default_mtrl_shape = 2131165198;
    public static final int abc_btn_radio_material = 2131165199;
    public static final int abc_btn_radio_material_anim = 2131165200;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165201;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165202;
    /**
     * These two names differ only in their trailing digit groups and take adjacent values,
     * 2131165203 and 2131165204, with _00001 first, in keeping with the name order that holds
     * through the whole class.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165203;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165204;
    public static final int abc_cab_background_internal_bg = 2131165205;
    public static final int abc_cab_background_top_material = 2131165206;
    public static final int abc_cab_background_top_mtrl_alpha = 2131165207;
    public static final int abc_control_background_material = 2131165208;
    public static final int abc_dialog_material_background = 2131165209;
    public static final int abc_edit_text_material = 2131165210;
    public static final int abc_ic_ab_back_material = 2131165211;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165212;
    public static final int abc_ic_clear_material = 2131165213;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165214;
    public static final int abc_ic_go_search_api_material = 2131165215;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165216;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165217;
    public static final int abc_ic_menu_overflow_material = 2131165218;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165219;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165220;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131165221;
    public static final int abc_ic_search_api_material = 2131165222;
    public static final int abc_ic_star_black_16dp = 2131165223;
    public static final int abc_ic_star_black_36dp = 2131165224;
    public static final int abc_ic_star_black_48dp = 2131165225;
    public static final int abc_ic_star_half_black_16dp = 2131165226;
    public static final int abc_ic_star_half_black_36dp = 2131165227;
    public static final int abc_ic_star_half_black_48dp = 2131165228;
    public static final int abc_ic_voice_search_api_material = 2131165229;
    /**
     * The dark and light entries of each such pair sit on adjacent values with dark first, because
     * the class lists names in text order and "dark" sorts before "light".
     */
    public static final int abc_item_background_holo_dark = 2131165230;
    public static final int abc_item_background_holo_light = 2131165231;
    public static final int abc_list_divider_material = 2131165232;
    public static final int abc_list_divider_mtrl_alpha = 2131165233;
    public static final int abc_list_focused_holo = 2131165234;
    public static final int abc_list_longpressed_holo = 2131165235;
    public static final int abc_list_pressed_holo_dark = 2131165236;
    public static final int abc_list_pressed_holo_light = 2131165237;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165238;
    public static final int abc_list_selector_background_transition_holo_light = 2131165239;
    public static final int abc_list_selector_disabled_holo_dark = 2131165240;
    public static final int abc_list_selector_disabled_holo_light = 2131165241;
    public static final int abc_list_selector_holo_dark = 2131165242;
    public static final int abc_list_selector_holo_light = 2131165243;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165244;
    public static final int abc_popup_background_mtrl_mult = 2131165245;
    public static final int abc_ratingbar_indicator_material = 2131165246;
    public static final int abc_ratingbar_material = 2131165247;
    public static final int abc_ratingbar_small_material = 2131165248;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165249;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165250;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165251;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165252;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165253;
    public static final int abc_seekbar_thumb_material = 2131165254;
    public static final int abc_seekbar_tick_mark_material = 2131165255;
    public static final int abc_seekbar_track_material = 2131165256;
    public static final int abc_spinner_mtrl_am_alpha = 2131165257;
    public static final int abc_spinner_textfield_background_material = 2131165258;
    public static final int abc_switch_thumb_material = 2131165259;
    public static final int abc_switch_track_mtrl_alpha = 2131165260;
    public static final int abc_tab_indicator_material = 2131165261;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165262;
    public static final int abc_text_cursor_material = 2131165263;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131165264;
    public static final int abc_text_select_handle_left_mtrl_light = 2131165265;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131165266;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131165267;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131165268;
    public static final int abc_text_select_handle_right_mtrl_light = 2131165269;
    public static final int abc_textfield_activated_mtrl_alpha = 2131165270;
    public static final int abc_textfield_default_mtrl_alpha = 2131165271;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165272;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165273;
    public static final int abc_textfield_search_material = 2131165274;
    /**
     * Ends the first consecutive run. The next value is 2131165286, eleven higher, so code must
     * not reach a neighbouring id by adding one across this boundary.
     */
    public static final int abc_vector_test = 2131165275;
    /**
     * Opens a run of four values, 2131165286 to 2131165289. No constant in this class holds
     * 2131165290, so the radio run below starts at 2131165291.
     */
    public static final int btn_checkbox_checked_mtrl = 2131165286;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165287;
    public static final int btn_checkbox_unchecked_mtrl = 2131165288;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165289;
    public static final int btn_radio_off_mtrl = 2131165291;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131165292;
    public static final int btn_radio_on_mtrl = 2131165293;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131165294;
    /**
     * Jumps by 81 from 2131165294 and starts a run of twelve consecutive values, ending at
     * notify_panel_notification_icon_bg with 2131165386.
     */
    public static final int notification_action_background = 2131165375;
    public static final int notification_bg = 2131165376;
    public static final int notification_bg_low = 2131165377;
    public static final int notification_bg_low_normal = 2131165378;
    public static final int notification_bg_low_pressed = 2131165379;
    public static final int notification_bg_normal = 2131165380;
    public static final int notification_bg_normal_pressed = 2131165381;
    public static final int notification_icon_background = 2131165382;
    public static final int notification_template_icon_bg = 2131165383;
    public static final int notification_template_icon_low_bg = 2131165384;
    public static final int notification_tile_bg = 2131165385;
    public static final int notify_panel_notification_icon_bg = 2131165386;
    /**
     * Jumps by 11 from 2131165386. These last two values, 2131165397 and 2131165398, are the
     * largest in the class and still below Integer.MAX_VALUE (2147483647), so every constant here
     * is a positive int.
     */
    public static final int tooltip_frame_dark = 2131165397;
    public static final int tooltip_frame_light = 2131165398;
}
