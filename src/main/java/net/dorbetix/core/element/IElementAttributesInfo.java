/*
 * Marker interface; ElementType.getAttributesInfo returns a compiler that implements it.
 */
package net.dorbetix.core.element;

public interface IElementAttributesInfo {
}
