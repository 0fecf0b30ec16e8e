// Stand-in for the ksoap2 library: one named property (name, namespace, type, value) of a SoapObject.
package org.ksoap2.serialization;

public class PropertyInfo {
    public String name;
    public String namespace;
    public Object type;
    Object value;

    public void setName(String name) { this.name = name; }
    public void setNamespace(String namespace) { this.namespace = namespace; }
    public void setType(Object type) { this.type = type; }
    public void setValue(Object value) { this.value = value; }
}
