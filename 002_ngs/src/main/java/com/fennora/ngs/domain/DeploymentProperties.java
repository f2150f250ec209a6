package com.fennora.ngs.domain;

/**
 * Holds the hp4K and os4K property groups. Both getters return the stored array itself, not a
 * copy.
 */
public class DeploymentProperties
{
    private Property[] hp4K;
    private Property[] os4K;

    /**
     * @return the properties for hp4K
     */
    public final Property[] getHp4K()
    {
        return hp4K;
    }

    /**
     * @param hp4k the properties for hp4K to set
     */
    public final void setHp4K(Property[] hp4k)
    {
        hp4K = hp4k;
    }

    /**
     * @return the properties for os4K
     */
    public final Property[] getOs4K()
    {
        return os4K;
    }

    /**
     * @param os4k the properties for os4K to set
     */
    public final void setOs4K(Property[] os4k)
    {
        os4K = os4k;
    }

}
