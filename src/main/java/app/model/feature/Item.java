/*
 * Asset record with final fields, assembled by ItemBuilder. Setters fill the text fields,
 * setOriginal replaces the default original address, and addAddress appends to the address list.
 * build passes that same list to the Item. Item lists produced by the asset converters are merged
 * into features by ListMerger.
 */
package app.model.feature;

import java.util.ArrayList;
import java.util.List;

public class Item {

    public final String id;
    public final String title;
    public final String subject;
    public final String description;
    public final String usage;
    public final Address original;
    public final List<Address> addresses;

    public Item(ItemBuilder builder) {
        this.id = builder.id;
        this.title = builder.title;
        this.subject = builder.subject;
        this.description = builder.description;
        this.usage = builder.usage;
        this.original = builder.original;
        // addresses is the builder's list itself, so addAddress calls made after build also change
        // any Item already built from that builder.
        this.addresses = builder.addresses;
    }

    public static class ItemBuilder {
        public String title;
        public String subject;
        public String notes;
        public String description;
        public String usage;
        /**
         * id defaults to an empty string, while title, subject, description and usage stay null
         * until set.
         */
        public String id = "";
        /**
         * Each builder gets its own default Address with size 0, blank transformation, mimeType,
         * md5 and path, and null uri and metadata.
         */
        public Address original = new Address.AddressBuilder().build();
        /**
         * Each builder gets a new list, but two builds from one builder give two Items sharing it.
         */
        public List<Address> addresses = new ArrayList<>();

        public void setIdentifier(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setUsage(String usage) {
            this.usage = usage;
        }

        public void setOriginal(Address original) {
            this.original = original;
        }

        public void addAddress(Address address) {
            this.addresses.add(address);
        }

        public Item build() {
            return new Item(this);
        }
    }
}
