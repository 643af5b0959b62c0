package app.ui.common;

public interface Identifiable<I> {
}
