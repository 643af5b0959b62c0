/*
 * Single-method callback that receives a font name as a String.
 */
package app.font;

public interface FontLoadListener {
	
	void onFontLoaded(String font);
}
