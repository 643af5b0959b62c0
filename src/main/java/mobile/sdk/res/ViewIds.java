/*
 * Re-exports generated view ids of the player layout under the same names, so code can find these
 * views without referring to the app's R class. The controls are buttons, a seek bar, two time
 * labels and a title.
 */
package mobile.sdk.res;

import io.calvaza.museeairespace.R;

/** Views of a PlayerView layout (res/layout/view_player_default.xml). */
public final class ViewIds {
    /**
     * Each constant is the generated id itself, so renaming or removing a view in the layout
     * breaks compilation here.
     */
    public static final int audio_player_backward_button = R.id.audio_player_backward_button;
    public static final int audio_player_next_button = R.id.audio_player_next_button;
    public static final int audio_player_pause_button = R.id.audio_player_pause_button;
    public static final int audio_player_play_button = R.id.audio_player_play_button;
    public static final int audio_player_previous_button = R.id.audio_player_previous_button;
    public static final int audio_player_restart_button = R.id.audio_player_restart_button;
    public static final int audio_player_seek_bar = R.id.audio_player_seek_bar;
    public static final int audio_player_time_duration = R.id.audio_player_time_duration;
    public static final int audio_player_time_progress = R.id.audio_player_time_progress;
    public static final int audio_player_title = R.id.audio_player_title;
    public static final int audio_player_volume_button = R.id.audio_player_volume_button;
}
