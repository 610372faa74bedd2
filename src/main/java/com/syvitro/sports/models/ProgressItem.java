/*
 * Declares ProgressItem, an empty class with no fields or methods.
 */
package com.syvitro.sports.models;

public class ProgressItem {
}
