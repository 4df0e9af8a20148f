/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.welterex.tripleplay.models.CustomerDetails;

public class DocumentOtherDetails {
}
