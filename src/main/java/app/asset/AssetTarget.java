/*
 * Identifies an asset target by an id and a scheme, filled through the nested Builder. A field
 * whose with-method is not called stays null.
 */
package app.asset;

public class AssetTarget {

  public final String id;
  public final String scheme;

  /**
   * Copies both builder fields. A builder reused after build() does not affect this instance,
   * because strings are immutable.
   */
  public AssetTarget(Builder builder) {
    this.scheme = builder.scheme;
    this.id = builder.id;
  }

  public String getId() {
    return id;
  }

  public String getScheme() {
    return scheme;
  }

  public static class Builder {

    public String id;
    public String scheme;

    public static Builder target() {
      return new Builder();
    }

    public AssetTarget build() {
      return new AssetTarget(this);
    }

    public Builder withId(String id) {
      this.id = id;
      return this;
    }

    public Builder withScheme(String scheme) {
      this.scheme = scheme;
      return this;
    }
  }
}
