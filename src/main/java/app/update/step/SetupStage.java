/*
 * Names the setup stages as an enum; the INIT_-prefixed stages are declared first, so their
 * ordinals are lower than those of the plain stages.
 */
package app.update.step;

public enum SetupStage {

    INIT_MANIFEST,
    INIT_TOURSQL,
    INIT_ASSET_DEFINITION,
    INIT_SETTINGS,
    INIT_SETTINGS_FROM_ASSET,
    INIT_INVENTORY_ASSETS,
    MANIFEST,
    TOURSQL,
    ASSET_DEFINITION,
    SETTINGS,
    SETTINGS_ASSETS

}
