/*
 * Declares an empty public class with no fields or methods, only the default constructor.
 */
package com.gardanex.utils;

public class EmptyPlaceholder
{
}
