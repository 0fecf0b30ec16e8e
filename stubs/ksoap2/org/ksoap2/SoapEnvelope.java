// Stand-in for the ksoap2 library: the SOAP version constant and the envelope base class.
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;

    public final int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
