/*
 * Holds integer view id constants as plain static finals, one per name, with values that rise in
 * step with the alphabetical order of the names. These are compile-time constants, so code that
 * uses them gets the numbers inlined when it is compiled, and any changed value takes effect only
 * after every user is rebuilt. No code here reads or changes them.
 */
package app.map;

/** R.id resource identifiers. */
public final class ViewIds {

    /**
     * The action_ constants from action0 to action_text run without gaps, each one more than the
     * one before. actions then jumps by 3 to 2131230788, so the sequence is not contiguous and no
     * id should be computed from a neighbour.
     */
    public static final int action0 = 2131230768;
    public static final int action_bar = 2131230769;
    public static final int action_bar_activity_content = 2131230770;
    public static final int action_bar_container = 2131230771;
    public static final int action_bar_root = 2131230772;
    public static final int action_bar_spinner = 2131230773;
    public static final int action_bar_subtitle = 2131230774;
    public static final int action_bar_title = 2131230775;
    public static final int action_container = 2131230776;
    public static final int action_context_bar = 2131230777;
    public static final int action_divider = 2131230778;
    public static final int action_image = 2131230779;
    public static final int action_menu_divider = 2131230780;
    public static final int action_menu_presenter = 2131230781;
    public static final int action_mode_bar = 2131230782;
    public static final int action_mode_bar_stub = 2131230783;
    public static final int action_mode_close_button = 2131230784;
    public static final int action_text = 2131230785;
    public static final int actions = 2131230788;
    public static final int activity_chooser_view_content = 2131230789;
    public static final int add = 2131230790;
    public static final int alertTitle = 2131230794;
    public static final int always = 2131230798;
    public static final int async = 2131230803;
    public static final int beginning = 2131230827;
    public static final int blocking = 2131230828;
    public static final int bottom = 2131230829;
    /**
     * The five bubble_ ids are consecutive, from 2131230835 for bubble_description to 2131230839
     * for bubble_title.
     */
    public static final int bubble_description = 2131230835;
    public static final int bubble_image = 2131230836;
    public static final int bubble_moreinfo = 2131230837;
    public static final int bubble_subdescription = 2131230838;
    public static final int bubble_title = 2131230839;
    public static final int buttonPanel = 2131230840;
    public static final int cancel_action = 2131230841;
    public static final int checkbox = 2131230848;
    public static final int chronometer = 2131230856;
    public static final int collapseActionView = 2131230863;
    public static final int content = 2131230866;
    public static final int contentPanel = 2131230867;
    public static final int custom = 2131230874;
    public static final int customPanel = 2131230875;
    public static final int decor_content_parent = 2131230881;
    public static final int default_activity_button = 2131230882;
    public static final int disableHome = 2131230893;
    public static final int edit_query = 2131230908;
    public static final int end = 2131230910;
    public static final int end_padder = 2131230912;
    public static final int expand_activities_button = 2131230917;
    public static final int expanded_menu = 2131230918;
    public static final int forever = 2131230932;
    public static final int group_divider = 2131230939;
    public static final int home = 2131230951;
    public static final int homeAsUp = 2131230952;
    public static final int icon = 2131230955;
    public static final int icon_group = 2131230956;
    public static final int ifRoom = 2131230958;
    public static final int image = 2131230961;
    public static final int info = 2131230962;
    public static final int italic = 2131230965;
    public static final int left = 2131230991;
    public static final int line1 = 2131230995;
    public static final int line3 = 2131230996;
    public static final int listMode = 2131230998;
    public static final int list_item = 2131231000;
    /**
     * map_error_view and map_loading_view are adjacent. Between map_locate_me_button at 2131231008
     * and map_osm_mbtiles_view at 2131231010, the value 2131231009 has no constant here. From
     * map_osm_mbtiles_view to map_zoom_out_button the ids are consecutive again.
     */
    public static final int map_error_view = 2131231006;
    public static final int map_loading_view = 2131231007;
    public static final int map_locate_me_button = 2131231008;
    public static final int map_osm_mbtiles_view = 2131231010;
    public static final int map_osm_online_view = 2131231011;
    public static final int map_track_me_button = 2131231012;
    public static final int map_untrack_me_button = 2131231013;
    public static final int map_wrapper = 2131231014;
    public static final int map_zoom_in_button = 2131231015;
    public static final int map_zoom_out_button = 2131231016;
    public static final int media_actions = 2131231037;
    public static final int message = 2131231050;
    public static final int middle = 2131231052;
    public static final int multiply = 2131231084;
    public static final int never = 2131231086;
    public static final int none = 2131231089;
    public static final int normal = 2131231090;
    /**
     * notification_background skips three values before notification_main_column at 2131231095,
     * and its container follows directly at 2131231096.
     */
    public static final int notification_background = 2131231091;
    public static final int notification_main_column = 2131231095;
    public static final int notification_main_column_container = 2131231096;
    public static final int parentPanel = 2131231113;
    public static final int progress_circular = 2131231160;
    public static final int progress_horizontal = 2131231161;
    public static final int radio = 2131231163;
    public static final int right = 2131231175;
    public static final int right_icon = 2131231177;
    public static final int right_side = 2131231178;
    public static final int screen = 2131231187;
    public static final int scrollIndicatorDown = 2131231189;
    public static final int scrollIndicatorUp = 2131231190;
    public static final int scrollView = 2131231191;
    /**
     * The search_ ids start consecutive from search_badge to search_edit_frame, then skip ahead by
     * 2 or 3 between each later pair, for example 2131231199 for search_go_btn and 2131231202 for
     * search_mag_icon.
     */
    public static final int search_badge = 2131231193;
    public static final int search_bar = 2131231194;
    public static final int search_button = 2131231195;
    public static final int search_close_btn = 2131231196;
    public static final int search_edit_frame = 2131231197;
    public static final int search_go_btn = 2131231199;
    public static final int search_mag_icon = 2131231202;
    public static final int search_plate = 2131231204;
    public static final int search_src_text = 2131231206;
    public static final int search_voice_btn = 2131231208;
    public static final int select_dialog_listview = 2131231209;
    public static final int shortcut = 2131231213;
    public static final int showCustom = 2131231214;
    public static final int showHome = 2131231215;
    public static final int showTitle = 2131231216;
    public static final int spacer = 2131231228;
    public static final int split_action_bar = 2131231232;
    /**
     * src_atop, src_in and src_over are three consecutive values, 2131231236 to 2131231238.
     */
    public static final int src_atop = 2131231236;
    public static final int src_in = 2131231237;
    public static final int src_over = 2131231238;
    public static final int start = 2131231240;
    public static final int status_bar_latest_event_content = 2131231246;
    public static final int submenuarrow = 2131231249;
    public static final int submit_area = 2131231250;
    public static final int tabMode = 2131231253;
    /**
     * The three tag_ ids are consecutive, from 2131231259 to 2131231261.
     */
    public static final int tag_transition_group = 2131231259;
    public static final int tag_unhandled_key_event_manager = 2131231260;
    public static final int tag_unhandled_key_listeners = 2131231261;
    public static final int text = 2131231266;
    public static final int text2 = 2131231267;
    public static final int textSpacerNoButtons = 2131231269;
    public static final int textSpacerNoTitle = 2131231270;
    public static final int time = 2131231284;
    public static final int title = 2131231286;
    public static final int titleDividerNoCustom = 2131231287;
    public static final int title_template = 2131231288;
    public static final int top = 2131231290;
    public static final int topPanel = 2131231291;
    public static final int uniform = 2131231331;
    public static final int up = 2131231333;
    public static final int useLogo = 2131231335;
    public static final int withText = 2131231349;
    /**
     * wrap_content holds the largest value in the class, 2131231352, matching its place last in
     * alphabetical order.
     */
    public static final int wrap_content = 2131231352;

}
