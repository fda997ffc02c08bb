/*
 * Build step: turns an OpenCV Haar cascade (XML) into the text that HaarClassifierCascade reads.
 * Usage: java CascadeText.java cascade.xml out.txt
 * Each number is followed by one space, or by ")" and one space; thresholds and leaf values are
 * written as 16.16 fixed-point integers.
 */
import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CascadeText {

    public static void main(String[] args) throws Exception {
        // child looks only one level down, so the cascade element must sit directly under the
        // root.
        Element cascade = child(DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File(args[0])).getDocumentElement(), "cascade");
        List<Element> stages = items(child(cascade, "stages"));
        // Kept in document order, because each tree names its feature by its position here.
        List<Element> features = items(child(cascade, "features"));
        StringBuilder out = new StringBuilder("(frontalfacealt ");
        out.append(text(cascade, "width")).append(' ').append(text(cascade, "height")).append(' ')
                .append(stages.size()).append(' ');
        for (Element stage : stages) {
            List<Element> weak = items(child(stage, "weakClassifiers"));
            out.append("(stages ").append(weak.size()).append(' ');
            for (Element tree : weak) {
                // Each tree is read as one split: field 2 of internalNodes indexes features, field
                // 3 is its threshold, and only the first two leaf values are used.
                String[] node = text(tree, "internalNodes").split("\\s+");
                String[] leaves = text(tree, "leafValues").split("\\s+");
                Element feature = features.get(Integer.parseInt(node[2]));
                List<Element> rects = items(child(feature, "rects"));
                out.append("(trees (hf ");
                // Each feature gets exactly three rectangles: missing ones are written as five
                // zeros, and extra ones are dropped.
                for (int i = 0; i < 3; i++) {
                    String[] r = i < rects.size() ? rects.get(i).getTextContent().trim().split("\\s+")
                            : new String[] {"0", "0", "0", "0", "0"};
                    out.append("(hr ");
                    for (int j = 0; j < 5; j++) {
                        // Fields are parsed as doubles and rounded, so a weight written -1.
                        // becomes -1; the fifth field closes the bracket.
                        out.append(Math.round(Double.parseDouble(r[j]))).append(j < 4 ? " " : ") ");
                    }
                }
                Element tilted = child(feature, "tilted");
                // A feature without a tilted element is written as 0.
                out.append(tilted == null ? "0" : tilted.getTextContent().trim()).append(") ");
                out.append(fixed(node[3])).append(' ').append(fixed(leaves[0])).append(' ')
                        .append(fixed(leaves[1])).append(") ");
            }
            // The stage threshold closes each stage, after all its trees.
            out.append(fixed(text(stage, "stageThreshold"))).append(") ");
        }
        out.append(')');
        new File(args[1]).getParentFile().mkdirs();
        try (PrintWriter w = new PrintWriter(args[1], "US-ASCII")) {
            w.print(out);
        }
    }

    /**
     * Converts to 16.16 fixed point, rounded to nearest: 0.5 gives 32768, and -0.0315 gives -2064.
     */
    private static long fixed(String value) {
        return Math.round(Double.parseDouble(value) * 65536);
    }

    private static String text(Element parent, String name) {
        return child(parent, name).getTextContent().trim();
    }

    /**
     * Returns the first direct child element of that name, skipping text nodes, or null; it never
     * searches deeper.
     */
    private static Element child(Element parent, String name) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && n.getNodeName().equals(name)) {
                return (Element) n;
            }
        }
        return null;
    }

    /**
     * Returns every direct child element in document order, whatever its name.
     */
    private static List<Element> items(Element parent) {
        List<Element> list = new ArrayList<Element>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                list.add((Element) n);
            }
        }
        return list;
    }
}
