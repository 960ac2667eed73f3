// Stand-in for the sibling bank plug-in's XML helper, doing its work on jdom2.
package kd.ebg.aqap.banks.ccb.ccip.utils;

import java.io.ByteArrayInputStream;
import java.nio.charset.Charset;

import org.jdom2.CDATA;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

public class JDomExtUtils {

    public static Element addChild(Element parent, String name) {
        return addChild(parent, new Element(name));
    }

    public static Element addChild(Element parent, Element child) {
        parent.addContent(child);
        return child;
    }

    public static Element addChildCDData(Element parent, String name, String value) {
        return addChild(parent, new Element(name).addContent(new CDATA(value)));
    }

    public static Element getChildElement(Element parent, String name) {
        return parent.getChild(name);
    }

    public static String getChildText(Element parent, String name) {
        return parent.getChildTextTrim(name);
    }

    public static Element string2Root(String xml, String charset) {
        try {
            return new SAXBuilder().build(new ByteArrayInputStream(xml.getBytes(Charset.forName(charset)))).getRootElement();
        } catch (Exception e) {
            throw new IllegalArgumentException("not a readable XML message: " + e.getMessage(), e);
        }
    }

    public static String root2String(Element root, String charset) {
        return new XMLOutputter(Format.getRawFormat().setEncoding(charset)).outputString(new Document(root));
    }
}
