/*
 * Shared constants: the HTTP method name and the student-details endpoint URL.
 */
package com.galvovik;

public class STS {
    public static final String POST = "POST";
    public static final String STUDENTDETAILS = "http://localhost:8080/studentdetails";
}
