package com.selnelio.core;

/**
 * Where a sequence's values come from.
 */
public interface SequenceSource
{
}
