/*
 * Enumerates the hardware platform types, including an UNKNOWN value.
 */
package com.fennora.soco.portal.soco2host.model;

public enum HwType {
    UNKNOWN,
    DSCXL,
    ECO,
    HPA,
    HPA_4G,
    BRANCH,
    VM;
}
