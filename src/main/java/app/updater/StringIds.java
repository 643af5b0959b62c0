/*
 * Holds named int constants. Each one except download_update is a compile-time constant, which
 * Java copies into the code that reads it. download_update is set in the static block, so readers
 * load it at run time, and it cannot serve as a switch case label.
 */
package app.updater;

public final class StringIds {

	public static final int abc_action_bar_home_description = 2131623936;
	public static final int abc_action_bar_up_description = 2131623937;
	public static final int abc_action_menu_overflow_description = 2131623938;
	public static final int abc_action_mode_done = 2131623939;
	public static final int abc_activity_chooser_view_see_all = 2131623940;
	public static final int abc_activitychooserview_choose_application = 2131623941;
	public static final int abc_capital_off = 2131623942;
	public static final int abc_capital_on = 2131623943;
	public static final int abc_search_hint = 2131623954;
	public static final int abc_searchview_description_clear = 2131623955;
	public static final int abc_searchview_description_query = 2131623956;
	public static final int abc_searchview_description_search = 2131623957;
	public static final int abc_searchview_description_submit = 2131623958;
	public static final int abc_searchview_description_voice = 2131623959;
	public static final int abc_shareactionprovider_share_with = 2131623960;
	public static final int abc_shareactionprovider_share_with_application = 2131623961;
	public static final int abc_toolbar_collapse_description = 2131623962;
	public static final int app_name = 2131623965;
	/**
	 * A blank final that must be assigned exactly once, which the static block below does.
	 */
	public static final int download_update;
	public static final int search_menu_title = 2131624127;
	public static final int status_bar_notification_info_overflow = 2131624134;

	static {
		download_update = 2131624002;
	}

}
