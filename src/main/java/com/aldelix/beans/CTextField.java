/*
 * A subclass of CField that adds no members of its own.
 */
package com.aldelix.beans;

public class CTextField extends CField {

}
