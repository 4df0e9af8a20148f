package com.example.ekycsdkdemo.mantra.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The PID options XML sent to the RD service's capture intent:
 * &lt;PidOptions ver="1.0"&gt;&lt;Opts .../&gt;&lt;/PidOptions&gt;.
 */
@Root(name = "PidOptions")
public class PidOptions {

    @Attribute(name = "ver", required = false)
    public String ver;

    @Element(name = "Opts", required = false)
    public Opts Opts;
}
