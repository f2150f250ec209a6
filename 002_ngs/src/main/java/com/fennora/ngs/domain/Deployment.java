package com.fennora.ngs.domain;

import java.util.HashMap;
import java.util.Map;

/**
 * Deployment type ids and the keys of the multinode system properties that belong to them.
 * 
 */
public class Deployment
{
    public static final String SINGLE_NODE_SRV              = "0";
    public static final String LOCAL_SEPARATED_SRV          = "10";
    public static final String LOCAL_SEPARATED_SRV_SG       = "11";
    public static final String SURVIVABLE                   = "20";
    public static final String STANDALONE_SG                = "21";
    public static final String REDU_SG                      = "30";
    public static final String APE                          = "40";
    public static final String SIMPLEX                      = "50";
    public static final String DUPLEX                       = "60";
    public static final String DUPLEX_SG                    = "61";
    public static final String SEPARATED_DUPLEX             = "62";
    public static final String ECOAP                        = "70";
    public static final String SURVIVABLE_ECOAP             = "71";
    public static final String EMPTY                        = "97";
    public static final String DUPLEX_REPLACEMENT           = "99";
    public static final String UNDEFINED                    = "100";

    /**
     * Keys are the id strings above, matched exactly. LOCAL_SEPARATED_SRV_SG, REDU_SG, DUPLEX_SG,
     * DUPLEX_REPLACEMENT and UNDEFINED have no entry, so get returns null for them. The map is
     * public and mutable, so any caller can change these lookups for everyone.
     */
    public static final Map<String, String> systemMultinodeMap = new HashMap<String, String>();
    static
    {
        // key: deployment id ; value: multinode system property key
        systemMultinodeMap.put(SINGLE_NODE_SRV, "system.multiNodeSystem_0");
        systemMultinodeMap.put(LOCAL_SEPARATED_SRV, "system.multiNodeSystem_10");
        systemMultinodeMap.put(SURVIVABLE, "system.multiNodeSystem_20");
        systemMultinodeMap.put(STANDALONE_SG, "system.multiNodeSystem_21");
        systemMultinodeMap.put(APE, "system.multiNodeSystem_40");
        systemMultinodeMap.put(SIMPLEX, "system.multiNodeSystem_50");
        systemMultinodeMap.put(DUPLEX, "system.multiNodeSystem_60");
        systemMultinodeMap.put(ECOAP, "system.multiNodeSystem_70");
        systemMultinodeMap.put(SURVIVABLE_ECOAP, "system.multiNodeSystem_71");
        systemMultinodeMap.put(SEPARATED_DUPLEX, "system.multiNodeSystem_62");
        systemMultinodeMap.put(EMPTY, "system.multiNodeSystem_97");
        // DUPLEX_REPLACEMENT has no entry in systemMultinodeMap
    }

    /**
     * The class holds only static members. The protected constructor keeps outside callers from
     * creating instances but still allows subclasses.
     */
    protected Deployment() {
    };

    /**
     * Creates a Property from the deployment id and its multinode system property key.
     * @param id the deployment token id
     * @return the created property
     */
    public static Property createProperty(String id) {
        // For an id with no map entry (for example "11", "99", "100" or null), the second argument
        // is null.
        return new Property(id, systemMultinodeMap.get(id));
    }
}
