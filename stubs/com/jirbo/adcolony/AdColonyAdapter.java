// Stand-in for the AdColony mediation adapter, named as the key of its request extras.
package com.jirbo.adcolony;

public class AdColonyAdapter {
}
