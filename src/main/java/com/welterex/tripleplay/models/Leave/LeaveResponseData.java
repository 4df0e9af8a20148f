package com.welterex.tripleplay.models.Leave;

/**
 * Payload of LeaveResponse. No screen reads its fields.
 */
public class LeaveResponseData {

}
