package com.welterex.tripleplay.models;

/**
 * One element of DrawerElementsModel's "drawerElement" list. No caller reads its fields.
 */
public class DrawerElement {

}
