/*
 * Describes one asset: its id, a target type with target ids, a main file, a default file, a
 * locale, a usage string and a list of transformed files. Callers fill a Builder with chained
 * with-calls, and build() passes the builder to the constructor. The constructor copies each
 * builder field by reference, so the lists are shared with the builder. Any field whose
 * with-method is not called keeps the Builder default.
 */
package app.asset;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AssetDefinition {
  public final String assetId;
  public final TargetType targetType;
  public final List<AssetTarget> targetIds;
  public final RemoteFile mainFile;
  public final RemoteFile defaultFile;
  public final String locale;
  public final String usage;
  /**
   * This is the only non-final field, so it can be reassigned on a built definition. The other
   * fields are fixed once the constructor returns.
   */
  public List<RemoteFile> transformedFiles;

  /**
   * Only references are copied, not the lists themselves. A builder reused after build() hands its
   * same list objects to the next definition too.
   */
  public AssetDefinition(Builder builder) {
    this.assetId = builder.assetId;
    this.targetType = builder.targetType;
    this.targetIds = builder.targetIds;
    this.mainFile = builder.mainFile;
    this.defaultFile = builder.defaultFile;
    this.locale = builder.locale;
    this.transformedFiles = builder.transformedFiles;
    this.usage = builder.usage;
  }

  public String getAssetId() {
    return assetId;
  }

  public RemoteFile getDefaultFile() {
    return defaultFile;
  }

  public String getLocale() {
    return locale;
  }

  public RemoteFile getMainFile() {
    return mainFile;
  }

  public List<AssetTarget> getTargetIds() {
    return targetIds;
  }

  public TargetType getTargetType() {
    return targetType;
  }

  public List<RemoteFile> getTransformedFiles() {
    return transformedFiles;
  }

  public String getUsage() {
    return usage;
  }

  public static class Builder {

    /**
     * These defaults apply when the matching with-method is skipped: an empty id, UNKNOWN type and
     * a fresh mutable ArrayList. The file, locale and usage fields stay null.
     */
    public String assetId = "";
    public TargetType targetType = TargetType.UNKNOWN;
    public List<AssetTarget> targetIds = new ArrayList<>();
    public RemoteFile mainFile;
    public RemoteFile defaultFile;
    public String locale;
    /**
     * Collections.emptyList() is immutable, so calling add on getTransformedFiles() of a
     * definition built without withTransformedFiles throws UnsupportedOperationException.
     */
    public List<RemoteFile> transformedFiles = Collections.emptyList();
    public String usage;

    public static Builder assetDefinition() {
      return new Builder();
    }

    public AssetDefinition build() {
      return new AssetDefinition(this);
    }

    public Builder withAssetId(String assetId) {
      this.assetId = assetId;
      return this;
    }

    public Builder withDefaultFile(RemoteFile defaultFile) {
      this.defaultFile = defaultFile;
      return this;
    }

    public Builder withLocale(String locale) {
      this.locale = locale;
      return this;
    }

    public Builder withMainFile(RemoteFile mainFile) {
      this.mainFile = mainFile;
      return this;
    }

    public Builder withTargetIds(List<AssetTarget> targetIds) {
      this.targetIds = targetIds;
      return this;
    }

    public Builder withTargetType(TargetType targetType) {
      this.targetType = targetType;
      return this;
    }

    public Builder withTransformedFiles(List<RemoteFile> transformedFiles) {
      this.transformedFiles = transformedFiles;
      return this;
    }

    public Builder withUsage(String usage) {
      this.usage = usage;
      return this;
    }
  }
}
