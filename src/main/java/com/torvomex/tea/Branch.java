/*
 * The constructor holds only the if part; any further parts are added to the two package-visible
 * lists, which must be kept in step.
 */
package com.torvomex.tea;

import java.util.ArrayList;
import java.util.List;

/**
 * One if / else if / else chain: conditions and bodies in parallel lists; a body past the last
 * condition is the else.
 */
final class Branch {

    final List<String> conditions = new ArrayList<String>();
    final List<CompiledScript> branches = new ArrayList<CompiledScript>();

    Branch(String condition, CompiledScript body) {
        conditions.add(condition);
        branches.add(body);
    }
}
