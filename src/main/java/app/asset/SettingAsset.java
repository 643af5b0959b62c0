/*
 * Pairs a remote url with a local File. Both values are set through the chained Builder, and
 * build() copies them into final fields. A value whose with-method is skipped remains null.
 */
package app.asset;

import java.io.File;

public class SettingAsset {

  public final String remoteUrl;
  public final File localFile;

  public SettingAsset(Builder builder) {
    this.localFile = builder.localFile;
    this.remoteUrl = builder.remoteUrl;
  }

  public File getLocalFile() {
    return localFile;
  }

  public String getRemoteUrl() {
    return remoteUrl;
  }

  public static class Builder {

    public String remoteUrl;
    public File localFile;

    public static Builder settingAsset() {
      return new Builder();
    }

    public SettingAsset build() {
      return new SettingAsset(this);
    }

    public Builder withLocalFile(File localFile) {
      this.localFile = localFile;
      return this;
    }

    public Builder withRemoteUrl(String remoteUrl) {
      this.remoteUrl = remoteUrl;
      return this;
    }
  }
}
