/*
 * Immutable view state for a search result row, built from a mutable Builder whose setters resolve
 * template keys through the shared AppBootstrap.mapController. The constructor copies builder
 * fields into differently named fields, derives a darkened display color and joins the title and
 * subtitle lines into one styled text. The ViewState getters then return these fields, passing
 * most image paths through AppUtils.toFileUri.
 */
package app.search.item;

import android.graphics.Color;
import android.text.SpannableStringBuilder;

import app.layout2.Spacing;
import app.map.AppBootstrap;
import app.ui.common.font.FontStyle;
import e.a.b.t.ui.state.ViewState;

import app.view.compat.AppUtils;

public class SearchResultItem implements ViewState {

    public final Integer color;
    public final String icon;
    public final CharSequence text;
    public final ActionMode action;
    public final String subtitle;
    public final NotificationMode actionType;
    public final String detail;
    public final String title;
    public final int computedColor;
    public final String badgeUrl;
    public final boolean notification;
    public final String description;

    /**
     * Field sources differ from their names: title comes from builder.detail, detail from
     * builder.image, action from actionType, actionType from notificationType, notification from
     * enabled and description from summary; builder.title and subtitleLine feed only the styled
     * text.
     */
    public SearchResultItem(Builder builder) {
        color = builder.color;
        icon = builder.icon;
        title = builder.detail;
        subtitle = builder.subtitle;
        action = builder.actionType;
        notification = builder.enabled;
        detail = builder.image;
        actionType = builder.notificationType;
        badgeUrl = builder.badgeUrl;
        description = builder.summary;
        
        if (color == null) {
            computedColor = Color.BLACK;
        } else {
            // darken the color by lowering its HSV value
            final float[] hsv = new float[3];
            Color.colorToHSV(color, hsv);
            // Only the HSV value is scaled by 0.8; for example, gray 0xFF808080 has a value of
            // about 0.50, which drops to about 0.40 and gives roughly 0xFF666666. HSVToColor
            // without an alpha argument returns a fully opaque color, so any alpha in color is
            // dropped.
            hsv[2] *= 0.8f;
            computedColor = Color.HSVToColor(hsv);
        }
        

        // The title line is appended with the actionIcon style and then the subtitle line with the
        // titleIcon style, so the title comes first in the text.
        SpannableStringBuilder styledText = new SpannableStringBuilder();
        app.util2.AppUtils.appendStyledText(styledText, builder.title, builder.actionIcon, FontStyle.TITLE, true);
        app.util2.AppUtils.appendStyledText(styledText, builder.subtitleLine, builder.titleIcon, FontStyle.SUBTITLE, true);
        text = styledText;
    }

    @Override
    public int getPriority() {
        // Returns the darkened color, or black when no color was set.
        return computedColor;
    }

    @Override
    public String getTitle() {
        return AppUtils.toFileUri(subtitle);
    }

    @Override
    public String getSubtitle() {
        return badgeUrl;
    }

    @Override
    public CharSequence getMessage() {
        return text;
    }

    @Override
    public String getIconUrl() {
        return AppUtils.toFileUri(icon);
    }

    @Override
    public String getBadge() {
        return AppUtils.toFileUri(description);
    }

    /**
     * Unlike getPriority, this returns the raw color, and transparent rather than black when none
     * was set.
     */
    @Override
    public int getCount() {
        return color == null ? Color.TRANSPARENT : color;
    }

    /**
     * Returns the path that came from builder.detail, converted to a file URI.
     */
    @Override
    public String getColor() {
        return AppUtils.toFileUri(title);
    }

    @Override
    public ActionMode getActionMode() {
        return action;
    }

    @Override
    public String getLabel() {
        return AppUtils.toFileUri(detail);
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public boolean isEnabled() {
        // Reflects builder.enabled, which setNotification does not change.
        return notification;
    }

    @Override
    public NotificationMode getNotificationMode() {
        return actionType;
    }

    /**
     * Mutable builder whose fields may be set directly or through the setters; action and
     * notification modes start as NONE. Each setter that resolves a key calls the static
     * AppBootstrap.mapController, so that must be set first or the call throws
     * NullPointerException.
     */
    public static class Builder {
        public String icon;
        public String subtitle;
        public String title;
        public String detail;
        public ActionMode actionType = ActionMode.NONE;
        public NotificationMode notificationType = NotificationMode.NONE;
        public Integer color;
        public String badgeUrl;
        public boolean enabled;
        public String summary;
        public String image;
        public Spacing actionIcon;
        public String subtitleLine;
        public Spacing titleIcon;

        public SearchResultItem build() {
            return new SearchResultItem(this);
        }

        public Builder setColor(String memberOf) {
            this.color = AppBootstrap.mapController.getColor(memberOf);
            return this;
        }

        public Builder setIcon(String path) {
            icon = AppBootstrap.mapController.getImage(path);
            return this;
        }

        public Builder setAction(String type, String path) {
            final String raw = AppBootstrap.mapController.asText(AppBootstrap.mapController.loader.lookup(type));
            final boolean isMenu = "menu".equals(raw);
            // Only the exact texts menu and back select MENU and BACK; any other text, including
            // null, gives NONE, because equals is called on the literal.
            actionType = isMenu ? ActionMode.MENU : "back".equals(raw) ? ActionMode.BACK : ActionMode.NONE;
            subtitle = AppBootstrap.mapController.getImage(path);
            return this;
        }

        public Builder setNotification(boolean enabled) {
            // Turning notifications on also loads the notification button image into image;
            // turning them off sets image to null.
            if (enabled) {
                notificationType = NotificationMode.NOTIFICATION;
                this.image = AppBootstrap.mapController.getImage("template.mobile2.notification.button.image");
            } else {
                notificationType = NotificationMode.NONE;
                this.image = null;
            }
            return this;
        }

        public Builder setSubtitleTemplate(String template) {
            final String raw = AppBootstrap.mapController.asText(AppBootstrap.mapController.loader.lookup(template));
            subtitleLine = raw;
            return this;
        }

        public Builder setDetail(String path) {
            titleIcon = AppBootstrap.mapController.getTextStyle(path);
            return this;
        }

        public Builder setTitleTemplate(String template) {
            final String raw = AppBootstrap.mapController.asText(AppBootstrap.mapController.loader.lookup(template));
            title = raw;
            return this;
        }

        public Builder setSubtitleImage(String path) {
            actionIcon = AppBootstrap.mapController.getTextStyle(path);
            return this;
        }
    }
}
