package com.welterex.tripleplay.models.Task;

/**
 * One entry of TaskResponse. No screen reads its fields.
 */
public class TaskResponseData {

}
