/*
 * Shared singleton of a marker interface that declares no methods.
 */
package app.asset2;

public interface EmptyAssetHolder {
    EmptyAssetHolder INSTANCE = new EmptyAssetHolder() {
    };
}
