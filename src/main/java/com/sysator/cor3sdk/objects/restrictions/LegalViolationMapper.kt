/*
 * Turns a JSON array of violation names into a set of LegalViolation values by matching each
 * string against a fixed name for each value.
 */
package com.sysator.cor3sdk.objects.restrictions

import com.sysator.cor3sdk.format.JsonArray2

/**
 * The when has no else branch, so every LegalViolation value needs a name here for this to
 * compile.
 */
private fun legalViolationName(violation: LegalViolation) : String {
    return when (violation) {
        LegalViolation.LEGAL_VIOLATION_HEIGHT -> "LegalViolationHeight"
        LegalViolation.LEGAL_VIOLATION_WEIGHT -> "LegalViolationWeight"
    }
}

fun parseLegalViolations(array: JsonArray2) : Set<LegalViolation> {
    val resultList = mutableListOf<LegalViolation>()
    for (clue in array.strings) {
        // every name must match a known violation, otherwise NoSuchElementException is thrown
        resultList.add(LegalViolation.values().first { legalViolationName(it) == clue })
    }
    // Duplicates collapse into one element, and an empty array yields an empty set.
    return resultList.toSet()
}
