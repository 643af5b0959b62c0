package app.model.setting;

// A person's details, read from one PERSON row
public class AuthorRecord {

    public AuthorRecord(Builder builder) {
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
