package com.fennora.ngs.service;

import com.fennora.ngs.domain.Property;

/**
 * used to sort the Deployment property list; will sort property key 97 to
 * index 0.
 * 
 */
public class DeploymentPropertySortByKey extends PropertySortByKey {
    /** The serial version UID needed for this class. */
    private static final long serialVersionUID = 2119922875222658638L;

    /**
     * Takes the Property elements and gives back the result of comparing their
     * keys, with key 97 sorted first.
     * 
     * @param left
     *            left operand
     * @param right
     *            right operand
     * @return result of comparison
     */
    @Override
    public int compare(final Property left, final Property right) {
        // Checked before the parent ordering, so key "97" comes first whichever side it is on; all
        // other pairs keep the parent's key order.
        if ("97".equals(left.getKey())) {
            return "97".equals(right.getKey()) ? 0 : -1;
        }
        if ("97".equals(right.getKey())) {
            return 1;
        }

        return super.compare(left, right);
    }
}
