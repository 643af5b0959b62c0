/*
 * Binds the audio and video players to the template keys for their progress bar: the elapsed-time
 * color, the remaining-time color and the marker image. Each constant stores only the keys, not
 * the values they resolve to.
 */
package app.media.player.theme;

/**
 * Holds the template keys of the progress bar style of the audio and video players.
 */
public enum MediaProgressTheme {
	AUDIO("template.mobile2.medias.audio.player.progressbar.elapsing.time.color",
			"template.mobile2.medias.audio.player.progressbar.remaining.time.color",
			"template.mobile2.medias.audio.player.progressbar.marker.image"),
	VIDEO("template.mobile2.medias.video.player.progressbar.elapsing.time.color",
			"template.mobile2.medias.video.player.progressbar.remaining.time.color",
			"template.mobile2.medias.video.player.progressbar.marker.image");

	public final String elapsedColorKey;
	public final String remainingColorKey;
	public final String markerImageKey;

	/**
	 * Only copies the three keys in the order given. A null or repeated key is accepted as is.
	 */
	MediaProgressTheme(String elapsedColorKey, String remainingColorKey, String markerImageKey) {
		this.elapsedColorKey = elapsedColorKey;
		this.remainingColorKey = remainingColorKey;
		this.markerImageKey = markerImageKey;
	}
}
