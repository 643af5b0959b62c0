package app.model.feature;

import java.util.ArrayList;
import java.util.List;

public class Item {

    public final String id;
    public final String title;
    public final String subtitle;
    public final String description;
    public final Address address;
    public final List<Address> addresses;

    public Item(ItemBuilder builder) {
        this.id = builder.id;
        this.title = builder.title;
        this.subtitle = builder.subtitle;
        this.description = builder.description;
        this.address = builder.address;
        this.addresses = builder.addresses;
    }

    public static class ItemBuilder {
        public String title;
        public String subtitle;
        public String notes;
        public String description;
        public String id = "";
        /**
         * Each builder gets its own default Address with id 0, blank street, city, region and zip,
         * and null phone and email.
         */
        public Address address = new Address.AddressBuilder().build();
        /**
         * A fresh mutable list per builder; the built item keeps this same list.
         */
        public List<Address> addresses = new ArrayList<>();

        public Item build() {
            return new Item(this);
        }
    }
}
