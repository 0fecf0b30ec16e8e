// Stand-in for the ksoap2 library: builds the SOAP 1.1 request XML and turns the reply into SoapObject/SoapPrimitive.
package org.ksoap2.serialization;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;
import org.xmlpull.v1.XmlPullParserException;

public class SoapSerializationEnvelope extends SoapEnvelope {
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    private static final String XSD = "http://www.w3.org/2001/XMLSchema";

    // Kept for the callers; the wire format is always the .NET style (default namespace, no xsi:type).
    public boolean dotNet;
    /**
     * Stored but never read here. In ksoap2 it keeps xsi:type attributes out of the request, and
     * this stub writes none in any case.
     */
    public boolean implicitTypes;

    private SoapObject bodyOut;
    private Object response;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(SoapObject request) { bodyOut = request; }

    /** The first child element of the XxxResponse element: a SoapObject or a SoapPrimitive (null if none). */
    public Object getResponse() { return response; }

    /** Used by HttpTransportSE: the request as a SOAP 1.1 envelope. */
    public String toRequestXml() {
        StringBuilder sb = new StringBuilder("<soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>");
        if (bodyOut != null) write(sb, bodyOut.name, bodyOut.namespace, null, bodyOut);
        return sb.append("</soap:Body></soap:Envelope>").toString();
    }

    private static void write(StringBuilder sb, String name, String ns, String parentNs, Object value) {
        sb.append('<').append(name);
        if (ns != null && !ns.equals(parentNs)) sb.append(" xmlns=\"").append(escape(ns)).append('"');
        sb.append('>');
        String current = ns != null ? ns : parentNs;
        if (value instanceof SoapObject) {
            for (PropertyInfo p : ((SoapObject) value).properties) write(sb, p.name, p.namespace, current, p.value);
        } else if (value != null) {
            sb.append(escape(String.valueOf(value)));
        }
        sb.append("</").append(name).append('>');
    }

    private static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                case '\r': sb.append("&#13;"); break;
                default: if (c >= 0x20 || c == '\t' || c == '\n') sb.append(c);
            }
        }
        return sb.toString();
    }

    /** Used by HttpTransportSE: parses the reply, throwing IOException for a SOAP Fault. */
    public void readResponse(byte[] xml) throws IOException, XmlPullParserException {
        response = null;
        Element root;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            try { f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true); } catch (Exception ignored) { }
            DocumentBuilder b = f.newDocumentBuilder();
            b.setErrorHandler(new DefaultHandler()); // fail on fatal errors without printing to stderr
            root = b.parse(new ByteArrayInputStream(xml)).getDocumentElement();
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new XmlPullParserException("Bad SOAP response: " + e.getMessage());
        }
        Element body = "Envelope".equals(root.getLocalName()) ? firstChild(root, "Body") : null;
        if (body == null) throw new XmlPullParserException("No SOAP Envelope/Body in response");
        List<Element> parts = children(body);
        if (parts.isEmpty()) return;
        Element method = parts.get(0);
        if ("Fault".equals(method.getLocalName())) {
            // A Fault becomes a plain IOException here. ksoap2 throws its SoapFault, an
            // IOException subclass that carries faultcode and faultstring, so a catch of SoapFault
            // never sees this exception.
            throw new IOException("SOAP Fault: " + text(firstChild(method, "faultcode")) + ": " + text(firstChild(method, "faultstring")));
        }
        List<Element> results = children(method);
        if (!results.isEmpty()) response = read(results.get(0));
    }

    private static Object read(Element e) {
        String type = e.getAttributeNS(XSI, "type");
        String typeName = "anyType", typeNs = null;
        if (type != null && !type.isEmpty()) {
            int colon = type.indexOf(':');
            typeName = type.substring(colon + 1);
            typeNs = e.lookupNamespaceURI(colon < 0 ? null : type.substring(0, colon));
        }
        List<Element> kids = children(e);
        String text = text(e);
        if (kids.isEmpty() && (!text.trim().isEmpty() || XSD.equals(typeNs))) {
            return new SoapPrimitive(e.getNamespaceURI(), e.getLocalName(), text);
        }
        SoapObject o = new SoapObject(e.getNamespaceURI(), typeName);
        for (Element k : kids) {
            PropertyInfo p = new PropertyInfo();
            p.name = k.getLocalName();
            p.namespace = k.getNamespaceURI();
            p.value = read(k);
            o.properties.add(p);
        }
        return o;
    }

    private static List<Element> children(Element e) {
        List<Element> list = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) list.add((Element) n);
        }
        return list;
    }

    private static Element firstChild(Element e, String localName) {
        for (Element k : children(e)) if (localName.equals(k.getLocalName())) return k;
        return null;
    }

    private static String text(Element e) {
        if (e == null) return "";
        StringBuilder sb = new StringBuilder();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) sb.append(n.getNodeValue());
        }
        return sb.toString();
    }
}
