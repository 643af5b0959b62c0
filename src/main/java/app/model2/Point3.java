/*
 * Copies x, y and z from a Point3Builder into final doubles; a coordinate that is never set reads
 * 0.0.
 */
package app.model2;

/**
 * Item's geographical location
 */
public class Point3{
    public final double x;
    public final double y;
    public final double z;

    public Point3(Point3Builder builder){
        this.x = builder.x;
        this.y = builder.y;
        this.z = builder.z;
    }

    public static class Point3Builder{
        public double x, y;

        public double z;
    }
}
