/*
 * Declares an empty class with no fields or methods, so it holds and stores nothing.
 */
package com.welterex.tripleplay.database;

public class NewCustomerAccountDatabase {
}
