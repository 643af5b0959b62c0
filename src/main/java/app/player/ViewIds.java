/*
 * Holds int constants that serve as view identifiers, one per name, with no behavior of its own.
 */
package app.player;

public final class ViewIds {

    /**
     * Values strictly rise down the list, so no two constants share a value; a new entry has to
     * keep that uniqueness or two names would resolve to the same view.
     */
    public static final int action0 = 0x7f080030;
    public static final int action_bar = 0x7f080031;
    public static final int action_bar_activity_content = 0x7f080032;
    public static final int action_bar_container = 0x7f080033;
    public static final int action_bar_root = 0x7f080034;
    public static final int action_bar_spinner = 0x7f080035;
    public static final int action_bar_subtitle = 0x7f080036;
    public static final int action_bar_title = 0x7f080037;
    /**
     * The sequence is not contiguous: it skips from action_bar_title straight past one value to
     * action_context_bar, so neighbouring names are not always one apart and no value can be
     * inferred from its neighbour.
     */
    public static final int action_context_bar = 0x7f080039;
    public static final int action_divider = 0x7f08003a;
    public static final int action_menu_divider = 0x7f08003c;
    public static final int action_menu_presenter = 0x7f08003d;
    public static final int action_mode_bar = 0x7f08003e;
    public static final int action_mode_bar_stub = 0x7f08003f;
    public static final int action_mode_close_button = 0x7f080040;
    public static final int activity_chooser_view_content = 0x7f080045;
    public static final int add = 0x7f080046;
    public static final int alertTitle = 0x7f08004a;
    public static final int always = 0x7f08004e;
    public static final int beginning = 0x7f08006b;
    public static final int bottom = 0x7f08006d;
    public static final int buttonPanel = 0x7f080078;
    public static final int cancel_action = 0x7f080079;
    public static final int checkbox = 0x7f080080;
    public static final int chronometer = 0x7f080088;
    public static final int collapseActionView = 0x7f08008f;
    public static final int contentPanel = 0x7f080093;
    public static final int control = 0x7f080096;
    public static final int custom = 0x7f08009a;
    public static final int customPanel = 0x7f08009b;
    public static final int decor_content_parent = 0x7f0800a1;
    public static final int default_activity_button = 0x7f0800a2;
    public static final int disableHome = 0x7f0800ad;
    public static final int edit_query = 0x7f0800bc;
    public static final int end = 0x7f0800be;
    public static final int end_padder = 0x7f0800c0;
    public static final int expand_activities_button = 0x7f0800c5;
    public static final int expanded_menu = 0x7f0800c6;
    public static final int ffwd = 0x7f0800c8;
    public static final int fit = 0x7f0800cd;
    public static final int fixed_height = 0x7f0800d0;
    public static final int fixed_width = 0x7f0800d1;
    public static final int home = 0x7f0800e7;
    public static final int homeAsUp = 0x7f0800e8;
    public static final int icon = 0x7f0800eb;
    public static final int ifRoom = 0x7f0800ee;
    public static final int image = 0x7f0800f1;
    public static final int info = 0x7f0800f2;
    /**
     * line1 and line3 are one apart, with no constant between them.
     */
    public static final int line1 = 0x7f080113;
    public static final int line3 = 0x7f080114;
    public static final int listMode = 0x7f080116;
    public static final int list_item = 0x7f080118;
    public static final int media_actions = 0x7f08013d;
    public static final int mediacontroller_progress = 0x7f080141;
    public static final int middle = 0x7f08014c;
    public static final int multiply = 0x7f08016c;
    public static final int never = 0x7f08016e;
    public static final int next = 0x7f08016f;
    public static final int none = 0x7f080171;
    public static final int normal = 0x7f080172;
    public static final int parentPanel = 0x7f080189;
    public static final int play = 0x7f080194;
    public static final int prev = 0x7f0801b6;
    public static final int progress_circular = 0x7f0801b8;
    public static final int progress_horizontal = 0x7f0801b9;
    public static final int radio = 0x7f0801bb;
    public static final int rew = 0x7f0801c6;
    public static final int screen = 0x7f0801d3;
    public static final int scrollIndicatorDown = 0x7f0801d5;
    public static final int scrollIndicatorUp = 0x7f0801d6;
    public static final int scrollView = 0x7f0801d7;
    public static final int search_badge = 0x7f0801d9;
    public static final int search_bar = 0x7f0801da;
    public static final int search_button = 0x7f0801db;
    public static final int search_close_btn = 0x7f0801dc;
    public static final int search_edit_frame = 0x7f0801dd;
    public static final int search_go_btn = 0x7f0801df;
    public static final int search_mag_icon = 0x7f0801e2;
    public static final int search_plate = 0x7f0801e4;
    public static final int search_src_text = 0x7f0801e6;
    public static final int search_voice_btn = 0x7f0801e8;
    public static final int select_dialog_listview = 0x7f0801e9;
    /**
     * Each field is a static final int initialised with a literal, so it is a compile-time
     * constant: Java inlines the number into any class that reads it, and a changed value here
     * only takes effect in callers after they are recompiled too.
     */
    public static final int shortcut = 0x7f0801ed;
    public static final int showCustom = 0x7f0801ee;
    public static final int showHome = 0x7f0801ef;
    public static final int showTitle = 0x7f0801f0;
    public static final int shutter = 0x7f0801f3;
    public static final int spacer = 0x7f0801fc;
    public static final int split_action_bar = 0x7f080200;
    public static final int src_atop = 0x7f080204;
    public static final int src_in = 0x7f080205;
    public static final int src_over = 0x7f080206;
    public static final int status_bar_latest_event_content = 0x7f08020e;
    public static final int submenuarrow = 0x7f080211;
    public static final int submit_area = 0x7f080212;
    public static final int subtitles = 0x7f080214;
    public static final int tabMode = 0x7f080215;
    public static final int text = 0x7f080222;
    public static final int text2 = 0x7f080223;
    public static final int textSpacerNoButtons = 0x7f080225;
    public static final int time = 0x7f080234;
    public static final int time_current = 0x7f080235;
    public static final int title = 0x7f080236;
    public static final int title_template = 0x7f080238;
    public static final int top = 0x7f08023a;
    public static final int topPanel = 0x7f08023b;
    public static final int up = 0x7f080265;
    public static final int useLogo = 0x7f080267;
    /**
     * The video_player_ constants run almost consecutively, but one value is skipped between
     * video_player_pause_button and video_player_play_button.
     */
    public static final int video_frame = 0x7f08026a;
    public static final int video_player_pause_button = 0x7f08026b;
    public static final int video_player_play_button = 0x7f08026d;
    public static final int video_player_seek_bar = 0x7f08026e;
    public static final int video_player_time_duration = 0x7f08026f;
    public static final int video_player_time_progress = 0x7f080270;
    public static final int video_player_volume_button = 0x7f080271;
    public static final int withText = 0x7f080275;
    /**
     * The last constant holds the largest value in the class.
     */
    public static final int wrap_content = 0x7f080278;
}
