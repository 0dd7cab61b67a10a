// Stand-in for the bundled charging library's offer record.
package com.charging.model;

public class ChargingOffer {
    public String packageName;
    public String fbPlacementId;
}
