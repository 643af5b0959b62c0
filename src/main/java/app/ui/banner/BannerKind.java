/*
 * Three banner categories: UNKNOWN alongside the LINK and TOUR kinds.
 */
package app.ui.banner;

public enum BannerKind {
    UNKNOWN,
    LINK,
    TOUR
}
