/*
 * Immutable update description made through its nested Builder: availableUpdate() creates a
 * builder, the with methods chain, and build copies the three values. A name or URL that is never
 * set stays an empty string.
 */
package app.update;

/**
 * An available update of the application.
 */
public class AvailableUpdate {
    public final long versionCode;
    public final String versionName;
    public final String packageUrl;

    /**
     * Copies the builder's fields once, so later changes to the builder do not affect this object.
     */
    public AvailableUpdate(Builder builder) {
        this.versionCode = builder.versionCode;
        this.versionName = builder.versionName;
        this.packageUrl = builder.packageUrl;
    }

    public String getPackageUrl() {
        return packageUrl;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public static class Builder {
        public String versionName="";
        public String packageUrl="";
        /**
         * Stays 0 unless withVersionCode is called.
         */
        public long versionCode;

        public static Builder availableUpdate() {
            return new Builder();
        }

        public Builder withVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public Builder withPackageUrl(String packageUrl) {
            this.packageUrl = packageUrl;
            return this;
        }

        public Builder withVersionCode(long versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public AvailableUpdate build() {
            return new AvailableUpdate(this);
        }
    }
}
