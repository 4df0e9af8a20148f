/*
 * Adds no fields or methods to BaseApiResponse and serves only as a distinct response type.
 */
package com.welterex.tripleplay.models.Inventory;

import com.welterex.tripleplay.models.BaseApiResponse;

public class AssignResponse extends BaseApiResponse{
}
