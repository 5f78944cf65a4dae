/*
 * Pairs an abbreviation with its full description; count starts at zero.
 */
package com.dorbebex.mage;

class VFXDescMap {
    String abbr;
    String fullDesc;
    int count;

    public VFXDescMap(String abbr, String fullDesc) {
        this.abbr = abbr;
        this.fullDesc = fullDesc;
    }
}
