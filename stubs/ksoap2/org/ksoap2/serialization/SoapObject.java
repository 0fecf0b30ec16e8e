// Stand-in for the ksoap2 library: an element with ordered child properties (request body or parsed response).
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
    final String namespace;
    final String name;
    final List<PropertyInfo> properties = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(PropertyInfo info) {
        properties.add(copy(info));
        return this;
    }

    public SoapObject addSoapObject(SoapObject object) {
        PropertyInfo p = new PropertyInfo();
        p.name = object.name;
        p.namespace = object.namespace;
        p.value = object;
        properties.add(p);
        return this;
    }

    /** A SoapObject or a SoapPrimitive for parsed responses; the value that was set for requests. */
    public Object getProperty(int index) { return properties.get(index).value; }

    public int getPropertyCount() { return properties.size(); }

    public void getPropertyInfo(int index, PropertyInfo out) {
        PropertyInfo p = properties.get(index);
        out.name = p.name;
        out.namespace = p.namespace;
        out.type = p.type;
        out.value = p.value;
    }

    /** name{Key=value; Key=value; } with nested objects rendered the same way. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(name).append('{');
        for (PropertyInfo p : properties) sb.append(p.name).append('=').append(p.value).append("; ");
        return sb.append('}').toString();
    }

    private static PropertyInfo copy(PropertyInfo info) {
        PropertyInfo p = new PropertyInfo();
        p.name = info.name;
        p.namespace = info.namespace;
        p.type = info.type;
        p.value = info.value;
        return p;
    }
}
