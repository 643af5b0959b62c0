/*
 * Filters objects by an annotation on their runtime class.
 */
package app.filter2;

import java.lang.annotation.Annotation;

import app.functional.Predicate;

/**
 * Passes the objects whose class carries the given annotation.
 */
public class AnnotationPredicate<T> implements Predicate<T> {

    public final Class<? extends Annotation> annotation;

    public AnnotationPredicate(Class<? extends Annotation> annotation) {
        this.annotation = annotation;
    }

    @Override
    public boolean test(T elem) {
        // Sees only runtime-retained annotations, including @Inherited ones from superclasses; a
        // null element throws NullPointerException.
        return elem.getClass().isAnnotationPresent(annotation);
    }
}
