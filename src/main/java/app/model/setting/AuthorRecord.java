/*
 * Copies a person's ten descriptive fields from a mutable builder into a record whose fields
 * cannot be reassigned. The strings are immutable, so changing or reusing the builder afterwards
 * leaves records already built unchanged.
 */
package app.model.setting;

// A person's details, read from one PERSON row
public class AuthorRecord {
    public final String familyName;
    public final String givenName;
    public final String nationality;
    public final String gender;
    public final String function;
    /**
     * Dates and places are free text taken as given, with no parsing or format check.
     */
    public final String dateOfBirth;
    public final String placeOfBirth;
    public final String dateOfDeath;
    public final String placeOfDeath;
    public final String biography;

    /**
     * Builder fields never set arrive as null; a null builder throws NullPointerException.
     */
    public AuthorRecord(Builder builder) {
        familyName = builder.familyName;
        givenName = builder.givenName;
        nationality = builder.nationality;
        gender = builder.gender;
        function = builder.function;
        dateOfBirth = builder.dateOfBirth;
        placeOfBirth = builder.placeOfBirth;
        dateOfDeath = builder.dateOfDeath;
        placeOfDeath = builder.placeOfDeath;
        biography = builder.biography;
    }

    public static class Builder {
        public String familyName;
        public String givenName;
        public String nationality;
        public String gender;
        public String function;
        public String dateOfBirth;
        public String placeOfBirth;
        public String dateOfDeath;
        public String placeOfDeath;
        public String biography;
    }
}
