/*
 * Callback run with the old and new version numbers on upgrade; NO_OP ignores both.
 */
package app.upgrade;

public interface UpgradeListener {
    UpgradeListener NO_OP = new UpgradeListener() {
        public void onUpgrade(int oldVersion, int newVersion) {
        }
    };

    void onUpgrade(int oldVersion, int newVersion);
}
