/*
 * Adds no methods; it only names a subtype of Visitor.
 */
package com.sysator.mi9.json.provider.util.api;

public interface ExtendedVisitor extends Visitor {
}
