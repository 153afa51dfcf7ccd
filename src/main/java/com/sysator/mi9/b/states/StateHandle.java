/*
 * Adds no members, so a state handle is simply a Transformer.
 */
package com.sysator.mi9.b.states;

import com.sysator.mi9.json.provider.Transformer;

public interface StateHandle extends Transformer {}
