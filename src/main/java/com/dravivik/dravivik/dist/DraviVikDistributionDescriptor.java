package com.dravivik.dravivik.dist;

import com.dravivik.infection.DistributionDescriptor;

/**
 * Infection distribution descriptor for DraviVik.
 */
public class DraviVikDistributionDescriptor extends DistributionDescriptor
{
}
