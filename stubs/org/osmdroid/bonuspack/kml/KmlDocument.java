// Stand-in for osmbonuspack's KmlDocument (org.osmdroid.bonuspack.kml; osmbonuspack is not served):
// a small KML reader with the members the app calls. It reads Documents, Folders and Placemarks with
// Point, LineString, LinearRing, Polygon and MultiGeometry, their name and description, and the
// LineStyle/PolyStyle of inline Styles or of shared ones named by styleUrl (Style, StyleMap "normal").
// KMZ archives are not read.
package org.osmdroid.bonuspack.kml;

import android.util.Log;

import org.osmdroid.util.GeoPoint;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class KmlDocument {

    private static final String TAG = "KmlDocument";

    /** The document's features; the content of the KML Document element is read into it. */
    public KmlFolder mKmlRoot;
    /** Shared styles by id. */
    public HashMap<String, Style> mStyles = new HashMap<>();

    public KmlDocument() {
        mKmlRoot = new KmlFolder();
    }

    /** Reads the KML of the stream; false when it is not well-formed XML. kmzContainer is not used. */
    public boolean parseKMLStream(InputStream stream, ZipFile kmzContainer) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.setExpandEntityReferences(false);
            try {
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException unsupported) {
                // Android's parser does not resolve external entities anyway.
            }
            Element root = factory.newDocumentBuilder().parse(stream).getDocumentElement();
            mKmlRoot = new KmlFolder();
            readStyles(root);
            readFeatures(root, mKmlRoot);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "unable to parse kml", e);
            return false;
        }
    }

    public boolean parseKMLFile(File file) {
        try (InputStream stream = new FileInputStream(file)) {
            return parseKMLStream(stream, null);
        } catch (IOException e) {
            Log.e(TAG, "unable to read kml file " + file, e);
            return false;
        }
    }

    public boolean parseKMLUrl(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            try (InputStream stream = connection.getInputStream()) {
                return parseKMLStream(stream, null);
            }
        } catch (IOException e) {
            Log.e(TAG, "unable to load kml from " + url, e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** The shared style named by a styleUrl ("#id"), or null. */
    public Style getStyle(String styleUrl) {
        if (styleUrl == null) {
            return null;
        }
        return mStyles.get(styleUrl.startsWith("#") ? styleUrl.substring(1) : styleUrl);
    }

    private void readStyles(Element root) {
        HashMap<String, String> styleMaps = new HashMap<>();
        collectStyles(root, styleMaps);
        // Each StyleMap is reduced here to the Style named by its "normal" pair and stored under
        // the StyleMap's own id, so mStyles holds only Style values and the highlight pair is
        // dropped; osmbonuspack's KmlDocument instead keeps the StyleMap itself in mStyles as a
        // StyleSelector.
        for (String id : styleMaps.keySet()) {
            Style normal = getStyle(styleMaps.get(id));
            if (normal != null) {
                mStyles.put(id, normal);
            }
        }
    }

    private void collectStyles(Element parent, HashMap<String, String> styleMaps) {
        for (Element e : children(parent)) {
            String name = name(e);
            String id = e.getAttribute("id");
            if ("Style".equals(name) && !id.isEmpty()) {
                mStyles.put(id, readStyle(e));
            } else if ("StyleMap".equals(name) && !id.isEmpty()) {
                for (Element pair : children(e)) {
                    if ("Pair".equals(name(pair)) && "normal".equals(text(pair, "key"))) {
                        styleMaps.put(id, text(pair, "styleUrl"));
                    }
                }
            } else if (!"Placemark".equals(name)) {
                collectStyles(e, styleMaps);
            }
        }
    }

    private static Style readStyle(Element styleElement) {
        Style style = new Style();
        Element line = child(styleElement, "LineStyle");
        if (line != null) {
            style.lineColor = color(text(line, "color"));
            String width = text(line, "width");
            if (width != null) {
                style.lineWidth = Float.parseFloat(width);
            }
        }
        Element poly = child(styleElement, "PolyStyle");
        if (poly != null) {
            style.fillColor = "0".equals(text(poly, "fill")) ? Integer.valueOf(0) : color(text(poly, "color"));
            style.outline = !"0".equals(text(poly, "outline"));
        }
        return style;
    }

    private void readFeatures(Element parent, KmlFolder folder) {
        for (Element e : children(parent)) {
            String name = name(e);
            if ("Document".equals(name)) {
                readNames(e, folder);
                readFeatures(e, folder);
            } else if ("Folder".equals(name)) {
                KmlFolder sub = new KmlFolder();
                readNames(e, sub);
                readFeatures(e, sub);
                folder.mItems.add(sub);
            } else if ("Placemark".equals(name)) {
                KmlPlacemark placemark = new KmlPlacemark();
                readNames(e, placemark);
                placemark.mStyle = text(e, "styleUrl");
                Element inline = child(e, "Style");
                placemark.mInlineStyle = inline == null ? null : readStyle(inline);
                readGeometries(e, placemark.mGeometries);
                folder.mItems.add(placemark);
            }
        }
    }

    private static void readNames(Element e, KmlFeature feature) {
        if (feature.mName == null) {
            feature.mName = text(e, "name");
        }
        if (feature.mDescription == null) {
            feature.mDescription = text(e, "description");
        }
    }

    private static void readGeometries(Element parent, List<KmlPlacemark.Geometry> geometries) {
        for (Element e : children(parent)) {
            String name = name(e);
            if ("Point".equals(name)) {
                geometries.add(new KmlPlacemark.Geometry(KmlPlacemark.Geometry.POINT, coordinates(e)));
            } else if ("LineString".equals(name) || "LinearRing".equals(name)) {
                geometries.add(new KmlPlacemark.Geometry(KmlPlacemark.Geometry.LINE, coordinates(e)));
            } else if ("Polygon".equals(name)) {
                KmlPlacemark.Geometry polygon = new KmlPlacemark.Geometry(KmlPlacemark.Geometry.POLYGON,
                    ring(child(e, "outerBoundaryIs")));
                for (Element inner : children(e)) {
                    if ("innerBoundaryIs".equals(name(inner))) {
                        polygon.holes.add(ring(inner));
                    }
                }
                geometries.add(polygon);
            } else if ("MultiGeometry".equals(name)) {
                readGeometries(e, geometries);
            }
        }
    }

    private static List<GeoPoint> ring(Element boundary) {
        Element ring = boundary == null ? null : child(boundary, "LinearRing");
        return ring == null ? new ArrayList<GeoPoint>() : coordinates(ring);
    }

    /** "lon,lat[,alt]" tuples separated by white space. */
    private static List<GeoPoint> coordinates(Element geometry) {
        List<GeoPoint> points = new ArrayList<>();
        String text = text(geometry, "coordinates");
        if (text == null) {
            return points;
        }
        for (String tuple : text.split("\\s+")) {
            String[] parts = tuple.split(",");
            if (parts.length >= 2) {
                double altitude = parts.length > 2 ? Double.parseDouble(parts[2]) : 0.0;
                points.add(new GeoPoint(Double.parseDouble(parts[1]), Double.parseDouble(parts[0]), altitude));
            }
        }
        return points;
    }

    /** KML colours are aabbggrr. */
    private static Integer color(String kmlColor) {
        if (kmlColor == null) {
            return null;
        }
        long abgr = Long.parseLong(kmlColor.startsWith("#") ? kmlColor.substring(1) : kmlColor, 16);
        long a = (abgr >> 24) & 0xff, b = (abgr >> 16) & 0xff, g = (abgr >> 8) & 0xff, r = abgr & 0xff;
        return (int) ((a << 24) | (r << 16) | (g << 8) | b);
    }

    private static String name(Element e) {
        return e.getLocalName() != null ? e.getLocalName() : e.getNodeName();
    }

    private static List<Element> children(Element parent) {
        List<Element> elements = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                elements.add((Element) n);
            }
        }
        return elements;
    }

    private static Element child(Element parent, String name) {
        for (Element e : children(parent)) {
            if (name.equals(name(e))) {
                return e;
            }
        }
        return null;
    }

    private static String text(Element parent, String name) {
        Element e = child(parent, name);
        return e == null ? null : e.getTextContent().trim();
    }
}
