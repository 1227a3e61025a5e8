package com.selnelio;

/**
 * The sequence that a sequence hangs under.
 */
public interface SequenceParent
{
}
