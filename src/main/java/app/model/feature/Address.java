/*
 * Describes one stored file in final fields, filled through a mutable AddressBuilder. Its build
 * copies every field into a new Address. A builder can be reused: each build takes a snapshot, so
 * later setter calls don't change Addresses built earlier.
 */
package app.model.feature;

public class Address {
    
    public final long size;
    
    public final String transformation;

    public final String mimeType;

    public final String md5;

    public final String path;

    public final String uri;

    public final String metadata;

    public Address(AddressBuilder builder) {
        this.size = builder.size;
        this.transformation = builder.transformation;
        this.mimeType = builder.mimeType;
        this.md5 = builder.md5;
        this.path = builder.path;
        this.uri = builder.uri;
        this.metadata = builder.metadata;
    }

    public static class AddressBuilder {
        /**
         * size defaults to 0 until setSize is called.
         */
        public long size;

        /**
         * transformation, mimeType, md5 and path start as empty strings rather than null, but a
         * setter can still store null.
         */
        public String transformation ="";

        public String mimeType ="";

        public String md5 ="";

        public String path ="";

        /**
         * Unlike the other text fields, uri and metadata default to null rather than an empty
         * string.
         */
        public String uri;

        public String metadata;

        public void setSize(long size) {
            this.size = size;
        }

        public void setTransformation(String transformation) {
            this.transformation = transformation;
        }

        public void setMimeType(String mimeType) {
            this.mimeType = mimeType;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public void setPath(String path) {
            this.path = path;
        }

        /**
         * setExternalUri writes the uri field and setExtra writes metadata, so the setter names
         * don't match the field names.
         */
        public void setExternalUri(String uri) {
            this.uri = uri;
        }

        public void setExtra(String metadata) {
            this.metadata = metadata;
        }

        public Address build() {
            return new Address(this);
        }
    }
}
