package com.example.ekycsdkdemo.mantra.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

/**
 * The PID data XML the RD service returns from a capture. Only the capture result of its Resp
 * element is read; the encrypted parts are passed on to the web page as the raw XML.
 */
@Root(name = "PidData", strict = false)
public class PidData {

    @Path("Resp")
    @Attribute(name = "errCode", required = false)
    public String errCode;

    @Path("Resp")
    @Attribute(name = "errInfo", required = false)
    public String errInfo;
}
