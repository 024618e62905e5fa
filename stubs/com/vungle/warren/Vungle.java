// Stand-in for the Vungle ad network's SDK: its consent states.
package com.vungle.warren;

public class Vungle {
    /**
     * Only OPTED_IN is defined, whereas the Vungle SDK also has OPTED_OUT.
     */
    public enum Consent { OPTED_IN }
}
