/*
 * Describes a file that can be fetched, with its url, path, md5, size, label and format. The
 * values are gathered in the nested Builder, whose build() passes itself to the constructor, which
 * copies each field.
 */
package app.asset;

public class RemoteFile {
  public final String url;
  public final String path;
  public final String md5;
  public final long size;
  public final String label;
  public final String format;

  public RemoteFile(Builder builder) {
    this.md5 = builder.md5;
    this.path = builder.path;
    this.url = builder.url;
    this.label = builder.label;
    this.size = builder.size;
    this.format = builder.format;
  }

  public String getFormat() {
    return format;
  }

  public String getLabel() {
    return label;
  }

  public String getMd5() {
    return md5;
  }

  public String getPath() {
    return path;
  }

  public long getSize() {
    return size;
  }

  public String getUrl() {
    return url;
  }

  public static class Builder {

    public String format;
    public String label;
    public String md5;
    public String path;
    /**
     * The size stays 0 if withSize is never called. The string fields stay null in that case.
     */
    public long size;
    public String url;

    public static Builder remoteFile() {
      return new Builder();
    }

    public RemoteFile build() {
      return new RemoteFile(this);
    }

    public Builder withFormat(String format) {
      this.format = format;
      return this;
    }

    public Builder withMd5(String md5) {
      this.md5 = md5;
      return this;
    }

    public Builder withPath(String path) {
      this.path = path;
      return this;
    }

    public Builder withSize(long size) {
      this.size = size;
      return this;
    }

    /**
     * This is the only setter for label, and its name differs from the field it sets. A builder
     * with no withTransformation call yields a null label.
     */
    public Builder withTransformation(String label) {
      this.label = label;
      return this;
    }

    public Builder withUrl(String url) {
      this.url = url;
      return this;
    }
  }
}
