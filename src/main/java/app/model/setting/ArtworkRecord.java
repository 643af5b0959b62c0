/*
 * Pairs an artwork record with a builder of thirteen public text fields, one per inventory detail,
 * each null until assigned.
 */
package app.model.setting;

// Inventory details of an artwork, read from one ARTWORK row
public class ArtworkRecord {

    public ArtworkRecord(AssetDetailsBuilder builder) {
    }

    public static class AssetDetailsBuilder {
        public String title;
        public String type;
        /**
         * Dates are plain strings with no parsing or format check.
         */
        public String dateCreation;
        public String domain;
        public String subdomain;
        public String dimensions;
        public String inventoryReference;
        public String acquisition;
        public String bibliography;
        public String graphicDescription;
        public String historicDescription;
        public String societyDescription;
        public String usageDescription;
    }
}
