/*
 * Rectangle with a fixed size and a movable top-left corner; bottom and right are computed from
 * position and size on each call.
 */
package app.layout.frame;

/**
 * A simple representation of a rectangle.
 */
public class Frame {

    public final int width;
    public final int height;

    public int left;
    public int top;

    public Frame(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int bottom() {
        return top + height;
    }

    public int right() {
        return left + width;
    }

}
