package com.welterex.tripleplay.models.Partner;

import java.io.Serializable;

/**
 * One partner. No screen reads its fields.
 */
public class PartnerData implements Serializable {

}
