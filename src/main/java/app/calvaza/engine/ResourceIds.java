/*
 * Holds fixed integer ids for bundled raw resources. MediaPlayerFactory passes default_sound to
 * MediaPlayer.create, so these values must match the ids generated for the app's resources.
 */
package app.calvaza.engine;

public final class ResourceIds {

    public static final int default_sound = 2131558400;
    public static final int scenario = 2131558401;
    public static final int wzbridge = 2131558402;
    public static final int wzconstants = 2131558403;
    public static final int wzcontext = 2131558404;
    public static final int wzevent = 2131558405;
    public static final int wzfunc = 2131558406;
}
