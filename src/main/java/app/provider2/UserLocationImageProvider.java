package app.provider2;

import app.functional.Supplier;

/**
 * Gives the image of the user-location marker; none is configured, so null, as the default
 * supplier of AppBootstrap.Builder. The value goes to AppBootstrap.tokenProvider.
 */
public class UserLocationImageProvider implements Supplier<String> {

	@Override
	public String get() {
		return null;
	}
}
