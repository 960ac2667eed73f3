// Stand-in for the host platform's detail matcher: the JSON of a node's child fields.
package kd.ebg.aqap.common.framework.match;

import org.jdom2.Element;

public class MatchRule {

    private static final MatchRule instance = new MatchRule();

    public static MatchRule getInstance() {
        return instance;
    }

    public String getDetailJsonWithStructuredData(Element node) {
        StringBuilder json = new StringBuilder("{");
        for (Element field : node.getChildren()) {
            json.append(json.length() > 1 ? "," : "").append(quote(field.getName())).append(':').append(quote(field.getTextTrim()));
        }
        return json.append('}').toString();
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
