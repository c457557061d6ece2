/*
 * Declares an empty class that has no fields, methods or behavior.
 */
package com.obrelia.pool.service;

public class MyService  {


}
