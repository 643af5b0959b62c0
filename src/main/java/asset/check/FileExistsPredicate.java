/*
 * Treats its argument as a file-system path string and reports whether a file or directory exists
 * there.
 */
package asset.check;

import app.functional.Predicate;

import java.io.File;

public class FileExistsPredicate implements Predicate {
    @Override
    public boolean test(Object o) {
        String path = (String) o;
        File file = new File(path);
        return file.exists();
    }
}
