/*
 * Screen size classes, from phone up to large tablet.
 */
package app.model.screen;

public enum DeviceClass {
    PHONE,
    TABLET,
    LARGE_TABLET;

    DeviceClass() {
    }
}
