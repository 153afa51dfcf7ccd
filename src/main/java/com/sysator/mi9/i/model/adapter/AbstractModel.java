package com.sysator.mi9.i.model.adapter;

/**
 * Abstract base for {@link ModelConverter} implementations.
 *
 */
@SuppressWarnings({"WeakerAccess", "unused"})
abstract public class AbstractModel implements ModelConverter {}
