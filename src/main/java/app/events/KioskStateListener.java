/*
 * Callback pair for show and hide events, with NO_OP as a do-nothing default.
 */
package app.events;

public interface KioskStateListener {
    void onShow();
    void onHide();

    KioskStateListener NO_OP = new KioskStateListener() {
        @Override
        public void onShow() {

        }

        @Override
        public void onHide() {

        }
    };
}
