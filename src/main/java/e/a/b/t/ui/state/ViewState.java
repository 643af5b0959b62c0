/*
 * Contract for the display data of one view state, from title and message to badge, count, color
 * and two modes. EMPTY is a shared default whose getters all return null, 0 or false, so callers
 * must handle null text, colors and modes; isVisible and isEnabled are false there.
 */
package e.a.b.t.ui.state;

public interface ViewState {

	ViewState EMPTY = new ViewState() {

		@Override
		public int getPriority() {
			return 0;
		}

		@Override
		public CharSequence getMessage() {
			return null;
		}

		@Override
		public String getSubtitle() {
			return null;
		}

		@Override
		public String getTitle() {
			return null;
		}

		@Override
		public String getIconUrl() {
			return null;
		}

		@Override
		public boolean isVisible() {
			return false;
		}

		@Override
		public String getBadge() {
			return null;
		}

		@Override
		public int getCount() {
			return 0;
		}

		@Override
		public String getColor() {
			return null;
		}

		@Override
		public ActionMode getActionMode() {
			// Returns null rather than ActionMode.NONE, so callers need a null check.
			return null;
		}

		@Override
		public String getLabel() {
			return null;
		}

		@Override
		public boolean isEnabled() {
			return false;
		}

		@Override
		public NotificationMode getNotificationMode() {
			return null;
		}

	};

	int getPriority();

	String getTitle();

	CharSequence getMessage();

	String getSubtitle();

	String getIconUrl();

	boolean isVisible();

	String getBadge();

	int getCount();

	String getColor();

	ActionMode getActionMode();

	String getLabel();

	boolean isEnabled();

	NotificationMode getNotificationMode();

	enum NotificationMode {

		NONE, NOTIFICATION, OVERFLOW_MENU

	}

	enum ActionMode {

		NONE, MENU, BACK

	}

}
