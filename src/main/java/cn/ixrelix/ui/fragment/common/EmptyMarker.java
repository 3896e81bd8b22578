/*
 * Declares an empty class with no fields, methods or constructors of its own.
 */
package cn.ixrelix.ui.fragment.common;

public class EmptyMarker {
}
