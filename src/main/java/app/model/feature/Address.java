package app.model.feature;

public class Address {
    
    public final long id;
    
    public final String street;

    public final String city;

    public final String zip;

    public final String region;

    public final String phone;

    public final String email;

    public Address(AddressBuilder builder) {
        this.id = builder.id;
        this.street = builder.street;
        this.city = builder.city;
        this.zip = builder.zip;
        this.region = builder.region;
        this.phone = builder.phone;
        this.email = builder.email;
    }

    public static class AddressBuilder {
        public long id;

        public String street ="";

        public String city ="";

        public String region ="";

        public String zip ="";

        /**
         * Unlike the other text fields, phone and email default to null rather than an empty
         * string.
         */
        public String phone;

        public String email;

        public Address build() {
            return new Address(this);
        }
    }
}
